/*
 * Runs the sign-in screen. On creation it wires the login, forgot-password, college and admission
 * buttons and publishes a fixed industry list. If a UserType other than "A" is saved, it refills
 * the stored credentials and logs in at once; a saved "A" forwards to AdmissionLoginSignup
 * instead. login() checks the fields, then calls the web service on a worker thread; a
 * "status~payload" reply is handled on the UI thread, JSON rows are copied into shared preferences
 * by user type, and the matching tab activity starts. The running flag and the runnable built in
 * init() together show or hide the loading popup whenever the runnable is posted to h.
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
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginSignup extends Activity {
/**
 * Holds the forgot-password dialog so the worker thread's success branch can dismiss it.
 */
Dialog myDialog;
Button btnSignupLogin;
EditText txtEmail,txtPassword,txtConfirmPassword;
Button btnForgotPassword,btnCollegeAccess,btnAdmissionAccess;
private Context mContext;
private Activity mActivity;
private clsGeneral objGeneral;
/**
 * Reply of the forgot-password call; written and read by that call's worker thread, unlike
 * login(), which keeps its reply in a local.
 */
Object returnValue;
LinearLayout linearLayout1,llabottom,llaCollegeLogin;
ScrollView scrollView1;
ImageView imageView;
/**
 * Show/hide switch read by runnable; set from both the UI thread and worker threads before each
 * post of runnable.
 */
Boolean running=false;
/**
 * Created during field initialisation of the activity on the main thread, so runnables posted here
 * from worker threads run on the main looper.
 */
