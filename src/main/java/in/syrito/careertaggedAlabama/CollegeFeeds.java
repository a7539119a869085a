/*
 * Shows a feed for the user whose IDs are stored in the ApplicationProperties singleton as
 * ForUserIDC and ForUserTypeC. Buttons open child screens through the parent TabGroupActivity. It
 * uses the same fetch and draw flow as CollegeEvents, but with OnlyMine "1" and no search text.
 * The Articles and Events buttons write fromUser, the signed-in IDs and a title into the singleton
 * before starting CollegeArticles or CollegeEvents; CollegeEvents reads these back in its
 * onCreate.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class CollegeFeeds extends Activity implements ScrollViewListener{
	Dialog myDialog;
	Boolean running = false;
	Handler h = new Handler();
	LinearLayout llaLoading = null;
	Boolean updated = false;
	Object returnValue; 
	ObservableScrollView sviMain;
	ImageLoader imgloader; 
	ImageLoader imgloader2; 
	LinearLayout llaFeeds;
	ImageView imgCompanyLogo;
	Button btnMyPost, btnBack, btnEditFeed, btnSurvey, btnEvents, btnArticles, btnScheduleCounselingAppt;
    RelativeLayout llaCollegeFeedButtons;
    LinearLayout lla1st, lla2nd;
    RelativeLayout rlaScheduleCounselingAppt;
	TextView tviCollegeName;
	TextView tviTitle;
	LinearLayout llaCollege;
	Integer showingupto = 1;
	String ForUserID = "";
	String ForUserType = "";
	/**
	 * Stays at this default, since nothing in this class reassigns it.
	 */
	String Title = "CAREER SERVICES";
	boolean loading = false;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
		
        // Must come first: objGeneral and mContext, used just below for UserType, are assigned
        // only in init.
        init();
        
		sviMain = (ObservableScrollView) findViewById(R.id.sviMain);
		sviMain.setScrollViewListener(this);
		
		imgCompanyLogo = (ImageView) findViewById(R.id.imgCompanyLogo);
		tviCollegeName = (TextView) findViewById(R.id.tviCollegeName);
		tviTitle = (TextView) findViewById(R.id.tviTitle);
		llaFeeds = (LinearLayout) findViewById(R.id.llaFeeds);
		llaCollege = (LinearLayout) findViewById(R.id.llaCollege);
		llaLoading = (LinearLayout) findViewById(R.id.llaLoading);
		lla1st = (LinearLayout) findViewById(R.id.lla1st);
		lla2nd = (LinearLayout) findViewById(R.id.lla2nd);
		
		btnMyPost = (Button) findViewById(R.id.btnMyPost);
		btnEditFeed = (Button) findViewById(R.id.btnEditFeed);
		btnBack = (Button) findViewById(R.id.btnBack);
		btnScheduleCounselingAppt = (Button) findViewById(R.id.btnScheduleCounselingAppt);
		btnArticles = (Button) findViewById(R.id.btnArticles);
		btnEvents = (Button) findViewById(R.id.btnEvents);
		btnSurvey = (Button) findViewById(R.id.btnSurvey);
		llaCollegeFeedButtons = (RelativeLayout) findViewById(R.id.llaCollegeFeedButtons);
		rlaScheduleCounselingAppt = (RelativeLayout) findViewById(R.id.rlaScheduleCounselingAppt);

		lla1st.setVisibility(View.GONE);
		lla2nd.setVisibility(View.GONE);
		llaCollegeFeedButtons.setVisibility(View.VISIBLE);
		// The value is lowercased first, so "S" and "s" both show the counseling row; any other
		// value, including empty, hides it.
		String UserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
		// Only user type "s" may schedule a counseling appointment
		if(UserType.toLowerCase().equals("s"))
		{
			rlaScheduleCounselingAppt.setVisibility(View.VISIBLE);				
		} else {
			rlaScheduleCounselingAppt.setVisibility(View.GONE);
		}


		btnScheduleCounselingAppt.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// Started through the parent so the screen opens inside the same tab; the cast
				// fails with ClassCastException if the parent is not a TabGroupActivity.
				Intent scheduleCounselingAppointment = new Intent(mContext,ScheduleCounselingAppointment.class);
				((TabGroupActivity)getParent()).startChildActivity("scheduleCounselingAppointment", scheduleCounselingAppointment);
			}
		});

		
		btnSurvey.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				Bundle b = new Bundle();
	            b.putString("title", "SURVEY");
	            // The web view gets the signed-in user's ID and type as query parameters, read
	            // from shared preferences at click time.
	            b.putString("url", "http://portal.example/College/PostSurvey.aspx?userid="+
	            objGeneral.getSharedPreferencesValue(mContext,"UserID")+"&usertype="+
                objGeneral.getSharedPreferencesValue(mContext,"UserType"));
	            
	            Intent web_View = new Intent(mContext,Web_View.class);
	            web_View.putExtras(b);
			    ((TabGroupActivity)getParent()).startChildActivity("web_View", web_View);
			}
		});
		
		
		btnArticles.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// These singleton fields are read by the next screen. Here the signed-in user's
				// own IDs are stored, so that screen shows that user's items under the header
				// "ARTICLES".
				ApplicationProperties.getInstance().fromUser = true;
				ApplicationProperties.getInstance().ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");
				ApplicationProperties.getInstance().ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
				ApplicationProperties.getInstance().CompanyTitle = "ARTICLES";
			    Intent collegeArticles = new Intent(mContext,CollegeArticles.class);
			    ((TabGroupActivity)getParent()).startChildActivity("collegeArticles", collegeArticles);
			}
		});
		
		btnEvents.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				// CollegeEvents then sees fromUser true and takes the ID, type and "EVENTS" title
				// from here, showing its back button.
				ApplicationProperties.getInstance().fromUser = true;
				ApplicationProperties.getInstance().ForUserID = objGeneral.getSharedPreferencesValue(mContext,"UserID");
				ApplicationProperties.getInstance().ForUserType = objGeneral.getSharedPreferencesValue(mContext,"UserType");
				ApplicationProperties.getInstance().CompanyTitle = "EVENTS";
			    Intent collegeEvents = new Intent(mContext,CollegeEvents.class);
			    ((TabGroupActivity)getParent()).startChildActivity("collegeEvents", collegeEvents);
			}
		});
		
		
		btnBack.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				finish();
			}
		});
		
			// Taken from the C-suffixed fields every time, which the Articles and Events buttons
			// never write, so opening those screens does not change what this feed shows.
			ForUserID = ApplicationProperties.getInstance().ForUserIDC;
			ForUserType = ApplicationProperties.getInstance().ForUserTypeC;
		
			btnBack.setVisibility(View.VISIBLE);
			btnEditFeed.setVisibility(View.GONE);
			btnMyPost.setVisibility(View.GONE);
		
		
		
		refreshHeader();
		
		btnEditFeed.setOnClickListener(new View.OnClickListener() { 
			public void onClick(View v) { 
				objGeneral.addFeed(mContext, mActivity, "Post to Feed",objGeneral.getSharedPreferencesValue(mContext,"UserID"), 
						objGeneral.getSharedPreferencesValue(mContext,"UserType"),"","","");
			}
		});
	}
	
	/**
	 * Reapplies college name, colors and logo from shared preferences on create and on each
	 * resume; an empty color leaves the layout's own color.
	 */
	private void refreshHeader() {
		tviTitle.setText(Title);
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));
		
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
		String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
		if(TitleColor.length() > 0) tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		if(CollegeColor.length() > 0) llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		
		imgloader2 = new ImageLoader(getApplicationContext());
		String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
		imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
		
	}
	
	/**
	 * Unlike the events screen, this passes empty search text and clears running at the start, so
	 * this path never shows the blocking popup, only the inline bar.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine) {
		
		Thread t = new Thread(new Runnable() {
			   public void run() {
				   running = false;
				   h.post(runnable);
				   loading = true;
		    		CallWebMethods oCallWebMethods = new CallWebMethods();
		        	final Object returnValue = oCallWebMethods.GetFeeds(mContext,ForUserID,ForUserType,String.valueOf(fromRow),"10",OnlyMine,"",
		        			objGeneral.getSharedPreferencesValue(mContext,"UserID"),objGeneral.getSharedPreferencesValue(mContext,"UserType"));
		        	
		        	if (returnValue == null) {
		        		runOnUiThread(new Runnable() {
						     public void run() {
						        	
						     }
		        		});
		        	} else if (returnValue.equals(clsGeneral.NOINTERNET)) {
		        		runOnUiThread(new Runnable() {
						     public void run() {
						        	
						     }
		        		});
		        	} else if (returnValue.toString().split("~")[0].equals("0")){
		    				final String error = returnValue.toString().split("~")[1];
		    				runOnUiThread(new Runnable() {
							     public void run() {
							        	
							     }
			        		});
		        	} else{
		        		
		        		// A reply of "1~abc" yields tmpVal "abc", while "0~msg" takes the error
		        		// branch above instead.
		        		final String tmpVal = returnValue.toString().split("~")[1];
		        		runOnUiThread(new Runnable() {
						     public void run() {
						    	 updated=true;
						    	 // drawFeed's return becomes the start row for the next scroll-end
						    	 // request.
						    	 showingupto = objGeneral.drawFeed(mContext, mActivity,tmpVal,fromRow,llaFeeds);
						     }
		        		});
		        		
		        	}
		        	// Cleared on the UI thread after the queued draw, so a scroll-end meanwhile
		        	// does not request the same page again.
		        	runOnUiThread(new Runnable() { public void run() { loading = false; } });
		        	// The closing post hides the popup and sets the inline bar from loading.
		        	running = false;
		        	h.post(runnable);
			   }
			});
			t.start();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each resume restarts paging from row 1.
		showingupto =  1;
		refreshHeader();
		updateFeeds(showingupto,"1");		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
	
	private void init() {
		objGeneral = new clsGeneral();
		objGeneral.InitLoadPopup( getParent(),(ViewGroup)findViewById(R.id.layout_root));
		// The hosting parent stands in as context and activity for preferences, popups and
		// drawing.
		mContext = getParent();
		mActivity = getParent();
		runnable = new Runnable() {
		    @Override
		    public void run() {
		    	if(running){
		    		runOnUiThread(new Runnable() {
						public void run() {
							objGeneral.ShowLoadPopup();
						}
					});
		    	}else{
		    		runOnUiThread(new Runnable() {
						public void run() {
							if(llaLoading != null)
							{
								if(loading)
								{
									llaLoading.setVisibility(View.VISIBLE);
								}
								else
								{
									llaLoading.setVisibility(View.GONE);
								}
							}
					    	if(!running) objGeneral.HideLoadPopup();
						}
					});
		    	}
		    }
		};
		running = false;
		// Queued on the main looper, so it runs after onCreate has assigned llaLoading.
		h.post(runnable);
	}
	
	private Activity mActivity;
	private Context mContext;
	private Runnable runnable;	
	private clsGeneral objGeneral;	

	
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		//on scroll ended on bottom
		if(!loading){
			// Marked before the call so repeated scroll-ends start only one page load.
			loading = true;
			updateFeeds(showingupto,"1");
		}
	}
	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
	}
}
