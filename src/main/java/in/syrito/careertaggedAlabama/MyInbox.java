/*
 * Shows the inbox as a paged, searchable feed inside a tab group parent. The search and refresh
 * buttons clear the list and load page one behind the popup; reaching the scroll end loads the
 * next 10 rows from showingupto; onResume repaints the header and reloads from row 1. updateFeeds
 * calls GetFeeds on a worker thread, splits the "status~payload" reply and draws the payload with
 * objGeneral.drawFeed on the UI thread. The running and loading flags are shared with the loader
 * runnable from init, which chooses between the popup and the inline indicator.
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

public class MyInbox extends Activity implements ScrollViewListener {
	// ImageLoader class instance
	ImageLoader imgloader, imgloader2;
	Button btnMyPost, btnEditFeed, btnRefreshJobFeed, btnSearch, btnCampusDirectory;
	ImageView imgCompanyLogo;
	TextView tviCollegeName, tviTitle;
	LinearLayout lla1st, lla2nd, llaFeeds, llaCollege, llaSearchBar, llaLoading = null;
	EditText txtSearch;
	Object returnValue;
	Dialog myDialog;
	ObservableScrollView sviMain;
	/**
	 * Row that the next scroll-end fetch starts from; drawFeed sets it after each page and
	 * onResume resets it to 1.
	 */
	Integer showingupto = 1;
	Boolean updated = false;
	private Context mContext;
	private Activity mActivity;
	private clsGeneral objGeneral;
	private Runnable runnable;
	/**
	 * When true, the loader runnable shows the full-screen popup; only the search and refresh
	 * buttons set it.
	 */
	Boolean running = false;
	Handler h = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);

		init();

		// Creating an ScrollView Object and attaching scrollview listener
		sviMain = (ObservableScrollView) findViewById(R.id.sviMain);
		sviMain.setScrollViewListener(this);

		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle = (TextView) findViewById(R.id.tviTitle);
		llaFeeds = (LinearLayout) findViewById(R.id.llaFeeds); // used
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaLoading = (LinearLayout) findViewById(R.id.llaLoading);
		
		lla1st = (LinearLayout) findViewById(R.id.lla1st);
		lla2nd = (LinearLayout) findViewById(R.id.lla2nd);

		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnCampusDirectory = (Button) findViewById(R.id.btnCampusDirectory);
		
		btnCampusDirectory.setVisibility(View.VISIBLE);
		btnCampusDirectory.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Opens the user list in campus-directory mode as a child of the parent, which
				// must be a TabGroupActivity or the cast throws ClassCastException.
				Intent intent = new Intent(mContext,UserList.class);
				Bundle b=new Bundle();
				b.putString("title", "CAMPUS DIRECTORY");
				b.putString("type", "campusdirectory");
				intent.putExtras(b);
				((TabGroupActivity)getParent()).startChildActivity("userlistcampus", intent);
			}
		});
		
		tviTitle.setText("INBOX");
		btnEditFeed.setVisibility(View.GONE);
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		
		llaSearchBar = (LinearLayout) findViewById(R.id.llaSearchBar);   
		btnRefreshJobFeed = (Button) findViewById(R.id.btnRefreshJobFeed);
		txtSearch = (EditText) findViewById(R.id.txtSearch);
		btnSearch = (Button) findViewById(R.id.btnSearch);

		llaSearchBar.setVisibility(View.VISIBLE);
		btnSearch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				// Set before the fetch so the loader posted by updateFeeds shows the popup; the
				// list is emptied so page one replaces the old results.
				running = true;
				llaFeeds.removeAllViews();
		     	updateFeeds(1, "2", txtSearch.getText().toString());
			}
		});

		btnRefreshJobFeed.setVisibility(View.VISIBLE);
		btnRefreshJobFeed.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				running = true;
				hideKeyboard();
				llaFeeds.removeAllViews();
				// Clearing the box also makes later scroll-end pages and resumes load unfiltered.
				txtSearch.setText("");
		     	updateFeeds(1, "2","");
			}
		});

		refreshHeader();
	}

	/**
	 * Reads the colours and logo from preferences on each call, so onResume picks up values
	 * changed while the screen was away.
	 */
	private void refreshHeader() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor"); 
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
		
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}	
		if (CollegeColor.length() > 0) {		
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));		
		} 
		
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}


	/**
	 * OnlyMine and searchText are passed to GetFeeds unchanged; every caller here passes "2" for
	 * OnlyMine.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine, final String searchText) {
		// entry point of thread
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Posted before loading is set on this thread; the runnable reads both flags only
				// when the main thread gets to it.
				h.post(runnable);
				loading=true;
				CallWebMethods oCallWebMethods = new CallWebMethods();

				// Requests 10 rows starting at fromRow, passing the stored user ID and type in two
				// argument pairs.
				final String returnValue = oCallWebMethods.GetFeeds(mContext, //Used
								objGeneral.getSharedPreferencesValue(mContext,"UserID"),
								objGeneral.getSharedPreferencesValue(mContext,"UserType"),
								String.valueOf(fromRow),"10",
								OnlyMine,searchText,
								objGeneral.getSharedPreferencesValue(mContext,"UserID"),
								objGeneral.getSharedPreferencesValue(mContext,"UserType"));
				
				// show result of thread operation


				if (returnValue == null || !returnValue.contains("~")) {
					runOnUiThread(new Runnable() {
						public void run() {
						}
					});
				} else {
					if (returnValue.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {
							public void run() {
							}
						});
					} else {
						// The response is "status~payload", and status "0" takes this branch. A reply
						// without "~" was taken as a failed call above.
						if (returnValue.split("~")[0].equals("0")) {
							final String s = returnValue.split("~")[1];
							runOnUiThread(new Runnable() {
								public void run() {
								}
							});
						} else {
							// Only the text between the first and second "~" is kept, e.g.
							// "1~abc~def" gives "abc".
							final String tmpval = returnValue.split("~")[1];
							runOnUiThread(new Runnable() {
								public void run() {
									updated = true;
									// drawFeed's return value becomes the start row for the next
									// scroll-end page.
									showingupto = objGeneral.drawFeed(mContext,mActivity,tmpval,fromRow,llaFeeds);
									// Called after every page that is drawn.
									objGeneral.updateUnreadMessage(mContext);
								}
							});
						}
					}
				}
				// Cleared on the UI thread after the queued draw has set showingupto, so the next
				// scroll-end event fetches the next page.
				runOnUiThread(new Runnable() { public void run() { loading=false; } });
				// Cleared directly on this thread, then the loader runnable is posted to hide the
				// popup.
				running = false;
				h.post(runnable);
			}
		});
		// start thread
		t.start();
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshHeader();
		// Restarts paging so the reload begins at row 1.
		showingupto = 1;
     	// txtSearch is assigned in onCreate, so a resume keeps the current search filter.
     	if (txtSearch != null) {
	     	updateFeeds(showingupto,"2",txtSearch.getText().toString());
     	} else {
	     	updateFeeds(showingupto,"2","");
     	}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),(ViewGroup) this.findViewById(R.id.layout_root));
		mContext = this.getParent();
		// Context and activity are the parent, so the popup and drawing use the parent's window.
		mActivity = this.getParent();
		// Loading Screen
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
		running = false;
		// Posted rather than run directly, so it executes after onCreate has assigned llaLoading.
		h.post(runnable);
	}

	boolean loading = false;
  	@Override
  	public void onScrollEnded(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
  		// loading stays true from here until updateFeeds resets it on the UI thread, so scroll-end
  		// events in between start no second fetch.
  		if (loading == false) {
  	    	loading = true;
  	    	// Passes the current search text so the next page continues the same search.
  	    	updateFeeds(showingupto,"2",txtSearch.getText().toString());
  		}
  	}
  	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
  	}

	private void hideKeyboard() {
		// Hide Keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
	}

}