Handler h = new Handler();
private Runnable runnable;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginsignup);
      
        // Must come before any use of objGeneral, mContext or runnable below, and after
        // setContentView because init() looks up layout_root.
        init();
        // Fills the shared industry list on every creation of this screen, before any login can
        // move on to another activity.
        makeIndustriesList();
        
        // Only when the stored Notification value equals the empty string is it set to "1"; any
        // other stored value is left unchanged.
        if(objGeneral.getSharedPreferencesValue(mContext, "Notification").equals(""))
        {
        	objGeneral.setSharedPreferencesValue(mContext, "Notification", "1");
        }
        
        ImageLoader imgloader = new ImageLoader(mContext);
        //clear cache of image loader
        imgloader.clearCache();
        
        txtEmail=(EditText)findViewById(R.id.txtEmail);
        txtPassword=(EditText)findViewById(R.id.txtPassword);
        
        txtConfirmPassword=(EditText)findViewById(R.id.txtConfirmPassword);
        linearLayout1=(LinearLayout)findViewById(R.id.linearLayout1);
        llabottom=(LinearLayout)findViewById(R.id.llabottom);
        llaCollegeLogin=(LinearLayout)findViewById(R.id.llaCollegeLogin);
        scrollView1=(ScrollView)findViewById(R.id.scrollView1);
        btnSignupLogin=(Button)findViewById(R.id.btnSignupLogin);
        btnForgotPassword=(Button)findViewById(R.id.btnForgotPassword);
        btnCollegeAccess=(Button)findViewById(R.id.btnCollegeAccess);
        // Reveals the college login panel and hides this button; nothing shown here hides the
        // panel again.
        btnCollegeAccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llaCollegeLogin.setVisibility(View.VISIBLE);
				btnCollegeAccess.setVisibility(View.GONE);
				
			}
		});
        btnAdmissionAccess=(Button)findViewById(R.id.btnAdmissionAccess);
        // The current screen is not finished here, so Back from the admission screen returns to
        // this one.
        btnAdmissionAccess.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent i = new Intent(LoginSignup.this, AdmissionLoginSignup.class);
		    	startActivity(i);
				
			}
		});
        
        //reading image and start animation
        imageView = (ImageView) findViewById(R.id.spinnerImageView2); 
    	// The cast requires the layout to give spinnerImageView2 an AnimationDrawable background;
    	// any other drawable throws ClassCastException.
    	AnimationDrawable spinner2 = (AnimationDrawable) imageView.getBackground(); 
    	spinner2.start();
    	btnForgotPassword.setOnClickListener(new View.OnClickListener() {
           		
		   @Override
		   public void onClick(View arg0) {
			   
			   // A new dialog is built on each click; being non-cancelable, it closes only through
			   // Cancel or a success reply.
			   myDialog = new Dialog(mContext,R.style.ThemeDialogCustom);
			   myDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			   myDialog.setCancelable(false);

			   myDialog.setContentView(R.layout.forgotpassword);
		
		      final EditText txtEmailAddress = (EditText) myDialog.findViewById(R.id.txtEmailAddress);
		      
		      Button btnSubmit=(Button)myDialog.findViewById(R.id.btnSubmit);
		      Button btnCancel=(Button)myDialog.findViewById(R.id.btnCancel);
		      btnSubmit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Only an empty field is rejected; the address format is not checked before
					// the request.
					if(txtEmailAddress.getText().toString().length()==0)
					{
						clsGeneral.ShowAlert(mContext,"Please enter Email ID");
					}
					else
					{
						// The web call runs off the UI thread; every alert it triggers is sent
						// back through runOnUiThread.
						Thread t = new Thread(new Runnable() {
		       	        	   public void run() {
		       	        		
		       	        		// Setting running before posting makes the runnable show the
		       	        		// loading popup for the length of the request.
		       	        		running = true;
		    	    			h.post(runnable);	
		       	        		
		           	    			CallWebMethods oCallWebMethods=new CallWebMethods();
		           	    			// The email text is read from the worker thread, after the
		           	    			// submit click that started it.
		           	    			returnValue = oCallWebMethods.AppForgotPassword(mContext,txtEmailAddress.getText().toString());
		           	    			// A null reply and a NOINTERNET reply end in the same alert,
		           	    			// and the dialog stays open.
		           	    			if(returnValue==null)
		           	    			{
		           	    				runOnUiThread(new Runnable() {
		           	    					public void run(){
		           	    						clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
		           	    					}
		           	    				});
		           	    			}
		           	    			else
		           	    			{
		           	    				if (returnValue.equals(clsGeneral.NOINTERNET))
		           	    				{
		           	    					runOnUiThread(new Runnable() {
		           	    						public void run(){
		           	    							clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
		           	    						}
		           	    					});
		           	    				}
		           	    				else
		           	    				{
		           	    					// response is "status~message", status "0" means failure
		           	    					if(returnValue.toString().split("~")[0].equals("0"))
		           	    					{
		           	    						// Status "0" is a failure: for "0~Email not found"
		           	    						// the alert shows "Email not found" and the dialog
		           	    						// stays open for a retry. Assumes the reply holds at
		           	    						// least one "~".
		           	    						final String tmpVal=returnValue.toString().split("~")[1];
		                           	    		runOnUiThread(new Runnable() {
		                           	    			public void run() {
		                           	    				clsGeneral.ShowAlert(mContext,tmpVal);
		                       	    					
		                           	    				
		                           	    			}
		                           	    		});
		           	    					}
		           	    					else
		           	    					{
		           	    						// Any status other than "0" counts as success: the
		           	    						// message is shown and only then is the dialog
		           	    						// dismissed.
		           	    						final String tmpVal=returnValue.toString().split("~")[1];
		           	    						runOnUiThread(new Runnable() {
		                           	    			public void run() {
		                           	    				clsGeneral.ShowAlert(mContext,tmpVal);
		                       	    					myDialog.dismiss();
		                           	    				
		                           	    			}
		                           	    		});
		           	    					}
		           	    				}
		           	    			}
		         	      
		       	        	   		// Reached after every branch; the hide is posted after the
		       	        	   		// alerts were queued, and the runnable rechecks running on the
		       	        	   		// UI thread before hiding.
		       	        	   		running = false;
		       	        		h.post(runnable);

		       	        	   		
		           	    }
		       	      });
				      t.start(); 
					}
				    
					
					
					
				}
			});
		      btnCancel.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					myDialog.dismiss();
					
				}
			});
		 
		      myDialog.show();
			  
		    }

  });
    	
    	
    	// The flag must be true before login() because login's worker posts runnable without
    	// setting it, so this makes the popup appear for a manual login.
    	btnSignupLogin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				running = true;
			  login();
				
				
			}
		});
    	
    	
    	// Auto-login path: stored email and password are put in the fields, the form and bottom
    	// bar are swapped for linearLayout1, and running stays false so no popup appears. login's
    	// failure branches bring the form back.
    	if(objGeneral.getSharedPreferencesValue(mContext, "UserType").length()>0 && !objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("A"))
    	{
    		txtEmail.setText(objGeneral.getSharedPreferencesValue(mContext, "UserEmailID"));
    		txtPassword.setText(objGeneral.getSharedPreferencesValue(mContext, "UserPassword"));
    		linearLayout1.setVisibility(View.VISIBLE);
			scrollView1.setVisibility(View.GONE);
			llabottom.setVisibility(View.GONE);
			running = false;
			login();
    	}
    	else
    	{
    		// A saved "A" user goes to the admission screen; finish() removes this screen so Back
    		// does not return to it.
    		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("A"))
    		{
    			Intent i = new Intent(LoginSignup.this, AdmissionLoginSignup.class);
    	    	startActivity(i);
    	    	finish();
    		}
    	}
    }

