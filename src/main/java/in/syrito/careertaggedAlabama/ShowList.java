/*
 * Builds a list of centered text rows from a JSON string passed in the intent, below the same
 * college header that reads its name, colors and logo from shared preferences. onCreate calls init
 * first so that objGeneral and mContext exist. It then reads the "data", "title" and "type" extras
 * and walks TABLE, then ROW, then COL, turning each COL object into one row added to llaList. The
 * type extra chooses which COL keys make up the text. The running flag and runnable drive a
 * loading popup as in SendResume, but here they are posted only once, from init.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShowList extends Activity {

	LinearLayout llaCollege, llaCareerServiceSkype, llaList; 
	
	ImageView imgCompanyLogo,imgUserLogo;
	
	Button btnBack, btnSave;	
	
	TextView tviCollegeName, tviTitle;
	
	Dialog myDialog;
	
	private clsGeneral objGeneral; 
	
	private Runnable runnable;
	Object returnValue;
	Boolean running = false;	
	Handler h = new Handler();

	ImageLoader imgloader;
	ImageLoader imgloader2;
	
	private Context mContext;
	private Activity mActivity;
	
	/**
	 * These start empty, but onCreate replaces each with its intent extra, which is null when that
	 * extra is absent.
	 */
	String Data = "", title = "", type = "";
	
	/** Called when the activity is first created. */	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.showlist);
	    
	    init();
	    
	    Intent intent=getIntent();
		Data=intent.getStringExtra("data");
		title=intent.getStringExtra("title");
		type =intent.getStringExtra("type");
		
		llaCareerServiceSkype = (LinearLayout)findViewById(R.id.llaCareerServiceSkype);
		llaList = (LinearLayout)findViewById(R.id.llaList);
		
	    imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
	    imgUserLogo = (ImageView) findViewById(R.id.imgUserLogo);
	    tviCollegeName = (TextView)findViewById(R.id.tviCollegeName);
	    tviTitle = (TextView) findViewById(R.id.tviTitle);
	    tviTitle.setText(title);
	    
	    llaCollege = (LinearLayout)findViewById(R.id.llaCollege);    	    
	    btnBack = (Button) findViewById(R.id.btnBack);	    
	    
	    btnBack.setOnClickListener(new View.OnClickListener(){
	    	public void onClick(View v){	    		
	    		finish();    		
	    	}
	    });
	    	    
	    tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName")); 	    
	    String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext, "TitleColor");	    
	    if(TitleColor.length() > 0)
	    	tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	    
	    if(CollegeColor.length() > 0)
	    	llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));	    	    
	    
	    imgloader2 = new ImageLoader(getApplicationContext());
	    
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
		
		// An empty data string skips parsing and leaves llaList empty.
		int length = Data.length();
		try {
			if (length > 0) {												
			
				// Expected shape is {"TABLE":[{"ROW":[{"COL":{...}}]}]}; every COL object under
				// every TABLE entry becomes one row, in order.
				JSONObject jsonObj = new JSONObject(Data);
								
				JSONArray table = jsonObj.getJSONArray("TABLE");
				
				for (int i = 0; i <table.length(); i++) {
					JSONObject rowVal= table.getJSONObject(i);
					
					JSONArray row = rowVal.getJSONArray("ROW");
					
					for (int j = 0; j < row.length(); j++) {
						JSONObject rowValue= row.getJSONObject(j);
						
						JSONObject colValue = rowValue.getJSONObject("COL");
						
						String value = "";
						
						// For "OH", a COL with HolidayDate "D 12:00:00 AM" and HolidayName "N"
						// gives "D  - N", with the midnight time text removed.
						if(type.equals("OH")){
							value = colValue.getString("HolidayDate") + " - " + colValue.getString("HolidayName");
							
							value = value.replace("12:00:00 AM", "");
						}
						else if(type.equals("WH")){
							// For "WH" the server's display text is used as it is. Any other type
							// leaves value empty, yet a blank row is still added.
							value = colValue.getString("DisplayTimeValue");
						}
						
						LinearLayout LL = new LinearLayout(this);
						LL.setBackgroundColor(Color.WHITE);
					    LL.setOrientation(LinearLayout.HORIZONTAL);
					    // This one params object ends up on both the text view and the row, so
					    // both are wrap-width, centered and 80 px tall.
					    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					    params.gravity = Gravity.CENTER;
					    
					    TextView valueTV = new TextView(this);
					    valueTV.setText(value);
					    // Every row's text view gets the same id, 5.
					    valueTV.setId(5);
					    valueTV.setGravity(Gravity.CENTER);
					    valueTV.setTextSize(18);
					    valueTV.setTextColor(Color.DKGRAY);
					    valueTV.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					    valueTV.setHeight(30);
					    // Set after setHeight(30) and applied by the second setLayoutParams call,
					    // which replaces the FILL_PARENT params set just above.
					    params.height = 80;
					    valueTV.setLayoutParams(params);
					    LL.addView(valueTV);
					    llaList.addView(LL, params);
					    
					}
				}
			}							
			
		}catch(Exception ex) {
				
			}
	}

	
	/**
	 * Same setup as in SendResume: it creates objGeneral, attaches its popup to the parent
	 * activity and layout_root, and points mContext and mActivity at the parent.
	 */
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
        				if(running == false)
        					objGeneral.HideLoadPopup();
            		}});
                }
    		  }
    	};  
    	// This is the only post of runnable in this class, and running is false, so here it can
    	// only hide the popup.
    	running = false;	
    	h.post(runnable);		
	}
}
