package in.syrito.careertaggedAlabama;

import android.content.Context;
import android.content.Intent;

/**
 * Holds the shared constants and the broadcast helper used to pass incoming messages to the UI.
 */
public final class CommonUtilities {

    // give your server registration url here
	public static final String SERVER_URL = "";

    // Google project id
    public static final String SENDER_ID = "YOUR_SENDER_ID";

    /**
     * Tag used on log messages.
     */
    static final String TAG = "GCMDemo";

    public static final String DISPLAY_MESSAGE_ACTION =
            "in.syrito.careertaggedAlabama.DISPLAY_MESSAGE";

    public static final String EXTRA_MESSAGE = "message";

    /**
     * Notifies UI to display a message.
     *
     * @param context application's context.
     * @param message message to be displayed.
     * @param fromID  id of the sender.
     * @param name    name of the sender.
     * @param type    type of the sender.
     */
    static void displayMessage(Context context, String message , String fromID, String name, String type) {
        // Receivers must register for DISPLAY_MESSAGE_ACTION and read the extras under exactly
        // these keys; renaming a key here silently breaks every receiver.
        Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra("fromID", fromID);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        context.sendBroadcast(intent);
    }
}
