/*
 * Displays the college's profile from values held in shared preferences: name, colours, logo,
 * address, phone and web links, and three text sections shown in a WebView. The About Us, Our
 * Mission and Our Vision buttons act as tabs. Each one marks itself through setButtonSelected and
 * loads its preference value through updateWebView, and About Us is chosen on creation. The call,
 * website, Facebook, Twitter and campus tour buttons read their stored value when clicked and hand
 * it to clsGeneral, or show an alert when it is empty.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

public class AdmissionSchoolDetails extends Activity {
	TextView tviCollegeName,tviAddress,lblType;
	ImageView imgCompanyLogo;
	Button btnCall, btnWebsite,btnFacebook,btnTwitter,btnAboutUs,btnOurMission,btnOurVision,btnCampusTour;
	WebView webView1;
	ScrollView scrollView;
	private Context mContext;
	private Activity mActivity;
	private clsGeneral objGeneral;
	private Runnable runnable;
    /**
     * This class only ever sets this false, so the posted runnable always takes the hide branch.
     */
    Boolean running = false;
    Handler h = new Handler();
    ImageLoader imgloader2;
    Integer selectedTab=1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.admissionschooldetails);
		// init must run first because it sets objGeneral and mContext, which every preference
		// lookup below uses.
		init();
		
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviAddress = (TextView) findViewById(R.id.tviAddress);
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		btnCall = (Button) findViewById(R.id.btnCall);
		webView1 = (WebView) findViewById(R.id.webView1);
		btnFacebook = (Button) findViewById(R.id.btnFacebook);
		btnTwitter = (Button) findViewById(R.id.btnTwitter);
		btnWebsite = (Button) findViewById(R.id.btnWebsite);
		btnAboutUs = (Button) findViewById(R.id.btnAboutUs);
		btnOurMission = (Button) findViewById(R.id.btnOurMission);
		btnOurVision = (Button) findViewById(R.id.btnOurVision);
		btnCampusTour = (Button) findViewById(R.id.btnCampusTour);
		lblType=(TextView)findViewById(R.id.lblType);
		scrollView=(ScrollView)findViewById(R.id.scrollView);
		
		
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,
				"CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,
				"TitleColor");
		// An empty value keeps the layout's colour; a non-empty one goes to Color.parseColor.
		if (TitleColor.length() > 0) {
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		}

		if (CollegeColor.length() > 0) {
			tviCollegeName.setBackgroundColor(Color.parseColor(CollegeColor));
		}

		updateImages();
		// Joined as Address, newline, City, ", ", StateName, space, Zip. The separators stay even
		// when values are empty, so an empty City makes the second line start with ", ".
		String address=objGeneral.getSharedPreferencesValue(mContext,
				"Address")+"\n"+objGeneral.getSharedPreferencesValue(mContext,
				"City")+", "+objGeneral.getSharedPreferencesValue(mContext,
						"StateName")+" "+objGeneral.getSharedPreferencesValue(mContext,
								"Zip");
		tviAddress.setText(address);
		btnCall.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Telephone1 is read when the button is clicked, not at creation, so a later
				// change to the preference is picked up.
				objGeneral.callPhone(
						objGeneral.getSharedPreferencesValue(mContext,
								"Telephone1"), mActivity, mContext);

			}
		});

		// WEBSITE
		btnWebsite.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String Link1 = objGeneral.getSharedPreferencesValue(mContext,
						"Website");
				if (Link1.length() > 0) {
					if (!Link1.startsWith("http"))
						Link1 = "http://" + Link1;
					objGeneral.startUrl(Link1, mActivity);
				} else {
					clsGeneral.ShowAlert(mContext, "No Website available");
				}
			}
		});

		// FACEBOOK
		btnFacebook.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String Link1 = objGeneral.getSharedPreferencesValue(mContext,
						"Facebook");
				if (Link1.length() > 0) {

					if (!Link1.startsWith("http"))
						Link1 = "http://" + Link1;
					objGeneral.startUrl(Link1, mActivity);
				} else {
					clsGeneral.ShowAlert(mContext,
							"No Facebook link available");
				}
			}
		});

		// BUTTON TWITTER
		btnTwitter.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String Link1 = objGeneral.getSharedPreferencesValue(mContext,
						"Twitter");
				if (Link1.length() > 0) {
					if (!Link1.startsWith("http"))
						Link1 = "http://" + Link1;
					objGeneral.startUrl(Link1, mActivity);
				} else {
					clsGeneral.ShowAlert(mContext,
							"No Twitter link available");
				}
			}
		});
		
		
		//BUTTON ABOUT US
		btnAboutUs.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setButtonSelected(btnAboutUs);
				updateWebView(objGeneral.getSharedPreferencesValue(mContext,
						"AboutUs"));
				lblType.setText("About Us");
			}
		});

		// BUTTON OUR MISSION
		btnOurMission.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setButtonSelected(btnOurMission);
				updateWebView(objGeneral.getSharedPreferencesValue(mContext,
						"OurMission"));
				lblType.setText("Our Mission");
			}
		});

		// BUTTON OUR VISION

		btnOurVision.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				setButtonSelected(btnOurVision);
				updateWebView(objGeneral.getSharedPreferencesValue(mContext,
						"OurVision"));
				lblType.setText("Our Vision");
			}
		});
		
		// BUTTON Campus Tour

		btnCampusTour.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String CampusTour = objGeneral.getSharedPreferencesValue(
						mContext, "CampusTour");
				// Unlike the other links, the campus tour value is passed on without adding a
				// scheme.
				if (CampusTour.length() > 0) {
					objGeneral.startUrl(CampusTour, mActivity);
				} else {
					clsGeneral.ShowAlert(mContext,
							"Sorry, this page is not available.");
				}

			}
		});
		
		// About Us is the tab shown first, and the label set next matches it.
		setButtonSelected(btnAboutUs);
		updateWebView(objGeneral.getSharedPreferencesValue(mContext,
				"AboutUs"));
		lblType.setText("About Us");
		
	}
	/**
	 * Wraps the stored HTML fragment in html and body tags and loads it with a null base URL and
	 * utf-8 encoding. Posting through mActivity.runOnUiThread lets callers on any thread use it.
	 */
	private void updateWebView(final String data){

		mActivity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				String d = "<html><body>" + data + "</body></html>";
				webView1.loadDataWithBaseURL(null, d, "text/html", "utf-8",
						null);
				WebSettings webSettings = webView1.getSettings();
				webSettings.setDefaultFontSize(13);
			}
		});
		
	
	}

	/**
	 * Resets bold, selection and white text on all three tab buttons, then applies them to b, so
	 * only one tab looks selected when b is one of the three.
	 */
	private void setButtonSelected(Button b){
		btnAboutUs.setTypeface(null, Typeface.NORMAL);
		btnOurMission.setTypeface(null, Typeface.NORMAL);
		btnOurVision.setTypeface(null, Typeface.NORMAL);
		btnAboutUs.setSelected(false);
		btnOurMission.setSelected(false);
		btnOurVision.setSelected(false);
		btnAboutUs.setTextColor(Color.BLACK);
		btnOurMission.setTextColor(Color.BLACK);
		btnOurVision.setTextColor(Color.BLACK);
		b.setSelected(true);
		b.setTextColor(Color.WHITE);
		b.setTypeface(null, Typeface.BOLD);
	}
	
	private void updateImages() {

		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,
				"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);

	}
	@Override
	protected void onResume() {
		super.onResume();
		// Scrolls back to the top 100 ms after each resume, so returning to this screen starts at
		// the header.
		scrollView.postDelayed(new Runnable() {
			public void run() {
				scrollView.fullScroll(ScrollView.FOCUS_UP);
			}
		}, 100);

	}
	/**
	 * Sets objGeneral and the parent-based contexts that every handler uses, sets up the loading
	 * popup on layout_root, and builds the popup runnable.
	 */
	private void init()
	{
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));

		mContext = getParent();
		mActivity = getParent();
		runnable = new Runnable() {
			public void run() {
				if (running) {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});

				} else {

					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (!running) {
								objGeneral.HideLoadPopup();
							}
						}
					});
				}

			}
		};
		running = false;
		h.post(runnable);
	}
}
