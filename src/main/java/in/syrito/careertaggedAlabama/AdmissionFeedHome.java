/*
 * Shows a scrolling feed fetched from a web service ten rows at a time, filtered by category
 * buttons and the search box, and drawn into llaFeeds by clsGeneral.drawFeed. Every web call runs
 * on its own thread and hands UI work back through runOnUiThread. The shared flags running and
 * loading decide, in the runnable built by init, whether the load popup or an inline loading bar
 * shows. Scrolling to the bottom loads the next page, and scrolling to the top reloads from row 1.
 * While no program of interest is stored, resuming fetches program and student-type lists and
 * opens a non-cancellable dialog that submits both choices. It also registers for push messages,
 * counting type "I" messages as unread, and blocks the screen with a re-login dialog while a
 * TransferedTo value is stored.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import in.syrito.scroll.ObservableScrollView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements ScrollViewListener so that sviMain reports when the user reaches the bottom or the
 * top of the feed.
 */
public class AdmissionFeedHome extends Activity implements ScrollViewListener{
	private Dialog dialogNewRep;
	AsyncTask<Void, Void, Void> mRegisterTask;
	private Activity mActivity;
    private clsGeneral objGeneral;
	private Context mContext;
	/**
	 * Category code sent to GetFeeds as OnlyMine. Home sets "0", Campus "1", Admissions "2",
	 * Programs "3" and Events "4".
	 */
	String OnlyMineValue;
	Object  returnValue;
	/**
	 * True while a program, student-type or submit call runs; the status runnable then shows the
	 * load popup instead of the inline bars.
	 */
	Boolean running=false;
	ImageView imgCompanyLogo;
	ImageLoader imgloader;
	ImageLoader imgloader2;
	Button btnMyPost,btnSearch,btnCampus,btnEvents,btnAdmissions,btnPrograms,btnEditFeed,btnAdmissionHome,btnDelete1st,btnDelete2nd,btnDelete3rd,btnDelete4th;
	LinearLayout llaFeeds,llaLoading1,llaAdmissionFeedTypes,llaSearchBar;
	EditText txtSearch;
	TextView tviCollegeName,tviTitle;
	LinearLayout lla1st,lla2nd,lla3rd,lla4th;
	/**
	 * Created while the activity is constructed on the main thread, so runnables posted to it run
	 * on the main looper.
	 */
	Handler h=new Handler();
	Dialog myDialog,dialogProgram; 
	private TextView tviProgram;
    private TextView tviStudentType;

    LinearLayout llaCollege;	
    private Runnable runnable,m_Runnable;
	Handler mHandler = new Handler();
    
