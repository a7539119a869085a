/*
 * Shows a college header (logo, name and colors read from shared preferences) inside a parent
 * TabGroupActivity and switches the page layout by whether the user's unlock feature is on. On
 * each resume it refreshes the header and, until access has been seen as granted, asks the server
 * for the status on a background thread. The reply is a "code~value" string that decides which
 * sections are visible. The buttons either start child screens through the parent tab group or
 * send an unlock request. Both network methods share the returnValue field and the running flag,
 * and posting runnable turns that flag into showing or hiding the loading popup.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CompanyStatus extends Activity {
	
	Dialog myDialog;
	Button btnInvitedCollegeCommunities,btnRequestFeature, btnSelectSchool,btnSelectCommunities;
	Object returnValue;
    private Context mContext;
    ImageLoader imgloader;
	private Activity mActivity;
	private Runnable runnable;
	Boolean running = false;
	Handler h = new Handler();
	private boolean status = false;
	private static final  int SELECT_PHOTO = 111;
	TextView tviCollegeName,tviSelectedSchool,tviNote1,lblInvitedCollege;
	private clsGeneral objGeneral;
	LinearLayout llaCollege;
	ImageView imgCompanyLogo;
	LinearLayout llaRequestAccess;
	LinearLayout llaAccessToOtherSchool;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.companystatus);
		
		// Must come after setContentView, because init looks up layout_root, and before the reads
		// below, because it creates objGeneral and sets mContext.
		init();
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviSelectedSchool = (TextView) findViewById(R.id.tviSelectedSchool);
		tviNote1 = (TextView) findViewById(R.id.tviNote1);
		lblInvitedCollege = (TextView) findViewById(R.id.lblInvitedCollege);
		btnInvitedCollegeCommunities = (Button) findViewById(R.id.btnInvitedCollegeCommunities);
		btnRequestFeature = (Button) findViewById(R.id.btnRequestFeature);
		btnSelectSchool = (Button) findViewById(R.id.btnSelectSchool);
		btnSelectCommunities = (Button) findViewById(R.id.btnSelectCommunities);
		
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaRequestAccess = (LinearLayout) findViewById(R.id.llaRequestAccess);
		llaAccessToOtherSchool = (LinearLayout) findViewById(R.id.llaAccessToOtherSchool);

		// The label shows the invited college name saved in shared preferences under
		// "InvitedByCollegeName".
		lblInvitedCollege.setText(objGeneral.getSharedPreferencesValue(mContext,"InvitedByCollegeName"));
		
		btnInvitedCollegeCommunities.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ittUserCommunities = new Intent(mContext, UserCommunities.class);
				// Storing the preference CollegeID in the shared SeletedCollegeID means the null
				// check on btnSelectCommunities passes on later taps as well.
				ApplicationProperties.getInstance().SeletedCollegeID = objGeneral.getSharedPreferencesValue(mContext, "CollegeID");
				((TabGroupActivity) getParent()).startChildActivity("userCommunities", ittUserCommunities);		
			}
		});

		btnSelectSchool.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent ittSelectedSchool = new Intent(mContext, SelectSchool.class);
				((TabGroupActivity) getParent()).startChildActivity("selectedSchool", ittSelectedSchool);
			}
		});
		btnSelectCommunities.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The communities screen stays blocked until some college ID has been stored in
				// ApplicationProperties, for example by the invited-college button.
				if(ApplicationProperties.getInstance().SeletedCollegeID == null){
					clsGeneral.ShowAlert(mContext, "Please select college(s) first.");
				}
				else{
					Intent ittUserCommunities = new Intent(mContext, UserCommunities.class);
					((TabGroupActivity) getParent()).startChildActivity("userCommunities", ittUserCommunities);
				}
				
			}
		});
		btnRequestFeature.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				requestaccess();
			}
		});
		
		refreshHeader();
	}
	
	/**
	 * A new ImageLoader is built on every call, and this runs from both onCreate and onResume. An
	 * empty color preference skips the setter, so the layout's own color stays. A non-empty one
	 * goes to Color.parseColor, which takes forms such as "#1A2B3C".
	 */
	private void refreshHeader(){
		
		imgloader = new ImageLoader(getApplicationContext());
		String imageurl = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader.DisplayImage(imageurl,  imgCompanyLogo);
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor= objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor= objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if(TitleColor.length()>0){
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}
		if(CollegeColor.length()>0){
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		}

	}
	
	/**
	 * The reply is split on "~". If the first part is "0", the second part is shown as an alert.
	 * Otherwise the second part picks the layout: with "1~true", request access is hidden, the
	 * other-school section and the note are shown, and status becomes true. Any other second part,
	 * such as "1~false", shows request access again. A null reply or NOINTERNET shows the
	 * no-internet alert.
	 */
	private void getstatus(){
		   Thread t = new Thread(new Runnable() {
				
				public void run() {
					// Setting running before posting runnable shows the popup before the blocking
					// web call. The reset at the end hides it once every UI update has been
					// queued.
					running = true;
					h.post(runnable);
					CallWebMethods oCallWebMethods = new CallWebMethods();
					returnValue = oCallWebMethods.GetUnlockFeatureStatus(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"));
					
					if (returnValue == null) {
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});

					} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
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
						runOnUiThread(new Runnable() {
							public void run() {	
								// This splits the returnValue field again on the UI thread. It
								// therefore reads whatever value the field holds when this
								// Runnable runs, and requestaccess writes the same field.
								if(returnValue.toString().split("~")[1].equals("true")){
									llaRequestAccess.setVisibility(View.GONE);
									llaAccessToOtherSchool.setVisibility(View.VISIBLE);
									// Once this is true, onResume stops calling getstatus for the
									// life of this activity.
									status = true;
									tviNote1.setVisibility(View.VISIBLE);
									btnInvitedCollegeCommunities.setVisibility(View.GONE);
								}
								else{
									llaRequestAccess.setVisibility(View.VISIBLE);
									llaAccessToOtherSchool.setVisibility(View.GONE);
									tviNote1.setVisibility(View.GONE);
									btnInvitedCollegeCommunities.setVisibility(View.VISIBLE);
								}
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
	 * Uses the same null, NOINTERNET and "code~value" handling as getstatus. However, every
	 * successful reply only shows its second part as an alert, and neither the layout nor status
	 * changes here.
	 */
	private void requestaccess(){
	   Thread t = new Thread(new Runnable() {
			
			public void run() {
				running = true;
				h.post(runnable);
				CallWebMethods oCallWebMethods = new CallWebMethods();
				returnValue = oCallWebMethods.SendUnlockFeatureRequest(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"));
				
				if (returnValue == null) {
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});

				} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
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
					runOnUiThread(new Runnable() {
						public void run() {	
							String tmpVal = returnValue.toString().split("~")[1];
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});		
				}
				running = false;
				h.post(runnable);
			}
		});
		t.start();  
	}

	@Override
	protected void onResume() {
		// The header is reloaded on every resume, so preference changes made on other tab screens
		// show up when returning here.
		refreshHeader();
		super.onResume();
		if(!status){
			getstatus();
		}
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));

		// Shows the shared selected college name, or "None" while no college has been chosen.
		if (ApplicationProperties.getInstance().SeletedCollegeName != null) {
			tviSelectedSchool.setText("Selected : " + ApplicationProperties.getInstance().SeletedCollegeName);
		} else {
			tviSelectedSchool.setText("Selected : None");
		}
	}

	/**
	 * The load popup is attached to the parent activity and this layout's layout_root. mContext
	 * and mActivity hold the parent, so alerts and child intents use the tab group's context
	 * rather than this activity.
	 */
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));
		mContext = this.getParent();
		mActivity = CompanyStatus.this.getParent();
		// Shows or hides the loading popup depending on whether a request is running
		runnable = new Runnable() {
			public void run() 
		    {
				// The runnable reads running when the handler executes it, not when it was posted.
				if (running)
				{ 			
					runOnUiThread(new Runnable() 
					{
					    public void run() 
					    {
					    	objGeneral.ShowLoadPopup();
					
					    }
					});
				  
				} 
				else 
				{
					runOnUiThread(new Runnable() 
					{
					    public void run() 
					    {
					    	 // running is checked again on the UI thread, so a request that
					    	 // started after this was queued does not have its popup hidden.
					    	 if(!running){
					    		 objGeneral.HideLoadPopup();
							}
					    }
					});
					
				} 
			
			}
		};
		// The first post runs with running false and hides the popup at startup.
		running = false;
		h.post(runnable);
	}
}
