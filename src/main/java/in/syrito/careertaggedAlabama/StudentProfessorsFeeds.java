/*
 * Shows a professor feed in pages and loads the next page when the user scrolls to the end.
 * onResume resets showingupto to 1 and calls updateFeeds with filter "6". Each call fetches up to
 * 10 items from fromRow on a worker thread; for a reply whose status is not "0",
 * objGeneral.drawFeed draws the text into llaFeeds and returns the next start row. onScrollEnded
 * asks for another page only while loading is false, and the same flag shows or hides llaLoading
 * through runnable.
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
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class StudentProfessorsFeeds extends Activity implements ScrollViewListener {
	
	ImageView imgCompanyLogo;
	Button btnBack, btnMyPost, btnEditFeed; 
	ImageLoader imgloader,imgloader2;
	
	private clsGeneral objGeneral;
	
	Dialog myDialog;
	
	TextView tviCollegeName, tviTitle;
	ObservableScrollView sviMain;
	LinearLayout llaFeeds, llaCollege, lla1st, lla2nd;
	
	Boolean running = false;
	Handler handler =new Handler();
	private Runnable runnable;
	private Context mContext;
	private Activity mActivity;
	Object returnValue;
	LinearLayout llaLoading = null;
	Boolean updated = false;
	/**
	 * The row to request next: reset to 1 on each resume and replaced by drawFeed's return value
	 * after each page.
	 */
	Integer showingupto = 1;
	/**
	 * Keeps repeated scroll-end events from starting overlapping requests and also switches the
	 * llaLoading strip.
	 */
	boolean loading = false;
	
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
	    
		tviTitle.setText("PROFESSOR'S FEED");
		
		// In the userfeeds layout only the back button is left visible; the post and edit buttons
		// and the lla1st and lla2nd sections are hidden.
		btnEditFeed.setVisibility(View.GONE);
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		
		btnBack.setVisibility(View.VISIBLE);
		
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	    tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
		// Each colour is parsed only when non-empty, since Color.parseColor throws on an empty
		// string.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		} 
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

	    imgloader2 = new ImageLoader(getApplicationContext());
	    String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
	    imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
	}
	/**
	 * fromRow is the first row to fetch, and OnlyMine is sent as the filter argument of GetFeeds.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine) {
		Thread thread = new Thread(new Runnable() { 
			@Override
        	public void run() {
				// running stays false, so runnable skips the full-screen popup; progress shows
				// only through loading and llaLoading.
				running = false;
				handler.post(runnable);
				loading = true;
				CallWebMethods oCallWebMethods = new CallWebMethods();
				
				// Requests a page of "10" items starting at fromRow, sending UserID and UserType
				// in two argument pairs.
				returnValue = oCallWebMethods.GetFeeds(
					mContext,
					objGeneral.getSharedPreferencesValue(mContext,"UserID"),
					objGeneral.getSharedPreferencesValue(mContext,"UserType"),
					String.valueOf(fromRow),
					"10",
					OnlyMine,
					"",
					objGeneral.getSharedPreferencesValue(mContext,"UserID"),
					objGeneral.getSharedPreferencesValue(mContext,"UserType")
					);
		      
		        // A null reply, NOINTERNET, or a "0" status each post an empty runnable, so the
		        // feed on screen stays as it was.
		        if (returnValue == null) {
		        	runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
		        } else if (returnValue.equals(clsGeneral.NOINTERNET)) {
		    		runOnUiThread(new Runnable() {
						@Override
						public void run() {
						}
					});
		        } else {
		        	String ReturnStatus = returnValue.toString().split("~")[0];
		        	if (ReturnStatus.equals("0")) {
		        		final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
							}
						});
		        	} else {		
		        		final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								updated = true;
								// drawFeed gets fromRow together with the reply text, and its
								// return value becomes the start row for the next scroll-end
								// request.
								showingupto = objGeneral.drawFeed(mContext, mActivity,tmpVal,fromRow,llaFeeds);
							}
						});
		        	}
		        }
		        // Clearing loading and posting runnable hides llaLoading and lets onScrollEnded
		        // fetch the next page.
		        loading = false;
				running = false;
				handler.post(runnable);
		     }	 
		    });
		    thread.start(); 
		}
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts again from the first page.
		showingupto = 1;
		updateFeeds(showingupto,"6");
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this.getParent(), (ViewGroup) this.findViewById(R.id.layout_root));
		mContext = this.getParent();
		mActivity = this.getParent();
    	// With running false, the UI-thread branch sets llaLoading from loading; the null check
    	// covers the post made by init before the view has been looked up.
    	runnable = new Runnable() { 
			 public void run() {
				 if (running) {
					 runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					 });
				 } else {
					 runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (llaLoading != null) {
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
    	handler.post(runnable);
	}
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if (!loading) {
			// loading is set here as well as in the thread, so a second scroll-end event before
			// the thread starts cannot start another request.
			loading = true;
			updateFeeds(showingupto, "6");
		}
		
	}
	/**
	 * Reaching the top of the feed does nothing.
	 */
	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
	}
}
