/*
 * Lets a student request a counseling appointment, or view one already scheduled, as a child
 * screen of a tab group. onCreate reads the "data" extra once. When it is empty, onCreate wires
 * the date picker, the office-hour time list and Save; otherwise it fills the same views from the
 * appointment's JSON and disables them. Server calls run on new threads through CallWebMethods,
 * and each reply string is split at "~": a leading "0" carries an error message, and anything else
 * carries the payload. All view work is posted back with runOnUiThread, and every worker sets the
 * shared running flag and posts runnable at its start and end to show and hide one load popup.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * One counseling appointment, started by ScheduleCounselingAppointment inside its TabGroupActivity
 * with the extras "title" and "data". An empty data string opens the form for a new appointment;
 * otherwise data is the appointment's COL JSON and the screen only shows it, as nothing can change
 * a scheduled appointment.
 */
public class AppointmentDetails extends Activity {

	LinearLayout llaCollege, llaCareerServiceSkype;

	ImageView imgCompanyLogo;

	Button btnBack, btnSave, btnViewOfficeHours, btnViewHolidays;

	RelativeLayout rlaSelectDate, rlaSelectTime;

	TextView tviCollegeName, tviTitle, tviSelectedDate, tviSelectedTime, lblCounselorName, lblCounselorNameData,
			lblPurposeData, lblAppointmentSummary, lblAppointmentSummaryData;

	EditText txtPurpose, txtMySkypeUsername, txtCareerServiceSkype;

	CheckBox chkSkypeRequest;

	/**
	 * Gives access to stored preferences, alerts, the load popup and date formatting; it is null
	 * until init has run.
	 */
	private clsGeneral objGeneral;

	/**
	 * Built once in init and posted to h whenever running changes; it shows or hides the load
	 * popup to match running.
	 */
	private Runnable runnable;
	/**
	 * Holds the reply of the latest server call, written on the worker thread that made it and
	 * read there to choose between the alert and the payload.
	 */
	Object returnValue;
	/**
	 * True while a worker's server call is in progress; runnable reads it to choose between
	 * showing and hiding the load popup.
	 */
	Boolean running = false;
	/**
	 * Created while the activity is built on the UI thread, so posts to it run on the main looper.
	 */
	Handler h = new Handler();

	ImageLoader imgloader2;

	/**
	 * The enclosing tab group activity, set in init; alerts, pickers and child activity starts use
	 * it as their context.
	 */
	private Context mContext;

