/*
 * Loads the communities for the current college and user from a web service, shows them as a
 * tappable list, and posts the chosen community IDs back as one comma-joined string. onCreate
 * wires the views and resolves the college ID, and onResume refreshes the header and loads the
 * list until a successful response has arrived. Both web calls run on background threads and set
 * the shared running flag before posting the runnable built in init, which shows or hides a
 * loading popup. Replies are "status~payload" strings, and all view changes go through
 * runOnUiThread.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserCommunities extends Activity {

	ImageView imgCompanyLogo;
	Button btnSave, btnSelectAll, btnUnselectAll;

	private Activity mActivity;
	private Context mContext;
	private clsGeneral objGeneral;
	private Runnable runnable;
	Dialog myDialog;

	/**
	 * Read by the popup runnable when it runs: true asks for the loading popup, false asks for it
	 * to be hidden.
	 */
	Boolean running = false;
	Handler h = new Handler();
	Object returnValue;
	TextView lblHeading;

	LinearLayout llaCommunities, llaSelect, llaCommunitymessage;
	TextView tviCollegeName;
	LinearLayout llaCollege;
	Button btnBack;
	ImageLoader imgloader2;
	/**
	 * Stays "0" only until onCreate replaces it with the selected or stored college ID.
	 */
	String CollegeID = "0";

	String UserType = "";
	/**
	 * Parallel arrays indexed by list row: communities holds every row's ID, and selectedIDs holds
	 * the same ID where the row is selected or null where it is not. Both are empty until the list
	 * loads.
	 */
	String[] communities = new String[0], selectedIDs = new String[0];
	/**
	 * Set once a success reply reaches the UI thread, so later resumes do not fetch the list
	 * again.
	 */
	Boolean updated = false;
	TabGroupActivity parentActivity;

	String SelectedCommunities = "";
	
	RelativeLayout rlaFollowProfessors;
	Button btnSelectProfessors;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercommunities);
		// Must run first because objGeneral and mContext, used below and in the listeners, are set
		// in init.
		init();

		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		lblHeading = (TextView) findViewById(R.id.lblHeading);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnSelectAll = (Button) findViewById(R.id.btnSelectAll);
		btnUnselectAll = (Button) findViewById(R.id.btnUnselectAll);
		btnBack = (Button) findViewById(R.id.btnBack);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaCommunities = (LinearLayout) findViewById(R.id.llaCommunities);
		llaSelect = (LinearLayout) findViewById(R.id.llaSelect);
		llaCommunitymessage = (LinearLayout) findViewById(R.id.llaCommunitymessage);
		rlaFollowProfessors = (RelativeLayout) findViewById(R.id.rlaFollowProfessors);
		btnSelectProfessors = (Button) findViewById(R.id.btnSelectProfessors);
		
		btnSelectProfessors.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// mContext is the parent activity, so the cast opens the professors screen as a
				// child inside that tab group.
				Intent ittStudentProfessors = new Intent(mContext,StudentProfessors.class);
				((TabGroupActivity) mContext).startChildActivity("ittStudentProfessorsle",ittStudentProfessors);
			}
		});
		

		// A non-empty SeletedCollegeID wins and shows the back button. A null or empty value falls
		// back to the "CollegeID" preference.
		if (ApplicationProperties.getInstance().SeletedCollegeID != null) {
			if (ApplicationProperties.getInstance().SeletedCollegeID.length() > 0) {
				CollegeID = ApplicationProperties.getInstance().SeletedCollegeID;
				btnBack.setVisibility(View.VISIBLE);
			} else {
				CollegeID = objGeneral.getSharedPreferencesValue(mContext,"CollegeID");
			}
		} else {
			CollegeID = objGeneral.getSharedPreferencesValue(mContext,"CollegeID");
		}

		btnBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {
				finish();
			}
		});

		refreshHeader();

		btnSave.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				SaveCommunities();
			}
		});

		UserType = objGeneral.getSharedPreferencesValue(mContext, "UserType");

		// Each user type code reveals its own panel: "G" the select and unselect buttons, "C" the
		// message area and new heading text, "S" the follow-professors row. Any other code shows
		// none of them.
		if (UserType.equals("G")) {
			llaSelect.setVisibility(View.VISIBLE);
		}
		if (UserType.equals("C")) {
			llaCommunitymessage.setVisibility(View.VISIBLE);
			lblHeading.setText("Each community is made up of students and alumni. Please select the professors you wish to send feeds.");

		}
		
		if (UserType.equals("S")) {
			rlaFollowProfessors.setVisibility(View.VISIBLE);
		}

		btnSelectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {

				// Copies each community ID into the same slot of selectedIDs and shows the tick of
				// child view i. This relies on updateCommuities adding one child per row in index
				// order. Before the list loads, the arrays are empty and the loop does nothing.
				for (int i = 0; i < selectedIDs.length; i++) {
					selectedIDs[i] = communities[i];

					TextView tviSelected = (TextView) llaCommunities.getChildAt(i).findViewById(R.id.tviBoxSelected);
					if (tviSelected != null) {
						tviSelected.setVisibility(LinearLayout.VISIBLE);
					}
				}

			}
		});

		btnUnselectAll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View paramView) {

				for (int i = 0; i < selectedIDs.length; i++) {
					// A null slot means "not selected" both to SaveCommunities and to the row
					// click handler.
					selectedIDs[i] = null;

					TextView tviSelected = (TextView) llaCommunities.getChildAt(i).findViewById(R.id.tviBoxSelected);
					if (tviSelected != null) {
						tviSelected.setVisibility(LinearLayout.GONE);
					}
				}

			}
		});

	}

	String selectedImagePath = "";
	String encodedimage1 = null;
	Bitmap bm = null;
	ImageLoader imgloader;

	private void refreshHeader() {

		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));

		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");

		String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");

		// Colours are applied only when the stored string is non-empty; Color.parseColor throws on
		// text it cannot parse.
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
	 * Joins the non-null slots in row order. For example, selectedIDs {"4", null, "9"} becomes
	 * "4,9". An empty result shows an alert and sends nothing.
	 */
	private void SaveCommunities() {
		SelectedCommunities = "";

		for (int i = 0; i < selectedIDs.length; i++) {

			if (selectedIDs[i] != null) {
				if (SelectedCommunities.length() > 0) {
					SelectedCommunities += ",";
				}
				SelectedCommunities += selectedIDs[i];
			}

		}
		if (SelectedCommunities.length() == 0) {
			clsGeneral.ShowAlert(mContext,"Please select at least one community." );
			return;
		}

		Thread t = new Thread(new Runnable() {
			public void run() {

				// Shows the popup before the network call. The matching false and post at the end
				// hide it once the reply is handled.
				running = true;
				h.post(runnable);

				// Stored before the request, so the shared value changes whatever the server
				// replies.
				ApplicationProperties.getInstance().SelectedCommunities = SelectedCommunities;

				CallWebMethods oCallWebMethods = new CallWebMethods();

				returnValue = oCallWebMethods.UpdateUserComunities(mContext,SelectedCommunities,objGeneral.getSharedPreferencesValue(mContext, "UserID"), objGeneral.getSharedPreferencesValue(mContext, "UserType"), CollegeID);

				// A null reply or the NOINTERNET constant gives the no-internet alert. Otherwise
				// the reply is split on "~" and its second part is shown, whether the first part
				// is "0" or not. For example, "1~Saved" shows "Saved".
				if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);

						}
					});
				} else if (returnValue.toString().split("~")[0].equals("0")) {

					final String tmpVal = returnValue.toString().split("~")[1];

					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext,tmpVal );

						}
					});

				} else {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext,tmpVal );

						}
					});

				}

				running = false;
				h.post(runnable);

			}
		});
		t.start();

	}

	/**
	 * Fetches the community list and rebuilds llaCommunities on the UI thread. The error handling
	 * matches SaveCommunities, but a non-"0" status carries JSON instead of a message.
	 */
	private void updateCommuities() {

		Thread t = new Thread(new Runnable() {

			public void run() {

				running = true;
				h.post(runnable);

				CallWebMethods oCallWebMethods = new CallWebMethods();
				returnValue = oCallWebMethods.UserComunities(mContext,
						CollegeID, objGeneral.getSharedPreferencesValue(
								mContext, "UserID"), objGeneral
								.getSharedPreferencesValue(mContext,
										"UserType")

				);

				if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);

						}
					});
				} else if (returnValue.toString().split("~")[0].equals("0")) {

					final String tmpVal = returnValue.toString().split("~")[1];

					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext,tmpVal );

						}
					});

				} else {
					// The payload is a JSON object whose "TABLE" array holds objects with a "ROW"
					// array. Each row element has a "COL" object with CommunityID, CommunityName,
					// StudentCount, AlumniCount and Selected.
					final String tmpVal = returnValue.toString().split("~")[1];

					runOnUiThread(new Runnable() {
						public void run() {

							// Clears old rows so a reload does not duplicate them. updated is set
							// before parsing, so a parse failure still stops later reloads.
							llaCommunities.removeAllViews();
							updated = true;
							try {
								JSONObject jsonObj = new JSONObject(tmpVal);
								JSONArray table = jsonObj.getJSONArray("TABLE");

								for (int i = 0; i < table.length(); i++) {
									JSONObject rowVal = table.getJSONObject(i);
									JSONArray row = rowVal.getJSONArray("ROW");

									// Both arrays are sized to this ROW array, so row j, child
									// view j and slot j stay aligned.
									selectedIDs = new String[row.length()];
									communities = new String[row.length()];

									for (int j = 0; j < row.length(); j++) {
										JSONObject rowValue = row.getJSONObject(j);
										JSONObject colValue = rowValue.getJSONObject("COL");

										LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										View ll = inflater.inflate(R.layout.comunitiesitem, null);
										TextView tviCommunityName = (TextView) ll.findViewById(R.id.tviCommunityName);
										TextView tviStudentCount = (TextView) ll.findViewById(R.id.tviStudentCount);
										TextView tviAlumniCount = (TextView) ll.findViewById(R.id.tviAlumniCount);

										TextView tviBoxSelected = (TextView) ll.findViewById(R.id.tviBoxSelected);

										tviCommunityName.setText(colValue.getString("CommunityName"));
										tviStudentCount.setText(colValue.getString("StudentCount"));
										tviAlumniCount.setText(colValue.getString("AlumniCount"));

										// Ticks start hidden; a "Selected" value of exactly "1"
										// shows the tick and pre-fills the slot.
										String selected = colValue.getString("Selected");

										tviBoxSelected.setVisibility(View.GONE);
										communities[j] = colValue.getString("CommunityID");
										if (selected.equals("1")) {

											tviBoxSelected.setVisibility(View.VISIBLE);
											selectedIDs[j] = colValue.getString("CommunityID");

										}

										// The row index is kept in the tag to toggle its selection on click
										ll.setTag(j);
										ll.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												TextView tviBoxSelected = (TextView) v.findViewById(R.id.tviBoxSelected);

												// Toggles the row: a filled slot is cleared and its
												// tick hidden, and an empty slot gets the ID from
												// communities and shows its tick.
												if (selectedIDs[Integer.valueOf(v.getTag().toString())] != null) {
													selectedIDs[Integer.valueOf(v.getTag().toString())] = null;
													tviBoxSelected.setVisibility(LinearLayout.GONE);
												} else {
													selectedIDs[Integer.valueOf(v.getTag().toString())] = communities[Integer.valueOf(v.getTag().toString())];
													tviBoxSelected.setVisibility(LinearLayout.VISIBLE);
												}
											}
										});

										llaCommunities.addView(ll);

									}
								}
							} catch (Exception e) {

								e.printStackTrace();
							}

						}

					});

				}

				// This post is queued after the UI-thread rebuild posted above, so the popup hides
				// after the list is drawn.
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
		// The list is reloaded on every resume until a success reply sets updated; the header is
		// refreshed each time.
		if (!updated) {
			updateCommuities();
		}

	}

	private void init() {
		objGeneral = new clsGeneral();
		// The popup and both context fields use the parent activity, because this screen runs
		// hosted inside a TabGroupActivity.
		objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();
		runnable = new Runnable() {
			public void run() {
				// running is read when the runnable executes, not when it is posted. The hide
				// branch checks it again on the UI thread, so a show requested in between is not
				// undone.
				if (running) {
					runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		// Starts in the idle state and posts once to make sure no popup is showing.
		running = false;
		h.post(runnable);

	}

}
