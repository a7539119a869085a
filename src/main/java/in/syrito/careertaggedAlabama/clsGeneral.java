/*
 * Activities use one instance of this class to format date strings, show alerts, read and write
 * the "CareerTaggedPref" preferences, build feed, message and user rows from a JSON reply, and
 * send web requests. Each request method first calls init, which builds the load popup and a
 * Handler on the calling thread. It then starts a worker that sets running, posts the handler's
 * runnable to show the popup, calls CallWebMethods and hands the outcome to the UI thread through
 * runOnUiThread. The code reads a reply as "status~text": null or NOINTERNET shows the network
 * alert, status "0" shows the text as an error, and any other status is success. The row builders
 * wire their buttons back into these request methods, so clicks on a row depend on this instance's
 * handler and flag.
 */
package in.syrito.careertaggedAlabama;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers for activities: date strings, alerts, preferences, feed and message rows, and web
 * calls run on worker threads. One instance holds a single loading popup, handler and running flag
 * for all of its calls; each call's worker keeps its own reply.
 */
public class clsGeneral {
	private Context mContext;
	public AlertDialog.Builder builder;
	public AlertDialog alertDialog;
	/**
	 * Serves as both the network alert text and a marker: the request methods compare each reply
	 * against this string with equals to detect a failed call.
	 */
	public static String NOINTERNET = "Communication Failure!! Please try again..";
	Object[] arrAttributeValues;  
    String type,Id,ErrMsg;   
    String[][] attributeAndValues;  
    String userName;
    /**
     * Reassigned on every addUrl call and closed right after the insert, so it only holds a live
     * handler during that call.
     */
    DatabaseHandler db;
    private Runnable runnable;
    Handler h;
    /**
     * Created anew by each addFeed call. submitFeed dismisses it on success, and MarkFlag's
     * success path dismisses it as well, so MarkFlag expects addFeed to have run first.
     */
    Dialog myFeedDialog;
    /**
     * Set true on the UI thread only after a feed post succeeds; nothing in this class sets it
     * back to false.
     */
    Boolean refreshdata=false;
    /**
     * Shared by every request started from this instance: workers set it true when they start and
     * false when they finish, and the handler's runnable reads it to choose between showing and
     * hiding the popup.
     */
    Boolean running=false;
    /**
     * Instance-level reply slot read by MarkFlag; the other request methods shadow it with a local
     * final variable of the same name.
     */
    Object returnValue;
    /**
     * Reports the device's own network state, not whether a server can be reached.
     * getActiveNetworkInfo returns null when no network is active, and the resulting
     * NullPointerException lands in the catch, which returns false. A network that is still
     * connecting counts as true.
     */
    public Boolean CheckInternet(Context mContext) {
	    	try{
	    		NetworkInfo mNetworkInfo = ((ConnectivityManager)mContext.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
	    		return mNetworkInfo.isConnectedOrConnecting();
	    	}
	    	catch(Exception ex){
	    		return false;
	    	}
	}
	/**
	 * Checks real reachability by opening an HTTP connection and reading its status. This blocks
	 * for up to the 30-second connect timeout, so it must run off the main thread. On the main
	 * thread Android raises NetworkOnMainThreadException, which is not an IOException and is not
	 * caught here.
	 */
	public Boolean isInternetAvailable(){
	    try{URL url = new URL("http://www.google.com");
	        HttpURLConnection urlc = (HttpURLConnection)
	                url.openConnection();
	        urlc.setRequestProperty("User-Agent", "Android Application:8");
	        urlc.setRequestProperty("Connection", "close");
	        urlc.setConnectTimeout(30000); 
	        urlc.connect();
	        urlc.getResponseCode();
	        // any answer from the server counts as available
	        return true;
	    }
	    catch(IOException e){
	        return false;
	    }
	}
	/**
	 * One loading popup per instance. It is created by the first InitLoadPopup and reused
	 * afterwards; ShowLoadPopup and HideLoadPopup act on it.
	 */
	public Dialog myDialog;
	/**
	 * Creates the popup lazily with the given context, then resets its content view and restarts
	 * the spinner on every call, so each init gets a fresh spinner view. The context must be able
	 * to host a dialog; init passes the activity's parent.
	 */
	public void InitLoadPopup(Context mContext,ViewGroup parent){
		if (myDialog==null){
    		myDialog=new Dialog(mContext,R.style.ThemeDialogCustom);
    	}
		
		myDialog.setContentView(R.layout.loaddialog);
		myDialog.setCancelable(true);
		ImageView imageView = (ImageView) myDialog.findViewById(R.id.spinnerImageView);
		// Get the background, which has been compiled to an AnimationDrawable object. 
		AnimationDrawable spinner = (AnimationDrawable) imageView.getBackground(); 
		// Start the animation   
		spinner.start();
	}
	/**
	 * Exceptions are swallowed, for example when the popup was never created or its window is
	 * gone, so a late handler post cannot crash the UI thread.
	 */
	public void ShowLoadPopup(){
		try{
			myDialog.show();
		} catch(Exception ex){}		
	}
	public void HideLoadPopup(){
		try{
			// hide keeps the dialog object rather than dismissing it, which suits the single
			// reused myDialog.
			myDialog.hide();
		} catch(Exception ex){}
	}
	/**
	 * mMonth is zero-based, as Calendar gives it, hence the +1. Nothing is zero-padded and the
	 * result ends with a space: day 5 and month 0 give "5-1-" followed by the year and a space.
	 */
	public String makeDateString(int mDay,int mMonth,int mYear){
        return mDay + "-" + ((mMonth +1)) + "-" + mYear+ " ";
    }
	/**
	 * No padding is added: hour 9 and minute 5 give "9:5".
	 */
	public String makeTimeString(int mHour,int mMinute){
		return mHour + ":" + mMinute;
	}
	/**
	 * Converts a 24-hour value to 12-hour form with a marker and overwrites whatever AMPM was
	 * passed in. Example: hour 14 and minute 5 become "2:05 PM". Hour 12 stays 12 and is marked
	 * PM; hours below 12 are kept as they are and marked AM. Minutes below 10 get a leading zero.
	 */
	public String makeDateTimeString(int mDay,int mMonth,int mYear,int mHour,int mMinute,String AMPM){
		String Minute;
		if(mHour > 12) { 
			mHour -= 12;
			AMPM = "PM";
        } else if(mHour == 12) {
        	AMPM = "PM";
        } else {
            AMPM = "AM";
        }
		Minute = String.valueOf(mMinute);
		if(mMinute < 10) { 
			Minute = "0" + String.valueOf(mMinute);
        } else{
        	Minute = String.valueOf(mMinute);
        }
        return mDay + "-" + ((mMonth +1)) + "-" + mYear+ " " + mHour + ":" + Minute +" " +AMPM;
	}
	/**
	 * Year first and dash separated, with the month shifted up from zero-based. Nothing is padded,
	 * so day 5 of month index 0 gives the year followed by "-1-5", not a padded ISO date.
	 */
	public String makeSQLDateString(int mDay,int mMonth,int mYear){
		return  mYear + "-" + ((mMonth +1))+ "-" + mDay;
	}
	/**
	 * Same 12-hour conversion as makeDateTimeString, with the date part in year-month-day order.
	 */
	public String makeDateTimeStringYearFirst(int mDay,int mMonth,int mYear,int mHour,int mMinute,String AMPM){
		String Minute;
		if(mHour > 12) { 
			mHour -= 12;
			AMPM = "PM";
        } else if(mHour == 12) {
        	AMPM = "PM";
        } else {
            AMPM = "AM";
        }
		Minute = String.valueOf(mMinute);
		if(mMinute < 10) { 
			Minute = "0" + String.valueOf(mMinute);
        } else{
        	Minute = String.valueOf(mMinute);
        }
        return mYear + "-" + ((mMonth +1)) + "-" + mDay + " " + mHour + ":" + Minute +" " +AMPM;
	}
	/**
	 * Static, so worker code can call it without an instance, but it must itself run on the UI
	 * thread; that is why the workers wrap it in runOnUiThread. The later setCancelable(true)
	 * overrides the false above, so back dismisses the alert. A failing show, such as on a
	 * finished activity's context, is only logged.
	 */
	public static void ShowAlert(final Context mContext, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setMessage(msg).setCancelable(true).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		}); 
		AlertDialog alert = builder.create();
		try {
			alert.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Back cannot dismiss this alert; the only way out is Ok, which finishes the given activity.
	 */
	public void ShowAlertAndFinish(final Context mContext, String msg,final Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setCancelable(false);
		builder.setMessage(msg).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				activity.finish();
			}
		}); 
		AlertDialog alert = builder.create();
		try {
			alert.show();
		}catch(Exception ex){
			ex.printStackTrace();
		} 
	}
	 
	/**
	 * Day-first format on a 12-hour clock with an AM/PM marker. A new formatter is built on each
	 * call because SimpleDateFormat keeps mutable parsing state.
	 */
	public String DateTimetoString(Date oDate) {
    	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
        return formatter.format(oDate);
    }
	public String DateToString(Date oDate) {
    	DateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        return formatter.format(oDate);
    }
	/**
	 * Posts to the activity's UI thread, so it may be called from a worker. The alert cannot be
	 * cancelled, and OK finishes the activity.
	 */
	public void ShowNoInternet(final Context mContext, final Activity mActivity){	
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);					
				builder.setMessage(NOINTERNET)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						mActivity.finish();
					}
				});	
				AlertDialog alert = builder.create();
				try {
				alert.show();
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
	/**
	 * Same alert as ShowNoInternet, but OK only closes the dialog and the activity stays open.
	 */
	public void ShowNoInternetWithoutClosing(final Context mContext, final Activity mActivity){	
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);					
				builder.setMessage(NOINTERNET)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
					}
				});	
				AlertDialog alert = builder.create();
				try {
				alert.show();
				} catch(Exception ex){
					ex.printStackTrace();
				}
			}
		});
	}
	public void startUrl(String url,Activity activity){
		if (!url.startsWith("http")){
			url="http://" + url;
		}
		Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		activity.startActivity(browserIntent);
		addUrl(activity, url);
	}
	/**
	 * Stores the URL with the current time, formatted as abbreviated month, day, year and a
	 * 12-hour time without an AM/PM marker. The database handler is opened and closed within this
	 * call.
	 */
	public void addUrl(Context mContext,String url){
		db = new DatabaseHandler(mContext);
		Date mDate = new Date(System.currentTimeMillis()) ; 
		SimpleDateFormat format = new SimpleDateFormat("MMM dd,yyyy  hh:mm:ss");
		String date = format.format(mDate);
		db.addUrl(date, url);
		db.close();
	}
	/**
	 * Asks for confirmation first. Yes starts ACTION_CALL, which dials at once instead of opening
	 * the dialer. A missing handler is only logged; any other failure, for example a refused call
	 * permission, shows the failure alert.
	 */
	public void callPhone(final String PhoneNo,final Activity activity,final Context mContext){
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);					
		builder.setMessage("Want to call : " + PhoneNo).setCancelable(true)
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try{
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:"+PhoneNo));
					activity.startActivity(callIntent);
				} catch(ActivityNotFoundException activityException){
					Log.e("SignCatch", "Call failed", activityException);
				} catch (Exception e) {
					clsGeneral.ShowAlert(mContext, "Sorry! Faild Calling ");
				}
					
			}
		}).setNegativeButton("No", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});  
		AlertDialog alert = builder.create();
		try{
			alert.show();
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
	/**
	 * Rebuilds a 24-hour value from Calendar.HOUR, which runs 0 to 11, by adding 12 in the
	 * afternoon: at 3 PM, HOUR reads 3 and AM_PM reads PM, giving 15. Fields are not padded, and
	 * the string ends with a space.
	 */
	public String CurrentDateTimetoString(){
	    Calendar c = Calendar.getInstance();
	    int hour24 = c.get(Calendar.HOUR);
	    int type = c.get(Calendar.AM_PM);
	    if (type == Calendar.PM) {
	    	hour24 += 12;
	    }

	    return c.get(Calendar.YEAR) + "-" +(c.get(Calendar.MONTH)+1) + "-" + c.get(Calendar.DAY_OF_MONTH)+ " " + hour24 +":" + c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND)+" ";
	}
	/**
	 * Moves the clock back by whole 24-hour spans in milliseconds before formatting, so across a
	 * daylight-saving change the time of day can shift by an hour. The 24L keeps the product in
	 * long arithmetic: 30 days is 2,592,000,000 ms, which is beyond int range. Unlike
	 * CurrentDateTimetoString, there is no trailing space.
	 */
	public String CurrentDateTimeMinusDaystoString(int days)
	{
		Calendar c = Calendar.getInstance();
	    c.setTimeInMillis(c.getTimeInMillis() - days * (24L * 60 * 60 * 1000));
	    int hour24 = c.get(Calendar.HOUR);
	    int type = c.get(Calendar.AM_PM);
	    if (type == Calendar.PM) {
	    	hour24 += 12;
	    }
	    return c.get(Calendar.YEAR) + "-" +(c.get(Calendar.MONTH)+1) + "-" + c.get(Calendar.DAY_OF_MONTH)+ " " + hour24 +":" + c.get(Calendar.MINUTE)+":"+c.get(Calendar.SECOND);
	}
	/**
	 * Returns true when the given moment is an hour or more away from now in either direction, and
	 * false when it is strictly within the hour.
	 */
	public Boolean CurrentDateTimeDifference(String strDateTime){
		Boolean isDifferent=false;
		long acceptableDifference=3600000;//one hour in milliseconds
		try{
			// Current date in milliseconds
			Calendar now = Calendar.getInstance();
			long localTime = now.getTimeInMillis();
			// Reads a fixed-position digit string laid out as MMddyyyyHHmmss: month at 0–2, day
			// 2–4, year 4–8, hour 8–10, minute 10–12 and second 12–14. The deprecated Date
			// constructor takes the year minus 1900 and a zero-based month, and works in the
			// device time zone. A non-numeric part is caught and leaves the result false. A string
			// shorter than 14 characters throws StringIndexOutOfBoundsException to the caller.
			java.util.Date inDate = new Date(Integer.parseInt(strDateTime.substring(4,8))-1900,Integer.parseInt(strDateTime.substring(0,2))-1,Integer.parseInt(strDateTime.substring(2,4)),Integer.parseInt(strDateTime.substring(8,10)),Integer.parseInt(strDateTime.substring(10,12)),Integer.parseInt(strDateTime.substring(12,14)));
			long inTime = inDate.getTime();

			// Both comparisons are strict, so a moment exactly one hour before or after now counts
			// as different.
			if( (localTime>inTime - acceptableDifference 
			                             && localTime < inTime + acceptableDifference ) ||
			                              localTime == inTime   ){
				isDifferent=false;
			}else{
				isDifferent=true;
			}
		}catch(NumberFormatException e)
		{
			e.printStackTrace();
		}
		return isDifferent;
	}
	/**
	 * True when the yyyy-MM-dd date lies more than the given number of whole days in the past. The
	 * parsed day, month and year are copied onto a calendar that keeps the current time of day, so
	 * the difference from now is a whole number of days. With days 7: a date eight days back gives
	 * 8 > 7, so true; exactly seven days back is not greater, so false; a future date gives a
	 * negative difference, so false. Unparseable text is logged and returns false.
	 */
	public boolean DateComparewithStringDate(String strDate,int days){
		boolean isDifferent=false;
		SimpleDateFormat curFormater;
		try
		{
			curFormater = new SimpleDateFormat("yyyy-MM-dd");
			Date dateObj = curFormater.parse(strDate);
			Calendar thatDay = Calendar.getInstance();
			thatDay.set(Calendar.DAY_OF_MONTH,dateObj.getDate());
			thatDay.set(Calendar.MONTH,dateObj.getMonth()); // 0-11 so 1 less
			thatDay.set(Calendar.YEAR, dateObj.getYear()+1900); 

			Calendar today = Calendar.getInstance();
			long diff = today.getTimeInMillis() - thatDay.getTimeInMillis(); //result in millis
			if(diff > days * (24L * 60 * 60 * 1000)){
				isDifferent=true;
			}
		}
		catch (ParseException e)
		{
			e.printStackTrace();
		}
		return isDifferent;
	}
	/**
	 * setScale applies the rounding mode at the given number of decimals before the conversion to
	 * double. With 2.345, precision 2 and BigDecimal.ROUND_HALF_UP, the result is 2.35.
	 */
	public static double round(BigDecimal bd, int precision, int roundingMode) {
        bd = bd.setScale(precision, roundingMode);
        return  bd.doubleValue();
    }
	/**
	 * commit writes synchronously before returning, so the value is stored on disk by the time
	 * this method ends.
	 */
	public void setSharedPreferencesValue(Context mContext,String Name,String Value){
		SharedPreferences myPrefs = mContext.getApplicationContext().getSharedPreferences("CareerTaggedPref",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.putString(Name, Value);				
		prefsEditor.commit();
	}
	/**
	 * Removes every key in this preferences file, including UserID, UserType, CollegeID and
	 * unreadMessageCount, which the rest of the class reads.
	 */
	public void clearSharedPreferencesValue(Context mContext){
		SharedPreferences myPrefs = mContext.getApplicationContext().getSharedPreferences("CareerTaggedPref",Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = myPrefs.edit();
		prefsEditor.clear();				
		prefsEditor.commit();
	}
	/**
	 * Returns "" for a missing key or on failure, so callers can compare with equals without
	 * checking for null. Using the application context means every activity reads the same file.
	 */
	public String getSharedPreferencesValue(Context mContext,String Name){
		SharedPreferences myPrefs;
		String Value="";
		Context mContextApplicatoin=mContext.getApplicationContext();
		try{
			myPrefs = mContextApplicatoin.getSharedPreferences("CareerTaggedPref",Context.MODE_PRIVATE);
			Value= myPrefs.getString(Name, "");
		}catch(Exception ex){
			ex.printStackTrace();
			
		}
		return Value;
	}
	public String getIMEI(Context mContext){
		TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

		return telephonyManager.getDeviceId().toString();
	}
	/**
	 * Downloads and decodes the image on the calling thread, so it must run off the main thread.
	 * It returns null on any IOException, and decodeStream also returns null when the bytes are
	 * not an image.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	    	Log.e("src",src);
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        input.close();
	        connection.disconnect();
	        Log.e("Bitmap","returned");
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        Log.e("Exception",e.getMessage());
	        return null;
	    }

	}
	/**
	 * Follows the shared request pattern, but takes its outcome from the instance field
	 * returnValue and shows it. On a status other than "0" it also dismisses myFeedDialog, which
	 * addFeed creates.
	 */
	public void MarkFlag(final Context mContext,final Activity mActivity,final String FromID,final String FromType,final String MessageID){
		init(mContext, mActivity);
        Thread t = new Thread(new Runnable() { 
			public void run() {
				// Order matters here: running must be true before the post, so the runnable shows
				// the popup instead of hiding it.
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					// The reply must contain "~": status "0" means the text after it is an error
					// message. A reply without "~" makes the [1] index throw on this worker
					// thread.
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {	
								clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
									
					}else{
						final String tmpVal=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
								myFeedDialog.dismiss();
							}
						});	
									
					}
				}		
				// Clearing the flag and posting again lets the runnable hide the popup. The hide
				// is checked again on the UI thread, so a request that started in the meantime
				// keeps the popup visible.
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	/**
	 * Builds a fresh compose dialog on each call and stores it in myFeedDialog so the submit path
	 * can dismiss it. Submit passes the EditText itself to submitFeed, which reads the text only
	 * when the button is pressed.
	 */
	public void addFeed(final Context mContext,final Activity mActivity,String Title,final String FromID,final String FromType,final String ToID,final String ToType,final String ParentMessageID){
		init(mContext, mActivity);
		myFeedDialog = new Dialog(mContext, R.style.ThemeDialogCustomPopups);
		myFeedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		myFeedDialog.setCancelable(true);
		myFeedDialog.setContentView(R.layout.addeditfeed);
		final EditText txtMessage = (EditText) myFeedDialog.findViewById(R.id.txtMessage);
		TextView tviTitle = (TextView) myFeedDialog.findViewById(R.id.tviTitle);
		tviTitle.setText(Title);
		Button btnSubmit=(Button) myFeedDialog.findViewById(R.id.btnSubmit);
		Button btnCancel=(Button) myFeedDialog.findViewById(R.id.btnCancel);
		btnSubmit.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				submitFeed(mContext, mActivity, FromID, FromType, ToID,ToType, ParentMessageID, txtMessage);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {
			public void onClick(View arg0) {
				myFeedDialog.dismiss();
			}
		});
		myFeedDialog.show();
	}
	/**
	 * An empty message shows an alert and starts no thread. Otherwise, users of type "A" post
	 * through AdmissionPostFeed and everyone else through PostFeed.
	 */
	public void submitFeed(final Context mContext,final Activity mActivity,final String FromID,final String FromType,final String ToID,final String ToType,final String ParentMessageID,final EditText Message){
		init(mContext, mActivity);
		if(Message.getText().toString().length()==0){
			ShowAlert(mContext, "Please enter Message");
			return;
		}else{
			Thread t = new Thread(new Runnable() { 
				public void run() {
					running=true;
					h.post(runnable);
					CallWebMethods oCallWebMethods=new CallWebMethods();
					// A local final reply, not the instance field, so each worker keeps its own
					// result even when several requests from this instance overlap.
					final Object returnValue;
					if(!getSharedPreferencesValue(mContext, "UserType").equals("A")){
						returnValue=oCallWebMethods.PostFeed(mContext, FromID, FromType, ToID, ToType, ParentMessageID, Message.getText().toString());
					} else {
						returnValue=oCallWebMethods.AdmissionPostFeed(mContext, FromID, FromType, ToID, ToType, ParentMessageID, Message.getText().toString());
					}
					
					
					if(returnValue==null){
						  //Communication is failed
						mActivity.runOnUiThread(new Runnable() {
							public void run() {	
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});			
					}
					else if(returnValue.equals(clsGeneral.NOINTERNET)){
						mActivity.runOnUiThread(new Runnable() {
							public void run() {	
								clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
							}
						});	
					}else{
						if(returnValue.toString().split("~")[0].equals("0")){
							final String tmpVal=returnValue.toString().split("~")[1];
							mActivity.runOnUiThread(new Runnable() {
								public void run() {	
									clsGeneral.ShowAlert(mContext, tmpVal);
								}
							});
										
						}else{
							final String tmpVal=returnValue.toString().split("~")[1];
							mActivity.runOnUiThread(new Runnable() {
								public void run() {	
									// Success clears the box, closes the compose dialog if there
									// is one and sets refreshdata. Users of type "A" get no
									// success alert.
									Message.setText("");
									if(!getSharedPreferencesValue(mContext, "UserType").equals("A")){
										ShowAlert(mContext, tmpVal);
									}
									if(myFeedDialog!=null){
										myFeedDialog.dismiss();
									}
									refreshdata=true;
								}
							});		
						}
					}		
					running=false;
		            h.post(runnable);
				}
			});
			t.start();
		}
	}
	
	/**
	 * Must be called on a thread with a Looper, normally the UI thread, because new Handler()
	 * binds to the calling thread and the runnable then runs there. The popup is built on the
	 * activity's parent, which is the hosting activity for an activity inside a tab group. Each
	 * call replaces h and runnable, so the latest init governs every later post from this
	 * instance.
	 */
	private void init(final Context mContext,final Activity mActivity){
		InitLoadPopup(mActivity.getParent(), (ViewGroup)mActivity.findViewById(R.id.layout_root));
		h = new Handler();
		// Define the Runnable object
		runnable = new Runnable() {
		     public void run() {
		    	 // Both show and hide go through runOnUiThread. The hide branch checks running
		    	 // again at the moment it runs, so a stale hide does not close the popup of a
		    	 // request that began after the hide was posted.
		    	 if(running){
		    		 mActivity.runOnUiThread(new Runnable() {
							public void run() {	
								ShowLoadPopup();
							}
						});
		    		 
		    	 }else{
		    		 mActivity.runOnUiThread(new Runnable() {
		    			 	public void run() {	
		    			 		if(!running){
		    			 			HideLoadPopup();
		    			 		}
		    			 	}
		    		 	});
		    	 }
		     }
		 };
		// Starts in the hidden state and posts once, so any popup left over from an earlier
		// request is hidden.
		running=false;
		h.post(runnable);
	}
	/**
    * Function to read JSON Array node
    */
    public Integer drawMessages(final Context mContext,final Activity mActivity,final String tmpVal,Integer fromRow,final LinearLayout llaFeeds,Integer showinupto,final String Type) {
    	
    	// Starts from showinupto, so the caller gets back its current count whenever nothing is
    	// redrawn or parsing fails before any page is handled. Otherwise it returns fromRow plus
    	// the row count of the last drawn table.
    	Integer returnvalue=showinupto;
    	try {
    		String FisstUserID="";
    		String FirstUserType="";
            JSONObject jsonObj = new JSONObject(tmpVal);
            JSONArray table = jsonObj.getJSONArray("TABLE");
            
            for (int i = 0; i < table.length(); i++) {
	             JSONObject tableitems = table.getJSONObject(i);
	             JSONArray row = tableitems.getJSONArray("ROW");
	             // A thread is redrawn unless the reply's row count equals showinupto minus one; a
	             // single-row reply is always drawn. Example: showinupto 6 with five rows is
	             // skipped and 6 is returned, while six rows with fromRow 1 clears the list and
	             // returns 7.
	             if(showinupto!=row.length()+1 || row.length()==1){
	            	 // The list is cleared only when fromRow is 1, so the first page replaces the
	            	 // list and later pages append to it.
	            	 if(fromRow==1){
		            	llaFeeds.removeAllViews();
		             }
	            	 
	            	 returnvalue=fromRow + row.length();
		             for (int j = 0; j < row.length(); j++) {
		            	 JSONObject rowValue = row.getJSONObject(j);
		            	 final JSONObject colValue = rowValue.getJSONObject("COL");
		            	 // The first row's sender is remembered and passed to every MakeMessage
		            	 // call, so in "F" threads the thread starter's rows can be highlighted.
		            	 if(j==0){
		            		 FisstUserID=colValue.getString("FromUserID");
		            		 FirstUserType=colValue.getString("FromUserType");
		            	 }
						 
		            	 View ll=MakeMessage(mContext, mActivity, colValue, Type, FisstUserID, FirstUserType);
						 // The tag is the index within this reply, not the overall row number, so
						 // it restarts at 0 on every page.
						 ll.setTag(j);
						 llaFeeds.addView(ll);
		             }
	             }
            }
            return returnvalue;
        } catch (Exception e) {
            // A malformed reply is logged and the last computed count is returned; rows added
            // before the failure stay on screen.
            e.printStackTrace();
        }
    	
    	return returnvalue;
    }
    /**
     * Returns the next starting row: fromRow 11 with ten rows gives 21. It returns 0 when TABLE is
     * empty or when parsing fails before any table is read.
     */
    public Integer drawUserList(final Context mContext,final Activity mActivity,final String tmpVal,Integer fromRow,final LinearLayout llaFeeds) {
    	Integer returnvalue=0;
    	// The list is cleared before parsing, so a first page that fails to parse leaves the list
    	// empty.
    	if(fromRow==1){
    		 llaFeeds.removeAllViews();
     	}
    	try {
            JSONObject jsonObj = new JSONObject(tmpVal);
            JSONArray table = jsonObj.getJSONArray("TABLE");
            
            for (int i = 0; i < table.length(); i++) {
	             JSONObject tableitems = table.getJSONObject(i);
	             JSONArray row = tableitems.getJSONArray("ROW");
	             returnvalue=fromRow + row.length();
	             for (int j = 0; j < row.length(); j++) {
	            	 JSONObject rowValue = row.getJSONObject(j);
					 final JSONObject colValue = rowValue.getJSONObject("COL");
					 View ll=MakeUserItem(mContext, mActivity, colValue);
					 ll.setTag(j);
					 llaFeeds.addView(ll);
	             }
            }
            return returnvalue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    	
    	return returnvalue;
    }
    /**
    * Function to read JSON Array node
    */
    public Integer drawFeed(final Context mContext,final Activity mActivity,final String tmpVal,Integer fromRow,final LinearLayout llaFeeds) {
    	Integer returnvalue=0;
    	if(fromRow==1){
    		 llaFeeds.removeAllViews();
     	}
    	try {
            JSONObject jsonObj = new JSONObject(tmpVal);
            JSONArray table = jsonObj.getJSONArray("TABLE");
            
            for (int i = 0; i < table.length(); i++) {
	             JSONObject tableitems = table.getJSONObject(i);
	             JSONArray row = tableitems.getJSONArray("ROW");
	             returnvalue=fromRow + row.length();
	             for (int j = 0; j < row.length(); j++) {
	            	 JSONObject rowValue = row.getJSONObject(j);
					 final JSONObject colValue = rowValue.getJSONObject("COL");	
					 if(colValue.getString("Type").equals("F")){
						 View ll=MakeFeed(mContext, mActivity, colValue);
						 ll.setTag(j);
						 llaFeeds.addView(ll);
					 }else if(colValue.getString("Type").equals("I")){
						 View ll=MakeInboxMessage(mContext, mActivity, colValue);
						 ll.setTag(j);
						 llaFeeds.addView(ll);
					 } else if(colValue.getString("Type").equals("J")){
						 View ll=MakeJobFeed(mContext, mActivity, colValue);
						 ll.setTag(j);
						 llaFeeds.addView(ll);
					 } else if(colValue.getString("Type").equals("A")){
						 View ll=MakeArticle(mContext, mActivity, colValue);
						 ll.setTag(j);
						 llaFeeds.addView(ll);
					 } else if(colValue.getString("Type").equals("E")){
						 View ll=MakeEvent(mContext, mActivity, colValue);
						 ll.setTag(j);
						 llaFeeds.addView(ll);
					 }
	             }
            }
            return returnvalue;
        } catch (Exception e) {
            e.printStackTrace();
        }
    	
    	return returnvalue;
    }
	/**
	 * Inflates an article row. Message carries the text and an image address separated by "^". The
	 * code turns "^" into "~" and pads an empty field so split keeps a placeholder: "Hello^^"
	 * becomes "Hello~ ~", which gives text "Hello" and image " ". That image has length 1, so the
	 * image area is hidden.
	 */
	private View MakeArticle(final Context mContext, final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.articlefeed,null);
		TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
	    TextView lblpostedby = (TextView) ll.findViewById(R.id.lblpostedby); 
	    TextView lblArticleType = (TextView) ll.findViewById(R.id.lblArticleType); 
	    LinearLayout llaLine = (LinearLayout) ll.findViewById(R.id.llaLine); 
	    TextView lblMessage = (TextView) ll.findViewById(R.id.lblMessage);
	    Button btnArticle = (Button) ll.findViewById(R.id.btnArticle);
	    RelativeLayout llaimgArticle = (RelativeLayout) ll.findViewById(R.id.llaimgArticle);
	    try{
	    	String MsgValue=colValue.getString("Message").replace('^','~');
	    	MsgValue=MsgValue.replace("~~", "~ ~");
	    	final String message=MsgValue.split("~")[0];
	    	// A message with nothing after its only separator splits into one part, so this index
	    	// throws. The empty catch below then returns the row with its time, text and button
	    	// left unset.
	    	final String articleImage=MsgValue.split("~")[1];
	    	lblTime.setText(colValue.getString("Date"));
	    	lblMessage.setText(message);
	    	Linkify.addLinks(lblMessage, Linkify.ALL);
		    ImageView imgArticle = (ImageView) ll.findViewById(R.id.imgArticle);  
		    
		    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());  
		    if(articleImage.length()>1){
		    	imgloader.DisplayImage(articleImage, imgArticle);
		    } else {
		    	llaimgArticle.setVisibility(View.GONE);
		    }
		    // Users of type "A" see a category line taken from Line1 and a different button label,
		    // while the poster and time are hidden.
		    if(getSharedPreferencesValue(mContext, "UserType").equals("A")){
		    	llaLine.setVisibility(View.VISIBLE);
		    	lblArticleType.setVisibility(View.VISIBLE);
		    	lblArticleType.setText(colValue.getString("Line1"));
		    	btnArticle.setText("Click To View Information");	
		    	lblpostedby.setVisibility(View.GONE);
		    	lblTime.setVisibility(View.GONE);
		    }
		    final String ArticleID=colValue.getString("MessageID");
		    btnArticle.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					OpenArticleDetail(mContext,mActivity,ArticleID);									
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Event fields come from Message as six "^"-separated parts, in the order name, location,
	 * date, time, link and details, normalised as in MakeArticle. Fewer than six parts throws, and
	 * the row is returned partly filled.
	 */
	private View MakeEvent(final Context mContext, final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.eventfeed,null);
		TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
	    TextView lblEventName = (TextView) ll.findViewById(R.id.lblEventName); 
	    TextView lblLocation = (TextView) ll.findViewById(R.id.lblLocation); 
	    TextView lblEventDate = (TextView) ll.findViewById(R.id.lblEventDate); 
	    TextView lblEventTime = (TextView) ll.findViewById(R.id.lblEventTime); 
	    TextView lblLink = (TextView) ll.findViewById(R.id.lblLink); 
	    TextView lblDetails = (TextView) ll.findViewById(R.id.lblDetails);
	    TextView lblAttending = (TextView) ll.findViewById(R.id.lblAttending);
	    TextView lblEventType = (TextView) ll.findViewById(R.id.lblEventType);
	    LinearLayout llaLine = (LinearLayout) ll.findViewById(R.id.llaLine);
	    TextView lblpostedby = (TextView) ll.findViewById(R.id.lblpostedby);
	    Button btnRSVP = (Button) ll.findViewById(R.id.btnRSVP);
	    try{
	    	String MsgValue=colValue.getString("Message").replace('^','~');
	    	MsgValue=MsgValue.replace("~~", "~ ~");
	    	String EventName=MsgValue.split("~")[0];
	    	String EventLocation=MsgValue.split("~")[1];
	    	String EventDate=MsgValue.split("~")[2];
	    	String EventTime=MsgValue.split("~")[3];
	    	String Link=MsgValue.split("~")[4];
	    	String EventDetails=MsgValue.split("~")[5];
	    	lblTime.setText(colValue.getString("Date")); 
	   	    lblEventName.setText(EventName); 
	   	    lblLocation.setText(EventLocation); 
	   	    lblEventDate.setText(EventDate); 
	   	    lblEventTime.setText(EventTime); 
	   	    lblLink.setText(Link);
	   	    lblDetails.setText(EventDetails);
	   	    lblEventType.setText("Events");
		    if(getSharedPreferencesValue(mContext, "UserType").equals("A")){
		    	llaLine.setVisibility(View.VISIBLE);
		    	lblEventType.setVisibility(View.VISIBLE);
		    	lblEventType.setText(colValue.getString("Line1"));
		    	lblpostedby.setVisibility(View.GONE);
		    	lblTime.setVisibility(View.GONE);
		    }
	   	    Linkify.addLinks(lblLink, Linkify.ALL);
	   	    // Oppened carries the RSVP state: "31" shows the attending label, "30" shows the RSVP
	   	    // button, and any other value hides both.
	   	    if(colValue.getString("Oppened").equals("31")){
	   	    	lblAttending.setVisibility(View.VISIBLE);
	   	    	btnRSVP.setVisibility(View.GONE);
	   	    } else if (colValue.getString("Oppened").equals("30")){
	   	    	lblAttending.setVisibility(View.GONE);
	   	    	btnRSVP.setVisibility(View.VISIBLE);
	   	    } else{
	   	    	lblAttending.setVisibility(View.GONE);
	   	    	btnRSVP.setVisibility(View.GONE);
	   	    }
	   	 final String eventID=colValue.getString("MessageID");
	 	    btnRSVP.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// init runs here because ApplyForEvent does not call it but relies on h and
					// runnable. This call also rebuilds the popup for this activity.
					init(mContext, mActivity);
					Button b=(Button)v;
					ApplyForEvent(mContext,mActivity,eventID,b);									
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Builds a post row with the poster lines, text, comment count and avatar, and wires the
	 * comment, message and flag buttons.
	 */
	private View MakeFeed(final Context mContext, final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.normalfeed,null);
		TextView lblLine1 = (TextView) ll.findViewById(R.id.lblLine1); 
	    TextView lblLine2 = (TextView) ll.findViewById(R.id.lblLine2); 
	    TextView lblLine3 = (TextView) ll.findViewById(R.id.lblLine3); 
	    TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
		TextView lblMessage = (TextView) ll.findViewById(R.id.lblMessage); 
	    TextView lblCommentsCount = (TextView) ll.findViewById(R.id.lblCommentsCount);
		Button btnComment=(Button)ll.findViewById(R.id.btnComment); 
		Button btnFlag=(Button)ll.findViewById(R.id.btnFlag);   
		Button btnInboxMe=(Button)ll.findViewById(R.id.btnInboxMe); 
		ImageView imgUserLogo = (ImageView) ll.findViewById(R.id.imgUserLogo);  
		try{
			lblLine1.setText(colValue.getString("Line1")); 
	   	    lblLine2.setText(colValue.getString("Line2")); 
	   	    lblLine3.setText(colValue.getString("Line3")); 
	   	    lblTime.setText(colValue.getString("Date")); 
	   	    String msg=colValue.getString("Message"); 
	   	    // Turns the literal two characters "/n" in the server text into real line breaks
	   	    // before the links are added.
	   	    msg=msg.replace("/n", "\r\n");
	   	    lblMessage.setText(msg); 
	   	    Linkify.addLinks(lblMessage, Linkify.ALL);
	   	    Linkify.addLinks(lblLine2, Linkify.ALL);
	   	    lblCommentsCount.setText(colValue.getString("CommentCount")+" Comment(s)"); 
		    
		    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());   
		    final String imageurl=colValue.getString("Image");
		    imgloader.DisplayImage(imageurl, imgUserLogo);
		    final String ToID=colValue.getString("FromUserID");
		    final String ToType=colValue.getString("FromUserType");
		    final String ParentMessageID=colValue.getString("MessageID");
		    final String ToLine1=colValue.getString("Line1");
		    // Posts from senders of type "C" cannot be commented on or messaged. The message
		    // button is also hidden on the user's own posts, matched on both ID and type.
		    if(ToType.equals("C")){
		    	btnInboxMe.setVisibility(View.INVISIBLE);
		    	btnComment.setVisibility(View.INVISIBLE);
		    }
		    if(ToID.equals(getSharedPreferencesValue(mContext, "UserID")) && ToType.equals(getSharedPreferencesValue(mContext, "UserType"))){
		    	btnInboxMe.setVisibility(View.INVISIBLE);
		    }
		    btnComment.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					// mContext must be a TabGroupActivity, because the comment thread is started
					// as a child activity through that cast. The extras identify the thread to
					// open.
					Intent messages=new Intent(mContext,Messages.class);
					messages.putExtra("ParentMessageID", ParentMessageID);
					messages.putExtra("ToUserID", ToID);
					messages.putExtra("ToUserType", ToType);
					messages.putExtra("Title", "COMMENTS");
					messages.putExtra("Type", "F");
					messages.putExtra("Openned", "1");
					((TabGroupActivity)mContext).startChildActivity("messages", messages);					
				}
			});
		    btnInboxMe.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					addFeed(mContext,mActivity,"Message to "+ToLine1, getSharedPreferencesValue(mContext, "UserID"), getSharedPreferencesValue(mContext, "UserType"), ToID, ToType,"");
					
				}
			});
		    btnFlag.setOnClickListener(new OnClickListener() {
				 @Override
						   public void onClick(final View paramView) {
						       AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
						       builder.setCancelable(false);
						       builder.setMessage("Are you sure you want to mark Flag?").setCancelable(true).setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int id) {
						        	// Passes flag "1" with the clicked button as the view. For
						        	// this flag, DeleteMessage removes the children of the
						        	// button's third ancestor, so the nesting of the normalfeed
						        	// layout decides what disappears.
						        	DeleteMessage(mContext,mActivity, ParentMessageID,"1",paramView);
						         dialog.cancel();
						        }
						       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
						        public void onClick(DialogInterface dialog, int which) {
						         dialog.cancel();
						        }
						       });  
						       AlertDialog alert = builder.create();
						       try{
						        alert.show();
						       }catch(Exception ex){
						        ex.printStackTrace();
						       }
						   }
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Uses the h and runnable set up by an earlier init. Users of type "A" go through
	 * ApplyForAdmissionEvent; all others go through ApplyForEvent.
	 */
	private void ApplyForEvent(final Context mContext,final Activity mActivity,final String eventID,final Button btn){
		Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue;
				if(!getSharedPreferencesValue(mContext, "UserType").equals("A")){
					returnValue=oCallWebMethods.ApplyForEvent(mContext,getSharedPreferencesValue(mContext, "UserID"), eventID);
				}else{
					returnValue=oCallWebMethods.ApplyForAdmissionEvent(mContext,getSharedPreferencesValue(mContext, "UserID"), eventID);
				}
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {	
								clsGeneral.ShowAlert(mContext, tmpVal);
							}
						});
									
					}else{
						 final String tmpVal=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);
								// Success switches the row to the attending state by finding the
								// label and the RSVP button next to the clicked button. This needs
								// both views to sit inside the button's parent LinearLayout.
								LinearLayout v=(LinearLayout)btn.getParent();
								TextView lblAttending = (TextView) v.findViewById(R.id.lblAttending);
						 	    Button btnRSVP = (Button) v.findViewById(R.id.btnRSVP);
						 	    lblAttending.setVisibility(View.VISIBLE);
						 	    btnRSVP.setVisibility(View.GONE);
							}
						});			
					}
				}		
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	/**
	 * Builds an inbox row. Its Thread button opens the conversation with type "M" and passes the
	 * read state on; its Delete button empties the row through DeleteMessage with flag "2".
	 */
	private View MakeInboxMessage(final Context mContext, final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.inboxmessage,null);
		final TextView lblLine1 = (TextView) ll.findViewById(R.id.lblLine1); 
	    final TextView lblLine2 = (TextView) ll.findViewById(R.id.lblLine2); 
	    TextView lblLine3 = (TextView) ll.findViewById(R.id.lblLine3); 
	    TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
		TextView lblMessage = (TextView) ll.findViewById(R.id.lblMessage); 
	    TextView lblCommentsCount = (TextView) ll.findViewById(R.id.lblCommentsCount);
	    TextView tviNew = (TextView) ll.findViewById(R.id.tviNew);
	    Button btnThread=(Button)ll.findViewById(R.id.btnThread); 
	    Button btnDelete=(Button)ll.findViewById(R.id.btnDelete);    
		ImageView imgUserLogo = (ImageView) ll.findViewById(R.id.imgUserLogo);  
		try{
			lblLine1.setText(colValue.getString("Line1")); 
	   	    lblLine2.setText(colValue.getString("Line2")); 
	   	    lblLine3.setText(colValue.getString("Line3")); 
	   	    lblTime.setText(colValue.getString("Date")); 
	   	    String msg=colValue.getString("Message");
	   	    msg=msg.replace("/n", "\r\n");
	   	    lblMessage.setText(msg); 
	   	    Linkify.addLinks(lblMessage, Linkify.ALL);
	   	    Linkify.addLinks(lblLine2, Linkify.ALL);
	   	    lblCommentsCount.setText(colValue.getString("CommentCount")+" Message(s) in thread"); 
	   	    // Oppened "0" marks an unread message: the New badge stays and the tab badge is
	   	    // refreshed. Any other value hides the New badge.
	   	    if(!colValue.getString("Oppened").equals("0")){
				 tviNew.setVisibility(View.GONE);
			} else {
				updateUnreadMessage(mContext);
			}
		    
		    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());   
		    final String imageurl=colValue.getString("Image");
		    imgloader.DisplayImage(imageurl, imgUserLogo);
		    final String ToID=colValue.getString("FromUserID");
		    final String ToType=colValue.getString("FromUserType");
		    final String ParentMessageID=colValue.getString("MessageID");
		    final String Openned=colValue.getString("Oppened");
		    btnDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View paramView) {
					DeleteMessage(mContext,mActivity, ParentMessageID,"2",paramView);
				}
			});
		    btnThread.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent messages=new Intent(mContext,Messages.class);
					messages.putExtra("ParentMessageID", ParentMessageID);
					messages.putExtra("ToUserID", ToID);
					messages.putExtra("ToUserType", ToType);
					messages.putExtra("Title", "MESSAGES");
					messages.putExtra("Type", "M");
					messages.putExtra("Openned", Openned);
					((TabGroupActivity)mContext).startChildActivity("messages", messages);					
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Builds a job row. View Post opens job details through the college variant when the poster
	 * type is "G", and through the normal variant otherwise.
	 */
	private View MakeJobFeed(final Context mContext,final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.jobfeed,null);
	    TextView lblLine1 = (TextView) ll.findViewById(R.id.lblLine1); 
	    TextView lblLine2 = (TextView) ll.findViewById(R.id.lblLine2); 
	    TextView lblLine3 = (TextView) ll.findViewById(R.id.lblLine3); 
	    TextView lblApplied = (TextView) ll.findViewById(R.id.lblApplied); 
	    TextView lblMessage = (TextView) ll.findViewById(R.id.lblMessage); 
	    TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
	    Button btnViewPost = (Button) ll.findViewById(R.id.btnViewPost); 
		ImageView imgUserLogo = (ImageView) ll.findViewById(R.id.imgUserLogo);  
		try{
			lblLine1.setText(colValue.getString("Line1")); 
	   	    lblLine2.setText(colValue.getString("Line2")); 
	   	    // Line3 mixes the job text with an applied marker. The word is detected in any letter
	   	    // case, but only the exact "Applied" and "**" are stripped: "Full time **Applied"
	   	    // shows "Applied" in its own label and "Full time " as the line.
	   	    if (colValue.getString("Line3").toLowerCase().contains("applied")){
	   	    	lblApplied.setText("Applied");
	   	    }else {
	   	    	lblApplied.setText("");
	   	    }
	   	    String line3Text=colValue.getString("Line3").replace("Applied", "");
	   	    line3Text=line3Text.replace("**", "");
	   	    lblLine3.setText(line3Text);
	   	    String msg=colValue.getString("Message");
	   	    lblTime.setText(colValue.getString("Date"));
	   	    msg=msg.replace("/n", "\r\n");
	   	    lblMessage.setText(msg); 
	   	    Linkify.addLinks(lblMessage, Linkify.ALL);
	   	    Linkify.addLinks(lblLine2, Linkify.ALL);
		    
		    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());   
		    final String imageurl=colValue.getString("Image");
		    imgloader.DisplayImage(imageurl, imgUserLogo);
		    final String ParentMessageID=colValue.getString("MessageID");
		    final String Line3=colValue.getString("Line3");
		    final String FromUserType=colValue.getString("FromUserType");
		    btnViewPost.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					if(FromUserType.equals("G")){
						OpenJobDetails(mContext, mActivity, ParentMessageID, Line3,true);
					}else{
						OpenJobDetails(mContext, mActivity, ParentMessageID, Line3,false);
					}				
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Loads a company profile and, on success, opens CompanyProfile with the raw reply text and
	 * the title. On status "0", users of type "C" get a fixed prompt instead of the server's text.
	 */
	public void showCompanyDetail(final Context mContext,final Activity mActivity,final String CompanyID,final String CompanyTitle,final String UserType){
		init(mContext, mActivity);
     	Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue=oCallWebMethods.GetCompanyProfile(mContext, CompanyID);
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								if(UserType.equals("C")){
									ShowAlert(mContext, "Please visit portal.example and complete your compnay profile, so students and alumni can learn more about your organization.");
								}else{
									ShowAlert(mContext, tmpVal);
								}
							}
						});
									
					}else{
						final String tmpVal=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
									try{
															
										// The popup is hidden here, before the child activity
										// starts, so it is not left over the new screen. The
										// worker then clears running again and posts once more.
										running=false;		
										HideLoadPopup();	
							             	Intent ittCompanyProfile = new Intent(mContext, CompanyProfile.class);
									 	ittCompanyProfile.putExtra("data", tmpVal);
									 	ittCompanyProfile.putExtra("title", CompanyTitle);
										((TabGroupActivity)mContext).startChildActivity("ittCompanyProfile", ittCompanyProfile);
									}catch (Exception ex)
									{
										ex.printStackTrace();
									}
							}
						});			
					}
				}	
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	/**
	 * fromCollege selects GetJobDetailsCollege or GetJobDetails. It is also passed on as "1" or
	 * "0" in the intent, together with the raw reply and Line3.
	 */
	private void OpenJobDetails(final Context mContext,final Activity mActivity,final String JobID,final String Line3,final boolean fromCollege){
		init(mContext, mActivity);
     	Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue;
				if (fromCollege){
					returnValue=oCallWebMethods.GetJobDetailsCollege(mContext, JobID, getSharedPreferencesValue(mContext, "UserID"), getSharedPreferencesValue(mContext, "UserType"));
				}else{
					returnValue=oCallWebMethods.GetJobDetails(mContext, JobID, getSharedPreferencesValue(mContext, "UserID"),  getSharedPreferencesValue(mContext, "UserType"));
				}
				
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								clsGeneral.ShowAlert(mContext, tmpVal);	
							}
						});			
									
					}else{
						final String tmpVal=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
									try{
															
										running=false;		
										HideLoadPopup();	
							             	Intent ittJobDetails = new Intent(mContext, JobDetails.class);
									 	ittJobDetails.putExtra("data", tmpVal);
									 	ittJobDetails.putExtra("line3", Line3);
									 	if (fromCollege){
									 		ittJobDetails.putExtra("fromCollege", "1");
									 	}else {
									 		ittJobDetails.putExtra("fromCollege", "0");
									 	}
										
										((TabGroupActivity)mContext).startChildActivity("jobdetails", ittJobDetails);
									}catch (Exception ex)
									{
										ex.printStackTrace();
									}
							}
						});			
					}
				}	
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	
	/**
	 * Users of type "A" read the article through AdmissionArticleDetailById and all others through
	 * GetArticleDetails. Success opens ArticleDetails with the reply text.
	 */
	private void OpenArticleDetail(final Context mContext,final Activity mActivity,final String ArticleID){
		init(mContext, mActivity);
     	Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue;
				if(!getSharedPreferencesValue(mContext, "UserType").equals("A")){
					returnValue=oCallWebMethods.GetArticleDetails(mContext, ArticleID);
				} else {
					returnValue=oCallWebMethods.AdmissionArticleDetailById(mContext, ArticleID);
				}
				
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								ShowAlert(mContext, tmpVal);	
							}
						});			
									
					}else{
						final String tmpVal=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
									try{
															
										running=false;		
										HideLoadPopup();	
							             	Intent ittArticleDetails = new Intent(mContext, ArticleDetails.class);
									 	ittArticleDetails.putExtra("data", tmpVal);
									 	((TabGroupActivity)mContext).startChildActivity("ittArticleDetails", ittArticleDetails);
									}catch (Exception ex)
									{
										ex.printStackTrace();
									}
							}
						});			
					}
				}	
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	
	/**
	 * Sends the message ID, the current user and flag to the server. On success the row is emptied
	 * by removing all children of an ancestor of view: two levels up for flag "2" (inbox delete)
	 * and three levels up for any other flag (feed flag). The emptied container itself stays in
	 * the list.
	 */
	private void DeleteMessage(final Context mContext,final Activity mActivity,final String MessageID,final String flag, final View view){
		init(mContext, mActivity);
     	Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue=oCallWebMethods.DeleteMessage(mContext, MessageID,getSharedPreferencesValue(mContext, "UserID"), getSharedPreferencesValue(mContext, "UserType"),flag);
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								ShowAlert(mContext, tmpVal);	
							}
						});			
									
					}else{
						final String s=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
									if(flag.equals("2")){   ((LinearLayout)view.getParent().getParent()).removeAllViews(); }
									else { ((LinearLayout)view.getParent().getParent().getParent()).removeAllViews(); }
							}
						});			
					}
				}	
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	/**
	 * Builds one message in a thread. Attachment and link buttons appear only for users of type
	 * "A" when at least one of the two is set, and each button is hidden when only the other value
	 * is present.
	 */
	private View MakeMessage(final Context mContext, final Activity mActivity,final JSONObject colValue,final String Type,final String FisstUserID,final String FirstUserType) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.message,null);
		LinearLayout llaOpenLinks = (LinearLayout) ll.findViewById(R.id.llaOpenLinks);
	    final TextView lblLine1 = (TextView) ll.findViewById(R.id.lblLine1); 
	    TextView lblLine2 = (TextView) ll.findViewById(R.id.lblLine2);
	    TextView lblLine3 = (TextView) ll.findViewById(R.id.lblLine3); 
	    TextView lblTime = (TextView) ll.findViewById(R.id.lblTime); 
		TextView lblMessage = (TextView) ll.findViewById(R.id.lblMessage); 
	    Button btnInboxMe=(Button)ll.findViewById(R.id.btnInboxMe);   
	    Button btnOpenAttachment=(Button)ll.findViewById(R.id.btnOpenAttachment);   
	    Button btnOpenLink=(Button)ll.findViewById(R.id.btnOpenLink); 
	    
	    try {
			String Attachment = colValue.getString("Attachment");
			String Link = colValue.getString("Link");
		    if(getSharedPreferencesValue(mContext, "UserType").equals("A") && (Attachment.length()>0 || Link.length()>0)){
		    	llaOpenLinks.setVisibility(View.VISIBLE);
		    	if(Attachment.length()>0 && Link.length()==0){
		    		btnOpenLink.setVisibility(View.GONE);
		    	}
		    	if(Link.length()>0 && Attachment.length()==0){
		    		btnOpenAttachment.setVisibility(View.GONE);
		    	}
		    }
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	    btnOpenAttachment.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String Link="";
				try {
					Link = colValue.getString("Attachment");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(Link.length()>0){
					if (!Link.startsWith("http")){
						Link="http://" + Link;
					}
					// The link already has a scheme at this point, so startUrl's own check leaves
					// it unchanged before opening and logging it.
					startUrl(Link,mActivity);
				}else{
					ShowAlert(mContext, "No Attachment available");
				}					
			}
		});
	    
	    btnOpenLink.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				String Link="";
				try {
					Link = colValue.getString("Link");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if(Link.length()>0){
					if (!Link.startsWith("http")){
						Link="http://" + Link;
					}
					startUrl(Link,mActivity);
				}else {
					ShowAlert(mContext, "No link available");
				}				
			}
		});
	    final LinearLayout llaMain =(LinearLayout)ll.findViewById(R.id.llamainmessage); 
		ImageView imgUserLogo = (ImageView) ll.findViewById(R.id.imgUserLogo);  
		try{
			lblLine1.setText(colValue.getString("Line1")); 
	   	    lblLine2.setText(colValue.getString("Line2")); 
	   	    lblLine3.setText(colValue.getString("Line3")); 
	   	    lblTime.setText(colValue.getString("Date")); 
	   	    String msg=colValue.getString("Message"); 
	   	 	msg=msg.replace("/n", "\r\n");
	   	 	lblMessage.setText(msg); 
	   	    Linkify.addLinks(lblMessage, Linkify.ALL);
	   	    Linkify.addLinks(lblLine2, Linkify.ALL);
		    
		    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());   
		    final String imageurl=colValue.getString("Image");
		    imgloader.DisplayImage(imageurl, imgUserLogo);
		    final String ToLine1=colValue.getString("Line1");
		    final String MessageID=colValue.getString("MessageID");
		    final String FromUserID=colValue.getString("FromUserID");
		    final String FromUserType=colValue.getString("FromUserType");
		    // The "M" branch hides the reply button and highlights the user's own messages. The
		    // "F" branch highlights the thread starter's rows and shows a reply button unless the
		    // sender is of type "C", is the user, or belongs to another CollegeID.
		    if(Type=="M"){
		    	btnInboxMe.setVisibility(View.GONE);
		    	if(FromUserID.equals(getSharedPreferencesValue(mContext, "UserID")) && FromUserType.equals(getSharedPreferencesValue(mContext, "UserType"))){
		    		llaMain.setBackgroundColor(Color.LTGRAY);
		    		lblTime.setTextColor(Color.WHITE);
		    	}
		    }else if(Type=="F"){
		    	btnInboxMe.setVisibility(View.VISIBLE);
		    	if(FisstUserID.equals(FromUserID) && FirstUserType.equals(FromUserType)){
		    		llaMain.setBackgroundColor(Color.LTGRAY);
		    		lblTime.setTextColor(Color.WHITE);
		    	}
		    	if(FromUserType.equals("C")){
			    	btnInboxMe.setVisibility(View.GONE);
			    }
			    if(FromUserID.equals(getSharedPreferencesValue(mContext, "UserID")) && FromUserType.equals(getSharedPreferencesValue(mContext, "UserType"))){
			    	btnInboxMe.setVisibility(View.GONE);
			    }
			    
			    try {
			    	// A row without CollegeID throws here; the exception is caught and logged, and
			    	// this check then leaves the button as it was.
			    	String MessageCollegeID = colValue.getString("CollegeID");
			    	if(!MessageCollegeID.equals(getSharedPreferencesValue(mContext, "CollegeID"))){ 
						btnInboxMe.setVisibility(View.GONE);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
		    }
		 // Users of type "C" never get the reply button, whatever the branches above decided.
		 if(getSharedPreferencesValue(mContext, "UserType").equals("C")){
		    	btnInboxMe.setVisibility(View.GONE);
		    }
		    btnInboxMe.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					addFeed(mContext,mActivity,"Message to "+ToLine1, getSharedPreferencesValue(mContext, "UserID"), getSharedPreferencesValue(mContext, "UserType"), FromUserID, FromUserType,"");					
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Builds a user-list row. The message button appears for everyone except the signed-in user,
	 * matched on UserID and UserType.
	 */
	private View MakeUserItem(final Context mContext, final Activity mActivity,final JSONObject colValue) {
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View ll = inflater.inflate(R.layout.useritem,null);
	    final TextView lblLine1 = (TextView) ll.findViewById(R.id.lblLine1); 
	    TextView lblLine2 = (TextView) ll.findViewById(R.id.lblLine2);
	    TextView lblLine3 = (TextView) ll.findViewById(R.id.lblLine3); 
	    Button btnInboxMe=(Button)ll.findViewById(R.id.btnInboxMe);   
	    LinearLayout layout =(LinearLayout)ll.findViewById(R.id.llamainmessage); 
		ImageView imgUserLogo = (ImageView) ll.findViewById(R.id.imgUserLogo);  
		try{
			lblLine1.setText(colValue.getString("Line1")); 
	   	    lblLine2.setText(colValue.getString("Line2")); 
	   	    lblLine3.setText(colValue.getString("Line3")); 
	   	    ImageLoader imgloader = new ImageLoader(mContext.getApplicationContext());   
		    final String imageurl=colValue.getString("Image");
		    imgloader.DisplayImage(imageurl, imgUserLogo);
		    final String ToLine1=colValue.getString("Line1");
		    final String ToUserID=colValue.getString("UserID");
		    final String ToUserType=colValue.getString("UserType");
		    if(ToUserID.equals(getSharedPreferencesValue(mContext, "UserID")) && ToUserType.equals(getSharedPreferencesValue(mContext, "UserType"))){
		    	btnInboxMe.setVisibility(View.GONE);
		    } else {
		    	btnInboxMe.setVisibility(View.VISIBLE);
		    }
		    
		    btnInboxMe.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					addFeed(mContext,mActivity,"Message to "+ToLine1, getSharedPreferencesValue(mContext, "UserID"), getSharedPreferencesValue(mContext, "UserType"), ToUserID, ToUserType,"");					
				}
			});
	    }catch (Exception ex){
	    	
	    }
	    return ll;
	}
	/**
	 * Refreshes the badge on the tab at TabPageActivity.BADGE_TAB from the stored
	 * unreadMessageCount without changing the count. The badge is the TextView tagged 111; when it
	 * is absent, a detached TextView is created instead, so the update has no visible effect.
	 */
	public void updateUnreadMessage(Context mContext) {
		try {
			
				if(ApplicationProperties.getInstance().tabHost != null){
					
					TabHost tabhost = ApplicationProperties.getInstance().tabHost;
					tabhost.getTabWidget();
					  
					  RelativeLayout rl = (RelativeLayout) tabhost.getTabWidget().getChildAt(TabPageActivity.BADGE_TAB);
					  TextView valueTV = (TextView) rl.findViewWithTag(111);
						if (valueTV == null) {
							
							
						valueTV = new TextView(mContext);
						}
						
						// An empty or negative count is reset to "0". A positive count is shown on
						// the badge; zero hides the badge and cancels the notification with ID -1.
						// A non-numeric value throws NumberFormatException, which the outer catch
						// swallows.
						if(getSharedPreferencesValue(mContext, "unreadMessageCount").equals(""))
							setSharedPreferencesValue(mContext, "unreadMessageCount","0");
						
						if (Integer.parseInt(getSharedPreferencesValue(mContext, "unreadMessageCount")) < 0)
							setSharedPreferencesValue(mContext, "unreadMessageCount","0");
						
						if (Integer.parseInt(getSharedPreferencesValue(mContext, "unreadMessageCount")) > 0){
							valueTV.setText(getSharedPreferencesValue(mContext, "unreadMessageCount"));
							valueTV.setVisibility(View.VISIBLE);
						}else{
							valueTV.setVisibility(View.GONE);
							 NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
							 notificationManager.cancel(-1);
						}
				}
			} catch (Exception ex) {
		}
	}
	/**
	 * Tells the server to drop the device and, on success, unregisters from GCM. When clearonlygcm
	 * is false it also signs the user out: it opens LoginSignup, deletes the app's files, clears
	 * the preferences and the ApplicationProperties fields, and finishes the activity.
	 */
	public void UnregisterDevice(final Activity mActivity,final Context mContext,final boolean clearonlygcm){
		init(mContext, mActivity);
     	Thread t = new Thread(new Runnable() { 
			public void run() {
				running=true;
				h.post(runnable);
				CallWebMethods oCallWebMethods=new CallWebMethods();
				final Object returnValue=oCallWebMethods.UnregisterDevice(mContext);
				
				if(returnValue==null){
					  //Communication is failed
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});			
				}
				else if(returnValue.equals(clsGeneral.NOINTERNET)){
					mActivity.runOnUiThread(new Runnable() {
						public void run() {	
							clsGeneral.ShowAlert(mContext, clsGeneral.NOINTERNET);
						}
					});	
				}else{
					if(returnValue.toString().split("~")[0].equals("0")){
						final String tmpVal=returnValue.toString().split("~")[1];
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								ShowAlert(mContext, tmpVal);	
							}
						});			
									
					}else{
						final String s=returnValue.toString().split("~")[1];					
						mActivity.runOnUiThread(new Runnable() {
							public void run() {
								GCMRegistrar.unregister(mContext);
								if(!clearonlygcm){
									setSharedPreferencesValue(mContext, "UserType", "");
									// The sign-in screen is started before the data wipe and
									// before finish, with CLEAR_TOP set so activities above an
									// existing LoginSignup in the task are closed.
									Intent tab=new Intent(mContext.getApplicationContext(),LoginSignup.class);
									tab.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									mActivity.startActivity(tab);	
									clearApplicationData(mContext);				
									setSharedPreferencesValue(mContext,"unreadMessageCount","");
									clearSharedPreferencesValue(mContext);
									ApplicationProperties.getInstance().SeletedCollegeID = null;
				    				ApplicationProperties.getInstance().Industries = null;
				    				ApplicationProperties.getInstance().SelectedIndustry = null;
				    				
				    				ApplicationProperties.getInstance().chatingWithUserID = null;
				    				ApplicationProperties.getInstance().chatingWithUserType = null;
				    		        
				    			    ApplicationProperties.getInstance().ForUserID = null;
				    			    ApplicationProperties.getInstance().ForUserType = null;
				    			    
				    			    ApplicationProperties.getInstance().InboxCount = null;
				    			    
				    				ApplicationProperties.getInstance().notification = false;
				    				ApplicationProperties.getInstance().SeletedCollegeID = null;
				    				ApplicationProperties.getInstance().SeletedCollegeName = null;
				    				mActivity.finish();
								}
							}
						});			
					}
				}		
				running=false;
	            h.post(runnable);
			}
		});
		t.start();
	}
	/**
	 * The parent of the cache directory is the app's private data directory. Every entry in it
	 * except "lib" is deleted, which includes folders such as databases and shared_prefs.
	 */
	public void clearApplicationData(Context mContext) {
	    File cache = mContext.getCacheDir();
	    File appDir = new File(cache.getParent());
	    if (appDir.exists()) {
	        String[] children = appDir.list();
	        for (String s : children) {
	            if (!s.equals("lib")) {
	                deleteDir(new File(appDir, s));
	                Log.i("TAG", "**************** File /data/data/APP_PACKAGE/" + s + " DELETED *******************");
	            }
	        }
	    }
	}

	/**
	 * Deletes the children before the directory itself, because File.delete fails on a non-empty
	 * directory. It stops at the first failure and returns false, leaving the remaining entries in
	 * place. A plain file skips the loop and is deleted directly.
	 */
	public static boolean deleteDir(File dir) {
	    if (dir != null && dir.isDirectory()) {
	        String[] children = dir.list();
	        for (int i = 0; i < children.length; i++) {
	            boolean success = deleteDir(new File(dir, children[i]));
	            if (!success) {
	                return false;
	            }
	        }
	    }
	    return dir.delete();
	}
}