    /**
     * Stays null until onCreate looks it up; the status runnable checks for null before using it.
     */
    LinearLayout llaLoading=null;
    Boolean updated=false;
    /**
     * Row number that the next bottom-scroll load starts from. It is reset to 1 on resume and
     * replaced by drawFeed's return value after each page is drawn.
     */
    Integer showingupto=1;
    /**
     * Parallel name and ID arrays for the two pickers. Index 0 holds a "Select ..." placeholder
     * with ID "0", and the server rows follow from index 1.
     */
    String[] programNames=new String[]{};
	String[] programIDs=new String[]{};
	String[] typeNames=new String[]{};
	String[] typeIDs=new String[]{};
    /**
     * IDs picked in the dialog, sent by the submit call; "0" matches the placeholder entry until
     * the user picks a row.
     */
    String ProgramOfInterest="0";
	String StudentType="0";
	/**
	 * Set while a feed page is being fetched, so scroll callbacks don't start an overlapping load.
	 */
	boolean loading=false;
	ObservableScrollView sviMain;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);

		// Must run first: it creates objGeneral and sets mContext, which the push registration and
		// refreshHeader below both use.
		init();
		CheckAndRegisterPushNotification();
		
		sviMain=(ObservableScrollView)findViewById(R.id.sviMain);
		sviMain.setScrollViewListener(this);
		
		llaAdmissionFeedTypes=(LinearLayout)findViewById(R.id.llaAdmissionFeedTypes);
		llaSearchBar=(LinearLayout)findViewById(R.id.llaSearchBar);
		txtSearch=(EditText)findViewById(R.id.txtSearch);
		txtSearch.setHint("Search feeds...");
		imgCompanyLogo=(ImageView)findViewById(R.id.imgCompanyLogo);
		tviCollegeName=(TextView)findViewById(R.id.tviCollegeName);
		llaFeeds=(LinearLayout)findViewById(R.id.llaFeeds);
		llaCollege=(LinearLayout)findViewById(R.id.llaCollege);
		llaLoading=(LinearLayout)findViewById(R.id.llaLoading);
		llaLoading1=(LinearLayout)findViewById(R.id.llaLoading1);
		tviTitle=(TextView)findViewById(R.id.tviTitle);
		
		btnEditFeed=(Button)findViewById(R.id.btnEditFeed);
		btnMyPost=(Button)findViewById(R.id.btnMyPost);
		btnSearch=(Button)findViewById(R.id.btnSearch);
		btnCampus=(Button)findViewById(R.id.btnCampus);
		// Looked up inside the feed-types bar rather than across the whole activity layout.
		btnEvents=(Button)llaAdmissionFeedTypes.findViewById(R.id.btnEvents);
		btnAdmissions=(Button)findViewById(R.id.btnAdmissions);
		btnPrograms=(Button)findViewById(R.id.btnPrograms);
		btnAdmissionHome=(Button)findViewById(R.id.btnAdmissionHome);
		btnAdmissionHome.setVisibility(View.VISIBLE);
		
		lla1st=(LinearLayout)findViewById(R.id.lla1st);
		lla2nd=(LinearLayout)findViewById(R.id.lla2nd);
		lla3rd=(LinearLayout)findViewById(R.id.lla3rd);
		lla4th=(LinearLayout)findViewById(R.id.lla4th);
		
		// Personal-post controls, the four lla rows and the edit button stay hidden; this screen
		// shows only the feed-type bar and the search bar.
		btnMyPost.setVisibility(View.GONE);
		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		lla3rd.setVisibility(View.GONE);
		lla4th.setVisibility(View.GONE);
		btnEditFeed.setVisibility(View.GONE);
		
		tviTitle.setText ("FEEDS");
		
		// Needs tviCollegeName, llaCollege and imgCompanyLogo, so it must follow their lookups.
		refreshHeader();
		
		// No feed is loaded in onCreate; onResume runs next and loads row 1 with this category.
		OnlyMineValue="0";
		llaAdmissionFeedTypes.setVisibility(View.VISIBLE);
		llaSearchBar.setVisibility(View.VISIBLE);
		hideKeyboard();
		
		// Search keeps the current category. updateFeeds reads the search box itself, so the list
		// is cleared and reloaded from row 1.
		btnSearch.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if (txtSearch.getText().length()==0){
					runOnUiThread(new Runnable()
					{
						@Override
							public void run()
							{
								clsGeneral.ShowAlert(mContext, "Please enter search text");
							}
					});
				}
				hideKeyboard();
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
			}
		});
		
		// setButtonSelected clears the four category buttons; the two lines after it set Home's
		// own style back to normal black text.
		btnAdmissionHome.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnlyMineValue="0";
				txtSearch.setText("");
				hideKeyboard();
				setButtonSelected(btnAdmissionHome);
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
				btnAdmissionHome.setTypeface(null, Typeface.NORMAL);
				btnAdmissionHome.setTextColor(Color.parseColor("#000000"));
			}
		});
		// Each category button runs the same steps with its own code. Clearing the search box
		// first matters because updateFeeds sends its text as a filter.
		btnCampus.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnlyMineValue="1";
				txtSearch.setText("");
				hideKeyboard();
				setButtonSelected(btnCampus);
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
			}
		});
		btnEvents.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnlyMineValue="4";
				txtSearch.setText("");
				hideKeyboard();
				setButtonSelected(btnEvents);
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
			}
		});
		btnAdmissions.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnlyMineValue="2";
				txtSearch.setText("");
				hideKeyboard();
				setButtonSelected(btnAdmissions);
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
			}
		});
		btnPrograms.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				OnlyMineValue="3";
				txtSearch.setText("");
				hideKeyboard();
				setButtonSelected(btnPrograms);
				llaFeeds.removeAllViews();
				updateFeeds(1,OnlyMineValue);
			}
		});
		
		CheckForNewRep();
	}
	/**
	 * Runs only when the TransferedTo preference is non-empty. It fills a dialog with the new
	 * code, its name and the stored name and email fields, then waits for the login button.
	 */
	private void CheckForNewRep(){
		if (objGeneral.getSharedPreferencesValue(getApplicationContext(), "TransferedTo").length()>0){
			dialogNewRep = new Dialog(mContext);
			dialogNewRep.requestWindowFeature (Window.FEATURE_NO_TITLE);
			
			dialogNewRep.setContentView (R.layout.dialognewreplogin);
			// Not cancellable, so the login button is the only way to leave this screen while the
			// dialog is up.
			dialogNewRep.setCancelable(false);

			TextView lblRepName = (TextView) dialogNewRep
					.findViewById(R.id.lblRepName);
			TextView lblRepCode = (TextView) dialogNewRep
					.findViewById(R.id.lblRepCode);
			EditText txtFirstName = (EditText) dialogNewRep
					.findViewById(R.id.txtFirstName);
			EditText txtLastName = (EditText) dialogNewRep
					.findViewById(R.id.txtLastName);
			EditText txtEmail = (EditText) dialogNewRep
					.findViewById(R.id.txtEmail);
			
			Button btnLogin=(Button)dialogNewRep.findViewById(R.id.btnLogin);
			lblRepCode.setText(objGeneral.getSharedPreferencesValue(getApplicationContext(), "TransferedTo"));
			lblRepName.setText(objGeneral.getSharedPreferencesValue(getApplicationContext(), "TransferredToName"));
			txtFirstName.setText(objGeneral.getSharedPreferencesValue(getApplicationContext(), "FirstName"));
			txtLastName.setText(objGeneral.getSharedPreferencesValue(getApplicationContext(), "LastName"));
			txtEmail.setText(objGeneral.getSharedPreferencesValue(getApplicationContext(), "Email"));
			

			btnLogin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {

					// Unregisters the device before the stored login values are rewritten and the
					// login screen starts.
					objGeneral.UnregisterDevice(mActivity, mContext,true);
					// Copies the stored Email into UserEmailID and the TransferedTo code into
					// AccessCode before the login screen opens.
					objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserEmailID", objGeneral.getSharedPreferencesValue(getApplicationContext(), "Email"));
					objGeneral.setSharedPreferencesValue(getApplicationContext(), "UserPassword", objGeneral.getSharedPreferencesValue(getApplicationContext(), "UserPassword"));
					objGeneral.setSharedPreferencesValue(getApplicationContext(), "AccessCode", objGeneral.getSharedPreferencesValue(getApplicationContext(), "TransferedTo"));
					Intent i=new Intent(mContext,AdmissionLoginSignup.class);
					startActivity(i);
					// Finishing removes this feed from the back stack, so Back doesn't return to
					// it.
					finish();
				}
			});

			dialogNewRep.show();
		}
	}

	/**
	 * Clears typeface, selected state and colour on the four category buttons, then marks only b
	 * as selected, white and bold. btnAdmissionHome isn't part of this reset.
	 */
	private void setButtonSelected(Button b){
		btnCampus.setTypeface(null, Typeface.NORMAL);
    	btnEvents.setTypeface(null, Typeface.NORMAL);
    	btnAdmissions.setTypeface(null, Typeface.NORMAL);
    	btnPrograms.setTypeface(null, Typeface.NORMAL);
		
		btnCampus.setSelected(false);
		btnEvents.setSelected(false);
		btnAdmissions.setSelected(false);
		btnPrograms.setSelected(false);
		btnCampus.setTextColor(Color.parseColor("#000000"));
		btnEvents.setTextColor(Color.parseColor("#000000"));
		btnAdmissions.setTextColor(Color.parseColor("#000000"));
		btnPrograms.setTextColor(Color.parseColor("#000000"));
		
		b.setSelected(true);  
		b.setTextColor(Color.parseColor("#FFFFFF"));
		b.setTypeface(null, Typeface.BOLD);
	}
	/**
	 * Colours are applied only when non-empty, because Color.parseColor throws
	 * IllegalArgumentException on text it cannot parse. The logo is loaded through a new
	 * ImageLoader on each call.
	 */
	private void refreshHeader(){
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor=objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor=objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if (TitleColor.length()>0) tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		if (CollegeColor.length()>0) llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2=objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
	}
	
	/**
	 * Fetches one page of ten feed rows starting at fromRow on a new thread. A reply of null or
	 * NOINTERNET draws nothing, a reply whose first "~" field is "0" draws nothing, and any other
	 * reply is drawn after its first two characters are dropped.
	 */
	private void updateFeeds(final Integer fromRow,final String OnlyMine){
	 	Thread t = new Thread(new Runnable() 
		{
			public void run(){
				// With loading true and running false, the posted status runnable shows the bottom
				// bar rather than the popup, unless the top bar is already visible.
				loading=true;
			    running=false;h.post(runnable);
			    CallWebMethods oCallWebMethods = new CallWebMethods();
			    // The search text is read here at call time, so a search box cleared by a category
			    // button sends an empty filter.
			    final Object returnValue=oCallWebMethods.GetFeeds(mContext, objGeneral.getSharedPreferencesValue(mContext, "UserID"), objGeneral.getSharedPreferencesValue(mContext, "UserType"), String.valueOf(fromRow), "10",OnlyMine,txtSearch.getText().toString(),objGeneral.getSharedPreferencesValue(mContext, "UserID"),objGeneral.getSharedPreferencesValue(mContext, "UserType"));
			    if (returnValue==null)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
							}
						});
					}
				else
					{
						if (returnValue.equals(clsGeneral.NOINTERNET))
		    			{
							runOnUiThread(new Runnable()
							{
								@Override
								public void run()
								{
								}
							});
		    			}
		    			else
		    				{
		    						if (returnValue.toString().split("~")[0].equals("0"))
		    						{
		    							final String tmpVal=returnValue.toString().split("~")[1];
		    							runOnUiThread(new Runnable()
		    							{
		    								@Override
		    								public void run()
		    								{
		    								}
		    							});
		    						}
		    						else
		    						{
		    								// Drops the first two characters rather than splitting
		    								// on "~". For example, "1~{...}" becomes "{...}", and
		    								// any later tildes stay in the payload.
		    								final String tmpVal=returnValue.toString().substring(2);
	    									runOnUiThread(new Runnable()
	    									{
	    										@Override
	    										public void run()
	    										{
		    										updated=true;
		    										// drawFeed adds the rows to llaFeeds; its return
		    										// value becomes the fromRow of the next
		    										// bottom-scroll load.
		    										showingupto=objGeneral.drawFeed(mContext, mActivity, tmpVal, fromRow, llaFeeds);
	    										}
	    									});
	    						}
	    				}
					}
		    			// Cleared on the UI thread after the queued draw has set showingupto, so the
		    			// scroll callbacks cannot start a second load of the same rows.
		    			runOnUiThread(new Runnable() { public void run() { loading=false; } });
		    			// Both the loading reset above and this post end up on the main queue in
		    			// order, so the status runnable sees loading false and hides both bars and
		    			// the popup.
		    			running=false;h.post(runnable);
			  }
		 });		
	    t.start();
	    }
    
    @Override
    protected void onResume(){
    	super.onResume();
    	// Rebuilds objGeneral if it is null before it is used for the unread count and the header.
    	if (objGeneral==null)objGeneral=new clsGeneral();
    	objGeneral.updateUnreadMessage(mContext);
    	refreshHeader();
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		// Each resume restarts paging at row 1 with the current category.
		showingupto=1;
		updateFeeds(showingupto,OnlyMineValue);
		
		// Asks for program and student type only while no program is stored, and only once per
		// activity instance, because dialogProgram is set when the dialog is built.
		if (objGeneral.getSharedPreferencesValue(mContext, "ProgramInterested").trim().length()==0 && dialogProgram==null){
    		UpdatePrograms();
    		UpdateStudentType();
    	}
    }
    /**
     * Loads the program picker lists on a new thread. The payload is the second "~" field, parsed
     * as {"TABLE":[{"ROW":[{"COL":{...}}]}]}, and running is true for the whole call so the popup
     * shows.
     */
    private void UpdatePrograms()
    {
	    Thread t = new Thread(new Runnable() 
		{
		public void run(){
	    	running=true;h.post(runnable);
	    	CallWebMethods oCallWebMethods = new CallWebMethods();
	    	
			final Object returnValue=oCallWebMethods.GetAdmissionCollegeProgramList(mContext,objGeneral.getSharedPreferencesValue(mContext, "AdmissionCollegeID"));
			if (returnValue==null)
			{
				runOnUiThread(new Runnable()
				{
							@Override
							public void run()
							{
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
				});
			}
			else
			{
				if (returnValue.equals(clsGeneral.NOINTERNET))
		    	{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
		    	}
		    	else
		    	{
					if (returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable()
			    		{
			    		@Override
			    		public void run()
			    			{
	    					clsGeneral.ShowAlert(mContext, tmpVal);
			    			}
			    		});
					}else{
						final String tmpVal = returnValue.toString().split("~")[1];
						try{
							JSONObject jsonResponse = new JSONObject(tmpVal);
							JSONArray tableArray = jsonResponse.getJSONArray("TABLE");
							for (int t1 = 0; t1 < tableArray.length(); t1++) {
								JSONObject tableObj = tableArray.getJSONObject(t1);
								JSONArray rowArray = tableObj.getJSONArray("ROW");
								// Rebuilt for each TABLE entry, so the last table's rows end up in
								// the picker. For example, 3 rows give length 4: "Select
								// Program..." with ID "0", then the three programs.
								programNames=new String[rowArray.length()+1];
								programIDs=new  String[rowArray.length()+1];
								programNames[0]="Select Program...";
								programIDs[0]="0";								
								for (int t2 = 0; t2 < rowArray.length(); t2++) {
									JSONObject rowObj = rowArray.getJSONObject(t2);
									JSONObject colObj  = rowObj.getJSONObject("COL");									
									programNames[t2+1]=colObj.getString("ProgramName");
									programIDs[t2+1]=colObj.getString("AdmissionCollegeProgramID");
								}
							}
							
						}
						catch (Exception e)
						{
						    e.printStackTrace();
						}
					}
		    	}
			}
			// Clears running so the posted runnable hides the load popup.
			running=false;h.post(runnable);
			}});
	    t.start();
    }
    /**
     * Same request and parse shape as UpdatePrograms, for student types. Only this method opens
     * the selection dialog, and only after its own list parses.
     */
    private void UpdateStudentType()
    {
	    Thread t = new Thread(new Runnable() 
		{
		public void run(){
	    	running=true;h.post(runnable);
	    	CallWebMethods oCallWebMethods = new CallWebMethods();
	    	
			final Object returnValue=oCallWebMethods.GetAdmissionsCollegeStudentTypesList(mContext, objGeneral.getSharedPreferencesValue(mContext, "AdmissionCollegeID"));
			if (returnValue==null)
			{
				runOnUiThread(new Runnable()
				{
							@Override
							public void run()
							{
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
				});
			}
			else
			{
				if (returnValue.equals(clsGeneral.NOINTERNET))
		    	{
					runOnUiThread(new Runnable()
					{
						@Override
						public void run()
						{
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});
		    	}
		    	else
		    	{
					if (returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						runOnUiThread(new Runnable()
			    		{
			    		@Override
			    		public void run()
			    			{
	    					clsGeneral.ShowAlert(mContext, tmpVal);
			    			}
			    		});
					}else{
						final String tmpVal = returnValue.toString().split("~")[1];
						try{
							JSONObject jsonResponse = new JSONObject(tmpVal);
							JSONArray tableArray = jsonResponse.getJSONArray("TABLE");
							for (int t1 = 0; t1 < tableArray.length(); t1++) {
								JSONObject tableObj = tableArray.getJSONObject(t1);
								JSONArray rowArray = tableObj.getJSONArray("ROW");
								typeNames=new String[rowArray.length()+1];
								typeIDs=new  String[rowArray.length()+1];
								typeNames[0]="Select Type...";
								typeIDs[0]="0";								
								for (int t2 = 0; t2 < rowArray.length(); t2++) {
									JSONObject rowObj = rowArray.getJSONObject(t2);
									JSONObject colObj  = rowObj.getJSONObject("COL");									
									typeNames[t2+1]=colObj.getString("StudentType");
									typeIDs[t2+1]=colObj.getString("AdmissionsCollegeStudentTypeID");
								}
							}
							
							runOnUiThread(new Runnable()
							{
			    				@Override
			    				public void run()
			    				{
			    					// Posted to the UI thread because setProgram builds and shows
			    					// a dialog.
			    					setProgram();
			    				}
							});
						}
						catch (Exception e)
						{
						    e.printStackTrace();
						}
					}
		    	}
			}
			running=false;h.post(runnable);
			}});
	    t.start();
    }
    /**
     * Builds the non-cancellable program and student-type dialog. Assigning dialogProgram here is
     * what stops onResume from asking again during this activity's life.
     */
    private void setProgram()
    {
    	dialogProgram = new Dialog(mContext, R.style.ThemeDialogCustomPopups);
    	dialogProgram.requestWindowFeature (Window.FEATURE_NO_TITLE);
    	dialogProgram.setCancelable(false);
    	
    	try {
    		dialogProgram.setContentView (R.layout.updateprogram);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		tviProgram 			= (TextView) dialogProgram.findViewById(R.id.tviProgram);
		tviStudentType 		= (TextView) dialogProgram.findViewById(R.id.tviStudentType);
    	RelativeLayout rlaProgramOfInterest		= (RelativeLayout) dialogProgram.findViewById(R.id.rlaProgramOfInterest);
    	RelativeLayout rlaStudentType		= (RelativeLayout) dialogProgram.findViewById(R.id.rlaStudentType);
		
		rlaProgramOfInterest.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SelectProgram();
			}
		});
		rlaStudentType.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SelectStudentType();
			}
		});
    	// Submit sends the picked IDs, not the label text. After the server replies with success,
    	// the program ID is stored and the dialog closes.
    	Button btnSubmit=(Button)dialogProgram.findViewById(R.id.btnSubmit);
    	btnSubmit.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(final View arg0) 
			{
				// The check is on the label text: the placeholder rows read "Select ...".
				if (tviProgram.getText().toString().contains("Select"))
				{
					clsGeneral.ShowAlert(mContext, "Please select program");
				}
				else if (tviStudentType.getText().toString().contains("Select"))
				{
					clsGeneral.ShowAlert(mContext, "Please select Student Type");
				}
				else
				{
					Thread t = new Thread(new Runnable() 
					{
				    	public void run(){
					    	running=true;h.post(runnable);
					    	CallWebMethods oCallWebMethods = new CallWebMethods();
					    	final Object returnValue=oCallWebMethods.UpdateStudentProgramAndStudentType(mContext,objGeneral.getSharedPreferencesValue(mContext, "UserID"),ProgramOfInterest,StudentType);
					    	if (returnValue==null)
							{
								runOnUiThread(new Runnable()
								{
			    					@Override
			    					public void run()
			    					{
			    						clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
			    					}
								});
							}
							else
							{
		    						if (returnValue.equals(clsGeneral.NOINTERNET))
		    						{
										runOnUiThread(new Runnable()
										{
			    							@Override
			    							public void run()
			    							{
			    								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
			    							}
										});
		    						}else{
		    							if (returnValue.toString().split("~")[0].equals("0")){
		    								final String tmpVal=returnValue.toString().split("~")[1];
		    								runOnUiThread(new Runnable()
		    								{
			    								@Override
			    								public void run()
			    								{
			    									clsGeneral.ShowAlert(mContext, tmpVal);
			    								}
		    								});
		    							}else{
		    								final String tmpVal = returnValue.toString().split("~")[1];
		    								runOnUiThread(new Runnable()
											{
			    								@Override
			    								public void run()
			    								{
			    									// Storing a non-empty ProgramInterested makes the
			    									// onResume check false from now on, so the dialog
			    									// isn't offered in later sessions.
			    									objGeneral.setSharedPreferencesValue(mContext, "ProgramInterested", ProgramOfInterest);
			    									dialogProgram.dismiss();
			    									clsGeneral.ShowAlert(mContext, tmpVal);
			    								}
											});
		    						}
		    					}
		    				}
		    				running=false;h.post(runnable);
					    	}});
						t.start();
					}
				}
			});
			dialogProgram.show();
		}
    
    /**
     * Preselects the row whose ID equals ProgramOfInterest; with the start value "0" that is the
     * placeholder at index 0. Picking the placeholder puts "Select Program..." back in the label,
     * which submit then rejects.
     */
    private void SelectProgram()
    {
		AlertDialog.Builder alert;
		Integer selectrow=0;
		if (!ProgramOfInterest.equals("")){
			for (int i=0;i<programIDs.length;i++){
				if (ProgramOfInterest.equals(programIDs[i])) selectrow=i;
			}
		}
     	alert = new AlertDialog.Builder(mContext);
        alert.setTitle("");
        alert.setSingleChoiceItems(programNames,selectrow, new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int which) {
    		    ProgramOfInterest = programIDs[which];
    		    tviProgram.setText(programNames[which]);
    		    dialog.dismiss();
    			}
    		  });
		  alert.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int id) {
		         dialog.dismiss();
		     }
	      });
        alert.show();
    }
    /**
     * Same as SelectProgram for student types: it preselects the matching typeIDs row and writes
     * both the ID and the label when a row is tapped.
     */
    private void SelectStudentType()
    {
		AlertDialog.Builder alert;
		Integer selectrow=0;
		if (!StudentType.equals("")){
			for (int i=0;i<typeIDs.length;i++){
				if (StudentType.equals(typeIDs[i])) selectrow=i;
			}
		}
     	alert = new AlertDialog.Builder(mContext);
        alert.setTitle("");
        alert.setSingleChoiceItems(typeNames,selectrow, new DialogInterface.OnClickListener() { 
    		public void onClick(DialogInterface dialog, int which) {
    		    StudentType = typeIDs[which];
    		    tviStudentType.setText(typeNames[which]);
    		    dialog.dismiss();
    			}
    		  });
		  alert.setNegativeButton("Cancel",  new DialogInterface.OnClickListener() {
		     public void onClick(DialogInterface dialog, int id) {
		         dialog.dismiss();
		     }
	      });
        alert.show();
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	/**
	 * Context, activity and the load popup all use getParent(), so dialogs attach to the activity
	 * that embeds this one.
	 */
	private void init()
	{
		objGeneral=new clsGeneral();
		objGeneral.InitLoadPopup(getParent(),(ViewGroup)findViewById(R.id.layout_root));
		mContext = getParent();
		mActivity = getParent();
		// Status runnable posted after every change to running or loading. If running is true, it
		// shows the popup. Otherwise, with loading true, it shows the bottom bar only when the top
		// bar is hidden; with loading false, it hides both bars. In both of those cases it then
		// hides the popup.
		runnable = new Runnable() {
			@Override
			public void run() {
				if (running) runOnUiThread(new Runnable() {

					public void run() {
						objGeneral.ShowLoadPopup();
					}
				}); else {
					runOnUiThread(new Runnable() {

						public void run() {
							if (llaLoading != null)	{
								if (loading == true) {
								if (llaLoading1.getVisibility() == View.GONE) llaLoading.setVisibility(View.VISIBLE);
								} else {
									llaLoading.setVisibility(View.GONE);
									llaLoading1.setVisibility(View.GONE);
								}
							}
						// running is read again when this posted step executes, because a
						// background thread may have changed it since the post.
						if (!running)objGeneral.HideLoadPopup();
						}
					});
				}
			}
		};
		// The first post with running false puts the bars and popup in their idle state.
		running = false;
		h.post(runnable);

		// When run, it reloads row 1 of category "0" once objGeneral.refreshdata is set and clears
		// the flag; until then it re-posts itself every 5000 ms.
		m_Runnable = new Runnable() {
			@Override
			public void run() {
				if (objGeneral.refreshdata==true){
					objGeneral.refreshdata=false;
					showingupto=1;
					updateFeeds(showingupto,"0");
				}
				else
				mHandler.postDelayed(m_Runnable, 5000);
			}
		};
	}
	/**
	 * loading is set before the thread starts, so repeated scroll-end events during the same fling
	 * are ignored until the page is drawn.
	 */
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,int oldx, int oldy) {
		if (!loading){
			loading=true;
			updateFeeds(showingupto,OnlyMineValue);
		}
	}
	/**
	 * Shows the top bar first; that keeps the status runnable from also showing the bottom bar
	 * during this reload from row 1.
	 */
	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,int oldx, int oldy) {
		if (!loading){
			loading=true;
			llaLoading1.setVisibility(View.VISIBLE);
			updateFeeds(1,OnlyMineValue);
		}
	}
	/**
	 * Counts only messages whose "type" extra is "I". An empty stored count is first written as
	 * "0", so parseInt gets a number; for example, "" becomes "0" and then 1.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	if (intent.getExtras().getString("type").equals("I")){
	            if (objGeneral.getSharedPreferencesValue(context, "unreadMessageCount").equals("")) objGeneral.setSharedPreferencesValue(context, "unreadMessageCount", "0");
	            Integer count=Integer.parseInt(objGeneral.getSharedPreferencesValue(context, "unreadMessageCount"))+1;
	            objGeneral.setSharedPreferencesValue(context, "unreadMessageCount", count.toString());
            	objGeneral.updateUnreadMessage(mContext);
        	}
        }
    };
	
    /**
     * checkDevice and checkManifest throw when the device or manifest can't use GCM, and the outer
     * catch then skips both the receiver and the registration. With no registration ID the device
     * registers with GCM; with an ID the server isn't yet told about, the ID is sent to it from an
     * AsyncTask off the main thread.
     */
    private void CheckAndRegisterPushNotification(){
    	try{
	    	GCMRegistrar.checkDevice(mContext);
			GCMRegistrar.checkManifest(mContext);
			registerReceiver(mHandleMessageReceiver,
					new IntentFilter("in.syrito.careertaggedAlabama.DISPLAY_MESSAGE"));
			final String regId = GCMRegistrar.getRegistrationId(mContext);
		    
			if (regId.equals("")) {
				try{
					GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
				}catch(Exception ex){
					ex.printStackTrace();
				}
			} else {
	
				if (!GCMRegistrar.isRegisteredOnServer(mContext)) {
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
	
						@Override
						protected Void doInBackground(Void... params) {
							ServerUtilities.register(mContext, regId);
							return null;
						}
	
						@Override
						protected void onPostExecute(Void result) {
							// Clears the reference once the server registration finishes.
							mRegisterTask = null;
						}
	
					};
					mRegisterTask.execute(null, null, null);
				}
			}
    	}catch(Exception ex){
    		ex.printStackTrace();
    	}
    }

    @Override
    protected void onDestroy(){
    	super.onDestroy();
    	try{
    		unregisterReceiver(mHandleMessageReceiver);
    	}catch(IllegalArgumentException notRegistered){
    		// CheckAndRegisterPushNotification stopped before registering it
    	}
    }

    /**
     * Hides the soft keyboard using the search box's window token.
     */
    private void hideKeyboard(){
    	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtSearch.getWindowToken(), 0);
    }

}