/**
 * Checks email, then password, then confirmation. Confirmation is only compared when non-empty:
 * password "abc" with confirm "" proceeds, with confirm "abd" it is rejected. Each rejection shows
 * the form and hides linearLayout1, undoing the auto-login layout.
 */
private void login()
{
	if(txtEmail.getText().toString().length()==0)
	{
		clsGeneral.ShowAlert(mContext,"Please enter email address");
		linearLayout1.setVisibility(View.GONE);
		scrollView1.setVisibility(View.VISIBLE);
		
	}
	else if(txtPassword.getText().toString().length()==0)
	{
		clsGeneral.ShowAlert(mContext,"Please enter password");
		linearLayout1.setVisibility(View.GONE);
		scrollView1.setVisibility(View.VISIBLE);
	}
	else if(txtConfirmPassword.getText().toString().length()>0 && !txtPassword.getText().toString().equals(txtConfirmPassword.getText().toString()))
	{
		clsGeneral.ShowAlert(mContext,"Please enter same password");
		linearLayout1.setVisibility(View.GONE);
		scrollView1.setVisibility(View.VISIBLE);
	}
	else
	{
		
		// The network call and the split of the reply happen here; all view and preference changes
		// are sent to the UI thread.
		Thread t = new Thread(new Runnable() {
      	        	   public void run() {
      	        		// Posts runnable with whatever running value the caller set: true from the
      	        		// button, false from auto-login.
      	        		h.post(runnable);                    					
          	    			CallWebMethods  oCallWebMethods=new CallWebMethods();
          	    			// A final local that hides the field of the same name, so the
          	    			// UI-thread runnables below can capture this reply.
          	    			final String returnValue = oCallWebMethods.AppLogin(mContext,txtEmail.getText().toString(),txtPassword.getText().toString());
          	    			if(returnValue==null)
          	    			{
          	    				runOnUiThread(new Runnable() {
          	    					public void run(){
          	    						clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
          	    						linearLayout1.setVisibility(View.GONE);
                    					scrollView1.setVisibility(View.VISIBLE);
                    					llabottom.setVisibility(View.VISIBLE);
          	    					}
          	    				});
          	    			}
          	    			else
          	    			{
          	    				// As with null, a NOINTERNET reply shows the alert and restores
          	    				// both the form and the bottom bar.
          	    				if (returnValue.equals(clsGeneral.NOINTERNET))
          	    				{
          	    					runOnUiThread(new Runnable() {
          	    						public void run(){
          	    							clsGeneral.ShowAlert(mContext,clsGeneral.NOINTERNET);
          	    							linearLayout1.setVisibility(View.GONE);
                    						scrollView1.setVisibility(View.VISIBLE);
                    						llabottom.setVisibility(View.VISIBLE);
          	    						}
          	    					});
          	    				}
          	    				else
          	    				{
          	    					// Status "0" is a login failure; the text after "~" is shown
          	    					// as the alert and the form returns.
          	    					if(returnValue.split("~")[0].equals("0"))
          	    					{
          	    						final String tmpVal=returnValue.split("~")[1];
                          	    		runOnUiThread(new Runnable() {
                          	    			public void run() {
                          	    				clsGeneral.ShowAlert(mContext,tmpVal);
                      	    					linearLayout1.setVisibility(View.GONE);
                      	    					scrollView1.setVisibility(View.VISIBLE);
                      	    					llabottom.setVisibility(View.VISIBLE);
                          	    				
                          	    			}
                          	    		});
          	    					}
          	    					else
          	    					{
          	    						// Success is handled wholly on the UI thread: the entered
          	    						// credentials are saved first, then the payload is parsed.
          	    						runOnUiThread(new Runnable() {
                          	    			public void run() {
                          	    				objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserEmailID", txtEmail.getText().toString());
                          	    				objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserPassword", txtPassword.getText().toString());
                          	    				// The payload after "~" is JSON shaped like
                          	    				// {"TABLE":[{"ROW":[{"COL":{...}}]}]}; every COL
                          	    				// object is processed in order.
                          	    				final String tmpVal=returnValue.split("~")[1];
                          	    				JSONObject jsonRootObject;
                          	    				try {
													jsonRootObject = new JSONObject(tmpVal);
													JSONArray table = jsonRootObject.getJSONArray("TABLE");
													for (int i = 0; i < table.length(); i++) {
														JSONObject tableitems = table.getJSONObject(i);
														
														JSONArray row = tableitems.getJSONArray("ROW");
														for (int j = 0; j < row.length(); j++)
														{
															JSONObject rowValue = row.getJSONObject(j);
															JSONObject colValue = rowValue.getJSONObject("COL");
															
															// Written for every row, so with several rows the
															// last one's count and type remain.
															objGeneral.setSharedPreferencesValue(getApplicationContext(), "unreadMessageCount", colValue.getString("UnreadMessageCount"));
															objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserType", colValue.getString("UserType"));
															
															// G, P and O share the college fields. UserID is
															// first set to CollegeID and, for P and O, replaced
															// by CollegeAdminUserID; ProfileImage is first
															// stored as the raw value.
															if(colValue.getString("UserType").equals("G") || colValue.getString("UserType").equals("P") || colValue.getString("UserType").equals("O"))
															{
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeID", colValue.getString("CollegeID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "Email", colValue.getString("Email"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserID", colValue.getString("CollegeID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeName", colValue.getString("CollegeName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "PhoneNo", colValue.getString("PhoneNo"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeLogo", "http://www.jobboard.example/Images/CollegeLogo/"+colValue.getString("CollegeLogo"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeColor", colValue.getString("CollegeColor"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "TitleColor", colValue.getString("TitleColor"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "ColProfileName", colValue.getString("ColProfileName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", colValue.getString("ProfileImage"));
																// Cleared for these types; only the "S" branch
																// stores a payment URL from the reply.
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "PaymentURL", "");
																// P and O also store person and department details,
																// and their ProfileImage is replaced by a URL built
																// from ProfileImage1, with a professor path for P
																// and a department path for O; G keeps the raw
																// ProfileImage.
																if(colValue.getString("UserType").equals("P") || colValue.getString("UserType").equals("O"))
																{
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserID", colValue.getString("CollegeAdminUserID"));
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "Name", colValue.getString("Name"));
																	
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "Program", colValue.getString("Program"));
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "Department", colValue.getString("Department"));
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "Title", colValue.getString("Title"));
																	objGeneral.setSharedPreferencesValue(getApplicationContext(), "TotalFollowerCount", colValue.getString("TotalFollowerCount"));
																	if(colValue.getString("UserType").equals("P"))
																	{
																		objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", "http://www.jobboard.example/Images/ProfessorImages/"+colValue.getString("ProfileImage1"));
																	}
																	
																	if(colValue.getString("UserType").equals("O"))
																	{
																		objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", "http://www.jobboard.example/Images/DepartmentImages/"+colValue.getString("ProfileImage1"));
																	}
																}
																// CLEAR_TOP plus finish() keeps this screen from
																// staying under the tab activity.
																Intent tab = new Intent(getApplicationContext(), TabPageActivity.class);
		      													tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		      													startActivity(tab);
		      													finish();
															}
															else if(colValue.getString("UserType").equals("S"))
															{
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeID", colValue.getString("CollegeID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeName", colValue.getString("CollegeName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeLogo", "http://www.jobboard.example/Images/CollegeLogo/"+colValue.getString("CollegeLogo"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeColor", colValue.getString("CollegeColor"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "TitleColor", colValue.getString("TitleColor"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserID", colValue.getString("StudentID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "StudentID", colValue.getString("StudentID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "Name", colValue.getString("Name"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "StudentType", colValue.getString("StudentType"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "MajorJobTitle", colValue.getString("MajorJobTitle"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "ProfileImage", "http://www.jobboard.example/Images/StudentImages/"+colValue.getString("ProfileImage"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "GraduationYear", colValue.getString("GraduationYear"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "Email", colValue.getString("Email"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "PhoneNumber", colValue.getString("PhoneNumber"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "MailingAddress", colValue.getString("MailingAddress"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "PaymentURL", colValue.getString("PaymentURL"));
																Intent tab = new Intent(getApplicationContext(), TabPageActivity.class);
      													tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      													startActivity(tab);
      													finish();
															}
															else if(colValue.getString("UserType").equals("C"))
															{
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "IndustryID", colValue.getString("IndustryID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CompanyID", colValue.getString("CompanyID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserID", colValue.getString("CompanyID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CompanyName", colValue.getString("CompanyName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "ContactName", colValue.getString("ContactName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CompanyLogo", "http://www.jobboard.example/Images/CompanyImages/"+colValue.getString("CompanyLogo"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CompanyWebsite", colValue.getString("CompanyWebsite"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "Email", colValue.getString("Email"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeID", colValue.getString("CollegeID"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "InvitedByCollegeName", colValue.getString("CollegeName"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeName", colValue.getString("CompanyName")+"\n"+colValue.getString("CompanyWebsite"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeLogo", "http://www.jobboard.example/Images/CompanyImages/"+colValue.getString("CompanyLogo"));
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "CollegeColor", "#FFFFFF");
																objGeneral.setSharedPreferencesValue(getApplicationContext(), "TitleColor", "#000000");
																// Companies go to their own tab activity rather than
																// TabPageActivity.
																Intent tab = new Intent(getApplicationContext(), TabPageActivityCompanies.class);
      													tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      													startActivity(tab);
      													finish();
															}
														}
														
													}
												} catch (JSONException e) {
													e.printStackTrace();
												}
                          	    					
                          	    				
                          	    			}
                          	    		});
          	    					}
          	    				}
          	    			}

      	     
      	        	   		// Runs after the UI work was queued; the runnable's UI-thread recheck
      	        	   		// keeps a later show request from being undone by this hide.
      	        	   		running = false;
      	        		h.post(runnable);
      	    			
                    }});
		t.start();  
	}
}


