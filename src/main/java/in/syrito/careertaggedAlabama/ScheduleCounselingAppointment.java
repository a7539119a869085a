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
import org.json.JSONObject;

/**
 * Lists the user's counseling appointments inside a TabGroupActivity parent, which both add and
 * details screens are started through. The list loads once per instance, guarded by updated.
 */
public class ScheduleCounselingAppointment extends Activity {

	String			title;
	TextView				tviTitle,tviCollegeName;
	
	Dialog					myDialog;
	
	/*Button for adding an Appointment*/
	Button					btnAdd,btnBack;
	
	ImageLoader				imgloader,imgloader2;
	
	/* Context */
	private Context			mContext;

	/* Activity */
	private Activity		mActivity;

	private clsGeneral		objGeneral;

	/* Runnable to show or hide the Loading Popup */
	private Runnable		runnable;
	
	/* linear layouts for the appointment list and the college header */
	LinearLayout			llaList,llaCollege;
	
	/* boolean variable to check if a thread is alive */
	Boolean					running	= false;

	/* Handler */
	Handler					h		= new Handler();

	/* Object to store the return value of the web service */
	Object					returnValue;

	/* String passed in with the "data" extra */
	String					Data;
	
	/*boolean variable to check if the list is loaded*/
	boolean					updated;
	ImageView				imgCompanyLogo;
	ImageView				imgUserLogo;

