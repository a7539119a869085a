/*
 * Collects an email address and a message, then sends them with the stored user ID through
 * CallWebMethods.SendStudentResumeEmail on a background thread and shows the reply in an alert.
 * onCreate must call init first, because init creates objGeneral and sets mContext, which the
 * header styling reads from shared preferences. The running flag and the one shared runnable,
 * posted to h, show a loading popup around the request and hide it afterwards.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SendResume extends Activity {

	LinearLayout llaCollege; 
	
	ImageView imgCompanyLogo,imgUserLogo;
	
	Button btnBack, btnSave;	
	
	TextView tviCollegeName, tviTitle;
	
	EditText txtEmail, txtMessage;
	
	Dialog myDialog;
	
	private clsGeneral objGeneral; 
	
	/**
	 * Posted to h each time running changes; it shows the loading popup when running is true and
	 * hides it otherwise.
	 */
	private Runnable runnable;
	Object returnValue;
	/**
	 * Written by the send thread and read on the UI thread; the runnable uses it to choose between
	 * show and hide.
	 */
	Boolean running = false;	
	/**
	 * Created during field initialisation, so it posts to the looper of the thread that builds the
	 * activity, which is the main thread.
	 */
	Handler h = new Handler();

	ImageLoader imgloader;
	ImageLoader imgloader2;
	
	/**
	 * Both hold getParent(), so alerts, preferences and the popup use the activity that embeds
	 * this one rather than this activity itself.
	 */
	private Context mContext;
	private Activity mActivity;
	
	/** Called when the activity is first created. */	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.sendresume);
	    
	    // Must come before the preference reads below, because it creates objGeneral and sets
	    // mContext.
	    init();
	    	    
	    imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
	    imgUserLogo = (ImageView) findViewById(R.id.imgUserLogo);
	    tviCollegeName = (TextView)findViewById(R.id.tviCollegeName);
	    txtEmail = (EditText) findViewById(R.id.txtEmail);
	    txtMessage = (EditText) findViewById(R.id.txtMessage);
	    
	    
	    llaCollege = (LinearLayout)findViewById(R.id.llaCollege);    	    
	    btnBack = (Button) findViewById(R.id.btnBack);
	    btnSave = (Button) findViewById(R.id.btnSave);
	    
	    btnSave.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){
	    		hideKeyboard();
	    		SaveData();
	    	}
	    });
	    
	    btnBack.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){	    		
	    		finish();    		
	    	}
	    });
	    
	    tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName")); 	    
	    String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");	    
	    // An empty stored color keeps the layout's default, while a non-empty value such as
	    // "#336699" goes to Color.parseColor.
	    if(TitleColor.length() > 0)
	    	tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	    
	    if(CollegeColor.length() > 0)
	    	llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));	    	    
	    
	    imgloader2 = new ImageLoader(getApplicationContext());
	    
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
	}
	
	private void init(){
		objGeneral = new clsGeneral();		
		objGeneral.InitLoadPopup(this.getParent(), (ViewGroup) findViewById(R.id.layout_root));
		
		mContext=this.getParent();
		mActivity=this.getParent();    
		
		runnable = new Runnable() {
    		public void run() {
    			if (running==true)
                {   runOnUiThread(new Runnable() {
        			public void run() {        				
        				objGeneral.ShowLoadPopup();	
            		}});}
                else
                {   runOnUiThread(new Runnable() {
        			public void run() {        				
        				// Checked again on the UI thread, so a hide that was queued before a later
        				// send began does not close the popup that send needs.
        				if(running == false)
        					objGeneral.HideLoadPopup();
            		}});
                }
    		  }
    	};  
    	// Posting once with running false at setup hides any popup left from before.
    	running = false;	
    	h.post(runnable);		
	}
	
	/**
	 * Checks the email first, so when both fields are empty only the email alert appears; the
	 * request runs only when both fields are non-empty.
	 */
	private void SaveData(){
		if(txtEmail.getText().toString().length() == 0){
			clsGeneral.ShowAlert(mContext, "Please enter Email Address.");
		}
		else if(txtMessage.getText().toString().length() == 0){
			clsGeneral.ShowAlert(mContext, "Please enter Message");
		}
		else{
			Thread t = new Thread(new Runnable(){
				public void run() {
					// Set before the request, so the posted runnable keeps the popup up for as
					// long as the call lasts.
					running = true;
					h.post(runnable);
					
					CallWebMethods oCallWebMethods = new CallWebMethods();
					
					// Blocks this worker thread; the field text is read here, off the UI thread,
					// and the reply is kept in returnValue for the checks below.
					returnValue = oCallWebMethods.SendStudentResumeEmail(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"), txtEmail.getText().toString(), txtMessage.getText().toString());
					
					// A null reply and a reply equal to NOINTERNET both end in the same NOINTERNET
					// alert.
					if(returnValue == null){
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);								
							}
						});
					}
					else{							
						if(returnValue.equals(clsGeneral.NOINTERNET)){
							runOnUiThread(new Runnable() {
								public void run() {
									clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);								
								}
							});
						}
						else{
							// Otherwise the reply is split on '~'. Both the "0" branch and the
							// other branch show the second field, so "0~Some text" and "1~Some
							// text" both alert "Some text".
							if(returnValue.toString().split("~")[0].equals("0")){
								// Copied into a final local so the anonymous Runnable can capture
								// it.
								final String tmpVal = returnValue.toString().split("~")[1];
								
								runOnUiThread(new Runnable() {
									public void run() {
										clsGeneral.ShowAlert(mContext, tmpVal);										
									}
								});
							}
							else{								
									runOnUiThread(new Runnable() {
										public void run() {
											String tmpVal = returnValue.toString().split("~")[1];
											clsGeneral.ShowAlert(mContext, tmpVal);										
										}
									});								
							}				
						}
					}								
					// Reached on every path through the checks above, so the popup is hidden once
					// the alert has been queued.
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
	    // Closes the keyboard whenever the activity leaves the foreground.
	    hideKeyboard();
	}
	
	private void hideKeyboard() {   
	    InputMethodManager imm = (InputMethodManager)getSystemService(
	    Context.INPUT_METHOD_SERVICE);
	    // The token comes from txtEmail but belongs to the whole window, so the keyboard closes
	    // whichever field has focus.
	    imm.hideSoftInputFromWindow(txtEmail.getWindowToken(), 0);
	}
}
