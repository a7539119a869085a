package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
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

import java.util.Arrays;

/**
 * Lists the colleges for the user. Granted colleges (Status "1") toggle in and out of
 * ApplicationProperties.SeletedCollegeID, stored as comma-separated IDs. Colleges with any other
 * status except pending "0" get an invite request.
 */
public class SelectSchool extends Activity {

	
	
	ImageLoader				imgloader,imgloader2;
	
	/* Context */
	private Context			mContext;

	/* Activity */
	private Activity		mActivity;
	
	Button				btnSave,btnBack;

	private clsGeneral		objGeneral;

	/* Runnable to show or hide the Loading Popup */
	private Runnable		runnable;
	
	/* boolean variable to check if a thread is alive */
	Boolean					running	= false;
	
	Dialog					myDialog;

	/* Handler */
	Handler					h		= new Handler();
	
	/* Object to store the return value of the web service */
	Object					returnValue;
	LinearLayout			llaCollege,llaSchools;
	
	String 					TmpSelectedSchools[];
	String 					StudentType="";
	ImageView				imgCompanyLogo;
	TextView				tviCollegeName;
	/*boolean variable to check if the list is loaded*/
	Boolean    updated=false;
	String[]				CollegeIDs;
	String[]				CollegeNames;
	String  CollegeID="0";
	JSONArray				rows;
	String  SelectedCommunities="";
	String[]                selectedschools;
	String					UserType;
	String encodedimage1 =null;
    Bitmap bm=null;
	/**
	 * Called when the activity is first started
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectschool);
		
		init();
		
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		btnSave = (Button)findViewById(R.id.btnSave);
		btnBack = (Button)findViewById(R.id.btnBack);
		llaSchools = ((LinearLayout) findViewById(R.id.llaSchools));
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			   public void onClick(View view) {
			     finish();
			  }
		});
		
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if(TitleColor.length()>0){
		tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if(CollegeColor.length()>0){
		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}
		 
		
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2=objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	
		// updated is still false when onResume follows, so the first launch can start two loads.
		// removeAllViews at the start of each success keeps the list from doubling.
		updateSchools();
	}
	
	private void updateSchools()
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

				/* Calling the web service to get the colleges */
				final Object returnValue = oCallWebMethods.GetCollegesForCompany(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"));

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
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							llaSchools.removeAllViews();
							// Set before parsing, so a malformed payload still counts as loaded
							// and is not fetched again on resume.
							updated=true;
							try {
								JSONObject jsonObj = new JSONObject(tmpVal);
								JSONArray table = jsonObj.getJSONArray("TABLE");
								rows = new JSONArray();
								CollegeIDs = new String[0];
								CollegeNames = new String[0];
								selectedschools = new String[0];
								for (int i = 0; i < table.length(); i++){
									JSONObject rowVal = table.getJSONObject(i);
									// Each TABLE entry's rows are appended to rows and these
									// arrays grow with them, so the row indexes stored as view
									// tags point at their own row.
									JSONArray tableRows = rowVal.getJSONArray("ROW");
									int first = rows.length();
									for (int k = 0; k < tableRows.length(); k++)
										rows.put(tableRows.get(k));
									CollegeIDs = Arrays.copyOf(CollegeIDs, rows.length());
									CollegeNames = Arrays.copyOf(CollegeNames, rows.length());
									selectedschools = Arrays.copyOf(selectedschools, rows.length());

									for (int j = first; j < rows.length(); j++)
									{
										final JSONObject rowValue = rows.getJSONObject(j);
										JSONObject colValue = rowValue.getJSONObject("COL");
										
										CollegeIDs[j] = colValue.getString("CollegeID");
										CollegeNames[j] = colValue.getString("CollegeName");
										//College item
										LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
										final View ll = inflater.inflate(R.layout.collegeitem, null);
										TextView tviCollegeName = (TextView) ll.findViewById(R.id.tviCollegeName);
										TextView tviBoxGranted = (TextView) ll.findViewById(R.id.tviBoxGranted);
										
										final TextView tviOtherText =(TextView) ll.findViewById(R.id.tviOtherText);
										tviCollegeName.setBackgroundResource(R.drawable.boxtransparent);
										final Button btnInvite = (Button) ll.findViewById(R.id.btnInvite);
										
										Button btnSelect = (Button) ll.findViewById(R.id.btnSelect);
										// The row index is the key that click handlers use to find
										// the row's COL, its CollegeID and its selectedschools
										// slot.
										ll.setTag(j);
										
										 if(ApplicationProperties.getInstance().SeletedCollegeID != null)
										
						               	 {
										 // Exact string match. With "12,40", rows with CollegeID
										 // 12 or 40 start selected, but " 40" with a space would
										 // not match.
										 TmpSelectedSchools = ApplicationProperties.getInstance().SeletedCollegeID.split(",");
										 
										 for (int k = 0; k < TmpSelectedSchools.length; k++){
							                	if(TmpSelectedSchools[k].equals(CollegeIDs[j])){
							                	
							                		ll.setBackgroundResource(R.drawable.boxbuttondarkgraywithoutboarder);
							                		selectedschools[j]= CollegeIDs[j];
							                	}
										 }
										 
						               	 }
										 
										  ll.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
												
												try {
													JSONObject colValue = rows.getJSONObject(Integer.valueOf(v.getTag().toString())).getJSONObject("COL");
													if (colValue.getString("Status").equals("1")){
														LinearLayout ll=(LinearLayout) v;
														if(selectedschools[Integer.valueOf(v.getTag().toString())]==null){
															ll.setBackgroundResource(R.drawable.boxbuttondarkgraywithoutboarder);
															selectedschools[Integer.valueOf(v.getTag().toString())]=CollegeIDs[Integer.valueOf(v.getTag().toString())];
																
														}else{
															selectedschools[Integer.valueOf(v.getTag().toString())]=null;
															ll.setBackgroundResource(R.drawable.boxbuttongraywithoutboarder);
															
														}
														// Rebuilds the list from the non-null slots in row
														// order. Slots 0 and 2 holding 5 and 9 give "5,9";
														// no selection gives "".
														String ids="", names=null;
					 									for (int i = 0; i < selectedschools.length; i++) {
					 										if(selectedschools[i]!=null){
													    	 if(ids.length() > 0){
														       ids +=",";
														    }
													    	 ids +=selectedschools[i];
													    	 names = names == null ? CollegeNames[i] : names + ", " + CollegeNames[i];
					 										}
														}
														ApplicationProperties.getInstance().SeletedCollegeID=ids;
														ApplicationProperties.getInstance().SeletedCollegeName=names;
													}
													else {
														// Pending rows ("0") ignore clicks.
														// setOnClickListener already made every row
														// clickable, so this check is what stops them.
														if (!colValue.getString("Status").equals("0"))
															InviteCollege(CollegeIDs[Integer.valueOf(v.getTag().toString())],v);
													}
												} catch (NumberFormatException e) {
													e.printStackTrace();
												} catch (JSONException e) {
													e.printStackTrace();
												}
												
												  
											}
										});
										 
										 btnInvite.setOnClickListener(new View.OnClickListener() {
												
												@Override
												public void onClick(View v) {
													/* the button has no tag of its own; use the row's index and view */
													InviteCollege(CollegeIDs[Integer.valueOf(ll.getTag().toString())],ll);
													
												}
											});
										
										
										btnSelect.setOnClickListener(new View.OnClickListener() {
											
											@Override
											public void onClick(View v) {
											}
									  	 });
										
										tviCollegeName.setText(colValue.getString("CollegeName"));
										
										// "1" shows the granted label. "0" shows "(Pending)". Any
										// other status shows neither label and can be clicked to
										// invite.
										if(colValue.getString("Status").equals("1")){
										tviBoxGranted.setVisibility(View.VISIBLE);
											tviOtherText.setVisibility(View.INVISIBLE);
										ll.setClickable(true);
										}else if(colValue.getString("Status").equals("0")){
											tviBoxGranted.setVisibility(View.GONE);
											tviOtherText.setVisibility(View.VISIBLE);
											tviOtherText.setText("(Pending)");
											
										}else{
											tviBoxGranted.setVisibility(View.GONE);
											tviOtherText.setVisibility(View.INVISIBLE);
											ll.setClickable(true);
										}
										
										// The college matching the stored CollegeID preference is
										// shown in red.
										if(colValue.getString("CollegeID").equals(objGeneral.getSharedPreferencesValue(mContext, "CollegeID"))){
											tviCollegeName.setTextColor((Color.RED));
										}
										
										llaSchools.addView(ll);
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							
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
	 * collegeRow is the college's row view, not its button. On success the row's label changes to
	 * "(Pending)" and its Status in rows to pending "0", so another click on the row is ignored.
	 */
	private void InviteCollege(final String CollegeID, final View collegeRow)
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

				/* Calling the web service to send a request to the college */
				final Object returnValue = oCallWebMethods.SendRequestToCollege(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"),CollegeID);
				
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
					final String tmpVal = returnValue.toString().split("~")[1];
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
							// Looked up inside the row view, so only that college's label changes.
							TextView tviOtherText =(TextView) collegeRow.findViewById(R.id.tviOtherText);
							tviOtherText.setVisibility(View.VISIBLE);
							tviOtherText.setText("(Pending)");
							try {
								rows.getJSONObject(Integer.valueOf(collegeRow.getTag().toString())).getJSONObject("COL").put("Status", "0");
							} catch (JSONException e) {
								e.printStackTrace();
							}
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
	
	@Override
	protected void onResume() {
		super.onResume();
		
		if(!updated){
			updateSchools();
		}
		
	}

	/**
	 * Method which initializes variables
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

							// Checked again on the UI thread, so a request started meanwhile keeps
							// the popup showing.
							if (running == false)
							{
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};

		running = false;
		h.post(runnable);
	}
}
