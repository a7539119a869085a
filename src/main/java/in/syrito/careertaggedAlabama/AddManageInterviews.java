/*
 * Shows a student's scheduled interviews as a list and lets the user add, open or delete them.
 * onResume calls updateSchedules, which fetches the interview data on a worker thread, shows
 * failures as alerts, and otherwise hands the payload to updateList on the UI thread. updateList
 * inflates one row per entry. Each row's status label calls DeleteInterview, which removes that
 * entry on a worker thread and then reloads through updateSchedules. Both workers share the
 * running flag and the posted runnable to show and hide the loading popup, and child screens are
 * started through the parent TabGroupActivity.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddManageInterviews extends Activity {
	ImageView imgCompanyLogo, imgUserLogo;
	TextView tviCollegeName,tviTitle;
	private Context mContext;
	private Activity mActivity;

	Button btnAdd, btnBack, btnSendResume;
	String title;
	String Data;
	LinearLayout llaList, llaCollege;
	ImageLoader imgloader, imgloader2;
	private Runnable runnable;
	/**
	 * A worker sets this true before its web call and false after it; each change is followed by
	 * h.post(runnable), which reads the flag to choose between showing and hiding the loading
	 * popup.
	 */
	Boolean running = false;
	Handler h = new Handler();
	private clsGeneral objGeneral;
	Dialog myDialog;
	Object returnValue;
	/**
	 * Starts false and becomes true only after a successful list draw, so onResume stops reloading
	 * once rows have been shown, for example on return from InterviewDetails.
	 */
	boolean updated;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addmanageinterviews);
		// init must run first because it sets objGeneral and mContext, and the preference lookups
		// below use both.
		init();
		Intent intent = getIntent();
		Data = intent.getStringExtra("data");
		title = intent.getStringExtra("title");
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		imgUserLogo = (ImageView) findViewById(R.id.imgUserLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle=(TextView)findViewById(R.id.tviTitle);
		llaList = (LinearLayout) findViewById(R.id.llaList);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnSendResume=(Button)findViewById(R.id.btnSendResume);
		btnSendResume.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				Intent ittSendResume = new Intent(mContext, SendResume.class);
				((TabGroupActivity) getParent()).startChildActivity(
						"SendResume", ittSendResume);

			}
		});
		btnAdd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				b.putString("title", "INTERVIEW DETAILS");
				// Passes an empty data string, whereas a row's details button passes that row's
				// COL JSON.
				b.putString("data", "");

				Intent interviewDetails = new Intent(mContext,
						InterviewDetails.class);
				interviewDetails.putExtras(b);
				((TabGroupActivity) getParent()).startChildActivity(
						"InterviewDetails", interviewDetails);

			}
		});

		
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				finish();

			}
		});
		
		
		tviTitle.setText("INTERVIEWS");
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
		// An empty preference value keeps the layout's own colour; a non-empty one is passed to
		// Color.parseColor, which accepts forms such as "#RRGGBB".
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

	}

	private void updateSchedules() {

		// The web call runs off the UI thread, so every view change in this worker is wrapped in
		// runOnUiThread.
		Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				h.post(runnable);

				CallWebMethods oCallWebMethods = new CallWebMethods();

				final Object returnValue = oCallWebMethods.GetStudentInterview(mContext,
						objGeneral.getSharedPreferencesValue(mContext, "UserID"));
				// A null result and the NOINTERNET marker both produce the same no-internet alert.
				if (returnValue == null) {

					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);

						}
					});

				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext,
									clsGeneral.NOINTERNET);
						}
					});
				} else {

					// Response is "status~payload"; status "0" carries an error message
					if (returnValue.toString().split("~")[0].equals("0")) {

						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
					} else {
						// For a reply "1~{...}", index 1 is the JSON text passed to updateList;
						// anything after a second tilde would not be included.
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Cleared here, as the reply is drawn, because updateList only
								// appends; two reloads in flight then still show each row once.
								llaList.removeAllViews();
								updateList(tmpVal);
								updated = true;
							}
						});

					}
				}
				// With running now false, the posted runnable hides the popup, unless another
				// worker has set running back to true before the UI thread reaches the check.
				running = false;
				h.post(runnable);
			}
		});
		t.start();

	}

	/**
	 * Expects {"TABLE":[{"ROW":[{"COL":{...}}]}]} and appends one apptlistitem view per COL
	 * object; two TABLE entries holding three ROW objects each give six rows. It does not clear
	 * llaList, so callers must do that first.
	 */
	private void updateList(String data) {


		try {
			JSONObject jsonObj = new JSONObject(data);
			// TABLE
			JSONArray table = jsonObj.getJSONArray("TABLE");
			for (int i = 0; i < table.length(); i++) {

				final JSONObject rowVal = table.getJSONObject(i);

				JSONArray row = rowVal.getJSONArray("ROW");
				for (int j = 0; j < row.length(); j++) {
					final JSONObject rowValue = row.getJSONObject(j);
					final JSONObject colValue = rowValue.getJSONObject("COL");

					LayoutInflater inflater = (LayoutInflater) mContext
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View ll = inflater.inflate(R.layout.apptlistitem, null);

					TextView lblStatus = (TextView) ll
							.findViewById(R.id.lblStatus);

					TextView lblDay = (TextView) ll.findViewById(R.id.lblDay);
					TextView lblDate = (TextView) ll.findViewById(R.id.lblDate);
					TextView lblTime = (TextView) ll.findViewById(R.id.lblTime);
					Button btnDetails = (Button) ll
							.findViewById(R.id.btnDetails);

					// If Day, InterviewDate or InterviewTime is missing, the exception skips this
					// row before addView and the loop goes on with the next one.
					try {
						lblDay.setText(colValue.getString("Day"));

						lblDate.setText(colValue.getString("InterviewDate"));
						lblTime.setText(colValue.getString("InterviewTime"));
						// The whole COL object is kept as text so the delete and details handlers
						// can both pass it on unchanged.
						final String coldata = colValue.toString();
						lblStatus.setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								DeleteInterview(coldata);
							}
						});
						btnDetails.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								Bundle b = new Bundle();
								b.putString("title", "INTERVIEW DETAILS");
								b.putString("data", coldata);
								
								
								Intent interviewDetails = new Intent(mContext,
										InterviewDetails.class);
								interviewDetails.putExtras(b);
								((TabGroupActivity) getParent())
										.startChildActivity("InterviewDetails",
												interviewDetails);

							}
						});

						llaList.addView(ll);
					} catch (Exception ex) {

					}
				}
			}
		} catch (Exception ex) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// After a failed or error reply, updated stays false, so every later resume tries the load
		// again.
		if (!updated) {
			updateSchedules();
		}

	}

	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));

		// Both contexts are the parent activity, so alerts, inflation and the web calls use the
		// hosting activity rather than this child.
		mContext = getParent();
		mActivity = getParent();
		
		// The hide branch checks running again on the UI thread, so a worker that starts between
		// the post and its execution keeps the popup visible.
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
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}

			}
		};
		running = false;
		// The first post runs the hide branch because running was just set false.
		h.post(runnable);
	}
	
	private void DeleteInterview(final String Data) {
		try {
			JSONObject jsonObj = new JSONObject(Data);
			// Only StudentInterviewID is read from the row JSON; if it is missing, the
			// JSONException is printed and no request is sent.
			final String id = jsonObj.getString("StudentInterviewID");
			Thread t = new Thread(new Runnable() {
				public void run() {
					running = true;
					h.post(runnable);

					CallWebMethods oCallWebMethods = new CallWebMethods();

					final Object returnValue = oCallWebMethods.DeleteInterview(mContext,
							id);
					if (returnValue == null) {

						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext,
										clsGeneral.NOINTERNET);

							}
						});

					} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext,
										clsGeneral.NOINTERNET);
							}
						});
					} else {

						// Status "0" shows the server's message and leaves the current list
						// unchanged.
						if (returnValue.toString().split("~")[0].equals("0")) {

							final String tmpVal = returnValue.toString().split("~")[1];
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									clsGeneral.ShowAlert(mContext, tmpVal);
								}
							});
						} else {
							final String tmpVal = returnValue.toString().split("~")[1];
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// updateSchedules clears the list when the new rows arrive.
									updateSchedules();
								}
							});

						}
					}
					running = false;
					h.post(runnable);
				}
			});
			t.start();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

}
