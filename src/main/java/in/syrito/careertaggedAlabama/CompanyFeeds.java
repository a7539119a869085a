/*
 * Shows a paged feed of posts inside a parent activity: either the signed-in user's own feed, or,
 * when ApplicationProperties marks the screen as opened for another user, that user's feed with a
 * back button. onResume resets the row counter to 1 and fetches the first page. Each time the
 * scroll view reports its end, onScrollEnded fetches the next page starting from the row the last
 * draw returned. updateFeeds calls CallWebMethods.GetFeeds on a worker thread and draws through
 * clsGeneral.drawFeed on the UI thread. The loading and running flags, shared between threads,
 * decide what one posted runnable shows or hides: the load popup and the llaLoading footer.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class CompanyFeeds extends Activity implements ScrollViewListener{
	   
	/**
	 * Both mContext and mActivity hold the parent activity, set in init, so popups, dialogs and
	 * preference reads go through the hosting activity rather than this one.
	 */
	private Context mContext;
    private Activity mActivity;
    
    private clsGeneral objGeneral;
    
    Dialog myDialog;
    private Runnable runnable;
    Boolean running = false;
    /**
     * Created during field initialisation, which runs on the main thread, so runnables posted to h
     * run on the UI thread.
     */
    Handler h = new Handler();
    LinearLayout llaFeeds;
    LinearLayout llaCollege;
    RelativeLayout llaCompanyProfile;
    LinearLayout lla1st;
    LinearLayout lla2nd;
    LinearLayout llaLoading = null;
    Object returnValue;
    Boolean updated = false;
    /**
     * Row index for the next page request; starts at 1 and is replaced by the value drawFeed
     * returns after each page is drawn.
     */
    Integer showingupto = 1;
    /**
     * ID and type of the user whose feed is shown, which may differ from the signed-in user's
     * values in shared preferences.
     */
    String ForUserID = "";
    String ForUserType = "";
    TextView tviCollegeName;
    ImageView imgCompanyLogo;
    ImageLoader imgloader;
    ImageLoader imgloader2;
    Button btnMyPost;
    Button btnEditFeed;
    Button btnBack;
    Button btnCompanyProfile;
    TextView tviTitle;
    ObservableScrollView sviMain;
    String Title = "FEEDS";
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
        setContentView(R.layout.userfeeds);
        // init must run before the lookups below, because refreshHeader and the listeners rely on
        // objGeneral and mContext.
        init();
                
        sviMain = (ObservableScrollView)this.findViewById(R.id.sviMain); 
        sviMain.setScrollViewListener(this);
        
        imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
        tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
        tviTitle = (TextView) findViewById(R.id.tviTitle);
        llaFeeds = (LinearLayout) findViewById(R.id.llaFeeds);
        llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
        llaLoading = (LinearLayout) findViewById(R.id.llaLoading);
        llaCompanyProfile = (RelativeLayout) findViewById(R.id.llaCompanyProfile);
        lla1st = (LinearLayout) findViewById(R.id.lla1st);
        lla2nd = (LinearLayout) findViewById(R.id.lla2nd);
        btnMyPost = (Button) findViewById(R.id.btnMyPost);
        btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
        btnBack = (Button) findViewById(R.id.btnBack);
        btnCompanyProfile = (Button) findViewById(R.id.btnCompanyProfile);
        
        // Both rows start hidden, and nothing in this class shows them again.
        lla1st.setVisibility(View.GONE);
        lla2nd.setVisibility(View.GONE);
        
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v)
            {
            	finish(); 
            }
        });
        
        // fromUser is a nullable Boolean. Null and false both fall back to the signed-in user's
        // own UserID and UserType. True switches to another user's feed and hides the posting
        // controls.
        if(ApplicationProperties.getInstance().fromUser != null){
	    	if(ApplicationProperties.getInstance().fromUser){
	    		ForUserID = ApplicationProperties.getInstance().ForUserID;    		
	    		ForUserType = ApplicationProperties.getInstance().ForUserType;
	    		
	    		// Type "C" is the only case that reveals the company profile block; for other
	    		// types it keeps its layout visibility.
	    		if(ForUserType.equals("C")){
	    			llaCompanyProfile.setVisibility(View.VISIBLE);
	    		}
	    		
	    		Title = ApplicationProperties.getInstance().CompanyTitle;
	    		
	    		btnBack.setVisibility(View.VISIBLE);
	    		
	    		btnEditFeed.setVisibility(View.GONE);
		        btnMyPost.setVisibility(View.GONE);
	    	}
	    	else{
	    		ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");    		
		    	ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
	    	}		    	
	    }
	    else{
	    	ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");    		
	    	ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
	    }
	    
	    btnCompanyProfile.setOnClickListener(new View.OnClickListener() {
	    	public void onClick(View v) {
	    		// Passes the viewed user's ID together with the signed-in user's UserType, not
	    		// ForUserType.
	    		objGeneral.showCompanyDetail(mContext, mActivity, ForUserID, Title, objGeneral.getSharedPreferencesValue(mContext,"UserType"));
	    	}
	    });
	    
	    
        
        refreshHeader();
        
        btnEditFeed.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v)
        	{
        		// A new post is always made as the signed-in user, even when another user's feed
        		// is being viewed.
        		objGeneral.addFeed(mContext, mActivity,"Post to Feed",objGeneral.getSharedPreferencesValue(mContext,"UserID"),objGeneral.getSharedPreferencesValue(mContext,"UserType"), "", "", "");				
        	}
        });
        
	}
	
	private void refreshHeader()
	{
    	tviTitle.setText(Title);
    	tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
    	String CollegeColor=objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
    	String TitleColor=objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
    	
		// Color.parseColor throws IllegalArgumentException on an empty or unparsable string, so an
		// empty stored colour leaves the layout default in place.
		if(TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		
		if(CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
   
    	imgloader2 = new ImageLoader(getApplicationContext());
    	String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");	
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);   
	}
	
	/**
	 * fromRow is the first row to fetch and is also passed to drawFeed so it knows where the page
	 * goes. Ten rows are requested per call. OnlyMine is sent to the service as given; the callers
	 * here always pass "0".
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine)
    {
		Thread t = new Thread(new Runnable() 
	    {
			public void run() {						
	              // Posting with running false hides the load popup and syncs llaLoading with the
	              // current loading value.
	              running = false;	              
	              h.post(runnable);
	              
	              loading = true;
	    		  
		          CallWebMethods oCallWebMethods = new CallWebMethods();
			      // Blocking network call, which is why this runs on a worker thread.
			      final Object returnValue = oCallWebMethods.GetFeeds(mContext , ForUserID, ForUserType, String.valueOf(fromRow), "10", OnlyMine, "", objGeneral.getSharedPreferencesValue(mContext,"UserID"), objGeneral.getSharedPreferencesValue(mContext,"UserType"));
			      
			      // A null result and the NOINTERNET marker both queue empty UI runnables, so
			      // nothing is drawn and showingupto stays unchanged.
			      if (returnValue == null)
			      {				    
				    	runOnUiThread(new Runnable() {
			                public void run() {
			                }
			            });
			                    
			  	  	}
			      else if (returnValue.equals(clsGeneral.NOINTERNET))
			      {				    		     
				    	runOnUiThread(new Runnable() {
			                public void run() {
			                }
			            });
			                    
			  	  	}
			  	  	else 
			  	  	{				
			  	  		// The reply is split on "~". For example, "0~text" keeps "text" but draws
			  	  		// nothing; any other first token draws the second token as a feed page.
			  	  		if (returnValue.toString().split("~")[0].equals("0"))
			            {					
			                final String tmpValue = returnValue.toString().split("~")[1];
			                runOnUiThread(new Runnable() {
				                public void run() {
				                }
				            });
			                    
	                    }
			  	  		else
			  	  		{				  	  	 
		                	final String tmpVal = returnValue.toString().split("~")[1];
			                runOnUiThread(new Runnable() {
			                    public void run() {			                    
			                    	updated = true;
			                    	// drawFeed's return value becomes the next starting row, so
			                    	// the next scroll-end continues from where this page ended.
			                    	showingupto = objGeneral.drawFeed(mContext, mActivity, tmpVal, fromRow, llaFeeds);			                    	
			                    }
			                });			                    				                
				                
			          	}
			  	  	}
			      
			      // Clearing loading on the UI thread after the queued draw lets the next scroll-end
			      // start the next page. The posted runnable then hides llaLoading.
			      runOnUiThread(new Runnable() { public void run() { loading = false; } });
			      // Reposting after the final loading reset lets the runnable hide the llaLoading
			      // footer once the page is drawn.
			      running = false;
				  h.post(runnable);
			}
	    });
	    t.start();    
    }
	
	@Override    
    protected void onResume() {
        super.onResume();       

        // Every resume restarts from row 1. onResume runs after onCreate, so this call also loads
        // the first page.
        showingupto = 1;
        refreshHeader();	        
        updateFeeds(showingupto, "0");
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
	}
	
	private void init() {	   
        
		objGeneral = new clsGeneral();
		
		// The popup is attached to the parent activity and this layout's root view;
		// Show/HideLoadPopup in the runnable depend on this setup.
		objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));

        mContext = this.getParent();
        mActivity = this.getParent();
                
        // Runs on the main thread through h. Each runOnUiThread call inside it therefore executes
        // immediately instead of being queued. It shows the popup while running is true; otherwise
        // it mirrors loading onto llaLoading and hides the popup.
        runnable = new Runnable() {
            public void run() {
            	if(running)
            	{
            		runOnUiThread(new Runnable() {
		            	public void run() {
		            		objGeneral.ShowLoadPopup();        
	                	}
	                });
            	}
            	else
            	{
            		runOnUiThread(new Runnable() {
	                    public void run() {
	                    	if(llaLoading != null)
	                    	{
	                    		if(loading)
	                    			llaLoading.setVisibility(View.VISIBLE);
	                    		else
	                    			llaLoading.setVisibility(View.GONE);
	                    	}
	                    	
	                    	if(!running)
	                        	objGeneral.HideLoadPopup();
	                    }
                	});
            	}
            }
        };       
        running = false;
		h.post(runnable);	
    }

	boolean loading = false;
	
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) 
	{
		// Guard against overlapping fetches: while a page is loading, further scroll-end events
		// are ignored.
		if(!loading)
		{
			loading = true;//set before loading starts; reset once the loaded page is drawn
			updateFeeds(showingupto, "0");
		}
	}
	
	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
	}
}
