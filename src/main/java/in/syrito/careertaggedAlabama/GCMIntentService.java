/*
 * Receives push messages and turns them into chat notifications. The base GCM service calls these
 * callbacks: onRegistered passes the registration id to ServerUtilities, and onMessage reads the
 * message extras and builds a "name wrote: text" line. If the user is already chatting with that
 * sender, onMessage does nothing. Otherwise it calls generateNotification and
 * CommonUtilities.displayMessage. generateNotification checks the stored preferences, may play a
 * tone and posts a notification that opens LoginSignup. It uses the static notification id set by
 * onMessage and a message counter kept in preferences.
 */
package in.syrito.careertaggedAlabama;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";
	/**
	 * Set from each message's "myId" extra (-1 when absent) and used as the notification id, so a
	 * later message with the same id replaces the earlier notification.
	 */
	private static int SIMPLE_NOTFICATION_ID = 0;
	/**
	 * Running badge count, reloaded from the PushMessageCount preference whenever that is
	 * non-empty, so the count survives a process restart.
	 */
	private static Integer notificationNumber = 0;
	
	static clsGeneral		objGeneral;

	public GCMIntentService() {
		// Set your GCM Sender Id here
		super("YOUR_GCM_SENDER_ID");
	}

	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		ServerUtilities.register(context, registrationId);
	}

	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
	}

	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String action = intent.getAction();
		// Only the GCM receive action is handled; any other action is logged and ignored.
		if ("com.google.android.c2dm.intent.RECEIVE".equals(action)) {
            Log.w("c2dm", "Received message");  
            // Must be assigned before generateNotification runs, which reads the static field
            // rather than a parameter.
            SIMPLE_NOTFICATION_ID       	= intent.getIntExtra("myId" ,-1);
            final String SIMPLE_TEXT       	= intent.getStringExtra("message");
            final String fromuserid       	= intent.getStringExtra("fromuserid");
            final String fromusertype       = intent.getStringExtra("fromusertype");
            final String unamefrom       	= intent.getStringExtra("name");
            final String mtypefrom       	= intent.getStringExtra("type");
            final String sound       		= intent.getStringExtra("sound");
            
            // Missing extras are concatenated as the text "null", e.g. no name and text "hi" gives
            // "null wrote: hi".
            String message = unamefrom + " wrote: " + SIMPLE_TEXT ; 
            
            // Skip the notification when the sender's chat is already open
            if(ApplicationProperties.getInstance().chatingWithUserID != null )
            {
	            // Both ID and type must match to suppress; the same ID with a different user type
	            // still notifies.
	            if(!ApplicationProperties.getInstance().chatingWithUserID.equals(fromuserid) || !ApplicationProperties.getInstance().chatingWithUserType.equals(fromusertype))
	            {
	            	generateNotification(context, message, sound);
	            	CommonUtilities.displayMessage(context, message, fromuserid, unamefrom, mtypefrom);
	            }
            }
            else
            {
            	generateNotification(context, message, sound);
            	CommonUtilities.displayMessage(context, message, fromuserid, unamefrom, mtypefrom);
            }
		}
	}

	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		String message = getString(R.string.gcm_deleted, total);
	}

	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		// The base class's return value tells the library whether to retry the operation.
		return super.onRecoverableError(context, errorId);
	}

	private static void generateNotification(Context context, String message, String sound) 
	{
		
		clsGeneral objGeneral = new clsGeneral();
		
		// Only the exact value "1" enables pushes; anything else skips the tone, the notification
		// and the counter.
		String	PushEnabled = objGeneral.getSharedPreferencesValue(context, "Notification");
		
		if(PushEnabled.equals("1"))
		{
			objGeneral = new clsGeneral();
			
			String	SoundEnabled = objGeneral.getSharedPreferencesValue(context, "sound");
			
			// Any value other than "N", including an empty one, keeps the tone on.
			if(!SoundEnabled.equals("N"))
			{
				try 
				{
			        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			        
			        
			        // "glass" picks the bundled raw/glass tone; any other value, or none, keeps
			        // the default notification tone.
			        if("glass".equals(sound))
			        	notification = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.glass);
			        Ringtone r = RingtoneManager.getRingtone(context, notification);
			        r.play();
				}
				catch (Exception e) 
				{
		        }
			}
			// Keeps the latest text in the shared ApplicationProperties singleton.
			ApplicationProperties.getInstance().notificationText = message;
			
			int labelRes = context.getApplicationInfo().labelRes;
			int icon = context.getApplicationInfo().icon;
			long when = System.currentTimeMillis();
			NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The message doubles as the ticker text shown briefly in the status bar.
			Notification notification = new Notification(icon, message, when);
			
			String title = "" ;
			try {

				// Title comes from the manifest meta-data key "nameapp"; if the package lookup
				// fails, the title stays empty.
				ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
				
				Object value = ai.metaData.get("nameapp");
				 title= value.toString();

			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			
			Intent notificationIntent = new Intent(context, LoginSignup.class);
			notificationIntent.putExtra("Notification", message);
			
			ApplicationProperties.getInstance().notification = true;
			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
	
			// setFlags replaces the BROUGHT_TO_FRONT flag added just above, leaving only CLEAR_TOP
			// and SINGLE_TOP.
			notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP); 
			// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and swaps in the
			// newest extras, so a tap opens with the latest message.
			PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			notification.setLatestEventInfo(context, title, message, intent);
			
			
			
			// Example: stored "4" loads 4, the next lines raise it to 5, show 5 as the count and
			// save "5" back.
			if(objGeneral.getSharedPreferencesValue(context.getApplicationContext(), "PushMessageCount").length() > 0)
				notificationNumber = Integer.valueOf(objGeneral.getSharedPreferencesValue(context.getApplicationContext(), "PushMessageCount"));
					

			notificationNumber++;
			notification.number = notificationNumber;
			objGeneral.setSharedPreferencesValue(context.getApplicationContext(),"PushMessageCount", notificationNumber.toString() );
			notification.number = notificationNumber;
			// The notification disappears once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			notificationManager.cancel(SIMPLE_NOTFICATION_ID + "", SIMPLE_NOTFICATION_ID);
			notificationManager.notify(SIMPLE_NOTFICATION_ID, notification);
	
		}
	}
	

}
