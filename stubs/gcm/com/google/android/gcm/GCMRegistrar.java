/*
 * Stand-in for Google's GCM client library (gcm.jar, not served by any registry) and its push
 * service: registration ids are made on the device and delivered to the app as the service would;
 * nothing talks to Google. See README.md, "Stand-ins".
 */
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.UUID;

public final class GCMRegistrar {
    static final String PREFERENCES = "com.google.android.gcm";
    private static final String PROPERTY_REG_ID = "regId";
    private static final String PROPERTY_ON_SERVER = "onServer";

    private GCMRegistrar() {
    }

    /** Push needs Android 2.2 (API 8) or later. */
    public static void checkDevice(Context context) {
        if (android.os.Build.VERSION.SDK_INT < 8) {
            throw new UnsupportedOperationException("Device must be at least API Level 8");
        }
    }

    /** The app must declare its receiver permission, as the real library checks. */
    public static void checkManifest(Context context) {
        String permission = context.getPackageName() + ".permission.C2D_MESSAGE";
        try {
            context.getPackageManager().getPermissionInfo(permission, 0);
        } catch (Exception e) {
            throw new IllegalStateException("Application does not define permission " + permission);
        }
    }

    /** Asks the push service for a registration id; it arrives in the app's GCMIntentService.onRegistered. */
    public static void register(Context context, String... senderIds) {
        Intent intent = new Intent(GCMBroadcastReceiver.REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("registration_id", "APA91-" + UUID.randomUUID());
        context.sendBroadcast(intent);
    }

    /** Drops the registration; the app's GCMIntentService.onUnregistered is told. */
    public static void unregister(Context context) {
        String regId = getRegistrationId(context);
        prefs(context).edit().clear().commit();
        Intent intent = new Intent(GCMBroadcastReceiver.REGISTRATION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("unregistered", regId);
        context.sendBroadcast(intent);
    }

    public static String getRegistrationId(Context context) {
        return prefs(context).getString(PROPERTY_REG_ID, "");
    }

    public static boolean isRegisteredOnServer(Context context) {
        return prefs(context).getBoolean(PROPERTY_ON_SERVER, false);
    }

    public static void setRegisteredOnServer(Context context, boolean flag) {
        prefs(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
    }

    static void setRegistrationId(Context context, String regId) {
        prefs(context).edit().putString(PROPERTY_REG_ID, regId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }
}
