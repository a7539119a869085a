/*
 * Shows a paged, searchable list of feed entries for one user inside a parent activity. onCreate
 * calls init first, which creates the clsGeneral helper, takes the parent as context and builds
 * the shared runnable. That runnable shows the blocking load popup while running is true;
 * otherwise it shows or hides the inline llaLoading bar to match loading. updateFeeds fetches one
 * page on a worker thread with a count of 10, draws it on the UI thread and keeps drawFeed's
 * result in showingupto. onResume restarts from row 1, and reaching the bottom of the scroll view
 * asks for the next page from showingupto.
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
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class CollegeEvents extends Activity implements ScrollViewListener{
	Dialog myDialog;
	/**
	 * Chooses what the shared runnable shows: true means the blocking popup. Only the search and
	 * refresh buttons set it true, and each fetch clears it when it ends.
	 */
	Boolean running = false;
	Handler h = new Handler();
	LinearLayout llaLoading = null;
	Boolean updated = false;
	Object returnValue; 
	ObservableScrollView sviMain;
	ImageLoader imgloader; 
	ImageLoader imgloader2; 
	LinearLayout llaFeeds;
	ImageView imgCompanyLogo;
	Button btnMyPost, btnBack, btnEditFeed, btnSurvey, btnEvents, btnArticles;
    RelativeLayout llaCollegeFeedButtons;
    LinearLayout lla1st, lla2nd;
    LinearLayout llaSearchBar;
    EditText txtSearch;
    Button btnSearch;
    Button btnRefreshJobFeed;
	TextView tviCollegeName;
	TextView tviTitle;
	/**
	 * Start row for the next request. It is reset to 1 on resume and replaced by drawFeed's return
	 * after each successful page, so scroll-end continues from there.
	 */
	Integer showingupto = 1;
	String ForUserID = "";
	String ForUserType = "";
	LinearLayout llaCollege;
	String Title = "MY CAREER SERVICES";
	/**
	 * True while a page load is in flight; onScrollEnded checks it, so scrolling does not start a
	 * second load on top of one still running.
	 */
	boolean loading = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
		
        // Must run before anything below that uses objGeneral or mContext, since init is where
        // they are assigned.
        init();
        
		sviMain = (ObservableScrollView) findViewById(R.id.sviMain);
		sviMain.setScrollViewListener(this);
		
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle = (TextView) findViewById(R.id.tviTitle);
		llaFeeds = (LinearLayout) findViewById(R.id.llaFeeds);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaLoading = (LinearLayout) findViewById(R.id.llaLoading);
		lla1st = (LinearLayout) findViewById(R.id.lla1st);
		lla2nd = (LinearLayout) findViewById(R.id.lla2nd);
		llaSearchBar = (LinearLayout) findViewById(R.id.llaSearchBar);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
	    btnRefreshJobFeed = (Button) findViewById(R.id.btnRefreshJobFeed);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		llaSearchBar.setVisibility(View.VISIBLE);
		btnSearch.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				hideKeyboard();
				running = true;
				// Setting running first makes the runnable show the blocking popup instead of the
				// inline bar; a search always restarts from row 1.
				updateFeeds(1,"4",txtSearch.getText().toString());
			}
		});
		btnRefreshJobFeed.setVisibility(View.VISIBLE);
		btnRefreshJobFeed.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				running = true;
				hideKeyboard();
				// The box is cleared because onResume and scroll-end reuse its text as the filter,
				// so a stale search would otherwise stick.
				txtSearch.setText("");
				updateFeeds(1,"4","");
			}
		});
		
		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnArticles = (Button) findViewById(R.id.btnArticles);
		btnEvents = (Button) findViewById(R.id.btnEvents);
		btnSurvey = (Button) findViewById(R.id.btnSurvey);
		llaCollegeFeedButtons = (RelativeLayout) findViewById(R.id.llaCollegeFeedButtons);
	
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		
		btnBack.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				finish();
			}
		});
		
		// A null or false fromUser means the signed-in user's own IDs from shared preferences. A
		// true value means another screen put ForUserID, ForUserType and CompanyTitle in the
		// singleton; for example, CollegeFeeds' events button sets the title to "EVENTS". That
		// case also shows back and hides the posting buttons.
		if(ApplicationProperties.getInstance().fromUser != null){
			if(ApplicationProperties.getInstance().fromUser)
			{
				ForUserID =ApplicationProperties.getInstance().ForUserID;
				ForUserType=ApplicationProperties.getInstance().ForUserType;
				Title=ApplicationProperties.getInstance().CompanyTitle;
				btnBack.setVisibility(View.VISIBLE);
				btnEditFeed.setVisibility(View.GONE);
				btnMyPost.setVisibility(View.GONE);
			}
			else
			{
				ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");
				ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
			}
		}else{
			ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");
			ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");	
		}
		
		
		refreshHeader();
		
		btnEditFeed.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// Posting uses the signed-in user's IDs rather than ForUserID, so it targets that
				// user even while another user's feed is shown.
				objGeneral.addFeed(mContext, mActivity, "Post to Feed",objGeneral.getSharedPreferencesValue(mContext,"UserID"), 
						objGeneral.getSharedPreferencesValue(mContext,"UserType"),"","","");
			}
		});
	}
	
	/**
	 * Runs on create and on every resume, so changed preferences reach the header. Each color is
	 * applied only when non-empty, and Color.parseColor throws IllegalArgumentException for a
	 * string it does not recognise.
	 */
	private void refreshHeader() {
		tviTitle.setText(Title);
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
		
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
		if(TitleColor.length() > 0) tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		if(CollegeColor.length() > 0) llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
	}
	
	/**
	 * The response is a "~"-separated string: a first field of "0" marks an error with its message
	 * second, and any other first field means the second field is the feed to draw. Only that
	 * success branch changes the list; null, no-internet and error results leave it as it was.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine, final String SearchText) {
		
		Thread t = new Thread(new Runnable() {
			   public void run() {
				   h.post(runnable);
				   loading = true;
		    		CallWebMethods oCallWebMethods = new CallWebMethods();
		        	final Object returnValue = oCallWebMethods.GetFeeds(mContext,ForUserID,ForUserType,String.valueOf(fromRow),"10",OnlyMine,SearchText,
		        			objGeneral.getSharedPreferencesValue(mContext,"UserID"),objGeneral.getSharedPreferencesValue(mContext,"UserType"));
		        	
		        	if (returnValue == null) {
		        		runOnUiThread(new Runnable() {
						     public void run() {
						        	
						     }
		        		});
		        	} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
		        		runOnUiThread(new Runnable() {
						     public void run() {
						        	
						     }
		        		});
		        	} else if (returnValue.toString().split("~")[0].equals("0")){
		    				final String error = returnValue.toString().split("~")[1];
		    				runOnUiThread(new Runnable() {
							     public void run() {
							        	
							     }
			        		});
		        	} else{
		        		
		        		// For "1~abc", split("~") gives ["1","abc"] and tmpVal is "abc"; a payload
		        		// holding its own "~" keeps only the part before it.
		        		final String tmpVal = returnValue.toString().split("~")[1];
		        		runOnUiThread(new Runnable() {
						     public void run() {
						    	 updated=true;
						    	 showingupto = objGeneral.drawFeed(mContext, mActivity,tmpVal,fromRow,llaFeeds);
						     }
		        		});
		        		
		        	}
		        	// Cleared on the UI thread after the queued draw, so a scroll-end meanwhile
		        	// does not request the same page again.
		        	runOnUiThread(new Runnable() { public void run() { loading = false; } });
		        	// With running cleared, the final post hides the popup and sets the inline bar
		        	// from loading.
		        	running = false;
		        	h.post(runnable);
			   }
			});
			t.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Resume reloads from row 1 and keeps any search text still in the box.
		showingupto =  1;
		refreshHeader();
		updateFeeds(showingupto,"4",txtSearch.getText().toString());		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup( getParent(),(ViewGroup)findViewById(R.id.layout_root));
		// Both context and activity are the hosting parent; shared preferences, popups and drawing
		// all go through it.
		mContext = getParent();
		mActivity = getParent();
		runnable = new Runnable() {
		    @Override
		    public void run() {
		    	if(running){
		    		runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
		    	}else{
		    		runOnUiThread(new Runnable() {
						public void run() {
							if(llaLoading != null)
							{
								if(loading)
								{
									llaLoading.setVisibility(View.VISIBLE);
								}
								else
								{
									llaLoading.setVisibility(View.GONE);
								}
							}
					    	if(!running) objGeneral.HideLoadPopup();
						}
					});
		    	}
		    }
		};
		running = false;
		// The handler was built on the main thread, so this post runs only after onCreate finishes
		// and has assigned llaLoading.
		h.post(runnable);
	}
	
	private Activity mActivity;
	private Context mContext;
	private Runnable runnable;	
	private clsGeneral objGeneral;	

	
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		//on scroll ended on bottom
		if(!loading){
			// Set before the call so a second scroll-end that arrives before the worker thread
			// starts is ignored.
			loading = true;
			updateFeeds(showingupto,"4",txtSearch.getText().toString());
		}
	}
	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
	}
	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
	}
}
