/*
 * Shows the user's college header and a list of companies fetched from a web service, with a
 * filter by industry. onResume draws the header and, once per activity instance, calls
 * updateCompanies. That method makes the request on a worker thread and uses the shared running
 * flag and runnable to show and hide the load popup. It then hands the payload to
 * updateCompaniesList on the UI thread. The payload is kept in tmpAllData so showIndustries can
 * re-filter without a new request. Tapping a company or Career Services stores the target in the
 * ApplicationProperties singleton and opens a feed screen inside the parent TabGroupActivity.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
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

public class StudentCompanies  extends Activity{

	/**
	 * Set by init to getParent(), the hosting tab group activity; preference reads, dialogs and
	 * child-screen starts go through it.
	 */
	private Context mContext;
	private Activity mActivity;
	ImageView imgCompanyLogo; 
	TextView tviCollegeName,tviSelectedIndustry;
	LinearLayout llaCollege;
	LinearLayout llaCompniesList;
	Button btnMyJobFeeds, btnMyCareerServices;
	RelativeLayout rlaIndustry;

	TabGroupActivity parentActivity;

	private clsGeneral objGeneral;
	private Runnable runnable;
	/**
	 * running tells runnable whether to show or hide the load popup; updated turns true once
	 * updateCompaniesList has run, so onResume fetches only once.
	 */
	Boolean running = false, updated =false;
	Handler h = new Handler();
	Object returnValue;
	ImageLoader imgloader,imgloader2;
	Dialog myDialog;
	String StudentType = "";
	/**
	 * Last payload from the web service, kept so a change of industry in showIndustries can
	 * re-filter without a new request; empty until the first successful fetch.
	 */
	String tmpAllData = "";

	String selectedImagePath = "";
	String encodedimage1 = null;
	Bitmap bm =null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.studentcompanies);

		// init must run before the preference reads below because it creates objGeneral and sets
		// mContext.
		init();

		imgCompanyLogo=(ImageView)findViewById(R.id.imgCompanyLogo);
		tviCollegeName=(TextView)findViewById(R.id.tviCollegeName);
		btnMyJobFeeds=(Button)findViewById(R.id.btnMyJobFeeds);
		btnMyCareerServices=(Button)findViewById(R.id.btnMyCareerServices);
		llaCollege=(LinearLayout)findViewById(R.id.llaCollege);

		llaCompniesList=(LinearLayout)findViewById(R.id.llaCompniesList);
		rlaIndustry=(RelativeLayout)findViewById(R.id.rlaIndustry);
		tviSelectedIndustry=(TextView)findViewById(R.id.tviSelectedIndustry);
		tmpAllData="";
		
		btnMyCareerServices.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// The feed screen reads its target from the singleton: here the stored college ID
				// with user type G.
				ApplicationProperties.getInstance().fromUser = true;
				ApplicationProperties.getInstance().ForUserIDC = objGeneral.getSharedPreferencesValue(mContext, "CollegeID");
				ApplicationProperties.getInstance().ForUserTypeC = "G";
				ApplicationProperties.getInstance().CompanyTitle = "CAREER SERVICES";
				Intent collegeFeeds = new Intent(mContext,CollegeFeeds.class);
				((TabGroupActivity)getParent()).startChildActivity("collegeFeeds", collegeFeeds);
			}
		});
	
		// IndustryID is 1-based against Industries, whose entries are "id~name"; e.g. "3" shows
		// the name part of Industries[2]. "0" or empty means no filter and leaves the layout's
		// label.
		if ( !(objGeneral.getSharedPreferencesValue(mContext, "IndustryID").equals("0")) // Shared preference has Industry id, 
				&& !(objGeneral.getSharedPreferencesValue(mContext, "IndustryID").equals("")))	{
				tviSelectedIndustry.setText(ApplicationProperties.getInstance().Industries[Integer.parseInt(
						objGeneral.getSharedPreferencesValue(mContext, "IndustryID"))-1].split("~")[1]);
		}

		rlaIndustry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				runOnUiThread(new Runnable() { public void run() {	showIndustries();}});
			}
		});
		
		// Users of type G, P or O get no job-feed button.
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("G") || objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("P") ||  objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("O"))
		{
			btnMyJobFeeds.setVisibility(View.GONE);
		}
		
		refreshHeader();

		// Button click event on My Job Feeds, opens the job feed screen
		btnMyJobFeeds.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// mContext is the parent tab group, so the cast starts the job feed as a child
				// screen inside the tab.
				Intent ittMyJobFeeds = new Intent(mContext,MyJobFeed.class);
				((TabGroupActivity)mContext).startChildActivity("myjobfeeds", ittMyJobFeeds);
			}
		});
	}

	/**
	 * Reapplied on every resume so changed college name, colours or logo show up; a colour is
	 * parsed only when its stored string is non-empty.
	 */
	private void refreshHeader() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor =  objGeneral.getSharedPreferencesValue(mContext, "TitleColor");

		if(TitleColor.length() > 0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));

		if(CollegeColor.length() > 0)
			llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));

		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2,  imgCompanyLogo);
	}

	private void updateCompanies() {
		// The network call runs off the UI thread; each UI change goes back through runOnUiThread.
		Thread t = new Thread(new Runnable() {
			public void run() {
				// Posting runnable with running true shows the load popup; the post at the end
				// with running false hides it.
				running = true;
				h.post(runnable);
				// [ Call web mehtods
				CallWebMethods oCallWebMethods = new CallWebMethods();
				returnValue = oCallWebMethods.StudentCompanies(mContext,objGeneral.getSharedPreferencesValue(mContext, "CollegeID"));

				if (returnValue == null) // No response from server
				{
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET );
						}
					});
				}
				else if (returnValue.equals(clsGeneral.NOINTERNET)) { // If there is no internet connection
					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET );
						}
					});
				}
				else if(returnValue.toString().split("~")[0].equals("0")) {
					final String tmpVal = returnValue.toString().split("~")[1];

					runOnUiThread(new Runnable() {
						public void run() {
							clsGeneral.ShowAlert(mContext, tmpVal);
						}
					});
				}
				else	// If valid response comes from web service
				{
					// Everything after the first "~" is the payload, "~" in company data included.
					final String tmpVal = returnValue.toString().split("~", 2)[1];
					// [ To update UI
					runOnUiThread(new Runnable() {
						public void run() 	{
							// Cached before filtering so later filter changes reuse this payload.
							tmpAllData = tmpVal;
							updateCompaniesList(tmpVal, objGeneral.getSharedPreferencesValue(mContext, "IndustryID"));
						}
					});
				}

				// Reached after every branch, so the popup is hidden after errors too.
				running = false;
				h.post(runnable);
			}
		});
		t.start();
	}

	/**
	 * Rebuilds the list from scratch each call; an empty SelectedID is treated as "0", which keeps
	 * every company.
	 */
	private void updateCompaniesList(String tmpVal, String SelectedID){

		if (SelectedID.equals(""))
			SelectedID = "0";
		llaCompniesList.removeAllViews();
		// Set before parsing, so even a payload that fails to parse stops onResume from fetching
		// again.
		updated = true;
		try {

			// Expected shape: {"TABLE":[{"ROW":[{"COL":{...}}]}]}; each COL object is one company
			// with IndustryID, CompanyName, CompanyWebsite, CompanyID and CompanyLogo.
			JSONObject jsonObj = new JSONObject(tmpVal);
			// Getting JSON Array node
			JSONArray table = jsonObj.getJSONArray("TABLE");

			for (int i = 0; i < table.length(); i++) {
				JSONObject rowVal = table.getJSONObject(i);
				JSONArray row = rowVal.getJSONArray("ROW");
				for (int j = 0; j < row.length(); j++) {

					JSONObject rowValue = row.getJSONObject(j);
					JSONObject colValue = rowValue.getJSONObject("COL");

					// IDs are compared as strings, e.g. filter "2" matches only IndustryID "2".
					if (  (colValue.getString("IndustryID")).equals(SelectedID) || SelectedID.equals("0"))
					{
						LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
						View ll = inflater.inflate(R.layout.companylogoandnameitem, null);
						// Locate the TextView in companylogoandnameitem.xml

						// Capture position and set results to the TextView
						ImageView imgCompanyLogo = (ImageView)ll.findViewById(R.id.imgCompanyLogo);
						TextView tviCompanyName = (TextView)ll.findViewById(R.id.tviCompanyName);
						TextView tviCompanyURL = (TextView)ll.findViewById(R.id.tviCompanyURL);
						TextView tviCompanyID = (TextView)ll.findViewById(R.id.tviCompanyID);

						tviCompanyName.setText( colValue.getString("CompanyName"));
						tviCompanyURL.setText(colValue.getString("CompanyWebsite"));
						tviCompanyID.setText(  colValue.getString("CompanyID") );
						// Locate the ImageView in companylogoandnameitem.xml

						ImageLoader imgloader = new ImageLoader(getApplicationContext());
						// CompanyLogo holds only a file name, joined to a fixed image folder
						// address.
						final String imageurl = "http://www.jobportal.example/Images/CompanyImages/" + colValue.getString("CompanyLogo");
						imgloader.DisplayImage(imageurl,  imgCompanyLogo);    
						//Download the Image from the Url

						final String  ForUserID = colValue.getString("CompanyID");
						final String  CompanyTitle =   colValue.getString("CompanyName");

						// The tag is the index within the current ROW array, not across the whole
						// table.
						ll.setTag(j);

						ll.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// The company feed screen reads its target from these singleton
								// fields, with user type C.
								ApplicationProperties.getInstance().fromUser = true;
								ApplicationProperties.getInstance().ForUserID = ForUserID;
								ApplicationProperties.getInstance().ForUserType = "C";
								ApplicationProperties.getInstance().CompanyTitle = CompanyTitle;
								Intent companyfeed = new Intent(mContext,	CompanyFeeds.class);
								((TabGroupActivity)getParent()).startChildActivity("companyfeed", companyfeed);

							}
						});

						llaCompniesList.addView(ll);
					}
				}
			}
		} catch (Exception e) {
			// A JSON error ends the build at that point; rows added before it stay in the list.
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		refreshHeader();
		// The first fetch happens here, since onResume follows onCreate; later resumes only
		// refresh the header.
		if (updated == false)
			updateCompanies();
	}

	private void init()
	{
		objGeneral = new clsGeneral();
		// The load popup is attached to the parent activity and this screen's layout_root view.
		objGeneral.InitLoadPopup( getParent(), (ViewGroup) findViewById(R.id.layout_root) );

		mContext = getParent();
		mActivity = getParent();

		runnable = new Runnable() {
			@Override
			public void run() 
			{
				// h was created with the activity on the main thread, so this runs there; the hide
				// path checks running again before hiding.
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
		// The first post runs with running false and hides the popup.
		h.post(runnable);
	}

	// Method to display Industries
	private void showIndustries() {

		String[] data = new String[ApplicationProperties.getInstance().Industries.length];
		for (int i = 0; i < data.length; i++) {
			data[i] = ApplicationProperties.getInstance().Industries[i].split("~")[1] ;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("");
		// The preselected row is IndustryID minus one, e.g. "4" selects row 3; empty or "0"
		// selects row 0.
		Integer selectrow = 0;
		
		// If currently industry id is present, then that index is selected. Otherwise, default is first index.
		if (!objGeneral.getSharedPreferencesValue(mContext, "IndustryID").equals("") && Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext, "IndustryID")) > 0 )
			selectrow = Integer.parseInt(objGeneral.getSharedPreferencesValue(mContext, "IndustryID")) -1;
		
		
		alert.setSingleChoiceItems(data, selectrow, new DialogInterface.OnClickListener() {

			// onCLick of dialog
			public void onClick(DialogInterface dialog, int which) {

				ApplicationProperties.getInstance().SelectedIndustry = which;
				tviSelectedIndustry.setText(ApplicationProperties.getInstance().Industries[which].split("~")[1]);
				
				// The stored ID is the part before "~" of the chosen entry. The cached payload is
				// then re-filtered. Before the first fetch tmpAllData is empty, parsing fails and
				// the list stays empty.
				objGeneral.setSharedPreferencesValue(mContext, "IndustryID", ApplicationProperties.getInstance().Industries[which].split("~")[0]);
				updateCompaniesList(tmpAllData, objGeneral.getSharedPreferencesValue(mContext, "IndustryID"));

				dialog.dismiss();
			}
		});

		alert.setNegativeButton ("Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

		alert.setPositiveButton ("Show All", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				
				// Show All stores "0", which updateCompaniesList treats as no filter.
				ApplicationProperties.getInstance().SelectedIndustry = 0;
				tviSelectedIndustry.setText("Filter by Industry");
				
				objGeneral.setSharedPreferencesValue(mContext, "IndustryID", "0");
				updateCompaniesList(tmpAllData, objGeneral.getSharedPreferencesValue(mContext, "IndustryID"));

				dialog.dismiss();
			}
		});

		alert.show();
	}
}