	/**
	 * Data is the "data" extra, empty for a new appointment and otherwise the appointment's JSON;
	 * title is shown in the header.
	 */
	String Data = "", title = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addappointment);

		// init must follow setContentView, because it looks up layout_root for the load popup, and
		// must precede the listeners below, which use objGeneral and mContext.
		init();

		Intent intent = getIntent();
		Data = intent.getStringExtra("data");
		title = intent.getStringExtra("title");

		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle = (TextView) findViewById(R.id.tviTitle);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnSave = (Button) findViewById(R.id.btnSave);
		btnViewOfficeHours = (Button) findViewById(R.id.btnViewOfficeHours);
		btnViewHolidays = (Button) findViewById(R.id.btnViewHolidays);
		rlaSelectDate = (RelativeLayout) findViewById(R.id.rlaSelectDate);
		tviSelectedDate = (TextView) findViewById(R.id.tviSelectedDate);
		rlaSelectTime = (RelativeLayout) findViewById(R.id.rlaSelectTime);
		tviSelectedTime = (TextView) findViewById(R.id.tviSelectedTime);
		lblCounselorName = (TextView) findViewById(R.id.lblCounselorName);
		lblCounselorNameData = (TextView) findViewById(R.id.lblCounselorNameData);
		lblPurposeData = (TextView) findViewById(R.id.lblPurposeData);
		txtPurpose = (EditText) findViewById(R.id.txtPurpose);
		lblAppointmentSummary = (TextView) findViewById(R.id.lblAppointmentSummary);
		lblAppointmentSummaryData = (TextView) findViewById(R.id.lblAppointmentSummaryData);
		chkSkypeRequest = (CheckBox) findViewById(R.id.chkSkypeRequest);
		txtMySkypeUsername = (EditText) findViewById(R.id.txtMySkypeUsername);
		llaCareerServiceSkype = (LinearLayout) findViewById(R.id.llaCareerServiceSkype);
		txtCareerServiceSkype = (EditText) findViewById(R.id.txtCareerServiceSkype);

		tviTitle.setText(title);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// "WH" lists the office hours (GetAvailableTimes), "OH" the holidays (GetAvailableHolidays).
		btnViewOfficeHours.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getList("WH", false);
			}
		});

		btnViewHolidays.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getList("OH", false);
			}
		});

		// Only a new appointment makes the date row, the time row and Save respond to taps.
		if (Data.length() == 0) {
			rlaSelectDate.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					showDatePicker();
				}
			});

			// The time is one of the office hours, so the picker lists them.
			rlaSelectTime.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					getList("WH", true);
				}
			});

			btnSave.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					hideKeyboard();
					SaveData();
				}
			});
		} else {
			// A scheduled appointment is shown read-only.
			btnSave.setVisibility(View.GONE);
			txtPurpose.setVisibility(View.GONE);
			lblPurposeData.setVisibility(View.VISIBLE);
			lblCounselorName.setVisibility(View.VISIBLE);
			lblCounselorNameData.setVisibility(View.VISIBLE);
			lblAppointmentSummary.setVisibility(View.VISIBLE);
			lblAppointmentSummaryData.setVisibility(View.VISIBLE);
			chkSkypeRequest.setEnabled(false);
			txtMySkypeUsername.setEnabled(false);
			txtCareerServiceSkype.setEnabled(false);

			// Data is a bare COL object; a missing key leaves the fields after it empty.
			try {
				JSONObject colValue = new JSONObject(Data);
				tviSelectedDate.setText(colValue.getString("AppointmentDate"));
				tviSelectedTime.setText(colValue.getString("DisplayTimeValue"));
				lblCounselorNameData.setText(colValue.getString("CounselorName"));
				lblPurposeData.setText(colValue.getString("Reason"));
				lblAppointmentSummaryData.setText(colValue.getString("AppointmentSummary"));
				// "true" in any letter case, or "1", is a Skype appointment, as for "closed".
				if (colValue.getString("IsSkype").toLowerCase().equals("true") || colValue.getString("IsSkype").equals("1")) {
					// Checking the box also reveals the row with the career services' Skype name.
					chkSkypeRequest.setChecked(true);
					llaCareerServiceSkype.setVisibility(View.VISIBLE);
				}
				txtMySkypeUsername.setText(colValue.getString("StudentSkype"));
				txtCareerServiceSkype.setText(colValue.getString("DepartmentSkype"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The header takes the college name, colors and logo from stored preferences. Each color
		// is parsed only when non-empty, since Color.parseColor throws on a string it cannot read.
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if (TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		if (CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));

		// An empty or non-http logo url leaves the image as it is.
		imgloader2 = new ImageLoader(getApplicationContext());

		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}

	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this.getParent(), (ViewGroup) findViewById(R.id.layout_root));

		mContext = this.getParent();

		// Each branch posts its popup change to the UI thread. The hide rechecks running there, so
		// a hide queued just before a new task started does not close that task's popup.
		runnable = new Runnable() {
			public void run() {
				if (running == true) {
					runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				} else {
					runOnUiThread(new Runnable() {
						public void run() {
							if (running == false)
								objGeneral.HideLoadPopup();
						}
					});
				}
			}
		};
		// The first post hides the popup, since no request has started yet.
		running = false;
		h.post(runnable);
	}

	private void showDatePicker() {
		Calendar c = Calendar.getInstance();
		// The picker opens on today's date and writes its choice into the date row in the form
		// that makeSQLDateString returns.
		DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				// DatePicker counts months from 0, so a date in March arrives as monthOfYear 2 and
				// is passed on unchanged.
				tviSelectedDate.setText(objGeneral.makeSQLDateString(dayOfMonth, monthOfYear, year));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	/**
	 * Fetches the office hours ("WH") or holidays ("OH"); with selectTime the office hours are
	 * offered as the appointment time, otherwise the list opens in ShowList.
	 */
	private void getList(final String type, final boolean selectTime) {
		// The server call runs on a new thread; everything that touches views is posted back with
		// runOnUiThread.
		Thread t = new Thread(new Runnable() {
			public void run() {
				running = true;
				h.post(runnable);

				CallWebMethods oCallWebMethods = new CallWebMethods();

				// Only "OH" selects holidays; any other type, including "WH", asks for the office
				// hours. Both calls take the stored CollegeID.
				if (type.equals("OH"))
					returnValue = oCallWebMethods.GetAvailableHolidays(mContext, objGeneral.getSharedPreferencesValue(mContext, "CollegeID"));
				else
					returnValue = oCallWebMethods.GetAvailableTimes(mContext, objGeneral.getSharedPreferencesValue(mContext, "CollegeID"));

				// A null reply and the NOINTERNET string both show the no-internet alert.
				if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				} else if (returnValue.toString().split("~")[0].equals("0")) {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});
				} else {
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						public void run() {
							// selectTime is true only when the time row asked for the list, so the
							// office hours become the choices for the appointment time.
							if (selectTime) {
								showTimes(tmpVal);
							} else {
								Bundle b = new Bundle();
								b.putString("title", type.equals("OH") ? "HOLIDAYS" : "OFFICE HOURS");
								b.putString("type", type);
								b.putString("data", tmpVal);
								// ShowList opens as a child of the tab group under the id
								// "showList", with the title, the type and the payload as extras.
								Intent showList = new Intent(mContext, ShowList.class);
								showList.putExtras(b);
								((TabGroupActivity) getParent()).startChildActivity("showList", showList);
							}
						}
					});
				}
				// Clearing running lets runnable hide the popup, while the UI work posted above
				// may still be queued.
				running = false;
				h.post(runnable);
			}
		});
		t.start();
	}

	/** Offers every DisplayTimeValue of a GetAvailableTimes payload as the appointment time. */
	private void showTimes(String data) {
		try {
			JSONObject jsonObj = new JSONObject(data);
			// The payload must hold TABLE, an array whose first element has ROW, an array of
			// objects that each wrap a COL object; only the first table is read.
			JSONArray row = jsonObj.getJSONArray("TABLE").getJSONObject(0).getJSONArray("ROW");
			final String[] times = new String[row.length()];
			// Each row's DisplayTimeValue becomes one choice, in the server's order; the read-only
			// view shows the same key.
			for (int j = 0; j < row.length(); j++) {
				times[j] = row.getJSONObject(j).getJSONObject("COL").getString("DisplayTimeValue");
			}

			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
			alert.setTitle("");
			// -1 opens the list with nothing preselected; picking an entry copies its text into
			// the time row and closes the dialog.
			alert.setSingleChoiceItems(times, -1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					tviSelectedTime.setText(times[which]);
					dialog.dismiss();
				}
			});
			alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			alert.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void SaveData() {
		// Checks run in order, and the first empty required field alerts and stops the save; date
		// and time come from the rows the pickers fill.
		if (tviSelectedDate.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please select Date.");
		} else if (tviSelectedTime.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please select Time.");
		} else if (txtPurpose.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter Purpose.");
		} else if (chkSkypeRequest.isChecked() && txtMySkypeUsername.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter Skype Username.");
		} else {
			// On failure the alert leaves the form as it was, so the user can try again.
			Thread t = new Thread(new Runnable() {
				public void run() {
					running = true;
					h.post(runnable);

					CallWebMethods oCallWebMethods = new CallWebMethods();

					// The career services' Skype name is not known here; the server fills it in.
					returnValue = oCallWebMethods.ScheduleNewAppointment(mContext,
							objGeneral.getSharedPreferencesValue(mContext, "UserID"),
							objGeneral.getSharedPreferencesValue(mContext, "CollegeID"),
							tviSelectedDate.getText().toString(), tviSelectedTime.getText().toString(),
							txtPurpose.getText().toString(), chkSkypeRequest.isChecked() ? "1" : "0", "",
							chkSkypeRequest.isChecked() ? txtMySkypeUsername.getText().toString() : "");

					if (returnValue == null || returnValue.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});
					} else if (returnValue.toString().split("~")[0].equals("0")) {
						final String tmpVal = returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
					} else {
						final String tmpVal = returnValue.toString().split("~")[1];
						// Ok closes this screen, and the list behind it loads again.
						runOnUiThread(new Runnable() {
							public void run() {
								objGeneral.ShowAlertAndFinish(mContext, tmpVal, AppointmentDetails.this);
							}
						});
					}
					running = false;
					h.post(runnable);
				}
			});
			t.start();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		hideKeyboard();
	}

	private void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Any view's window token closes the keyboard for the whole window.
		imm.hideSoftInputFromWindow(txtPurpose.getWindowToken(), 0);
	}
}
