package in.syrito.careertaggedAlabama;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * Registers the device's push id with the app's web service for the signed-in user.
 */
public final class ServerUtilities {

	/** Returns true when the web service recorded the device. */
	static boolean register(Context context, String regId) {
		Object reply = new CallWebMethods().Notification(context, regId);
		if (reply == null || reply.equals(clsGeneral.NOINTERNET) || reply.toString().split("~")[0].equals("0")) {
			return false;
		}
		GCMRegistrar.setRegisteredOnServer(context, true);
		return true;
	}
}
