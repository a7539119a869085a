/*
 * Lists posts under the title MY POSTS in the shared feed layout, fetching pages from GetFeeds on
 * a worker thread and drawing them into llaFeeds. onResume loads from row 1, and each scroll to
 * the bottom loads the next page from showingupto, the row drawFeed returned last. No search text
 * is sent and running is never set true, so the status runnable only toggles the inline bar and
 * hides the popup.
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

public class MyPost extends Activity implements ScrollViewListener {
	private clsGeneral objGeneral;
	private Context mContext;
	ImageLoader imgloader;
	Dialog myDialog;
	ImageLoader imgloader2;
	LinearLayout lla1st;
	LinearLayout lla2nd;
	LinearLayout llaFeeds;
	LinearLayout llaCollege;
	Object returnValue;
	TextView tviCollegeName;
	ImageView imgCompanyLogo;
	private Activity mActivity;
	Button btnMyPost;
	Button btnEditFeed;
	Boolean running	= false;
	Button btnBack;
	Handler h = new Handler();
	LinearLayout llaLoading = null;
	private Runnable runnable;
	Boolean updated = false;
	/**
	 * Start row for the next scroll-end request; 1 on each resume, then whatever drawFeed returned
	 * for the last drawn page.
	 */
	Integer showingupto = 1;
	/**
	 * Blocks overlapping scroll-end requests; onScrollEnded sets it, and the worker clears it
	 * after the draw.
	 */
	boolean loading = false;
	ObservableScrollView sviMain;
	TextView tviTitle;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
		// Must come after setContentView, since it finds layout_root, and before the header code,
		// which uses objGeneral and mContext.
		init();
		
		sviMain = (ObservableScrollView)findViewById(R.id.sviMain);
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

		tviTitle.setText("MY POSTS");
		btnEditFeed.setVisibility(View.GONE);
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		// Header values are read only here, so changes saved while this screen stays in the stack
		// show only after it is recreated.
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
		// An empty stored color skips parseColor and keeps the layout's color.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor((Color.parseColor(CollegeColor)));
		}
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}

	/**
	 * Fetches one page starting at fromRow on a new thread with an empty search text; running is
	 * cleared before the first status post, so the popup is never shown here.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine) {

		final Thread t = new Thread(new Runnable() {

			public void run() {
				
				running = false;
				h.post(runnable);
				
				loading = true;
				CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.GetFeeds(mContext, objGeneral
						.getSharedPreferencesValue(mContext, "UserID"),
						objGeneral.getSharedPreferencesValue(mContext,
								"UserType"), String.valueOf(fromRow), "10",
						OnlyMine, "",
						objGeneral.getSharedPreferencesValue(mContext,
								"UserID"), objGeneral.getSharedPreferencesValue(
								mContext, "UserType"));
				// A null reply, no connection or an error reply leave the drawn list as it is,
				// even for row 1.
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
				} else if (returnValue.toString().split("~")[0].equals("0")) {
					final String strError = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						public void run() {

						}
					});
				} else {
					// For a reply "1~rows" only "rows" reaches drawFeed.
					final String tmpVal = returnValue.toString().split(
							"~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							updated = true;
							// Its return value becomes the start row of the next scroll-end
							// request.
							showingupto = objGeneral.drawFeed(mContext,
									mActivity, tmpVal, fromRow, llaFeeds);
						}
					});

				}
				// Both flags are cleared before posting, so the inline bar and popup get hidden;
				// loading on the UI thread after the queued draw, so a scroll-end meanwhile does
				// not request the same page again.
				runOnUiThread(new Runnable() { public void run() { loading = false; } });
				running = false;
				h.post(runnable);
			}
		});
		t.start();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume reloads from row 1 and passes "1" as OnlyMine, where the job feed screen
		// passes "3".
		showingupto = 1;
		updateFeeds(showingupto,"1");
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	private void init() {
		// mContext and mActivity are the hosting parent activity, and the load popup is set up
		// with that parent.
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();
		// Shows the load popup while running, otherwise toggles the inline loading bar
		runnable = new Runnable() {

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
							if (llaLoading != null) {
								if (loading) {
									llaLoading.setVisibility(View.VISIBLE);
								} else {
									llaLoading.setVisibility(View.GONE);
								}
							}
							if (running == false) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		// The first post hides the inline bar and the popup, since neither flag is set yet.
		running = false;
		h.post(runnable);
	}

	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if (loading == false) {
			// Set here before the thread starts so a second scroll-end event arriving meanwhile is
			// ignored.
			loading = true;
			updateFeeds(showingupto, "1");
		}
	}

	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

	}

}
