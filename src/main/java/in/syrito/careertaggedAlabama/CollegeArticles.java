/*
 * Shows a paged list of feed items that are fetched on a worker thread through
 * CallWebMethods.GetFeeds and drawn into llaFeeds by objGeneral.drawFeed. Whose feed is shown
 * depends on ApplicationProperties: when fromUser is true it shows another user's feed and title,
 * otherwise the logged-in user's from shared preferences. onResume reloads from row 1, the search
 * and refresh buttons restart from row 1, and reaching the end of the scroll view loads from
 * showingupto. The flags running (full load popup) and loading (bottom spinner and guard against
 * overlapping loads) are shared with the worker, and the runnable shows them on screen.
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

/**
 * Implements ScrollViewListener so that sviMain's scroll-end callback can trigger loading the next
 * page.
 */
public class CollegeArticles extends Activity  implements ScrollViewListener {

	private Context mContext;
	private Activity mActivity;
	
	private Runnable runnable;
	private clsGeneral objGeneral;
	Dialog myDialog ;
	Object returnValue;
	
	Button btnBack, btnMyPost, btnEditFeed, btnArticles, 
	btnEvents, btnSearch, btnRefreshJobFeed;
	TextView tviTitle, tviCollegeName;
	EditText txtSearch;
	LinearLayout llaFeeds, llaCollege, lla1st, lla2nd, llaSearchBar;
	RelativeLayout llaCollegeFeedButtons;
	ImageLoader imgloader2, imgloader;
    ImageView imgCompanyLogo;
    /**
     * Set true only by the search and refresh clicks, so loads from onResume and from scrolling
     * show only the llaLoading spinner, not the popup.
     */
    Boolean running = false;
    Handler h = new Handler();
    ObservableScrollView sviMain;
    LinearLayout llaLoading = null;
    Boolean updated = false;
    /**
     * Row to request next, taken from drawFeed's return value and reset to 1 in onResume.
     */
    Integer showingupto = 1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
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
		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnArticles = (Button) findViewById(R.id.btnArticles);
		btnEvents = (Button) findViewById(R.id.btnEvents);
		btnSurvey = (Button) findViewById(R.id.btnSurvey);
		llaCollegeFeedButtons = (RelativeLayout) findViewById(R.id.llaCollegeFeedButtons);
		llaSearchBar = (LinearLayout) findViewById(R.id.llaSearchBar);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		btnRefreshJobFeed = (Button) findViewById(R.id.btnRefreshJobFeed);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		llaSearchBar.setVisibility(View.VISIBLE);
		btnSearch.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
		        running = true;
				// Every call in this class passes "5" as OnlyMine; a search restarts the list at
				// row 1.
				updateFeeds(1, "5", txtSearch.getText().toString() );
			}
		});
		
		btnRefreshJobFeed.setVisibility(View.VISIBLE);
		btnRefreshJobFeed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
		        running = true;
				hideKeyboard();
				// The field is cleared because onScrollEnded reads txtSearch, so the pages that
				// follow also load with no filter.
				txtSearch.setText("");
				updateFeeds(1, "5", "");
			}
		});
		
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		btnBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});		
		// fromUser is a Boolean, so it is null-checked before the comparison unboxes it.
		if (ApplicationProperties.getInstance().fromUser != null) {
			if (ApplicationProperties.getInstance().fromUser == true) {
				// Another user's feed: their ID, type and title come from the
				// ApplicationProperties singleton, back is shown, and posting is hidden.
				ForUserID = ApplicationProperties.getInstance().ForUserID;
				ForUserType = ApplicationProperties.getInstance().ForUserType;
				Title = ApplicationProperties.getInstance().CompanyTitle;
				btnBack.setVisibility(View.VISIBLE);
				btnEditFeed.setVisibility(View.GONE);
				btnMyPost.setVisibility(View.GONE);
			} else {
				ForUserID = objGeneral.getSharedPreferencesValue(mContext, "UserID");
				ForUserType = objGeneral.getSharedPreferencesValue(mContext, "UserType");
			}
		} else {
			ForUserID = objGeneral.getSharedPreferencesValue(mContext, "UserID");
			ForUserType = objGeneral.getSharedPreferencesValue(mContext, "UserType");
		}
		// Title must be set before this runs; onResume calls it again.
		refreshHeader();
		btnEditFeed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Posts as the logged-in user from preferences, not as ForUserID.
				objGeneral.addFeed(mContext, mActivity, "Post to Feed" , 
						objGeneral.getSharedPreferencesValue(mContext, "UserID")
						, objGeneral.getSharedPreferencesValue(mContext, "UserType")
						,	"","","");
			}
		});
	}
	
	private void refreshHeader() {
		tviTitle.setText(Title);
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if (TitleColor.length() > 0 ) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if (CollegeColor.length() > 0 ) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}
	Button btnSurvey;
	
	/**
	 * Fetches a page of 10 rows starting at fromRow; the reply is split on "~" and a leading "0"
	 * means no result, so "1~payload" hands "payload" to drawFeed and "0~msg" leaves the list
	 * unchanged.
	 */
	private void updateFeeds(final Integer fromRow, final  String OnlyMine, 
			final String SearchText) {
		
		Thread t = new Thread(new Runnable() {

			@Override
			public void run() {
				// Posted at the start so the popup or spinner reflects running and loading while
				// the request runs.
				h.post(runnable);
				loading = true;
				CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.GetFeeds(mContext, ForUserID, ForUserType,
								String.valueOf(fromRow), "10", OnlyMine, SearchText,
								objGeneral.getSharedPreferencesValue(mContext, "UserID"),
								objGeneral.getSharedPreferencesValue(mContext, "UserType"));
				// A null reply, clsGeneral.NOINTERNET and a "0" result each queue empty UI work,
				// so the list stays as it was.
				if (returnValue == null) { 
					// Exception
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				} else {
					// No internet connection
					if (returnValue.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {
							public void run() {
							}
						});
					} else {
						// Network is available
						if (returnValue.toString().split("~")[0].equals("0")) {
							// No Result
							final String tmpVal = returnValue.toString().split("~")[1];
							runOnUiThread(new Runnable() {
								public void run() {									
								}
							});
						} else {
							// Result Obtained
							
							final String tmpVal = returnValue.toString().split("~")[1];
							// Drawing happens on the UI thread because it adds views to llaFeeds.
							runOnUiThread(new Runnable() {
								public void run() {																		
									updated = true;
		                            showingupto = objGeneral.drawFeed(mContext, mActivity, tmpVal, fromRow, llaFeeds);
								}
							});
						}
					}
				} 
				// Cleared on the UI thread after the queued draw, so a scroll-end meanwhile does
				// not request the same page again.
				runOnUiThread(new Runnable() { public void run() { loading = false; } });
				// Posted after the queued reset of loading, so when the runnable runs it sees
				// loading as false, hides the spinner, and hides the popup.
				running = false;
				h.post(runnable);
			}
		});
		t.start();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each return to the screen reloads from the first row with the current search text.
		showingupto = 1;
		refreshHeader();
		updateFeeds(showingupto, "5", txtSearch.getText().toString());
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	String ForUserID = "";
	String ForUserType = "";
	/**
	 * Header title used unless ApplicationProperties supplies another user's title.
	 */
	String Title = "ARICLES";
	/**
	 * Does the same setup as the article screen, and its runnable also toggles llaLoading from
	 * loading.
	 */
	private void init() {
		objGeneral=new clsGeneral();   
		objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
		
		mContext=getParent();
		mActivity=getParent();
		
		
		runnable = new Runnable() {
			@Override
			public void run() {
				if (running) {
					runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							// The guard covers a run before onCreate has assigned llaLoading.
							if (llaLoading != null ) {
								if (loading) {
									llaLoading.setVisibility(View.VISIBLE);
								} else {
									llaLoading.setVisibility(View.GONE);
								}
							}
							
							if (!running) {								
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		running = false;
		h.post(runnable);
	}
	
	/**
	 * The loading flag is set before the thread starts, so scroll-end events that arrive during a
	 * fetch don't start overlapping requests. It is cleared on the UI thread after the worker's
	 * page is drawn.
	 */
	@Override
    public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    		if (loading) {
        		// dont call update
        	} else {
        		loading = true;
                // Passes the current search text, so a search keeps paging with the same filter.
                updateFeeds(showingupto, "5", txtSearch.getText().toString());
        	}
    }
	boolean loading = false;
    @Override
    public void onScrollAtTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
    }
	
    /**
     * Uses the search field's window token to close the soft keyboard before a search or refresh
     * runs.
     */
    private void hideKeyboard() {   
	    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	  	    inputManager.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
	}
}
