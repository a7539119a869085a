/*
 * Shows a scrollable list of users under a college-branded header. onCreate reads the "type" and
 * "title" extras, wires the views and, in followers mode, hides the search bar. onResume repaints
 * the header and, only in followers mode, loads the list at once; directory mode waits for the
 * search button. updateList runs the web call on a new thread, splits the "status~payload" reply
 * and hands the rows to objGeneral.drawUserList on the UI thread. The running and loading flags
 * are shared between that thread and the runnable built in init, which is posted to h to show or
 * hide the load popup and the llaLoading strip.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

/**
 * Lists users on one screen: a professor's followers when the "type" extra is "viewfollowers",
 * otherwise a campus directory search. Either list comes whole in one reply.
 */
public class UserList extends Activity implements ScrollViewListener {

	/**
	 * Both are set to the parent activity in init, not to this one, so alerts, popups and drawn
	 * rows use the hosting activity.
	 */
	private Context mContext;
	private Activity mActivity;
	
	LinearLayout llaFeeds,llaLoading,llaCollege;
	/**
	 * Last reply of the web call, written by the background thread in updateList and read there to
	 * pick which branch runs.
	 */
	Object returnValue =null;
	EditText txtSearch;
	Dialog myDialog;
	Button btnMyPost,btnEditFeed,btnSearch,btnRefreshJobFeed;
	Button btnBack;
	LinearLayout llaSearchBar;
	LinearLayout lla1st,lla2nd;
	TextView tviTitle;
	TextView tviCollegeName;
	ImageView imgCompanyLogo;
	ImageLoader imgloader;
	ImageLoader imgloader2;
	
	private clsGeneral objGeneral;
	/**
	 * When true, the runnable shows the load popup; when false, it hides the popup and sets
	 * llaLoading from loading.
	 */
	Boolean running = false;
	Handler h = new Handler();
	private Runnable runnable;
	ObservableScrollView sviMain;
	/**
	 * Reset to 1 on resume and then set to whatever drawUserList returns after the list is drawn.
	 */
	Integer showingupto=1;
	Boolean updated = false;
	String title = "";
	String type= "";
	/**
	 * True while a request is in flight; it decides whether llaLoading is visible.
	 */
	boolean loading = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
		    super.onCreate(savedInstanceState);
		    setContentView(R.layout.userfeeds);
		    init();
		    Intent intent = getIntent();
		    type = intent.getStringExtra("type");
		    title = intent.getStringExtra("title");
	    	sviMain=(ObservableScrollView)findViewById(R.id.sviMain);
	    	sviMain.setScrollViewListener(this);
    	 	imgCompanyLogo = (ImageView)findViewById(R.id.imgCompanyLogo);
	    	tviCollegeName=(TextView)findViewById(R.id.tviCollegeName);
	    	tviTitle=(TextView)findViewById(R.id.tviTitle);
	    	llaFeeds=(LinearLayout)findViewById(R.id.llaFeeds);
	    	llaCollege=(LinearLayout)findViewById(R.id.llaCollege);
	    	llaLoading=(LinearLayout)findViewById(R.id.llaLoading);
	    	lla1st=(LinearLayout)findViewById(R.id.lla1st);
	    	lla2nd=(LinearLayout)findViewById(R.id.lla2nd);
	    	btnMyPost=(Button)findViewById(R.id.btnMyPost);
	    	btnEditFeed=(Button)findViewById(R.id.btnEditFeed);
		    tviTitle.setText(title);
	    	btnEditFeed.setVisibility(View.GONE);
	    	btnMyPost.setVisibility(View.GONE);
	    	lla1st.setVisibility(View.GONE);
	    	lla2nd.setVisibility(View.GONE);
       	 	llaSearchBar = (LinearLayout)findViewById(R.id.llaSearchBar);
       	 	btnRefreshJobFeed = (Button)findViewById(R.id.btnRefreshJobFeed);
       	 	txtSearch = (EditText)findViewById(R.id.txtSearch);
       	 	btnSearch = (Button)findViewById(R.id.btnSearch);
       	 btnBack = (Button)findViewById(R.id.btnBack);
	    	btnBack.setVisibility(View.VISIBLE);
       	txtSearch.setHint("Search by name...");
       	
