/*
 * Shows the "payment to school" screen. It has the college header built from shared preferences, a
 * WebView showing the bundled makepayment.html page, and two buttons that open the stored
 * PaymentURL in a browser. init runs first to set objGeneral, mContext (the parent activity) and
 * the loading-popup runnable, which refreshHeader then needs.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MakePayment extends Activity
{
	ProgressDialog 		_dialog;
	String url;
	String title;
	TextView contentView;
	ImageView imgCompanyLogo;
	ImageLoader imgloader2;
	TextView tviCollegeName;
	LinearLayout            	llaCollege, llawebview;
	private int mProgressStatus = 0;
	WebView webView;
	Button 					btnBack, btnMakePayment,btnMakePayment2;
	Handler mHandler;
	TextView tviTitle;
	final Context myApp = this;
	/**
	 * Replaced by a new instance in init.
	 */
	clsGeneral		objGeneral = new clsGeneral();
	 
    Context 		mContext;
    Activity 		mActivity;
    
    Runnable 		runnable;
    Boolean 				running= false;
    Handler 				h = new Handler();
    boolean 				loading = false;
    
	/**
	 * Needs mContext set and tviCollegeName, llaCollege and imgCompanyLogo bound, so onCreate
	 * calls it only after init and the findViewById calls.
	 */
	private void refreshHeader()
     {
     	tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
     	
     	String	CollegeColor	= objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
     	String	TitleColor		= objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
     	
     	// Colours are applied only when stored; a non-empty value must be valid for
     	// Color.parseColor or it throws.
     	if(TitleColor.length()>0)
     		tviCollegeName.setTextColor(Color.parseColor(TitleColor));
     	
     	if(CollegeColor.length()>0)
     		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
     	
     	
     	imgloader2 					= new ImageLoader(getApplicationContext());
     	String imageurl2				= objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
     	
     	imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
     	
     }
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.makepayment);
        
        // Must come first, since refreshHeader reads preferences through mContext, which init
        // sets.
        init();
        
        contentView = new TextView(this);
        
        imgCompanyLogo		= (ImageView)		findViewById(R.id.imgCompanyLogo);
        tviCollegeName		= (TextView)	    findViewById(R.id.tviCollegeName);
		tviTitle			= (TextView)	    findViewById(R.id.tviTitle);
		llaCollege			= (LinearLayout)	findViewById(R.id.llaCollege);
		btnBack          	= (Button) 	    	findViewById(R.id.btnBack);
		llawebview          = (LinearLayout) 	findViewById(R.id.llawebview);
		
        refreshHeader();
		
		btnBack.setOnClickListener(new View.OnClickListener()
		 {
			 public void onClick(View v) 
			 {
				finish();
			}
		 });
		
		mHandler = new Handler();
		
		tviTitle.setText("PAYMENT TO SCHOOL");
		
		btnMakePayment2          		= (Button) 	    	findViewById(R.id.btnMakePayment2);
		
		// Both payment buttons open the stored payment URL in the browser
		btnMakePayment2.setOnClickListener(new View.OnClickListener()
	    {
	       public void onClick(View v) 
	         {
	        	 // The URL is read at click time, so a PaymentURL saved after the screen opened is
	        	 // still used.
	        	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(objGeneral.getSharedPreferencesValue(mContext, "PaymentURL")));
	        	 startActivity(browserIntent);
	         }
	    });
		
		
		btnMakePayment          		= (Button) 	    	findViewById(R.id.btnMakePayment);
		
		btnMakePayment.setOnClickListener(new View.OnClickListener()
	    {
	       public void onClick(View v) 
	         {
	        	 Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(objGeneral.getSharedPreferencesValue(mContext, "PaymentURL")));
	        	 startActivity(browserIntent);
	         }
	    });
		
		
		webView 		= (WebView)	findViewById(R.id.webView1);
		
		try 
		{
			// The page is bundled in the app's assets folder, so it loads without a network call.
			webView.loadUrl("file:///android_asset/makepayment.html");
		} 
		catch (Exception ex) 
		{
			ex.printStackTrace();
		}
		
    }
    
    private void init()
	{
		objGeneral 		= new clsGeneral();
		
        objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));
        
        // getParent is the hosting activity, so this screen must run embedded in a parent for the
        // context and popup to work.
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
							if(!running){
								objGeneral.HideLoadPopup();
							}
						}
					});
				}
			}
		};
		
		// running is never set true in this class, so this post only hides the popup.
		running = false;
		h.post(runnable);
	}
    
}
