/*
 * Shows a job feed inside a tab group, fetching it page by page from GetFeeds on a worker thread
 * and drawing each page into llaFeeds. Resume, the refresh and search buttons and scrolling to the
 * bottom all go through updateFeeds. The worker thread and the UI thread share two flags: running
 * selects the blocking popup and loading shows the inline bar. The status runnable turns these
 * flags into visibility. showingupto carries the next start row from one page to the next.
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

public class MyJobFeed extends Activity implements ScrollViewListener {
	private clsGeneral objGeneral;
	private Context mContext;
	ImageLoader imgloader;
	Button btnAddManageInterview;
	Dialog myDialog;
	ImageLoader imgloader2;
	LinearLayout lla1st;
	LinearLayout lla2nd;
	LinearLayout llaSearchBar;
	LinearLayout llaFeeds;
	LinearLayout llaCollege;
	LinearLayout llaInterview;
	LinearLayout llaStudentMessage;
	Object returnValue;
	TextView tviCollegeName;
	ImageView imgCompanyLogo;
	private Activity mActivity;
	Button btnMyPost;
	Button btnEditFeed;
	/**
	 * True only for refresh and search loads, so the status runnable shows the blocking popup
	 * rather than the inline bar.
	 */
	Boolean running = false;
	Button btnSearch;
	Button btnBack;
	Handler h = new Handler();
	LinearLayout llaLoading = null;
	private Runnable runnable;
	Boolean updated = false;
	/**
	 * Start row of the next request: reset to 1 on resume, then replaced by what drawFeed returns
	 * after each drawn page.
	 */
	Integer showingupto = 1;
	/**
	 * Lets onScrollEnded start one page request at a time; set before the request and cleared on
	 * the UI thread after the draw.
	 */
	boolean loading = false;
	ObservableScrollView sviMain;
	Button btnRefreshJobFeed;
	EditText txtSearch;
	TextView tviTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
		// Has to follow setContentView, since it looks up layout_root, and precede refreshHeader,
		// which needs objGeneral and mContext.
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
		llaStudentMessage = (LinearLayout) findViewById(R.id.llaStudentMessage);
		llaInterview = (LinearLayout) findViewById(R.id.llaInterview);

		btnAddManageInterview = (Button) findViewById(R.id.btnAddManageInterview);
		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnSearch = (Button) findViewById(R.id.btnSearch);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnRefreshJobFeed = (Button) findViewById(R.id.btnRefreshJobFeed);
		btnRefreshJobFeed.setVisibility(View.VISIBLE);
		btnBack.setVisibility(View.VISIBLE);
		btnAddManageInterview.setOnClickListener(new View.OnClickListener() {

			@SuppressWarnings("deprecation")
			public void onClick(View paramView) {
				// Opens the interview screen as a child of the enclosing TabGroupActivity so it
				// stays in this tab; the cast needs the parent to be that class.
				Intent newPage = new Intent(mContext,
						AddManageInterviews.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"AddManageInterviews", newPage);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View paramView) {
				finish();
			}
		});

		txtSearch = (EditText) findViewById(R.id.txtSearch);
		tviTitle.setText("MY JOB FEEDS");
		btnEditFeed.setVisibility(View.GONE);
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		llaSearchBar.setVisibility(View.VISIBLE);
		llaStudentMessage.setVisibility(View.VISIBLE);
		llaInterview.setVisibility(View.VISIBLE);
		refreshHeader();
		btnRefreshJobFeed.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Setting running first makes the first status post from updateFeeds show the
				// popup; the search box is cleared so row 1 is fetched unfiltered.
				running = true;
				hideKeyboard();
				txtSearch.setText("");
				updateFeeds(1, "3", "");
			}
		});
		btnSearch.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				hideKeyboard();
				running = true;
				updateFeeds(1, "3", txtSearch.getText().toString());
			}
		});

	}

	/**
	 * Runs in onCreate and again on every resume, so a header name, colors and logo saved to
	 * preferences elsewhere show up on return; an empty color keeps the layout's own.
	 */
	private void refreshHeader() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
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
	 * Runs the network call on a new thread and sends all view changes back through runOnUiThread
	 * or the status runnable; fromRow goes as text, with OnlyMine and searchText passed unchanged.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine,
			final String searchText) {

		final Thread t = new Thread(new Runnable() {

			public void run() {
				loading = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
				final Object returnValue = oCallWebMethods.GetFeeds(mContext,
						objGeneral.getSharedPreferencesValue(mContext,
								"UserID"), objGeneral
								.getSharedPreferencesValue(mContext,
										"UserType"), String.valueOf(fromRow),
						"10", OnlyMine, searchText,
						objGeneral.getSharedPreferencesValue(mContext,
								"UserID"), objGeneral
								.getSharedPreferencesValue(mContext,
										"UserType"));
				// A null or NOINTERNET reply, or one without "~", leaves the list as shown.
				if (returnValue == null || !returnValue.toString().contains("~")) {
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
					// A reply starting with "0" is an error; its text is not shown, but when it
					// answers a row-1 request the list is emptied so results of an earlier search
					// do not stay.
					final String strError = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							if (fromRow == 1) {
								llaFeeds.removeAllViews();
							}
						}
					});
				} else {
					// Only the text between the first and second "~" is drawn: for "1~rows" tmpVal
					// is "rows".
					final String tmpVal = returnValue.toString().split(
							"~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							updated = true;
							showingupto = objGeneral.drawFeed(mContext,
									mActivity, tmpVal, fromRow, llaFeeds);
						}
					});

				}
				// Both flags are cleared before the last post, so the status runnable hides the
				// inline bar and the popup. loading clears on the UI thread after the queued draw, so a
				// scroll end before the draw does not request the same rows again.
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
		// Each return to this screen reloads from row 1 with the text still in the search box,
		// showing the inline bar rather than the popup.
		showingupto = 1;
		running = false;
		refreshHeader();
		updateFeeds(showingupto, "3", txtSearch.getText().toString());
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;

	}

	/**
	 * mContext and mActivity point to the hosting parent activity, not this one, and the load
	 * popup is set up with that parent as well.
	 */
	private void init() {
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
		// A first post with running and loading both false hides both indicators until a load
		// starts.
		running = false;
		h.post(runnable);
	}

	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		if (loading == false) {
			loading = true;
			// Scroll loads clear running so only the inline bar shows.
			running = false;
			updateFeeds(showingupto, "3", txtSearch.getText().toString());
		}
	}

	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Needs txtSearch, so it only works once onCreate has run.
		imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

}
