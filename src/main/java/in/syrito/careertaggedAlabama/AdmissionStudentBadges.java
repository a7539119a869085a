/*
 * Shows the logged-in student's badges. Each time the screen resumes, a background thread asks
 * CallWebMethods.GetAdmissionStudentBadges for the stored UserID. On the UI thread, the reply
 * becomes one inflated row per badge in llaList, or a text message when the server reports status
 * "0". The running flag and the shared runnable, posted through the main-thread Handler h, show
 * the load popup before the request and hide it after. College name, colors and logo come from
 * shared preferences and are set once in onCreate. Each row's share button sends the badge through
 * an ACTION_SEND intent.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdmissionStudentBadges extends Activity{
	
	/**
	 * Helper for shared preferences and the load popup. It is created in init, so init must run
	 * before any other method uses it.
	 */
	private clsGeneral objGeneral;
	/**
	 * mContext and mActivity are both set in init to getParent(), the activity embedding this one,
	 * and preferences, alerts and row inflation go through that parent.
	 */
	private Context mContext;
	private Activity mActivity;
	ImageView imgCompanyLogo;
    ImageLoader imgloader2;
    LinearLayout llaList;
    TextView lblTotalBadges, lblMessagehere, tviCollegeName;
    Integer selectedTab = 1;
    private Runnable runnable;
    /**
     * Read by runnable, where true shows the load popup and false hides it. The background thread
     * in updateBadges writes it.
     */
    Boolean running = false;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted through it
     * run on that thread.
     */
    Handler h = new Handler();
    Object returnValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admissionstudentbadges);
		// init must follow setContentView because it looks up R.id.layout_root for the load popup.
		init();
		
		
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		llaList = (LinearLayout) findViewById(R.id.llaList);
		lblTotalBadges = (TextView) findViewById(R.id.lblTotalBadges);
		lblMessagehere = (TextView) findViewById(R.id.lblMessagehere);
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));    
		
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
	    
	    // An empty preference value skips the color call and keeps the layout's color, since
	    // Color.parseColor throws IllegalArgumentException on an empty string.
	    if(TitleColor.length() > 0){
	    	tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	    }
	    if(CollegeColor.length() > 0){
	    	tviCollegeName.setBackgroundColor(Color.parseColor(CollegeColor));
	    }
		updateImages();
		
		
	}
	
	/**
	 * Loads the college logo URL stored in preferences into imgCompanyLogo through a new
	 * ImageLoader.
	 */
	private void updateImages() {

        imgloader2 = new ImageLoader(getApplicationContext());

        String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
        imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
    }

	
	@Override 
	protected void onResume() {
        super.onResume();
        // Called on every resume, not only on creation, so the badge list is fetched again each
        // time the screen returns to the front.
        updateBadges();
	}
	
	/**
	 * Runs the request off the main thread and hands every view change back through runOnUiThread.
	 * The popup is shown first and hidden once the chosen branch has queued its UI work.
	 */
	private void updateBadges(){
		
		Thread t = new Thread(new Runnable() {

            @Override
            public void run() {

            	// Set before posting so that runnable shows the load popup.
            	AdmissionStudentBadges.this.running = true;
            	h.post(AdmissionStudentBadges.this.runnable);
            	final CallWebMethods oCallWebMethods = new CallWebMethods();
                    
            	final Object returnValue = oCallWebMethods.GetAdmissionStudentBadges(
            			mContext,
            			objGeneral.getSharedPreferencesValue(mContext,"UserID")
                                );
               
                // A null reply and the NOINTERNET reply show the same alert and leave the list as
                // it was.
                if (returnValue == null) {
                	AdmissionStudentBadges.this.runOnUiThread(new Runnable() {
                        public void run() {
                        	clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                        }
                });
                } else if (returnValue.equals(clsGeneral.NOINTERNET)) {

                	AdmissionStudentBadges.this.runOnUiThread(new Runnable() {
                        public void run() {
                            clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
                       }
                });

                } else {
                    
                    // The reply is a status field, a "~", then a payload. Status "0" carries a
                    // text message instead of badge data.
                    if (returnValue.toString().split("~")[0].equals("0")) {
                        // The -1 limit keeps a trailing empty field, so a reply of "0~" yields an
                        // empty message instead of a one-element array.
                        final String tmpVal = returnValue.toString().split("~", -1)[1];

                        AdmissionStudentBadges.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            	// Clearing here removes badges drawn on an earlier resume when the
                            	// server now reports none.
                            	llaList.removeAllViews();
                            	lblMessagehere.setText(tmpVal);
                               	lblMessagehere.setVisibility(View.VISIBLE);
                                
                            }
                            
                        });
                    } else {
                        // Drops the first two characters, the status and its "~". For example,
                        // "1~{"TABLE":[...]}" leaves just the JSON object.
                        final String tmpVal = returnValue.toString().substring(2);
                        
                        AdmissionStudentBadges.this.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // Hides any message left from an earlier status "0" reply before
                                // the badges are drawn.
                                lblMessagehere.setText("");
                                lblMessagehere.setVisibility(View.GONE);

                                // The list is rebuilt from scratch on each load, so rows are not
                                // duplicated across resumes.
                                llaList.removeAllViews();
                               
                                try{
                                	JSONObject jsonResponse = new JSONObject(tmpVal);
                                    // The expected shape is {"TABLE":[{"ROW":[{"COL":{...}},
                                    // ...]}, ...]}, and each COL object becomes one badge row.
                                    JSONArray tableArray = jsonResponse.getJSONArray("TABLE");
                                   
                                    for(int p=0; p<tableArray.length();p++){
                                         JSONObject tableObj =  tableArray.getJSONObject(p);
                                         JSONArray rowArray =  tableObj.getJSONArray("ROW");
                                         // Set once per TABLE entry, so with several entries the
                                         // last one's row count is shown. For example, tables of 3
                                         // and 5 rows show 5.
                                         lblTotalBadges.setText(String.valueOf(rowArray.length()));
                                        
                                         for(int t = 0; t < rowArray.length();t++){
                                        	 JSONObject rowObj = rowArray.getJSONObject(t);
                                        	 JSONObject colValue = rowObj.getJSONObject("COL");
                                        	 View ll = MakeBadges(mContext,mActivity,colValue);
                                        	 // Tags each row with its index within its own ROW
                                        	 // array.
                                        	 ll.setTag(t);
                                        	 llaList.addView(ll);
                                              
                                              }
                                        }
                                }catch(Exception e){e.printStackTrace();}
                            }
                        });
                        
                    }
                }
                // Runs after every branch, so the popup is hidden on each of the three outcomes.
                AdmissionStudentBadges.this.running = false;
                AdmissionStudentBadges.this.h.post(AdmissionStudentBadges.this.runnable);

            	
            }
        });
        t.start();

		
		
		
		
	}

    /**
     * Inflates one badgeslistitem row and fills it from a COL object with the keys Date,
     * BadgeName, BadgeDetails and ImageFile.
     */
    private View MakeBadges(Context mContext,Activity mActivity, JSONObject colValue ){
    	
    	
    	
    	LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View ll = inflater.inflate(R.layout.badgeslistitem, null);

		TextView lblTime = (TextView) ll.findViewById(R.id.lblTime);
        TextView lblTitle = (TextView) ll.findViewById(R.id.lblTitle);
        TextView lblDetails = (TextView) ll.findViewById(R.id.lblDetails);
        ImageView imgBadge = (ImageView) ll.findViewById(R.id.imgBadge);
        final Button btnShare = (Button) ll.findViewById(R.id.btnShare);
        String badgeImage;

        final RelativeLayout llaimgBadge = (RelativeLayout) ll.findViewById(R.id.llaimgBadge);
            
		try {

			
			lblTime.setText(colValue.getString("Date"));
			
            lblTitle.setText(colValue.getString("BadgeName"));
            lblDetails.setText(colValue.getString("BadgeDetails"));
            final String TitleMessage = colValue.getString("BadgeName");
            final String DetailMessage = colValue.getString("BadgeDetails");
            
            // The listener captures this row's own name and details, so each share button sends
            // its own badge.
            btnShare.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent sendIntent = new Intent();
                  sendIntent.setAction(Intent.ACTION_SEND);
                  // The subject reads "<CollegeName> awarded Badge to me : <BadgeName>", and the
                  // badge details go in the body as plain text.
                  sendIntent.putExtra(Intent.EXTRA_SUBJECT, objGeneral.getSharedPreferencesValue(mContext, "CollegeName") + " awarded Badge to me : " + TitleMessage);
                  sendIntent.putExtra(Intent.EXTRA_TEXT, DetailMessage);
                   sendIntent.setType("text/plain");
                  startActivity(sendIntent);
                  
				}
			});
            
            
            
            badgeImage = colValue.getString("ImageFile");
            ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());
            
            
            // An ImageFile of zero or one character hides the whole image container. Longer values
            // are loaded as an image URL.
            if( badgeImage.length() > 1){
                imgloader.DisplayImage(badgeImage, imgBadge);                                        
                }else{
                	llaimgBadge.setVisibility(View.GONE);
                }
		
		} catch (Exception e) {  }
    	
		

             return ll;
    }
	
	
	private void init() {
        objGeneral = new clsGeneral();
      // The popup is attached to the parent activity and to this screen's root layout.
      objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
        mContext = getParent();
        mActivity = getParent();
        runnable = new Runnable() {
                        public void run() {
                                if (running == true) {
                                        runOnUiThread(new Runnable() {
                                                public void run() {
                                                        objGeneral.ShowLoadPopup();
                                                }
                                        });
                                }
                                else {
                                        runOnUiThread(new Runnable() {
                                                public void run() {
                                                	// Checked again on the UI thread, so the hide is
                                                	// skipped if running turned true between posting and
                                                	// running.
                                                	if (running == false) {
                                                            objGeneral.HideLoadPopup();
                                                    }
                                                }
                                        });
                                }
                        }
                };
                // The first post starts the screen with the popup hidden.
                running = false;
                h.post(runnable);
        
}
}
