/*
 * Lets the student add an interview or edit an existing one, as a child screen of a tab group.
 * onCreate reads the "data" extra, fills the form from its JSON when it is non-empty, and keeps
 * the StudentInterviewID found there. SaveData then calls UpdateInterview for that ID, or
 * ScheduleNewInterview when the ID is empty. Date, time and alert are picked in dialogs that write
 * their text into the rows Save reads. Server calls run on new threads and share the running flag
 * and runnable that show and hide the load popup; they post every view change back with
 * runOnUiThread.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;

/**
 * Adds or edits one of the student's interviews, started by AddManageInterviews inside its
 * TabGroupActivity with the extras "title" and "data". An empty data string adds a new interview;
 * otherwise data is the interview's COL JSON, which fills the form, and saving updates it.
 */
public class InterviewDetails extends Activity {

	LinearLayout llaCollege;

	ImageView imgCompanyLogo;

	Button btnBack, btnSave;

	RelativeLayout rlaSelectDate, rlaSelectTime, rlaSelectAlert;

	TextView tviCollegeName, tviTitle, tviSelectedDate, tviSelectedTime, tviSelectedAlert;

	EditText txtCompany, txtInterviewersName, txtAdditionalInfo;

	/* The choices for the alert; the chosen text is what is saved. */
	final String[] Alerts = { "None", "15 minutes before", "30 minutes before", "1 hour before", "1 day before" };

	/**
	 * Created in init, which onCreate calls before any other use.
	 */
	private clsGeneral objGeneral;

	private Runnable runnable;
	Object returnValue;
	/**
	 * True while a save is in progress; runnable reads it to show or hide the load popup.
	 */
	Boolean running = false;
	Handler h = new Handler();

	ImageLoader imgloader2;

	private Context mContext;

	/**
	 * Data is the "data" extra, empty for a new interview; title is shown in the header.
	 */
	String Data = "", title = "";

	/* Empty for a new interview */
	String StudentInterviewID = "";

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interviewdetails);

		// init needs the content view for layout_root, and it sets mContext and objGeneral, which
		// are used below.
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
		rlaSelectDate = (RelativeLayout) findViewById(R.id.rlaSelectDate);
		tviSelectedDate = (TextView) findViewById(R.id.tviSelectedDate);
		rlaSelectTime = (RelativeLayout) findViewById(R.id.rlaSelectTime);
		tviSelectedTime = (TextView) findViewById(R.id.tviSelectedTime);
		rlaSelectAlert = (RelativeLayout) findViewById(R.id.rlaSelectAlert);
		tviSelectedAlert = (TextView) findViewById(R.id.tviSelectedAlert);
		txtCompany = (EditText) findViewById(R.id.txtCompany);
		txtInterviewersName = (EditText) findViewById(R.id.txtInterviewersName);
		txtAdditionalInfo = (EditText) findViewById(R.id.txtAdditionalInfo);

		tviTitle.setText(title);

		btnBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		// Every interview stays editable, so Save and all three pickers are always wired.
		btnSave.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				hideKeyboard();
				SaveData();
			}
		});

		rlaSelectDate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDatePicker();
			}
		});

		rlaSelectTime.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showTimePicker();
			}
		});

		rlaSelectAlert.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showAlerts();
			}
		});

		// Data is a bare COL object; a missing key leaves the fields after it empty.
		if (Data.length() > 0) {
			try {
				JSONObject colValue = new JSONObject(Data);
				// Keeping the ID switches SaveData to an update. If this key is missing, the ID
				// stays empty and saving adds a new interview.
				StudentInterviewID = colValue.getString("StudentInterviewID");
				tviSelectedDate.setText(colValue.getString("InterviewDate"));
				tviSelectedTime.setText(colValue.getString("InterviewTime"));
				tviSelectedAlert.setText(colValue.getString("AlertTime"));
				txtCompany.setText(colValue.getString("Company"));
				txtInterviewersName.setText(colValue.getString("InterviewerName"));
				txtAdditionalInfo.setText(colValue.getString("AdditionalInfo"));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Colors are parsed only when stored, as Color.parseColor throws on an unreadable string.
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if (TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		if (CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));

		imgloader2 = new ImageLoader(getApplicationContext());

		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}

	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this.getParent(), (ViewGroup) findViewById(R.id.layout_root));

		mContext = this.getParent();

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
		running = false;
		h.post(runnable);
	}

	private void showDatePicker() {
		Calendar c = Calendar.getInstance();
		DatePickerDialog dialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener() {
			// The month from DatePicker counts from 0 and is passed to makeSQLDateString
			// unchanged; the picker opens on today.
			public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
				tviSelectedDate.setText(objGeneral.makeSQLDateString(dayOfMonth, monthOfYear, year));
			}
		}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
		dialog.show();
	}

	private void showTimePicker() {
		Calendar c = Calendar.getInstance();
		// Opens on the current time in a 12-hour layout, as the last argument is false; the choice
		// is written in the form that makeTimeString gives.
		TimePickerDialog dialog = new TimePickerDialog(mContext, new TimePickerDialog.OnTimeSetListener() {
			public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
				tviSelectedTime.setText(objGeneral.makeTimeString(hourOfDay, minute));
			}
		}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), false);
		dialog.show();
	}

	private void showAlerts() {
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		// indexOf gives -1 when the row text is none of the choices, and -1 opens the list with
		// nothing preselected; "30 minutes before" preselects index 2.
		alert.setSingleChoiceItems(Alerts, Arrays.asList(Alerts).indexOf(tviSelectedAlert.getText().toString()),
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						tviSelectedAlert.setText(Alerts[which]);
						dialog.dismiss();
					}
				});
		alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.show();
	}

	private void SaveData() {
		// Date, time and company are required, in that order; the first missing one alerts and
		// nothing is sent. Alert, interviewer and additional info are not checked.
		if (tviSelectedDate.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please select Date.");
		} else if (tviSelectedTime.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please select Time.");
		} else if (txtCompany.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter Company.");
		} else {
			Thread t = new Thread(new Runnable() {
				public void run() {
					running = true;
					h.post(runnable);

					CallWebMethods oCallWebMethods = new CallWebMethods();

					// An empty StudentInterviewID means a new interview; otherwise the same fields
					// update the interview with that ID.
					if (StudentInterviewID.length() == 0)
						returnValue = oCallWebMethods.ScheduleNewInterview(mContext,
								objGeneral.getSharedPreferencesValue(mContext, "UserID"),
								tviSelectedDate.getText().toString(), tviSelectedTime.getText().toString(),
								tviSelectedAlert.getText().toString(), txtCompany.getText().toString(),
								txtInterviewersName.getText().toString(), txtAdditionalInfo.getText().toString());
					else
						returnValue = oCallWebMethods.UpdateInterview(mContext, StudentInterviewID,
								objGeneral.getSharedPreferencesValue(mContext, "UserID"),
								tviSelectedDate.getText().toString(), tviSelectedTime.getText().toString(),
								tviSelectedAlert.getText().toString(), txtCompany.getText().toString(),
								txtInterviewersName.getText().toString(), txtAdditionalInfo.getText().toString());

					// A null reply or NOINTERNET shows the no-internet alert. A reply whose part
					// before "~" is "0" shows the text after it, so "0~msg" alerts "msg"; any
					// other reply is success.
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
								objGeneral.ShowAlertAndFinish(mContext, tmpVal, InterviewDetails.this);
							}
						});
					}
					// Clearing running and posting runnable hides the load popup once the reply
					// has been handled.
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
		imm.hideSoftInputFromWindow(txtCompany.getWindowToken(), 0);
	}
}
