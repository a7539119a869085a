/*
 * Shows one job posting and lets a student apply for it. The job arrives as JSON in the "data"
 * extra, and its fields are read from TABLE[0].ROW[0].COL. The college header (name, colours,
 * logo) comes from shared preferences. onCreate calls init first because the later preference
 * reads need objGeneral and mContext. When the apply button is tapped, applyjob calls the web
 * service on a worker thread. It sets the shared running flag and posts runnable so the loading
 * popup shows and hides, then shows the reply through runOnUiThread. fromCollege "1" switches both
 * the job ID key and the web method to the college variants.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobDetails extends Activity {

	Dialog myDialog;
	Button 					btnBack, btnApplyJob;
	TextView 				tviTitle;
	TextView 				lblTime, lblLine1, lblLine2, lblLine3;
	ImageLoader 			imgloader, imgloader2;
	LinearLayout            llaCollege, llacompanyname;
	ImageView 				imgCompanyLogo, imgUserLogo;
	TextView 				tviCollegeName;
	WebView                 webView1 ,webView2;
	
	TextView                lblJobTitleData,lblJobExperienceData, lblLocationData, lblTypeData,lblCompensationData,lblJobDescData,lblSkillsData, lblCompanyNameData;
	
	/**
	 * Raw JSON from the "data" extra, parsed once in onCreate.
	 */
	String Data;
	/**
	 * CollegeJobPostID when fromCollege is "1", otherwise JobPostID; stays null if that key could
	 * not be read.
	 */
	String JobID;
	/**
	 * line3 is a status line that may carry "Applied" and "**" markers; fromCollege "1" marks a
	 * job posted through the college.
	 */
	String line3, fromCollege;
	
	
    private Context 		mContext;
    private Activity 		mActivity;
    
    private clsGeneral 		objGeneral;
    
    /**
     * Reply of the apply web call, written on the worker thread.
     */
    Object	returnValue;
    private Runnable 		runnable;
    /**
     * True while an apply call is in progress; runnable reads it to decide between showing and
     * hiding the popup.
     */
    Boolean 				running= false;
    Handler 				h = new Handler();
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobdetails);
		
		// Must come first: it creates objGeneral and sets mContext, which the preference reads
		// below use.
		init();
		
		Intent intent			= getIntent(); 
		Data					= intent.getStringExtra("data");
		line3					= intent.getStringExtra("line3");
		fromCollege				= intent.getStringExtra("fromCollege");
			
		imgCompanyLogo			= (ImageView)		findViewById(R.id.imgCompanyLogo);
		imgUserLogo				= (ImageView)		findViewById(R.id.imgUserLogo);
		
		tviCollegeName			= (TextView)	    findViewById(R.id.tviCollegeName);
		tviTitle				= (TextView)	    findViewById(R.id.tviTitle);
		
		
		lblTime					= (TextView)	    findViewById(R.id.lblTime);
		lblLine1				= (TextView)  	    findViewById(R.id.lblLine1);
		lblLine2				= (TextView)   	    findViewById(R.id.lblLine2);
		lblLine3				= (TextView)   	    findViewById(R.id.lblLine3);
		
		lblJobTitleData			= (TextView)   	    findViewById(R.id.lblJobTitleData);
		lblJobExperienceData	= (TextView)   	    findViewById(R.id.lblJobExperienceData);
		lblLocationData			= (TextView)   	    findViewById(R.id.lblLocationData);
		lblTypeData				= (TextView)   	    findViewById(R.id.lblTypeData);
		lblCompensationData		= (TextView)   	    findViewById(R.id.lblCompensationData);
		lblJobDescData			= (TextView)   	    findViewById(R.id.lblJobDescData);
		lblSkillsData			= (TextView)   	    findViewById(R.id.lblSkillsData);
		
		lblCompanyNameData		= (TextView)   	    findViewById(R.id.lblCompanyNameData);
		
		webView1				= (WebView)			findViewById(R.id.webView1);
		webView2				= (WebView)			findViewById(R.id.webView2);
		llacompanyname			= (LinearLayout)	findViewById(R.id.llacompanyname);
		
		
		llaCollege				= (LinearLayout)	findViewById(R.id.llaCollege);
		btnApplyJob				= (Button)			findViewById(R.id.btnApplyJob);
		
		btnBack          		= (Button) 	    	findViewById(R.id.btnBack);
		 
		btnBack.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				finish();
			}
		});
		
		tviTitle.setText("JOB DETAILS");
		
		// The check ignores case, so "Applied" and "applied" both hide the button.
		if(line3.toLowerCase().contains("applied"))
		{
			btnApplyJob.setVisibility(View.GONE);
		}
		
		// The replace is case-sensitive; example: "Applied**Pending" becomes "**Pending" and then
		// "Pending".
		lblLine3.setText(line3.replace("Applied", "").replace("**", ""));
		 
		// Only students can apply for jobs
		if(!objGeneral.getSharedPreferencesValue(mContext,"UserType").equals("S"))
		{
			btnApplyJob.setVisibility(View.GONE);
		}
	     
	     tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
	     
	     String	CollegeColor	= objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	     String	TitleColor		= objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
	     
	     // A non-empty value must be a string Color.parseColor accepts, such as "#1A2B3C", or it
	     // throws.
	     if(TitleColor.length()>0)
	    	 tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	     
	     if(CollegeColor.length()>0)
	    	 llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
	     
	     
	     imgloader2 					= new ImageLoader(getApplicationContext());
	     String imageurl2				= objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
	     
	     imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	     
	     
	     try 
	     {
	    	 // Any missing key throws JSONException, which skips the rest of this block and leaves
	    	 // later labels and web views unfilled.
	    	 JSONObject jsonObj 			= new JSONObject(Data);
	    	 JSONArray table       			= jsonObj.getJSONArray("TABLE");
	    	 JSONObject rowVal         		= table.getJSONObject(0);
	    	 
	    	 JSONArray row             		= rowVal.getJSONArray("ROW");
	    	 
	    	 JSONObject rowValue       		= row.getJSONObject(0);
	    	 
	    	 JSONObject colValue       		= rowValue.getJSONObject("COL");
	    	 
	    	 if(fromCollege.equals("1"))
	    	 {
	    		 // A missing ForCompany or CollegeJobPostID is only logged; parsing then continues
	    		 // with the common fields.
	    		 try 
	    		 {
	    			 llacompanyname.setVisibility(View.VISIBLE);
	    			 lblCompanyNameData.setText(colValue.getString("ForCompany"));
	    			 JobID = colValue.getString("CollegeJobPostID");
	    		 }
	    		 catch (Exception e)
	    		 {
	    			 e.printStackTrace();
	    		 }
	    	 } 
	    	 else
	    	 {
	    		 JobID = colValue.getString("JobPostID");
	    	 }
	    		  
	    	 lblTime.setText(colValue.getString("Date"));
	    	 
	    	 lblLine1.setText(colValue.getString("CompanyName"));
	    	 lblLine2.setText(colValue.getString("CompanyWebsite"));
	    	 
	    	 lblJobTitleData.setText(colValue.getString("JobTitle"));
	    	 lblJobExperienceData.setText(colValue.getString("ExperienceLevelText"));
	    	 lblLocationData.setText(colValue.getString("Location"));
	    	 lblTypeData.setText(colValue.getString("JobTypeText"));
	    	 lblCompensationData.setText(colValue.getString("Compensation"));
	    	 
	    	 String jobDescriptionHtml 			= "<html><body>" + colValue.getString("JobDescription") + "</body></html>";
	    	 
	         // With a null base URL the HTML loads as about:blank, so relative links or images in
	         // the description have nothing to resolve against.
	         webView1.loadDataWithBaseURL(null, jobDescriptionHtml, "text/html", "utf-8", null);	     
		     WebSettings descriptionSettings = webView1.getSettings();
			 descriptionSettings.setDefaultFontSize(13);
			 
			 
			 String skillsHtml 			= "<html><body>" + colValue.getString("SkillAndRequiremant") + "</body></html>";
	    	 
	         webView2.loadDataWithBaseURL(null, skillsHtml, "text/html", "utf-8", null);	     
		     WebSettings skillsSettings = webView2.getSettings();
			 skillsSettings.setDefaultFontSize(13);
	    	 
	    	 // The web views show the description and skills instead of the labels
	    	 lblJobDescData.setVisibility(View.GONE);
	    	 lblSkillsData.setVisibility(View.GONE);
	    	 
	    	 
	    	 imgloader = new ImageLoader(getApplicationContext());
		     // The job's company logo goes into imgUserLogo; the college logo went into
		     // imgCompanyLogo earlier.
		     imgloader2.DisplayImage(colValue.getString("CompanyLogo"), imgUserLogo);
	    	 
		} 
	    catch (JSONException e) 
		{
		  e.printStackTrace(); 
		}
		
		// Attached even if parsing failed; the tap then sends whatever JobID holds, possibly null.
		btnApplyJob.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View paramView)
			{
				applyjob(JobID);
			}
		});

	}
	
	private void applyjob(final String jobID)
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				// Set before posting so runnable sees true and shows the popup.
				running = true;
				h.post(runnable);
				
				CallWebMethods oCallWebMethods = new CallWebMethods();
				
				// Both web methods take the stored UserID and the job ID; only the endpoint
				// differs.
				if(fromCollege.equals("1"))
					returnValue = oCallWebMethods.	ApplyForJobCollege(mContext, 
							
						objGeneral.getSharedPreferencesValue(mContext, "UserID"), 
							jobID);
				else
				returnValue = oCallWebMethods.	ApplyForJob(mContext, 
														objGeneral.getSharedPreferencesValue(mContext, "UserID"), 
														jobID);
				
				// Reply format: "status~message", status "0" means failure; a reply without "~" counts
				// as no reply.
				if(returnValue == null || !returnValue.toString().contains("~"))
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});  																		
				
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET))
				{
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});  																		
				}
				else if(returnValue.toString().split("~")[0].equals("0"))
				{
					
					final String tmpVal =  returnValue.toString().split("~")[1];
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});  																		
				}
				else
				{
					// Any other status, e.g. "1~Applied", shows the text after "~" and hides the
					// button so the job cannot be applied for twice.
					final String tmpVal =  returnValue.toString().split("~")[1];
					
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
							btnApplyJob.setVisibility(View.GONE);
						}
					});  																		
				}
				
				
				// Cleared only after the reply branches, so the posted runnable hides the popup.
				running = false;																	
				h.post(runnable); 
			}
		});
		t.start(); 
	}
	
	private void init()
	{
		objGeneral 		= new clsGeneral();
		
        objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));
        
        // getParent is the activity hosting this one; preferences, the popup and alerts all use
        // that host, so this screen must run embedded in a parent.
        mContext 				= this.getParent(); 
        mActivity 				= this.getParent();
        
        // Shows or hides the loading popup depending on the running flag
		runnable = new Runnable()
		{
			public void run()
			{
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
							// Checked again on the UI thread so a hide queued earlier does not
							// close a popup that a newer call has just shown.
							if(!running){
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		
		// Posting with running false starts the screen with the popup hidden.
		running = false;
		h.post(runnable);
	}

}
