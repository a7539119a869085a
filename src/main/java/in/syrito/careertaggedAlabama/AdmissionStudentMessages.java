/*
 * Shows and sends the message thread between the logged-in student and their college
 * representative. updateMessages fetches the thread on a background thread, and
 * clsGeneral.drawMessages renders it into llaFeeds on the UI thread. onResume loads the thread
 * while showingupto is still 1 and starts a 10-second poll through handler2 and runnable2, which
 * onPause stops. The send button hands the message field to clsGeneral.submitFeed. The running and
 * loading flags, written by the worker thread, drive the runnable posted on h, which toggles the
 * load popup and llaLoading. While resumed, the chat partner is recorded in ApplicationProperties.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

public class AdmissionStudentMessages extends Activity implements ScrollViewListener{

	ObservableScrollView sviMain;
	ImageView imgCompanyLogo;
	ImageLoader imgloader;
	ImageLoader imgloader2;
	LinearLayout llaFeeds;
    TextView tviCollegeName, tviTitle;
    private clsGeneral objGeneral;
    private Context mContext;
    private Activity mActivity;
    private Runnable runnable;
    private Runnable runnable2;
    private Runnable r2;
    /**
     * Read by runnable, where true shows the full load popup. updateMessages keeps it false, so
     * fetches show only the inline llaLoading view.
     */
    Boolean running = false;
    Button btnMyPost, btnEditFeed, btnBack;
    LinearLayout llaCollege, lla1st, lla2nd,llaPushNotificationMessageAlert;
    /**
     * Created on the main thread with the activity, so runnable runs there.
     */
    Handler h = new Handler();    
    Dialog myDialog;
    EditText txtStatus1, txtStatus2, txtMessage;
    /**
     * Holds the showingupto value from the last draw that scrolled the view. It starts at 0, so
     * the first successful draw that returns a value other than 0 scrolls to the top.
     */
    Integer MessageCount = 0; 
    Button btnSendMessage, btnClearMessage,btnCloseMessage;
    LinearLayout llaAdmissionStudentStatus;
    RelativeLayout rlaMessage;
    
    Object returnValue;
    LinearLayout llaLoading = null;
    Boolean updated = false;
    /**
     * Holds the value returned by drawMessages. The initial 1 is also the first row requested, and
     * onResume fetches at once only while the value is still 1.
     */
    Integer showingupto = 1;
    
    private final int interval = 3*1000; // 3 Sec 
    private Handler handler = new Handler();
    /**
     * Carries runnable2, the periodic refresh. onPause removes the callback through this same
     * handler.
     */
    private Handler handler2 = new Handler();
    /**
     * Cleared in onPause and onDestroy so that runnable2 stops scheduling itself.
     */
    private boolean keepupdating = true;
    
    /**
     * These values identify the thread. They are set in onCreate and passed to every fetch and
     * every send.
     */
    String ParentMessageID= "",ToUserID = "", ToUserType = "",Title = "";
    private String Type, Openned;
    /**
     * True while a fetch runs. runnable shows llaLoading while it is set.
     */
    boolean loading = false;
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userfeeds);
        // init must follow setContentView because it looks up R.id.layout_root for the load popup.
        init();
         getIntent();
         
        	 // This is a fixed thread: ParentMessageID "0" with the representative stored in
        	 // preferences, user type "R". Type "M" makes onResume record this chat partner.
        	 ParentMessageID = "0";
        	 ToUserID = objGeneral.getSharedPreferencesValue(mContext,"AdmissionCollegeRepresentativeID");
        	 ToUserType = "R";
        	 Title = "MY REP/COUNSELOR";
        	 Type = "M";
        	 Openned = "0";
        
        
        sviMain = (ObservableScrollView)findViewById(R.id.sviMain);
        sviMain.setScrollViewListener(this);
        imgCompanyLogo =(ImageView)findViewById(R.id.imgCompanyLogo);
        tviCollegeName =(TextView)findViewById(R.id.tviCollegeName);
        tviTitle = (TextView)findViewById(R.id.tviTitle);
        llaFeeds = (LinearLayout)findViewById(R.id.llaFeeds);
        llaPushNotificationMessageAlert = (LinearLayout)findViewById(R.id.llaPushNotificationMessageAlert);
        llaAdmissionStudentStatus = (LinearLayout)findViewById(R.id.llaAdmissionStudentStatus);
       llaAdmissionStudentStatus.setVisibility(View.VISIBLE);
       // An empty MSGNOTIFICATIONHIDE means the alert was never closed, because the close button
       // stores "Y" there.
       if(objGeneral.getSharedPreferencesValue(mContext, "MSGNOTIFICATIONHIDE").equals("")) llaPushNotificationMessageAlert.setVisibility(View.VISIBLE);
        txtStatus1 = (EditText)findViewById(R.id.txtStatus1);
        txtStatus2 = (EditText)findViewById(R.id.txtStatus2);
        txtStatus1.setText(objGeneral.getSharedPreferencesValue(mContext,"Status1"));
        txtStatus2.setText(objGeneral.getSharedPreferencesValue(mContext,"Status2"));
        llaCollege = (LinearLayout)findViewById(R.id.llaCollege);
        llaLoading = (LinearLayout)findViewById(R.id.llaLoading);
        lla1st = (LinearLayout)findViewById(R.id.lla1st);
        lla2nd = (LinearLayout)findViewById(R.id.lla2nd);
        rlaMessage = (RelativeLayout)findViewById(R.id.rlaMessage);
        btnMyPost = (Button)findViewById(R.id.btnMyPost);
         btnEditFeed = (Button)findViewById(R.id.btnEditFeed);
        btnBack = (Button)findViewById(R.id.btnBack);
        btnBack.setVisibility(View.GONE);
        txtMessage = (EditText)findViewById(R.id.txtMessage);
        btnSendMessage = (Button)findViewById(R.id.btnSendMessage);
        btnClearMessage = (Button)findViewById(R.id.btnClearMessage);
        btnCloseMessage = (Button)findViewById(R.id.btnCloseMessage);
        btnCloseMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				llaPushNotificationMessageAlert.setVisibility(View.GONE);
      	        // Persisting the flag keeps the alert hidden on later visits, not just for this
      	        // screen instance.
      	        objGeneral.setSharedPreferencesValue(mContext, "MSGNOTIFICATIONHIDE", "Y");
      	        	
				
			}
		});
        
        btnClearMessage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				hideKeyboard();
				txtMessage.setText("");
			}
		});
        
        // Reuses the userfeeds layout: the feed buttons and panels are hidden and only the message
        // panel is shown.
        tviTitle.setText(Title);
        btnEditFeed.setVisibility(View.GONE);
        btnMyPost.setVisibility(View.GONE);
        lla1st.setVisibility(View.GONE);
        lla2nd.setVisibility(View.GONE);
        rlaMessage.setVisibility(View.VISIBLE);
        
        tviCollegeName.setText(objGeneral.getSharedPreferencesValue(mContext,"CollegeName"));    
		
		String CollegeColor = objGeneral.getSharedPreferencesValue(mContext,"CollegeColor");
	    String TitleColor = objGeneral.getSharedPreferencesValue(mContext,"TitleColor");
	    
	    // Empty color values keep the layout's colors, since Color.parseColor rejects an empty
	    // string.
	    if(TitleColor.length() > 0){
	    	tviCollegeName.setTextColor(Color.parseColor(TitleColor));
	    }
	    if(CollegeColor.length() > 0){
	    	llaCollege.setBackgroundColor(Color.parseColor(CollegeColor));
	    }
		
		// Loads the college logo URL stored in preferences into imgCompanyLogo.
		imgloader2 = new ImageLoader(getApplicationContext());

        String imageurl2 = objGeneral.getSharedPreferencesValue(mContext,"CollegeLogo");
        imgloader2.DisplayImage(imageurl2, imgCompanyLogo);
        
        btnSendMessage.setText("Send");
        btnSendMessage.setTypeface(null, Typeface.BOLD);
        
        
        
        
        
        btnBack.setOnClickListener(new View.OnClickListener() {
			
		
			@Override 
			public void onClick(View v) {
				finish();
			
			}
		});
        
        // Refreshes the message thread every 10 seconds while the screen is active
        runnable2 = new Runnable() {
            public void run() {
            	
            		updateMessages(1);
            	
                // Reschedules only while keepupdating is true. onPause clears it and removes a
                // run already queued.
                if(keepupdating){
                	handler2.postDelayed(runnable2, 10000);
                }
            }
        };

        
         
         btnSendMessage.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					hideKeyboard();
					
					if(objGeneral.getSharedPreferencesValue(getApplicationContext(), "LoggedinBy").length()>0 && txtMessage.getText().length()>0 && !txtMessage.getText().toString().startsWith("From Parent: ")){
						// The prefix is written back into txtMessage because submitFeed is given
						// the field, not a string. With LoggedinBy set, the sent text becomes
						// "From Parent: <name>", a blank line, then the message. An empty field is
						// left for submitFeed's check, and a text kept after a failed send already
						// has the prefix.
						txtMessage.setText("From Parent: "+objGeneral.getSharedPreferencesValue(getApplicationContext(), "LoggedinBy")+"\n\n" + txtMessage.getText().toString()); 
					}
					
					// submitFeed receives the EditText itself, so it reads the possibly prefixed
					// text. The sender is the stored UserID and UserType, and the recipient is the
					// representative.
					objGeneral.submitFeed(mContext,mActivity,objGeneral.getSharedPreferencesValue(mContext,"UserID"),objGeneral.getSharedPreferencesValue(mContext,"UserType"),ToUserID,ToUserType, ParentMessageID ,txtMessage);
				
				}
			});
       
    }

    /**
     * Only sets loading. updateMessages clears it when a fetch finishes.
     */
    public void onScrollEnded(ObservableScrollView scrollView, int x, int y,
            int oldx, int oldy) {

        if(loading == false){
        	loading = true;
        }
        
    }


    private void markasread(){
    	
    }
    
    /**
     * Fetches up to 1000 messages starting at fromRow on a new thread. Null, NOINTERNET and status
     * "0" replies change nothing on screen, so the thread already drawn stays and a failed poll
     * passes silently.
     */
    private void updateMessages(final Integer fromRow){
    	
    	Thread t = new Thread(new Runnable() {

            public void run() {

            	// running stays false, so runnable hides the full popup and lets loading decide
            	// the inline indicator.
            	running = false;
     		   	h.post(runnable); 
     		   	
            	loading = true;
            	
                final CallWebMethods oCallWebMethods = new CallWebMethods();
                        
                final Object returnValue = oCallWebMethods.AdmissionGetMessageThread(
                        mContext,
                        ParentMessageID,
                        String.valueOf(fromRow),
                        "1000",
                        objGeneral.getSharedPreferencesValue(mContext,"UserID"),
                        objGeneral.getSharedPreferencesValue(mContext,"UserType"),
                        ToUserID,
                        ToUserType
                      );
                        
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

                } else {
                    

                    if (returnValue.toString().split("~")[0].equals("0")) {
                        final String tmpVal = returnValue.toString().split("~")[1];

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                
                            }
                            
                        });
                    } else {
                    	

                        // Takes the text between the first and second "~". For example, "1~abc"
                        // gives "abc".
                        final String tmpVal = returnValue.toString().split("~")[1];
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            	updated = true;	
                                // A successful load counts the thread as read: the stored unread
                                // count is set to "0" before updateUnreadMessage is called.
                                objGeneral.setSharedPreferencesValue(mContext,"unreadMessageCount","0");
                                objGeneral.updateUnreadMessage(mContext);
                                // drawMessages receives the previous showingupto and returns the
                                // new one, which is kept for the next draw.
                                showingupto = objGeneral.drawMessages(mContext,mActivity, tmpVal, fromRow,llaFeeds,showingupto,Type); 
                                // Scrolls to the top when the returned value differs from
                                // MessageCount, for example from 0 to 12 on the first draw, then
                                // records the new value.
                                if(MessageCount!=showingupto){
                                	 sviMain.scrollTo(0, 0);
                                	MessageCount = showingupto;
                                }
                                
                            }
                        });
                    }
                }
                // Runs after every branch, so the inline indicator is hidden on each outcome.
                loading = false;
                running = false;
   		        h.post(runnable);
            }
        });
        t.start();
    	
    	
    }
    
    @Override
    protected void onResume() {
        super.onResume();
       
       
        // Turned back on here because onPause clears it. Without this, runnable2 would run once
        // and stop.
        keepupdating = true;
        
        // Records who is being chatted with for as long as the screen is resumed. onPause sets
        // both values back to null.
        if(Type.equals("M")){
        	ApplicationProperties.getInstance().chatingWithUserID = ToUserID;
        	ApplicationProperties.getInstance().chatingWithUserType = ToUserType;
    	}
        
        // Fetches at once only while showingupto still holds its initial 1. Otherwise the first
        // refresh comes from the poll 10 seconds later.
        if(showingupto == 1){               
        	 updateMessages(showingupto);
        }
        // onPause removes the queued run, so repeated pause and resume cycles do not stack extra
        // refresh chains.
        handler2.postDelayed(runnable2, 10000);
        
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }
	private void init() {
		 objGeneral = new clsGeneral();
		 objGeneral.InitLoadPopup(getParent(), (ViewGroup)findViewById(R.id.layout_root));
         mContext = getParent();
         mActivity = getParent();
         // Shared by init and updateMessages. It shows the popup when running is true, and
         // otherwise sets llaLoading from loading and hides the popup.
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
                                                     	// llaLoading is assigned in onCreate after init
                                                     	// first posts this runnable, hence the null check.
                                                     	if(llaLoading != null){
                                                     		if(loading == true) llaLoading.setVisibility(View.VISIBLE);
                                                     		else llaLoading.setVisibility(View.GONE);
                                                     	}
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

    public void onScrollAtTop(ObservableScrollView scrollView, int x, int y,
            int oldx, int oldy) {
        
    }
    
    private void hideKeyboard() {   
        // Hides the soft keyboard for the window that holds txtMessage.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(txtMessage.getWindowToken(), 0);
    }  
    
    @Override
    protected void onPause() {
        super.onPause();
        keepupdating = false;
        // Drops a refresh that is already queued. Clearing keepupdating alone would only stop the
        // refresh after that one.
        handler2.removeCallbacks(runnable2);
        ApplicationProperties.getInstance().chatingWithUserID = null;     // The client user has not opened this users message window
    	ApplicationProperties.getInstance().chatingWithUserType = null;
    	hideKeyboard();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps runnable2 from scheduling itself again after the activity is destroyed.
        keepupdating = false;
    }
   
}
