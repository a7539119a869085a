/*
 * Shows one message thread with a reply box, running as a child of a parent activity whose context
 * is used for preferences, popups and drawing. onCreate reads the thread and recipient from intent
 * extras, paints the header from the stored college name, colours and logo, and wires the back and
 * send buttons. updateMessages fetches the thread on a worker thread, splits the "status~payload"
 * reply and hands the payload to objGeneral.drawMessages on the UI thread. A self-reposting
 * runnable on handler2 refreshes the thread every 10 seconds while keepupdating is true; onResume
 * restarts it and onPause stops it. The loading and running flags are shared with the runnable
 * built in init, which toggles the inline indicator or the popup.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class Messages extends Activity implements ScrollViewListener {
	// ImageLoader class instance
	ImageLoader imgloader, imgloader2;
	/**
	 * Set to the parent activity in init, not to this activity.
	 */
	private Activity mActivity;
	private Runnable runnable, r2;
	Boolean running = false;
	Handler h = new Handler(), h2 = new Handler();

	Button btnMyPost, btnEditFeed, btnBack, btnSendMessage;
	ImageView imgCompanyLogo;
	TextView tviCollegeName, tviTitle;
	LinearLayout lla1st, lla2nd, llaFeeds, llaCollege, llaLoading = null;
	EditText txtMessage;
	Object returnValue;
	Dialog myDialog;
	ObservableScrollView sviMain;
	Boolean updated = false;
	/**
	 * Starts at 1 and is replaced by the value drawMessages returns; onResume fetches directly
	 * only while it is still 1.
	 */
	Integer showingupto = 1;

	private Context mContext;
	private clsGeneral objGeneral;
	RelativeLayout rlaMessage;

	/**
	 * Openned "0" marks an unread thread; after the first successful draw it becomes "1", so the
	 * unread counter drops once per screen instance.
	 */
	String ParentMessageID = "", ToUserID = "", ToUserType = "", Title = "", Type, Openned;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);

		// init runs first because objGeneral and mContext, both created there, are used below for
		// preference reads and the send call.
		init();

		Intent intent = getIntent();
		ParentMessageID = intent.getStringExtra("ParentMessageID");
		ToUserID = intent.getStringExtra("ToUserID");
		ToUserType = intent.getStringExtra("ToUserType");
		Title = intent.getStringExtra("Title");
		Type = intent.getStringExtra("Type");
		Openned = intent.getStringExtra("Openned");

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

		rlaMessage = (RelativeLayout) findViewById(R.id.rlaMessage);

		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnBack = (Button) findViewById(R.id.btnBack);
		txtMessage = (EditText) findViewById(R.id.txtMessage);
		btnSendMessage = (Button) findViewById(R.id.btnSendMessage);

		tviTitle.setText(Title);
		btnEditFeed.setVisibility(View.GONE);
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);

		rlaMessage.setVisibility(View.VISIBLE);

		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");

		// An empty stored colour keeps the layout's own colour, so Color.parseColor only sees a
		// non-empty value.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if (CollegeColor.length() > 0) {
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);

		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Refreshes the message thread every 10 seconds while the screen is active
		runnable2 = new Runnable() {
			public void run() {
				updateMessages(1);
				// Reposts only while keepupdating is true, so after onPause a pending run fires
				// once more and then the chain ends.
				if (keepupdating)
					handler2.postDelayed(runnable2, 10000L);
			}
		};

		btnSendMessage.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				// Sends the reply with the stored sender ID and type, plus the recipient and
				// parent thread taken from the intent.
				objGeneral.submitFeed(mContext, mActivity, objGeneral
						.getSharedPreferencesValue(mContext, "UserID"),
						objGeneral.getSharedPreferencesValue(mContext,
								"UserType"), ToUserID, ToUserType,
						ParentMessageID, txtMessage);
			}
		});

		// onResume, which follows onCreate, removes this pending post before posting its own, so
		// only one refresh chain runs.
		handler2.postDelayed(runnable2, 10000L);
		markasread();
	}

	private void markasread() {
	}

	/**
	 * fromRow is the first row requested; every caller here passes 1, so each call re-requests the
	 * thread from its start.
	 */
	private void updateMessages(final Integer fromRow) {
		// entry point of thread
		Thread t = new Thread(new Runnable() {
			public void run() {
				// The loader runnable reads running and loading when the main thread runs it, not
				// when it is posted; with running false it takes the inline-indicator branch
				// instead of the popup.
				running = false;
				h.post(runnable);
				loading = true;

				CallWebMethods oCallWebMethods = new CallWebMethods();

				// Asks for up to "1000" rows starting at fromRow, as the stored current user.
				final String returnValue = oCallWebMethods.GetMessageThread(mContext,
						ParentMessageID, String.valueOf(fromRow), "1000",
						objGeneral.getSharedPreferencesValue(mContext, "UserID"),
						objGeneral.getSharedPreferencesValue(mContext, "UserType"));

				// A null reply, or one with no "~", ends the fetch with nothing drawn.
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
						// The response is "status~payload". Status "0" takes this branch, and any
						// other status is drawn. A reply without "~" was taken as a failed call
						// above.
						if (returnValue.split("~")[0].equals("0")) {
							final String s = returnValue.split("~")[1];
							runOnUiThread(new Runnable() {
								public void run() {
								}
							});
						} else {
							// Only the text between the first and second "~" is kept, e.g.
							// "1~abc~def" gives "abc".
							final String tmpVal = returnValue.split("~")[1];
							runOnUiThread(new Runnable() {
								public void run() {
									updated = true;
									// First time an unread message thread is opened, decrease the unread counter
									if (Openned.equals("0") && Type.equals("M")) {
										Openned = "1";
										// An empty stored count is first written as "0" so that
										// Integer.parseInt below gets a number rather than "".
										if (objGeneral.getSharedPreferencesValue(mContext, "unreadMessageCount").equals(""))
											objGeneral.setSharedPreferencesValue(mContext, "unreadMessageCount", "0");
										// Clamped at zero: a stored "3" becomes 2, while a stored
										// "0" stays 0 instead of becoming -1.
										Integer count = Math.max(0, Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext, "unreadMessageCount")) - 1);
										objGeneral.setSharedPreferencesValue(mContext, "unreadMessageCount", count.toString());
										objGeneral.updateUnreadMessage(mContext);
									}
									// drawMessages receives the payload, the start row and the
									// current showingupto, and returns the new showingupto.
									showingupto = objGeneral.drawMessages(mContext, mActivity, tmpVal, fromRow, llaFeeds, showingupto, Type);
								}
							});
						}
					}
				}

				// The draw above was queued with runOnUiThread, and h posts to the same main
				// thread, so the indicator update runs after the draw.
				loading = false;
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
		keepupdating = true;
		// Restarts the 10-second refresh that a pause stopped (one chain only).
		handler2.removeCallbacks(runnable2);
		handler2.postDelayed(runnable2, 10000L);
		// Records the open chat partner in ApplicationProperties while a Type "M" thread is on
		// screen; onPause clears both fields.
		if (Type.equals("M")) {
			ApplicationProperties.getInstance().chatingWithUserID = ToUserID;
			ApplicationProperties.getInstance().chatingWithUserType = ToUserType;
		}

		// Only the first visit fetches at once; after drawMessages has moved showingupto, the
		// 10-second refresh does the reloading.
		if (showingupto == 1)
			updateMessages(showingupto);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) this.findViewById(R.id.layout_root));
		// mContext and mActivity are the parent activity, so this screen expects to be embedded;
		// getParent returns null otherwise.
		mContext = this.getParent();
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
		// Only raises the loading flag; updateMessages clears it when its next fetch ends.
		if (loading == false) {
			loading = true;
		}
	}

	private void hideKeyboard() {
		// Hide Keyboard
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
	}

	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops runnable2 from reposting, and clears the chat partner so it is registered only
		// while the thread is visible.
		keepupdating = false;
		ApplicationProperties.getInstance().chatingWithUserID = null;
		ApplicationProperties.getInstance().chatingWithUserType = null;
		hideKeyboard();
	}

	private final int interval = 3000;
	private Handler handler = new Handler();
	private Handler handler2 = new Handler();
	private Runnable runnable2;
	/**
	 * Checked by runnable2 before each repost; onResume sets it, while onPause and onDestroy clear
	 * it.
	 */
	private boolean keepupdating = true;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A refresh already queued on handler2 then runs at most once more and does not schedule
		// another.
		keepupdating = false;
	}

}