	/**
	 * Called when the activity is first started
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedulecounselingappointment);

		// Must run before the preference reads below, because it creates objGeneral and sets
		// mContext to the parent activity.
		init();
		Intent intent = getIntent();
		Data = intent.getStringExtra("data");
		title = intent.getStringExtra("title");
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		imgUserLogo = (ImageView) findViewById(R.id.imgUserLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle = (TextView) findViewById(R.id.tviTitle);
		llaList = (LinearLayout) findViewById(R.id.llaList);
		llaCollege =(LinearLayout) findViewById(R.id.llaCollege);
		btnBack      = (Button)findViewById(R.id.btnBack);
		btnAdd = (Button) findViewById(R.id.btnAdd);
		btnAdd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle b= new Bundle();
				 b.putString("title", "SCHEDULE APPT.");
				 // An empty data string opens the details screen for a new appointment; list rows
				 // pass their COL JSON instead.
				 b.putString("data", "");
				 Intent appointmentDetails =new Intent(mContext, AppointmentDetails.class);
				 appointmentDetails.putExtras(b);
				 ((TabGroupActivity)getParent()).startChildActivity("appointmentDetails", appointmentDetails);
			}

		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View view) {
			     finish();
			  }
		});
		tviTitle.setText("COUNSELING");
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		// An empty preference keeps the layout's default colour; a non-empty one must be a format
		// Color.parseColor accepts, such as "#1A2B3C", or it throws.
		if(TitleColor.length()>0){
		tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if(CollegeColor.length()>0){
		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}
		 
		
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2=objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}

	/**
	 * Runs the web call off the UI thread and posts every view change back with runOnUiThread. The
	 * reply is "flag~payload": flag "0" means payload is an alert message; any other flag means
	 * payload is the list JSON.
	 */
	private void updateSchedules()
	{
		/*Intializes and starts a new Thread */
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {

				/* Set the running value to true as the thread is running */
				running = true;
				h.post(runnable);

				/* Instantiation of CallWebMethods */
				CallWebMethods oCallWebMethods = new CallWebMethods();

				/* Calling the web service to get the student's appointment list */
				returnValue = oCallWebMethods.GetStudentAppointmentList(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"));

				// A null reply and the NOINTERNET reply both show the same no-connection alert.
				if (returnValue == null)
				{
					/* NULL value displays no internet connection */
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							
						}
					});

				}
				/* No internet connection */
				else if (returnValue.equals(clsGeneral.NOINTERNET))
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
				}
				/* Failure case */
				else if (returnValue.toString().split("~")[0].equals("0"))
				{
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});
				}
				/* Success case - get the data from the data tag in the return value */
				else
				{
					// Index 1 is only the text between the first and second '~', so a payload
					// containing '~' is cut short.
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// Cleared first, so a second load started by a quick resume does not
							// add every row again.
							llaList.removeAllViews();
							updateList(tmpVal);
							// Set only on success, so onResume tries again after a failed or
							// offline load.
							updated=true;
							
						}
					});
				}
				/* After getting the return value, assigns it to false indicating the thread is finished */
				running = false;
				h.post(runnable);
			}
		});
		/* Begins the thread */
		t.start();
	}
	
	/**
	 * Expects {"TABLE":[{"ROW":[{"COL":{...}}]}]} and appends one inflated item per COL to
	 * llaList.
	 */
	private void updateList(String data){
		 try {
				JSONObject jsonObj = new JSONObject(data);
				JSONArray table = jsonObj.getJSONArray("TABLE");
				for (int i = 0; i < table.length(); i++){
					JSONObject rowVal = table.getJSONObject(i);
					JSONArray row = rowVal.getJSONArray("ROW");
					
					for (int j=0;j<row.length();j++){
					
									JSONObject rowValue = row.getJSONObject(j);
					
									JSONObject colValue = rowValue.getJSONObject("COL");
									
									LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					       	 		View ll = inflater.inflate(R.layout.apptlistitem, null);
					       	 		TextView lblStatus = (TextView) ll.findViewById(R.id.lblStatus);
					       	 		TextView lblDay = (TextView) ll.findViewById(R.id.lblDay);
					       	 		TextView lblDate = (TextView) ll.findViewById(R.id.lblDate);
					       	 		TextView lblTime = (TextView) ll.findViewById(R.id.lblTime);
					       	 		Button btnDetails = (Button) ll.findViewById(R.id.btnDetails);
					       	 		
					       	 		// addView comes last, so a COL missing any key is skipped
					       	 		// without adding a partial row. The outer catch stops at the
					       	 		// first malformed TABLE or ROW.
					       	 		try {
					       	 			// "true" in any letter case, or "1", counts as closed.
					       	 			if(colValue.getString("closed").toLowerCase().equals("true") || colValue.getString("closed").equals("1")){
											lblStatus.setText("Closed");
										}else{
											lblStatus.setText("");
										}
										
					       	 			lblDay.setText(colValue.getString("Day"));
					       	 			lblDate.setText(colValue.getString("AppointmentDate"));
					       	 			lblTime.setText(colValue.getString("DisplayTimeValue"));
					       	 			final String coldata=colValue.toString();
					       	 			btnDetails.setOnClickListener(new View.OnClickListener() {
										public void onClick(View v) {
											 Bundle b= new Bundle();
											 b.putString("title", "SCHEDULED APPT.");
											 b.putString("data", coldata);
											 Intent appointmentDetails =new Intent(mContext, AppointmentDetails.class);
											 appointmentDetails.putExtras(b);
											 ((TabGroupActivity)getParent()).startChildActivity("appointmentDetails", appointmentDetails);
										}
										});
					       	 			
										llaList.addView(ll);
									} catch (Exception e) {
									}
					}
				}
			} catch (Exception e) {
			}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs after onCreate, so the first resume starts the first load.
		if(!updated){
		updateSchedules();
		}
		
	}

	/**
	 * Method which initilizes variables
	 */
	private void init()
	{
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));

		mContext = this.getParent();
		mActivity = this.getParent();

		/* Shows the Loading Popup while running, hides it otherwise */
		runnable = new Runnable() {
			@Override
			public void run() {

				// running is read again on the UI thread, so a request started after this post
				// keeps the popup from being hidden.
				if (running)
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
				}
				else
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {

							if (running == false)
							{
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};

		// This first post hides the popup.
		running = false;
		h.post(runnable);
	}
	
	
}