@Override
public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.main, menu);
    // Returning true makes the inflated menu appear.
    return true;
}
private void init()
{
	objGeneral=new clsGeneral();
	// Needs layout_root from the already-set content view; the popup methods used by runnable
	// depend on this setup.
	objGeneral.InitLoadPopup(this,(ViewGroup)findViewById(R.id.layout_root));
	mContext=this;
	mActivity=this;
	
	// shows or hides the loading popup depending on the running flag
	runnable=new Runnable() {
		   public void run() {
		    if(running)
		    {
		     runOnUiThread(new Runnable() {
		         public void run() {
		      objGeneral.ShowLoadPopup();
		         }
		     });
		    }
		    else
		    {
		     runOnUiThread(new Runnable() {
		            public void run() {
		         if(!running)
		         {
		             objGeneral.HideLoadPopup();
		         }
		            }
		        });
		    }
		   }
		  };
	// Starts with the popup hidden, so the screen opens without a loading indicator.
	running=false;
	h.post(runnable);
	
	
}
/**
 * Deletes every entry of the app's data directory, the parent of the cache directory, except the
 * one named "lib".
 */
public void clearApplicationData() {
    File cache = getCacheDir();
    // getCacheDir() sits directly inside the app's data directory, so its parent is the folder
    // whose children are deleted.
    File appDir = new File(cache.getParent());
    if (appDir.exists()) {
        String[] children = appDir.list();
        for (String s : children) {
            if (!s.equals("lib")) {
                // Each child is removed recursively; a failed delete is not reported here, only
                // the log line follows.
                deleteDir(new File(appDir, s));
                Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
            }
        }
    }
}

/**
 * Depth-first delete: children go before their directory, and the first child that fails to delete
 * makes it return false at once, leaving later siblings and the directory in place.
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
    // Plain files and emptied directories are removed by this single call, whose result is
    // returned.
    return dir.delete();
}

/**
 * Builds the industry list as "id~name" strings with ids 1 to 143 in ascending order; entries such
 * as "Farming " and "Utilities " keep their trailing space.
 */
private void makeIndustriesList()
{
	String[] Industries={
			"1~Accounting",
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
			"143~Writing & Editing",
	};
	// Replaces whatever list the shared singleton held, on every creation of this screen.
	ApplicationProperties.getInstance().Industries=Industries;
}







}
