/*
 * Shows a company's profile from a JSON string passed in the Intent extra "data", with the screen
 * title taken from the "title" extra. The header (college name, colours, logo) is styled from
 * shared preferences, as on the feed screen. Fields are read from TABLE[0].ROW[0].COL. Link fields
 * are made clickable, and the history and description HTML fragments are wrapped into pages and
 * shown in WebViews. init sets up the parent-hosted load popup and a runnable that hides it while
 * running is false.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.util.Linkify;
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

public class CompanyProfile extends Activity{
	   
	/**
	 * Both hold the parent activity, set in init, so preference reads and the popup go through the
	 * hosting activity.
	 */
	private Context mContext;
    private Activity mActivity;
    
    private clsGeneral objGeneral;
    
    Dialog myDialog;
    private Runnable runnable;
    Boolean running = false;
    Handler h = new Handler();
    LinearLayout llaCollege;
    Object returnValue;
    TextView tviCollegeName;
    ImageView imgCompanyLogo;
    ImageLoader imgloader;
    ImageLoader imgloader2;
    Button btnBack;
    TextView tviTitle;
    ImageView imgUserLogo;
    TextView lblYearData;
    TextView lblIndustryData;
    TextView lblCompanyTypeData;
    TextView lblCompanySizeData;
    TextView lblHeadquartersAddressData;
    TextView lblCompanySpecialitiesData;
    WebView webViewCompanyHistory;
    WebView webViewCompanyDescription;
    TextView lblWebSite;
    TextView lblFacebook;
    TextView lblTwitter;
    String Data;
    String title;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
   
        setContentView(R.layout.companyprofile);
        // init must run first, because the header code below reads preferences through objGeneral
        // and mContext.
        init();
                
        Intent intent = getIntent();
		
		Data = intent.getStringExtra("data");
		title = intent.getStringExtra("title");

        imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
        imgUserLogo = (ImageView) findViewById(R.id.imgUserLogo);
        tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
        tviTitle = (TextView) findViewById(R.id.tviTitle);
        lblYearData = (TextView) findViewById(R.id.lblYearData);
        lblIndustryData = (TextView) findViewById(R.id.lblIndustryData);
        lblCompanyTypeData = (TextView) findViewById(R.id.lblCompanyTypeData);
        lblCompanySizeData = (TextView) findViewById(R.id.lblCompanySizeData);
        lblHeadquartersAddressData = (TextView) findViewById(R.id.lblHeadquartersAddressData);
        lblCompanySpecialitiesData = (TextView) findViewById(R.id.lblCompanySpecialitiesData);
        lblWebSite = (TextView) findViewById(R.id.lblWebSite);
        lblFacebook = (TextView) findViewById(R.id.lblFacebook);
        lblTwitter = (TextView) findViewById(R.id.lblTwitter);
        webViewCompanyHistory = (WebView) findViewById(R.id.webViewCompanyHistory);
        webViewCompanyDescription = (WebView) findViewById(R.id.webViewCompanyDescription);
        llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
        btnBack = (Button) findViewById(R.id.btnBack);
        
        btnBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramView) {
            	finish(); 
            }
        });
        
        // A missing "title" extra makes title null, which setText displays as empty text.
        tviTitle.setText(title);
        
        
        tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
    	String CollegeColor=objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
    	String TitleColor=objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
    	
		// Color.parseColor throws on an empty string, so colours are applied only when a value was
		// stored.
		if(TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		
		if(CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
   
    	imgloader2 = new ImageLoader(getApplicationContext());
    	String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");	
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
		
		//Data Binding
        try
		{
			// A null Data, or JSON without the expected TABLE/ROW/COL nesting or keys, throws
			// JSONException. That exception is caught below. Labels are filled in order, so a
			// missing key leaves it and every later field unset.
			JSONObject jsonObj = new JSONObject(Data);
			 
			JSONArray table = jsonObj.getJSONArray("TABLE");
			
			// Only the first table and first row are read; any further rows in the reply are
			// ignored.
			JSONObject rowVal = table.getJSONObject(0);
			
			JSONArray row = rowVal.getJSONArray("ROW");
			
			JSONObject rowValue = row.getJSONObject(0);
			
			JSONObject colValue = rowValue.getJSONObject("COL");
		    
			lblYearData.setText(colValue.getString("YearFunded"));
			lblIndustryData.setText(colValue.getString("CompanyIndustry"));
			lblCompanyTypeData.setText(colValue.getString("CompanyType"));
			lblCompanySizeData.setText(colValue.getString("CompnySize"));
			lblHeadquartersAddressData.setText(colValue.getString("HQAddress"));
			lblCompanySpecialitiesData.setText(colValue.getString("Spcialities1"));
			lblWebSite.setText(colValue.getString("Website"));
			lblFacebook.setText(colValue.getString("Facebook"));
			lblTwitter.setText(colValue.getString("Twitter"));
			
			// Linkify.ALL turns web addresses, e-mail addresses, phone numbers and map addresses
			// in the text into clickable links.
			Linkify.addLinks(lblWebSite, Linkify.ALL);
			Linkify.addLinks(lblFacebook, Linkify.ALL);
			Linkify.addLinks(lblTwitter, Linkify.ALL);
			
			// The service value is inserted into the body as raw HTML, so any markup it contains
			// is rendered by the WebView.
			String historyHtml = "<html><body>"+colValue.getString("BriefHistory")+"</body></html>";
			// loadDataWithBaseURL takes the HTML string as is, without the percent-encoding that
			// loadData needs for some characters. The null base URL gives the page no origin for
			// relative links.
			webViewCompanyHistory.loadDataWithBaseURL(null, historyHtml, "text/html", "utf-8", null);
			WebSettings historySettings = webViewCompanyHistory.getSettings();
		    // A fixed default font size keeps both WebViews consistent with each other.
		    historySettings.setDefaultFontSize(13);
			
			String descriptionHtml = "<html><body>"+colValue.getString("Description")+"</body></html>";
			webViewCompanyDescription.loadDataWithBaseURL(null, descriptionHtml, "text/html", "utf-8", null);
			WebSettings descriptionSettings = webViewCompanyDescription.getSettings();
			descriptionSettings.setDefaultFontSize(13);
		}
		catch (JSONException e)
		{
			// Parse failures are only logged, so the screen stays open with whatever fields were
			// set before the error.
			e.printStackTrace();
		}
	}
	
	private void init() {	   
        
		objGeneral = new clsGeneral();
        
		objGeneral.InitLoadPopup(getParent(), (ViewGroup) findViewById(R.id.layout_root));

        mContext = this.getParent();
        mActivity = this.getParent();
                
        // Runs on the main thread through h. It shows the load popup while running is true and
        // hides it otherwise.
        runnable = new Runnable() {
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
	                        	objGeneral.HideLoadPopup();
	                    }
                	});
            	}
            }
        };       
        // Posting once with running false makes sure the popup starts out hidden.
        running = false;
		h.post(runnable);		
    }
}
