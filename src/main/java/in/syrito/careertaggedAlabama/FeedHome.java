/*
 * Shows a paged news feed inside a tab group, using the parent activity as context for dialogs,
 * popups and child screens. Scroll callbacks from sviMain call updateFeeds: a background thread
 * fetches 10 rows with CallWebMethods.GetFeeds and hands the result to objGeneral.drawFeed on the
 * UI thread. The loading flag, the running flag and the shared runnable together decide which
 * loading bar or popup is visible. Stored preference values such as UserType and the HelpN flags
 * decide which help panels and buttons appear and whether the user may post. After a post dialog
 * opens, m_Runnable polls objGeneral.refreshdata every 5 seconds to reload the feed, and a
 * broadcast receiver counts incoming unread messages.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import in.syrito.scroll.ObservableScrollView;

public class FeedHome extends Activity  implements ScrollViewListener {
	/**
	 * Every assignment in this class sets this to false, so runnable takes its hide branch
	 * whenever it is posted from here.
	 */
	Boolean running = false;
	Handler h = new Handler();
	
	ObservableScrollView sviMain;
	ImageView imgCompanyLogo;
	TextView tviCollegeName;
	LinearLayout llaFeeds,llaCollege,llaLoading,llaLoading1;
	LinearLayout lla1st,lla2nd,lla3rd,lla4th;
	Button btnEditFeed;
	Button btnMyPost;
	Button btnDelete1st,btnDelete2nd,btnDelete3rd,btnDelete4th;
	Dialog myDialog; 
	
	private Activity mActivity;
	Object returnValue;
	private Runnable runnable;
	private Runnable m_Runnable;
	private Context mContext; // Context
	private clsGeneral objGeneral;
	/**
	 * Runs only m_Runnable, so removeCallbacks on it cancels the refresh poll without touching h.
	 */
	Handler mHandler = new Handler();
	  
	 ImageLoader imgloader,imgloader2;
	 Boolean updated=false;
	 /**
	  * First row of the next page to request; drawFeed's return value is stored here, and it is
	  * reset to 1 on resume and on refresh.
	  */
	 Integer showingupto=1;
	 /**
	  * True while a page request is in flight; the scroll callbacks test it to avoid duplicate
	  * requests, and runnable reads it to show the bottom loading bar.
	  */
	 boolean loading=false;
	AsyncTask<Void, Void, Void> mRegisterTask;
	
	/**
	 * For a broadcast whose extras carry type "I", adds one to the stored unreadMessageCount
	 * string and refreshes the badge, e.g. "" becomes "0" and then "1". Registered in
	 * CheckAndRegisterPushNotification and unregistered in onDestroy.
	 */
	private final BroadcastReceiver mHandleMessageReceiver =
            new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                	if(intent.getExtras().getString("type").equals("I")){
                		// Seeding "0" matters because Integer.parseInt("") would throw
                		// NumberFormatException.
                		if(objGeneral.getSharedPreferencesValue(context, "unreadMessageCount").equals(""))
                			objGeneral.setSharedPreferencesValue(context, "unreadMessageCount", "0");
                		
                		Integer count=Integer.parseInt(objGeneral.getSharedPreferencesValue(context, "unreadMessageCount"));
                		count++;
                		
                		objGeneral.setSharedPreferencesValue(context, "unreadMessageCount", count.toString());
                		objGeneral.updateUnreadMessage(mContext);
                		
                	}
                }
    };
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.userfeeds);
		// Must run first: it sets objGeneral and mContext, which the push registration and every
		// preference lookup below depend on.
		init();
		
		CheckAndRegisterPushNotification();
		sviMain=(ObservableScrollView)findViewById(R.id.sviMain);
		sviMain.setScrollViewListener(this);
		
		imgCompanyLogo=(ImageView)findViewById(R.id.imgCompanyLogo);
		tviCollegeName=(TextView)findViewById(R.id.tviCollegeName);
		llaFeeds=(LinearLayout)findViewById(R.id.llaFeeds);
		llaCollege=(LinearLayout)findViewById(R.id.llaCollege);
		llaLoading=(LinearLayout)findViewById(R.id.llaLoading);
		llaLoading1=(LinearLayout)findViewById(R.id.llaLoading1);
	
		lla1st=(LinearLayout)findViewById(R.id.lla1st);
		lla2nd=(LinearLayout)findViewById(R.id.lla2nd);
		lla3rd=(LinearLayout)findViewById(R.id.lla3rd);
		lla4th=(LinearLayout)findViewById(R.id.lla4th);
		
		// Panel 3 is forced visible only for type S and panel 4 only for type C; the layout
		// decides their visibility for other types.
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("S"))
		{
			lla3rd.setVisibility(View.VISIBLE);
		}
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("C"))
		{
			lla4th.setVisibility(View.VISIBLE);
		}
	
		btnDelete2nd=(Button)findViewById(R.id.btnDelete2nd);
		btnDelete1st=(Button)findViewById(R.id.btnDelete1st);
		btnDelete3rd=(Button)findViewById(R.id.btnDelete3rd);
		btnDelete4th=(Button)findViewById(R.id.btnDelete4th);
		
		// Each delete button stores HelpN="1" so the checks below keep that panel hidden on later
		// launches.
		btnDelete1st.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				objGeneral.setSharedPreferencesValue(mContext, "Help1", "1");
				lla1st.setVisibility(View.GONE);				
			}
		});
	
		btnDelete2nd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				objGeneral.setSharedPreferencesValue(mContext, "Help2", "1");
				lla2nd.setVisibility(View.GONE);	
			}
		});
		btnDelete3rd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				objGeneral.setSharedPreferencesValue(mContext, "Help3", "1");
				lla3rd.setVisibility(View.GONE);	
			}
		});
		btnDelete4th.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				objGeneral.setSharedPreferencesValue(mContext, "Help4", "1");
				lla4th.setVisibility(View.GONE);	
			}
		});
		// These run after the user-type checks, so a dismissed panel stays hidden even for the
		// type that would otherwise show it.
		if(objGeneral.getSharedPreferencesValue(mContext, "Help1").equals("1"))
		{
			lla1st.setVisibility(View.GONE);	
		}
		if(objGeneral.getSharedPreferencesValue(mContext, "Help2").equals("1"))
		{
			lla2nd.setVisibility(View.GONE);	
		}
		if(objGeneral.getSharedPreferencesValue(mContext, "Help3").equals("1"))
		{
			lla3rd.setVisibility(View.GONE);	
		}
		if(objGeneral.getSharedPreferencesValue(mContext, "Help4").equals("1"))
		{
			lla4th.setVisibility(View.GONE);	
		}
		
		btnMyPost=(Button)findViewById(R.id.btnMyPost);
		
		// Type C gets no post button; type S keeps it, relabelled, and gets a popup menu instead
		// of a direct link.
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("C"))
		{
			btnMyPost.setVisibility(View.GONE);
		}
		
		if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("S"))
		{
			btnMyPost.setText("Posts");
		}
		
		
		btnMyPost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// For S the popup opens either MyPost or StudentProfessorsFeeds as a child of the
				// TabGroupActivity parent; every other type goes straight to MyPost.
				if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("S")){
	                PopupMenu popup = new PopupMenu(mContext, btnMyPost);
	                popup.getMenuInflater().inflate(R.menu.mypostmenu, popup.getMenu());
	                	
	                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() { 
	            	@Override
	                public boolean onMenuItemClick(MenuItem item) {
	            		if (item.getItemId() == R.id.mypost){
	            			Intent myPost = new Intent(mContext,MyPost.class);
							((TabGroupActivity)getParent()).startChildActivity("myPost", myPost);
	            		}else if (item.getItemId() == R.id.professors) {
	            			Intent studentProfessorsFeeds = new Intent(mContext,StudentProfessorsFeeds.class);
	    					((TabGroupActivity)getParent()).startChildActivity("StudentProfessorsFeeds", studentProfessorsFeeds);
	            		}  
	            		return true;
	            	}
	                });	    
	                popup.show(); 
	                
				}else {
					Intent myPost = new Intent(mContext,MyPost.class);
					((TabGroupActivity)getParent()).startChildActivity("myPost", myPost);
				}
			} 
		});    
	
		btnEditFeed=(Button)findViewById(R.id.btnEditFeed);
		
		btnEditFeed.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Stays false unless the branch for the current user type finds the profile fields
				// it needs filled in.
				boolean openaddFeed=false;
				
				if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("S")){
					if(!objGeneral.getSharedPreferencesValue(mContext, "Name").equals("") && !objGeneral.getSharedPreferencesValue(mContext, "MajorJobTitle").equals("")){
						openaddFeed = true;		
					}
				}else if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("G")){
					if(!objGeneral.getSharedPreferencesValue(mContext, "Email").equals("") && !objGeneral.getSharedPreferencesValue(mContext, "PhoneNo").equals("")){
						openaddFeed = true;	
					 }
				}else if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("C")){
					if(!objGeneral.getSharedPreferencesValue(mContext, "CompanyName").equals("") && !objGeneral.getSharedPreferencesValue(mContext, "CompanyWebsite").equals("")){
						// Type C additionally needs a selected college and saved communities; each
						// missing piece gets its own alert.
						if(ApplicationProperties.getInstance().SeletedCollegeID == null){
							openaddFeed = false;
							clsGeneral.ShowAlert(mContext, "Please go to your Communities tab and select at least one community.");
						}else{
							if(ApplicationProperties.getInstance().SelectedCommunities == null){
								openaddFeed = false;
								clsGeneral.ShowAlert(mContext, "Please Select and Save at least one Community.");
							}else{
								openaddFeed = true;	
							}
						}
					}else {
						openaddFeed = false;
						clsGeneral.ShowAlert(mContext, "Please update your profile first, to post to feed.");
					}
				}else if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("P")){
					 if(!objGeneral.getSharedPreferencesValue(mContext, "Name").equals("") && !objGeneral.getSharedPreferencesValue(mContext, "Program").equals("")){
						openaddFeed = true;	
					 }else {
						openaddFeed = false;
						clsGeneral.ShowAlert(mContext, "Please update your profile first, to post to feed."); 
					 }
				}else if(objGeneral.getSharedPreferencesValue(mContext, "UserType").equals("O")){
					if(!objGeneral.getSharedPreferencesValue(mContext, "Name").equals("") && !objGeneral.getSharedPreferencesValue(mContext, "Department").equals("")
							 && !objGeneral.getSharedPreferencesValue(mContext, "Title").equals("")){
						openaddFeed = true;	
					}else {
						openaddFeed = false;
						clsGeneral.ShowAlert(mContext, "Please update your profile first, to post to feed."); 
					}
				}
					
				if(openaddFeed){
					objGeneral.addFeed(mContext,mActivity,"Post to Feed", objGeneral.getSharedPreferencesValue(mContext, "UserID"),
							 objGeneral.getSharedPreferencesValue(mContext, "UserType"),
							 "","","");	
					// Removing before posting keeps repeated taps from stacking several 5-second
					// poll chains.
					mHandler.removeCallbacks(m_Runnable);
					mHandler.postDelayed(m_Runnable, 5000);
					
				}else {  
					// Types C, P and O already showed an alert in their branches, so this covers
					// S, G and any other type whose check failed, giving one alert per tap.
					if(!objGeneral.getSharedPreferencesValue(mContext, "UserType").matches("C|P|O")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								clsGeneral.ShowAlert(mContext, "Please update your profile first, to post to feed.");	
							}
						});
					}
				}
				
			}
		});
	
		refreshHeader();
	}
	
	/**
	 * Colors are applied only when non-empty, since Color.parseColor throws
	 * IllegalArgumentException on a string it cannot parse. A new ImageLoader is built on each
	 * call to display the stored logo URL.
	 */
	private void refreshHeader() {
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		String CollegeColor=objGeneral.getSharedPreferencesValue(mContext, "CollegeColor");
		String TitleColor=objGeneral.getSharedPreferencesValue(mContext, "TitleColor");
		if(TitleColor.length()>0)
			tviCollegeName.setTextColor(Color.parseColor(TitleColor));
		if(CollegeColor.length()>0)
		llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
		imgloader2 = new ImageLoader(getApplicationContext());	
		String imageurl2=objGeneral.getSharedPreferencesValue(mContext, "CollegeLogo");
		 
		imgloader2.DisplayImage(imageurl2,imgCompanyLogo);
	}
	/**
	 * Requests 10 rows from fromRow on a new thread, passing OnlyMine through ("0" in every call
	 * here). A null or NOINTERNET reply shows the no-internet alert, and "0~message" shows the
	 * message. Any other reply loses its first two characters, e.g. "1~data" becomes "data",
	 * before drawFeed renders it into llaFeeds.
	 */
	private void updateFeeds(final Integer fromRow, final String OnlyMine)
	{	
		
		   Thread t = new Thread(new Runnable() {
		        public void run() {	
		        	// Set before posting runnable so the bottom bar appears, unless the top bar
		        	// llaLoading1 is already showing.
		        	loading=true;
			        running = false;
					h.post(runnable);
					CallWebMethods oCallWebMethods = new CallWebMethods();
					final Object returnValue = oCallWebMethods.GetFeeds(
							mContext, 
							objGeneral.getSharedPreferencesValue(mContext, "UserID"),
							objGeneral.getSharedPreferencesValue(mContext, "UserType"), 
							String.valueOf(fromRow), 
							"10", 
							OnlyMine,
							"",
							objGeneral.getSharedPreferencesValue (mContext, "UserID"),
							objGeneral.getSharedPreferencesValue (mContext, "UserType"));
					if (returnValue == null) {
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});
					} else if (returnValue
							.equals(clsGeneral.NOINTERNET)) {
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});
					} else if (returnValue.toString()
							.split("~")[0].equals("0")) {
						// Text after the first "~" is the error message shown to the user.
						final String error = returnValue.toString()
								.split("~")[1];
						runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, error);
							}
						});
					} else {
						final String tmpVal = returnValue.toString().substring(2);
						runOnUiThread(new Runnable() {
							public void run() {
								updated=true;
								// The returned row number becomes the start row for the next
								// scroll-end request.
								showingupto=objGeneral.drawFeed(mContext,
										mActivity,tmpVal, 
										fromRow,llaFeeds);
								
								
							}
						});
					}
					
					// Cleared on the UI thread after the queued draw, so a scroll-end meanwhile
					// does not request the same page again.
					runOnUiThread(new Runnable() { public void run() { loading = false; } });
			        // The runOnUiThread call above and this post both go to the main looper, so
			        // loading is already false when runnable checks it, and both loading bars
			        // hide.
			        running = false;
					h.post(runnable);
					 
		        }
		    });
		    t.start();
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume refreshes the badge and header and reloads from the first row.
		if (objGeneral == null)
			objGeneral = new clsGeneral();
		objGeneral.updateUnreadMessage(mContext);
		refreshHeader();
		tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext, "CollegeName"));
		showingupto = 1;
		updateFeeds(showingupto, "0");
	}
	
	@Override
	protected void onDestroy() {
		// Stops the refresh poll so it cannot reschedule itself after the activity is gone.
		mHandler.removeCallbacks(m_Runnable);
		try {
			unregisterReceiver(mHandleMessageReceiver);
		} catch (IllegalArgumentException e) {
			// Not registered: the GCM checks failed before registerReceiver.
		}
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	private void init() {
		objGeneral = new clsGeneral(); 
		objGeneral.InitLoadPopup(getParent(),
				(ViewGroup) findViewById(R.id.layout_root));
		// Context and activity are the tab-group parent, so popups, alerts and dialogs attach to
		// that window.
		mContext = this.getParent();
		mActivity = this.getParent();
		
		// When running is set it shows the load popup; otherwise it shows the bottom bar only
		// while loading and the top bar is hidden, hides both bars once loading ends, and hides
		// the popup.
		runnable = new Runnable() {
			public void run() {
				if (running) {
						runOnUiThread(new Runnable() {
							public void run() {
								objGeneral.ShowLoadPopup();
						}});
				} else {
						runOnUiThread(new Runnable() {
							public void run() {
								if(llaLoading!=null){
									if(loading){
										if(llaLoading1.getVisibility()==View.GONE){
											llaLoading.setVisibility(View.VISIBLE);
										}
									}else{
										llaLoading.setVisibility(View.GONE);
										llaLoading1.setVisibility(View.GONE);
									}
								}
								 if(!running)
								   objGeneral.HideLoadPopup();
					}});	
				}
			}
		};
		running = false;
		h.post(runnable); 
		// Checks objGeneral.refreshdata every 5 seconds; once it is set, the flag is cleared and
		// the feed reloads from row 1, which ends the chain because nothing reschedules it.
		m_Runnable = new Runnable() {
			   public void run() {
				   if(objGeneral.refreshdata){
					   objGeneral.refreshdata = false;
					   showingupto = 1;
					   updateFeeds(showingupto, "0");
				   }else{
					   mHandler.postDelayed(m_Runnable, 5000);
				   }
			   }
		};
	}
	 
	 
	@Override
	public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {
		// Setting loading here, before the thread starts, stops a second scroll-end event from
		// requesting the same page.
		if(!loading){
			loading = true;
			updateFeeds(showingupto,"0");
		}
		    
	}

	@Override
	public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
			int oldx, int oldy) {

		 // The top bar is shown before the reload, so runnable will not also show the bottom bar
		 // while row 1 is fetched again.
		 if(!loading){
			 loading = true;
			 llaLoading1.setVisibility(View.VISIBLE); 
		     updateFeeds(1,"0");			 
		 }
		
	}
	
	/**
	 * checkDevice and checkManifest throw when GCM is unsupported or the manifest is incomplete;
	 * the outer catch then skips both the receiver registration and the device registration. With
	 * no stored registration ID the device registers with GCM. Otherwise, if the server is not yet
	 * marked as registered, an AsyncTask sends the ID with ServerUtilities.register off the UI
	 * thread.
	 */
	private void CheckAndRegisterPushNotification() {
		try { 
			// Check that the device supports GCM (should be in a try / catch)
	        GCMRegistrar.checkDevice(mContext);
	
	        // Make sure the Android Manifest was properly set up
			GCMRegistrar.checkManifest(mContext);
	
			// Listens only for this app-specific action, which mHandleMessageReceiver handles.
			registerReceiver(mHandleMessageReceiver,
                    new IntentFilter("in.syrito.careertaggedAlabama.DISPLAY_MESSAGE"));
	
			// Get GCM registration ID
			final String regId = GCMRegistrar.getRegistrationId(mContext);
	
			// Check if regid already presents
			if (regId.equals("")) {
	
				// Register with GCM
				try {
					GCMRegistrar.register(mContext, "YOUR_GCM_SENDER_ID");
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			} else {
	
				// Device is already registered on GCM Server
				if (!GCMRegistrar.isRegisteredOnServer(mContext)) {
					// Try to register again, but not in the UI thread.
					mRegisterTask = new AsyncTask<Void, Void, Void>() {
	
						@Override
						protected Void doInBackground(Void... params) {
							// Register on our server
							ServerUtilities.register(mContext, regId);
							return null;
						}
	
						@Override
						protected void onPostExecute(Void result) {
							// Clearing the field once registration finishes drops the reference to
							// the finished task.
							mRegisterTask = null;
						}
	
					};
					mRegisterTask.execute(null, null, null);
				}
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
    }
}
