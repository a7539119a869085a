/*
 * Shows the user's ID card: the college header and logo, the profile picture, name, graduation
 * year and a student or alumnus label, all read through objGeneral.getSharedPreferencesValue.
 * onCreate calls init first, since init creates objGeneral and sets mContext to the parent
 * activity that every preference read uses. Nothing is requested from a server here; pictures load
 * through ImageLoader and the back button closes the screen.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class StudentIDCard extends Activity{
	
	private Context mContext;
	private Activity mActivity;
	ImageView imgCompanyLogo,imgCompanyLogo2, imgUserPic;
	TextView tviCollegeName, lblName, lblGraduationYear, lblType;
	LinearLayout llaCollege;
	Button btnBack;
	private static final int SELECT_PHOTO = 111;

	TabGroupActivity parentActivity;

	private clsGeneral objGeneral;
	private Runnable runnable;
	/**
	 * Stays false in this class, so runnable only ever hides the load popup.
	 */
	Boolean running = false;
	Handler h = new Handler();
	Object returnValue;
	ImageLoader imgloader,imgloader2,imgloader3;
	Dialog myDialog;
	CheckBox chkPushNotification;
	String UserType;
	RelativeLayout rlaGraduationYear;
	String StudentType = "";
	
	String selectedImagePath = "";
	String encodedimage1 = null;
	Bitmap bm =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentidcard);

		init();

		btnBack=(Button)findViewById(R.id.btnBack);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// finish() closes only this screen and returns to the previous one in the tab.
				finish();
			}
		});
		imgCompanyLogo=(ImageView)findViewById(R.id.imgCompanyLogo);
		imgCompanyLogo2=(ImageView)findViewById(R.id.imgCompanyLogo2);
		imgUserPic=(ImageView)findViewById(R.id.imgUserPic);
		llaCollege=(LinearLayout)findViewById(R.id.llaCollege);
		tviCollegeName=(TextView)findViewById(R.id.tviCollegeName);
		
		lblName=(TextView)findViewById(R.id.lblName);
		lblGraduationYear=(TextView)findViewById(R.id.lblGraduationYear);
		lblType=(TextView)findViewById(R.id.lblType);

		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor =  objGeneral.getSharedPreferencesValue(mContext, "TitleColor");

		// Colours are parsed only when their stored string is non-empty; otherwise the layout's
		// defaults stay.
		if(TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		if(CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));

		// One loader per picture: the profile picture, and the college logo shown in two places.
		imgloader = new ImageLoader(getApplicationContext());
		imgloader2 = new ImageLoader(getApplicationContext());
		imgloader3 = new ImageLoader(getApplicationContext());

		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		String imageurl = objGeneral.getSharedPreferencesValue(mContext, "ProfileImage");
		// "Original" is put in front of the file name, so ".../Images/u1.jpg" becomes
		// ".../Images/Originalu1.jpg". A value with no "/" (e.g. empty) gives no web address, and
		// the picture stays empty.
		String originalImageUrl = imageurl.substring(0, imageurl.lastIndexOf("/")+1) + "Original" + imageurl.substring(imageurl.lastIndexOf("/")+1);

		imgloader.DisplayImage(originalImageUrl,  imgUserPic);
		imgloader2.DisplayImage(imageurl2,  imgCompanyLogo);
		imgloader3.DisplayImage(imageurl2,  imgCompanyLogo2);
		
		lblName=(TextView)findViewById(R.id.lblName);
		lblGraduationYear=(TextView)findViewById(R.id.lblGraduationYear);
		lblType=(TextView)findViewById(R.id.lblType);
		
		// With no stored year the label keeps its layout text.
		if(!objGeneral.getSharedPreferencesValue(mContext, "GraduationYear").equals("")){
			lblGraduationYear.setText("Graduation Year: "+ objGeneral.getSharedPreferencesValue(mContext, "GraduationYear"));
		}
		lblName.setText(objGeneral.getSharedPreferencesValue(mContext, "Name"));
		
		// Empty or "S" reads as STUDENT; any other value, e.g. "A", shows ALUMNUS.
		if(objGeneral.getSharedPreferencesValue(mContext, "StudentType").equals(""))
			lblType.setText("STUDENT");		
		else if (objGeneral.getSharedPreferencesValue(mContext, "StudentType").equals("S"))
			lblType.setText("STUDENT");		
		else
			lblType.setText("ALUMNUS");
		
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void init(){

		objGeneral = new clsGeneral();
		// The load popup is attached to the parent activity and this screen's layout_root view.
		objGeneral.InitLoadPopup( getParent(), (ViewGroup) findViewById(R.id.layout_root) );

		mContext = getParent();
		mActivity = getParent();

		// Shows or hides the load popup according to running, always through runOnUiThread.
		runnable = new Runnable() {
			@Override
			public void run() 
			{
				if(running) // when it is running
				{
					runOnUiThread(new Runnable() { public void run() {	objGeneral.ShowLoadPopup(); }});
				}						
				else 	// when it is not running
				{
					runOnUiThread(new Runnable() { public void run() { if(!running)objGeneral.HideLoadPopup(); }});
				}					
			}
		};	
		running = false;  // initiating global variable
		// Posted once with running false, which hides the popup.
		h.post(runnable);
	}
}
