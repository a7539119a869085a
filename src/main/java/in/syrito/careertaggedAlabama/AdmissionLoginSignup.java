/*
 * Logs an admission student in or signs them up from a representative code, email, first and last
 * name and password, and offers a forgot-password dialog. onCreate first calls init, which builds
 * a runnable that shows or hides a loading popup according to the shared running flag, then
 * publishes an industry list and binds the views and listeners. If the stored user type is "A",
 * the fields are refilled from shared preferences and login runs at once behind a spinner-only
 * layout. login checks the fields and then calls the web service on a worker thread. A success
 * reply is parsed from JSON into shared preferences before TabPageAdmissionActivity is opened;
 * other replies restore the form and show an alert.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdmissionLoginSignup extends Activity {
	/**
	 * Set to this activity in init; used as the context for alerts, dialogs and most preference
	 * reads.
	 */
	private Context mContext;
	RelativeLayout rlaHeader;
	EditText txtRepCode,txtEmail,txtPassword,txtFirstName,txtLastName;
	Dialog myDialog;
	Button btnSignupLogin,btnForgotPassword,btnBack;
	/**
	 * Holds the raw forgot-password reply, written on the worker thread; login declares a local of
	 * the same name that hides this field.
	 */
	Object returnValue;
	LinearLayout linearLayout1;
	ImageView imageView;
	ScrollView scrollView1;
	private clsGeneral objGeneral;
	private Activity mActivity;
	LinearLayout llabottomline;
	private Runnable runnable;
	/**
	 * Read by the posted runnable to pick between showing and hiding the load popup; workers set
	 * it before and after their web calls.
	 */
	Boolean running=false;
	/**
	 * Created while the activity is being constructed on the main thread, so posted runnables run
	 * on the main looper.
	 */
	Handler h=new Handler();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admissionloginsignup);
		init();
		makeIndustriesList();
		// Seeds "Notification" with "1" only when the stored value is empty, so a value saved
		// later survives restarts of this screen.
		if(objGeneral.getSharedPreferencesValue(mContext, "Notification").equals(""))
		{
			objGeneral.setSharedPreferencesValue(mContext, "Notification", "1");
		}
		
		// A fresh ImageLoader is used only to clear the image cache each time this screen is
		// created.
		ImageLoader imgloader = new ImageLoader(mContext);
		imgloader.clearCache();
		llabottomline=(LinearLayout)findViewById(R.id.llabottomline);
		rlaHeader=(RelativeLayout)findViewById(R.id.rlaHeader);
		txtRepCode = (EditText) findViewById(R.id.txtRepCode);
		txtEmail = (EditText) findViewById(R.id.txtEmail);
		txtFirstName = (EditText) findViewById(R.id.txtFirstName);
		txtLastName = (EditText) findViewById(R.id.txtLastName);
		txtPassword = (EditText) findViewById(R.id.txtPassword);
		linearLayout1 = (LinearLayout) findViewById(R.id.linearLayout1);
		scrollView1 = (ScrollView) findViewById(R.id.scrollView1);
		btnSignupLogin = (Button) findViewById(R.id.btnSignupLogin);
		btnForgotPassword = (Button) findViewById(R.id.btnForgotPassword);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		imageView = (ImageView) findViewById(R.id.spinnerImageView2);
		// The background of this ImageView is cast to a frame animation and started once here; the
		// cast assumes the layout gives it an animation-list drawable.
		AnimationDrawable spinner = (AnimationDrawable) imageView
				.getBackground();
		spinner.start();
		btnForgotPassword.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View arg) {

				// The dialog is not cancelable, so only Cancel or a non-"0" reply closes it.
				myDialog = new Dialog(mContext,R.style.ThemeDialogCustom);
				myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				myDialog.setCancelable(false);

				myDialog.setContentView(R.layout.forgotpassword);
				final EditText txtEmailAddress=(EditText)myDialog.findViewById(R.id.txtEmailAddress);
				Button btnSubmit = (Button) myDialog.findViewById(R.id.btnSubmit);
				Button btnCancel = (Button) myDialog.findViewById(R.id.btnCancel);
				btnSubmit.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// An empty email address is rejected before any thread is started.
						if(txtEmailAddress.getText().toString().length() == 0)
						{
							clsGeneral.ShowAlert(mContext, "Please enter Email ID");
						}
						else
						{
							// The network call runs off the UI thread; every alert and the dismiss
							// are sent back through runOnUiThread.
							Thread t2 = new Thread(new Runnable() {
								public void run()
								{
									// Setting running before posting makes the runnable show the
									// load popup while the request is in flight.
									running=true;
									h.post(runnable);
									CallWebMethods oCallWebMethods=new CallWebMethods();
									returnValue = oCallWebMethods.AppAdmissionsForgotPassword(mContext, txtEmailAddress.getText().toString());
									// A null reply and the NOINTERNET marker lead to the same
									// alert, and the dialog stays open for a retry.
									if(returnValue==null)
									{
										runOnUiThread(new Runnable() {
	
											public void run() {
												clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
											}
										});
									}
									else if (returnValue.equals(clsGeneral.NOINTERNET))
									{
										runOnUiThread(new Runnable() {
	
											public void run() {
												clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
											}
										});
									}
									else
									{
										// The reply has the form "code~text". A code of "0" shows
										// the text and keeps the dialog open; any other code shows
										// the text and dismisses the dialog. For example, a reply
										// "0~abc" splits into "0" and "abc", so "abc" is shown.
										if(returnValue.toString().split("~")[0].equals("0"))
										{
											final String tmpVal=returnValue.toString().split("~")[1];
											runOnUiThread(new Runnable() {
		
												public void run() {
													clsGeneral.ShowAlert(mContext, tmpVal);
												}
											});
										}
										else
										{
											final String tmpVal=returnValue.toString().split("~")[1];
											runOnUiThread(new Runnable() {
												public void run() {
													clsGeneral.ShowAlert(mContext, tmpVal);
													myDialog.dismiss();
												}
											});
										}
									}
									// Clearing the flag and posting again makes the runnable hide
									// the popup once the request has finished.
									running=false;
									h.post(runnable);
								}
							});
							t2.start();
						}
					}
				});
				btnCancel.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						myDialog.dismiss();
					}
				});
				myDialog.show();
			}
		});
		btnSignupLogin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only this manual path sets running to true; login's worker never sets it, so the
				// popup appears only when the button is pressed.
				running=true;
				login();
			}

		});
		// Only a stored user type of exactly "A", the value login writes on success, triggers
		// auto-login.
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").length()>0 && objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("A"))
		{
			txtEmail.setText(objGeneral.getSharedPreferencesValue(mContext, "UserEmailID"));
			txtPassword.setText(objGeneral.getSharedPreferencesValue(mContext, "UserPassword"));
			txtRepCode.setText(objGeneral.getSharedPreferencesValue(mContext, "AccessCode"));
			txtFirstName.setText(objGeneral.getSharedPreferencesValue(mContext, "FirstName"));
			txtLastName.setText(objGeneral.getSharedPreferencesValue(mContext, "LastName"));
			// Shows the spinner layout and hides the form, header and bottom line while the stored
			// credentials are sent.
			linearLayout1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.GONE);
			scrollView1.setVisibility(View.GONE);
			llabottomline.setVisibility(View.GONE);
			// With running false, the post at the start of login's worker hides the popup; the
			// spinner layout acts as the progress view instead.
			running=false;
			login();
		}
	}
	/**
	 * Checks the fields in a fixed order: rep code, email, first name, last name, then password.
	 * The first empty one gets an alert and the form layout is restored, which also undoes the
	 * auto-login view. Only when all five have text does it start the worker that calls the
	 * service.
	 */
	private void login()
	{
		if (txtRepCode.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext,
					"Please enter representative's code");
			// These four visibility calls bring the form back and recur in every failure branch
			// below.
			linearLayout1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.VISIBLE);
			llabottomline.setVisibility(View.VISIBLE);
		} else if (txtEmail.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter email address");
			linearLayout1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.VISIBLE);
			llabottomline.setVisibility(View.VISIBLE);
		}
		else if (txtFirstName.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter first name");
			linearLayout1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.VISIBLE);
			llabottomline.setVisibility(View.VISIBLE);
		}
		else if (txtLastName.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter last name");
			linearLayout1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.VISIBLE);
			llabottomline.setVisibility(View.VISIBLE);
		}
		else if (txtPassword.getText().toString().length() == 0) {
			clsGeneral.ShowAlert(mContext, "Please enter password");
			linearLayout1.setVisibility(View.GONE);
			scrollView1.setVisibility(View.VISIBLE);
			rlaHeader.setVisibility(View.VISIBLE);
			llabottomline.setVisibility(View.VISIBLE);
		} 
		else
		{
			// The worker reads the five EditText values and sends them to
			// AdmissionStudentLoginSignup.
			Thread t = new Thread(new Runnable() {
				public void run() {
					// Posts the runnable with whatever running holds at that moment: the popup is
					// shown after a button press and hidden during auto-login.
					h.post(runnable);
					final CallWebMethods oCallWebMethods=new CallWebMethods();
					final String returnValue = oCallWebMethods.AdmissionStudentLoginSignup(mContext, txtRepCode.getText().toString(),txtEmail.getText().toString(), txtFirstName.getText().toString(),txtLastName.getText().toString(), txtPassword.getText().toString());
					// A null reply or the NOINTERNET marker shows the no-internet alert and
					// restores the form.
					if(returnValue==null)
					{
						runOnUiThread(new Runnable() {

							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
								linearLayout1.setVisibility(View.GONE);
								scrollView1.setVisibility(View.VISIBLE);
								rlaHeader.setVisibility(View.VISIBLE);
								llabottomline.setVisibility(View.VISIBLE);
							}
						});
					}
					else if (returnValue.equals(clsGeneral.NOINTERNET))
					{
						runOnUiThread(new Runnable() {

							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
								linearLayout1.setVisibility(View.GONE);
								scrollView1.setVisibility(View.VISIBLE);
								rlaHeader.setVisibility(View.VISIBLE);
								llabottomline.setVisibility(View.VISIBLE);
							}
						});
					}
					else 
					{
						// A leading "0" before "~" marks a failed login or signup; the text after
						// "~" is shown as the alert.
						if (returnValue.split("~")[0].equals("0")) {
							
							final String tmpVal=returnValue.split("~")[1];
							runOnUiThread(new Runnable() {

								public void run() {
									
									clsGeneral.ShowAlert(mContext, tmpVal);
									linearLayout1.setVisibility(View.GONE);
									scrollView1.setVisibility(View.VISIBLE);
									rlaHeader.setVisibility(View.VISIBLE);
									llabottomline.setVisibility(View.VISIBLE);
									
								}
							});
						}
						else 
						{
							// On success, parsing the JSON, writing the preferences and navigating
							// all happen on the UI thread.
							runOnUiThread(new Runnable() {

								public void run() {
									
									// The typed email and password are saved before parsing, so
									// they remain stored even if the JSON turns out to be
									// malformed.
									objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserEmailID", txtEmail.getText().toString());
									objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserPassword", txtPassword.getText().toString());
									final String tmpVal=returnValue.toString().split("~")[1];
									try {
										// The payload is expected to have the shape
										// {"TABLE":[{"ROW":[{"COL":{...}}]}]}. Each COL object is
										// copied field by field into preferences, and because
										// every row writes the same keys, the last row wins. If
										// TABLE is empty, nothing is copied, yet the screen still
										// moves on.
										JSONArray table=new JSONObject(tmpVal).getJSONArray("TABLE");
										for (int i = 0; i < table.length(); i++) 
										{											
											JSONArray row=table.getJSONObject(i).getJSONArray("ROW");
											for (int j = 0; j < row.length(); j++) 
											{
												JSONObject colValue = row.getJSONObject(j).getJSONObject("COL");
												
												// Writing UserType "A" is what lets onCreate log in
												// automatically the next time this screen opens.
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserType","A");
												// The same AdmissionStudentID value is stored under
												// both "UserID" and "AdmissionStudentID".
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserID", colValue.getString("AdmissionStudentID"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AdmissionStudentID", colValue.getString("AdmissionStudentID"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AdmissionCollegeRepresentativeID", colValue.getString("AdmissionCollegeRepresentativeID"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "FirstName", colValue.getString("FirstName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "LastName", colValue.getString("LastName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Email", colValue.getString("Email"));
												// Only the file name comes from the reply; it is
												// stored with a fixed base path in front. The same
												// is done for RepProfileImage and CollegeLogo.
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", "http://www.portal.example/Images/AdmissionStudentImages/"+colValue.getString("ProfileImage"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Telephone", colValue.getString("Telephone"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProgramInterested", colValue.getString("ProgramInterested"));
												// getString throws JSONException when a key is
												// missing, so one absent field jumps to the catch
												// block and leaves the earlier keys already written.
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Password", colValue.getString("Password"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Status1", colValue.getString("Status1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Status1UpdatedOn", colValue.getString("Status1UpdatedOn"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Status2", colValue.getString("Status2"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Status2UpdatedOn", colValue.getString("Status2UpdatedOn"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "LoggedinBy", colValue.getString("LoggedinBy"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentName1", colValue.getString("ParentName1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentEmail1", colValue.getString("ParentEmail1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentName2", colValue.getString("ParentName2"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ParentEmail2", colValue.getString("ParentEmail2"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AdmissionCollegeID", colValue.getString("AdmissionCollegeID"));
												// The reply's "FullName" is stored under
												// "REPFullName", and "ProfileImage1" below becomes
												// "RepProfileImage".
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "REPFullName", colValue.getString("FullName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Email1", colValue.getString("Email1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "RepProfileImage", "http://www.portal.example/Images/RepresentativeImages/"+colValue.getString("ProfileImage1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AccessCode", colValue.getString("AccessCode"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeName", colValue.getString("CollegeName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AdminName", colValue.getString("AdminName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AdminEmail", colValue.getString("AdminEmail"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Telephone1", colValue.getString("Telephone1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Address", colValue.getString("Address"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "City", colValue.getString("City"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "State", colValue.getString("State"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "StateName", colValue.getString("StateName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Zip", colValue.getString("Zip"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "CreatedOn1", colValue.getString("CreatedOn1"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeLogo", "http://www.portal.example/Images/AdmissionCollegeLogo/"+colValue.getString("CollegeLogo"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeColor", colValue.getString("CollegeColor"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "TitleColor", colValue.getString("TitleColor"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "AboutUs", colValue.getString("AboutUs"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "OurMission", colValue.getString("OurMission"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "OurVision", colValue.getString("OurVision"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "TotalAvailableRepCount", colValue.getString("TotalAvailableRepCount"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "VerifyCode", colValue.getString("VerifyCode"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Website", colValue.getString("Website"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Facebook", colValue.getString("Facebook"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "Twitter", colValue.getString("Twitter"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "TransferedTo", colValue.getString("TransferedTo"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "TransferedFrom", colValue.getString("TransferedFrom"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "TransferredToName", colValue.getString("TransferredToName"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "StartDateChar", colValue.getString("StartDateChar"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "ThirdPartyEnrollment", colValue.getString("ThirdPartyEnrollment"));
												objGeneral.setSharedPreferencesValue(getApplicationContext(), "CampusTour", colValue.getString("CampusTour"));
											}
										}
										// CLEAR_TOP followed by finish keeps this screen from
										// staying behind the tab activity.
										Intent tab =new Intent(getApplicationContext(), TabPageAdmissionActivity.class);
										tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
										startActivity(tab);
										finish();
									} catch (JSONException e) {
										e.printStackTrace();
										clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
										linearLayout1.setVisibility(View.GONE);
										scrollView1.setVisibility(View.VISIBLE);
										rlaHeader.setVisibility(View.VISIBLE);
										llabottomline.setVisibility(View.VISIBLE);
									}
									
								}
							});
						}
					}
					// Hides the popup after the reply; this post is queued on the main thread
					// behind the runOnUiThread work queued above.
					running=false;
					h.post(runnable);
				}
			});
			t.start();
		}

	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true lets the inflated menu be shown.
		return true;
	}
	
	/**
	 * Creates objGeneral, attaches its load popup to layout_root, stores this activity as the
	 * context, builds the popup runnable, and posts it once with running false so that the popup
	 * starts hidden.
	 */
	private void init()
	{
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(this,(ViewGroup) findViewById(R.id.layout_root));
		mContext=this;
			mActivity=this;
			// Shows or hides the loading popup depending on the running flag
			runnable=new Runnable() {
				
				@Override
				public void run() {
					// The branch is chosen when the runnable runs on the main looper, not when it
					// was posted, so it reflects the flag as it stands at that point.
					if(running)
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
								
									// Running is checked a second time right before hiding, so a
									// flag set true in between keeps the popup visible.
									if (running==false) {
										objGeneral.HideLoadPopup();
									}
								
							}
						});
						
					}
				}
			};
			running=false;
			h.post(runnable);
	}
	/**
	 * Deletes every entry in the app's data directory, which is the parent of the cache directory,
	 * except the "lib" entry, and logs each deleted name.
	 */
	public void clearApplicationData() {
	    File cache = getCacheDir();
	    // The data directory is found as the parent of the cache directory.
	    File appDir = new File(cache.getParent());
	    if(appDir.exists()){
	        String[] children = appDir.list();
	        for(String s : children){
	            if(!s.equals("lib")){
	                deleteDir(new File(appDir, s));
	                Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
	            }
	        }
	    }
	}
	/**
	 * Deletes depth-first: the children of a directory are removed before the directory itself.
	 * The first child that fails makes it return false and stops the walk. A plain file is simply
	 * deleted, and the result of that delete is returned.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return dir.delete();
	}
	/**
	 * Builds "id~name" entries numbered 1 to 143 in alphabetical order; the id comes before "~"
	 * and the display name after it.
	 */
	private void makeIndustriesList() {
		String[] Industries = {"1~Accounting",
        "2~Airlines & Aviation",
        "3~Alternative Dispute Resolution",
        "4~Alternative Medicine",
        "5~Animation",
        "6~Apparel & Fashion",
        "7~Architecture and Planning",
        "8~Arts & Craft",
        "9~Automotive",
        "10~Aviation & Aerospace",
        "11~Banking",
        "12~Biotechnology",
        "13~Broadcast Media",
        "14~Building Materials",
        "15~Business Supplies and Equipment",
        "16~Capital Markets",
        "17~Chemicals",
        "18~Civic & Social Organization",
        "19~Civil Engineering",
        "20~Commercial Real Estate",
        "21~Computer & Network Security",
        "22~Computer Games",
        "23~Computer Hardware",
        "24~Computer Software",
        "25~Construction",
        "26~Consumer Electronics",
        "27~Consumer Goods",
        "28~Consumer Services",
        "29~Cosmetics",
        "30~Dairy",
        "31~Defense & Space",
        "32~Design",
        "33~Education Management",
        "34~E-Learning",
        "35~Electrical and Electronic Manufacturing",
        "36~Entertainment",
        "37~Environmental Services",
        "38~Event Services",
        "39~Executive Offices",
        "40~Facilities Services",
        "41~Farming ",
        "42~Financial Services",
        "43~Fine Arts",
        "44~Fishery",
        "45~Food & Beverages",
        "46~Food Production",
        "47~Fundraising",
        "48~Furniture",
        "49~Gambling & Casinos",
        "50~Glass, Ceramic & Concrete",
        "51~Government Administration",
        "52~Government Relationship",
        "53~Graphic Design",
        "54~Health, Wellness & Fitness",
        "55~Higher Education",
        "56~Hospital and Healthcare",
        "57~Hospitality", 
        "58~Human Resources",
        "59~Import & Export",
        "60~Individual & Family Services",
        "61~Industrial Automation",
        "62~Information Services",
        "63~Information Technology & Services",
        "64~Insurance",
        "65~International Affairs",
        "66~International Trade & Development",
        "67~Internet",
        "68~Investment Banking",
        "69~Investment Management",
        "70~Judiciary",
        "71~Law Enforcement",
        "72~Law Practice",
        "73~Law Services",
        "74~Legislative Offices",
        "75~Leisure & Travel",
        "76~Libraries",
        "77~Logistics & Supply and Chain",
        "78~Luxury Goods & Machinery",
        "79~Machinery",
        "80~Management Consulting",
        "81~Maritime",
        "82~Marketing & Advertising",
        "83~Market Research",
        "84~Mechanical and Industrial Engineering",
        "85~Media Production",
        "86~Media Service",
        "87~Medical Practice",
        "88~Mental Healthcare",
        "89~Military",
        "90~Mining & Metals",
        "91~Motion Pictures & Film",
        "92~Museums & Institutions",
        "93~Music",
        "94~Nanotechnology",
        "95~Newspapers",
        "96~Non Profit",
        "97~Oil & Energy",
        "98~Online Publishing",
        "99~Outsourcing/Offshoring",
        "100~Package/Freight Delivery",
        "101~Paper & Forest Production",
        "102~Performing Arts",
        "103~Pharmaceuticals",
        "104~Philanthropy",
        "105~Photography",
        "106~Plastic",
        "107~Political Organization",
        "108~Printing",
        "109~Professional Training",
        "110~Program Development",
        "111~Public Policy",
        "112~Public Relations",
        "113~Public Safety",
        "114~Publishing",
        "115~Railroad Manufacturing",
        "116~Ranching",
        "117~Real Estate",
        "118~Recreational Services & Facilities",
        "119~Religious Institutions",
        "120~Renewables & Environment",
        "121~Research",
        "122~Restaurants",
        "123~Retail",
        "124~Security Investigation",
        "125~Semiconductors",
        "126~Ship Building",
        "127~Sporting Goods",
        "128~Sports",
        "129~Staffing & Recruiting",
        "130~Supermarkets",
        "131~Telecommunications",
        "132~Textiles",
        "133~Tobacco",
        "134~Translation & Localization",
        "135~Transportation & Trucking",
        "136~Utilities ",
        "137~Venture Capital",
        "138~Veterinary",
        "139~Warehouse",
        "140~Wholesale",
        "141~Wine & Spirits",
        "142~Wireless",
        "143~Writing & Editing"};
		
		// Stored on the ApplicationProperties singleton, so the list is shared beyond this
		// activity's lifetime.
		ApplicationProperties.getInstance().Industries = Industries;
	}
}