       	btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
       	 	// type comes straight from the extras and equals is called on it here, in updateList
       	 	// and in onResume, so any screen that opens this one must pass it.
       	 	if(type.equals("viewfollowers"))
       	 	{
       	 		llaSearchBar.setVisibility(View.GONE);
       	 		btnRefreshJobFeed.setVisibility(View.GONE);
       	 	}
       	 	else
       	 	{
       	 		llaSearchBar.setVisibility(View.VISIBLE);
       	 		btnRefreshJobFeed.setVisibility(View.VISIBLE);
       	 	}
       	 	// Clears the shown rows before fetching, so a new search replaces the old results
       	 	// instead of appending to them.
       	 	btnSearch.setOnClickListener(new View.OnClickListener() {
       	 	       	 	    	@Override
       	 	    	public void onClick(View v) {
       	 	    		hideKeyboard();
    	   	 	    		running = true;
    	   	                llaFeeds.removeAllViews();
    	   	            	// Row 1 means a fresh list; the search text is checked for length
    	   	            	// inside updateList, not here.
    	   	            	updateList(1,"2",txtSearch.getText().toString());
    	   				
    	   			}
    	   		});
       	 // Empties the search text as well, so in directory mode the following updateList call
       	 // meets the empty-text check and raises the alert instead of sending a request.
       	 btnRefreshJobFeed.setOnClickListener(new View.OnClickListener() {
   	 	       	 	    	@Override
   	 	    	public void onClick(View v) {
   	 	                	running = true;  
   	 	                	hideKeyboard();
   	 	                	llaFeeds.removeAllViews();        
   	 	                	txtSearch.setText("");
   	 	                	updateList(1,"2","");
   				
   			}
   		});
       	 // Runs after the branch above, so the refresh button ends up hidden in both modes and
       	 // only the search button is left in directory mode.
       	 btnRefreshJobFeed.setVisibility(View.GONE);
       	 	refreshHeader();
    }
   
    /**
     * Reads the college name, colors and logo from stored preferences. Each color is applied only
     * when its value is non-empty, and Color.parseColor throws IllegalArgumentException on text it
     * cannot parse. Because onResume calls this too, changes to the stored values appear when the
     * screen returns.
     */
    private void refreshHeader()
    {
   	 tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
   	String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
   	String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
	     	  	if(TitleColor.length()>0){
	     		  	 tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	     	   	}
	     	    	if(CollegeColor.length()>0 ){
	     	    		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
	     	    	}
	     	    	imgloader2 = new ImageLoader(getApplicationContext());
	     	       	String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
	     	    		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
   }
    
    /**
     * Fetches the list on a background thread and draws it on the UI thread, starting at fromRow.
     * In search mode, text that is empty or shorter than 3 characters only raises an alert and
     * sends no request.
     */
    private void updateList(final Integer fromRow, final String OnlyMine, final String searchText){

		Thread t = new Thread(new Runnable() {				
			@Override
			public void run() {
				// Clears running before the first post, so the runnable hides the popup instead of
				// showing it while the list loads.
				running = false;
				h.post(runnable);
				loading = true;
				CallWebMethods oCallWebMethods = new CallWebMethods();
	 			if(type.equals("viewfollowers"))
	 			{
	 				 returnValue = oCallWebMethods.GetProfessorFollowers(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"));
	 			}
	 			else
	 			{
	 				returnValue = null; // a refused search has no reply to draw
	 				// Worked case: "ab" has length 2, fails the 3-character rule, raises the alert
	 				// and leaves returnValue null, so nothing is drawn.
	 				if(searchText.length()==0)
	 				{
	 					runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, "Please enter search text");
							}
						});
	 					
	 				}
	 				else if(searchText.length()<3)
	 				{
	 					runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
		 							clsGeneral.ShowAlert(mContext, "Please enter atleast 3 characters in search text");
		 						
							}
						});
	 					
	 				}
	 				else
	 				{
	 					 returnValue = oCallWebMethods.GetCampusDirectory(mContext, objGeneral.getSharedPreferencesValue(mContext, "CollegeID"),searchText);
	 				}
	 			}
				
				// Null and NOINTERNET replies both end in empty UI-thread runnables, so neither
				// changes anything on screen.
				if(returnValue == null)
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
						}
					});
				}else if (returnValue.equals(clsGeneral.NOINTERNET))
				{
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							
						}
					});
				}else
				{
					// Response is "status~payload"; status "0" means the payload is an error message
					if (returnValue.toString().split("~")[0].equals("0"))
					{
						// The reply must contain a tilde, because index 1 is read directly. Only
						// the text between the first and second tilde is used, so "0~text" shows
						// the alert "text".
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
						
						
					}
					else
					{
						// The same split applies on success: "1~rows" passes "rows" to
						// drawUserList.
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
									updated = true;
	     	        	    		   // Rows are appended to llaFeeds (cleared first for row 1).
	     	        	    		   showingupto=objGeneral.drawUserList(mContext,mActivity,tmpVal,fromRow,llaFeeds);
	     	    	     	    	     objGeneral.updateUnreadMessage(mContext);
				   
							}
						});
						
					}
				}
				// Clearing both flags before reposting hides the indicator.
				loading = false;
				running = false;
				h.post(runnable);
			}
		});
		t.start();

}
    @Override
    protected void onResume() {
    	super.onResume();
    	refreshHeader();
    	// Starts again at row 1 on every return, so the followers list is fetched whole each time.
    	showingupto=1;
	 	// Only followers mode loads here; in directory mode the list stays as drawn until the user
	 	// searches again.
	 	if(type.equals("viewfollowers"))
	 	{
	 		if(txtSearch!=null)
	 		updateList(showingupto,"0",txtSearch.getText().toString());
	 		else
	 			updateList(showingupto,"0","");
	 	}
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu; this adds items to the action bar if it is present.
	    getMenuInflater().inflate(R.menu.main, menu);
	    return true;
    }
	    
    /**
     * Must run before any updateList call, because it builds objGeneral and the runnable that the
     * worker thread posts to h.
     */
    private void init(){ 

		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();
		// Each run decides from the values of running and loading at that moment, so callers set
		// the flags first and then post.
		runnable = new Runnable()
		{
	        	// this will be run as soon as handler.post is called
	        	public void run()
	        	{
	        		if (running){
	        			runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								objGeneral.ShowLoadPopup();
							}
						});
	        
	        		}
	        		else{
	        			runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								if(llaLoading!=null)
								{
									if(loading)
									llaLoading.setVisibility(View.VISIBLE);
									else
									llaLoading.setVisibility(View.GONE);
								}
								if (!(running))
				         			objGeneral.HideLoadPopup();
							}
						});
	        			
	        		}
	        	}
		 
			};
			// This first post hides the load popup and llaLoading before any request starts.
			running = false;
			h.post(runnable);
    }

	/**
	 * Required by ScrollViewListener; neither scroll event fetches more rows.
	 */
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
	}

	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		
	}

	/**
	 * Closes the soft keyboard for the window that holds txtSearch.
	 */
	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
	}
}
