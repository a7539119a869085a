/*
 * Stand-in for the Android device: runs the app under Robolectric for the start command (./start).
 * It starts the web-service stand-in, opens the launcher screen LoginSignup as a device would, and
 * then takes the user's taps and typing as lines on standard input, printing the screen after each.
 * Like a device it opens the activities the app starts, runs the services it starts, and shows
 * what it hands to other apps (browser, dialer, share, image picker).
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TabWidget;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import webservice.WebService;

@RunWith(RobolectricTestRunner.class)
public class AppHost {
    private static final String HELP = "commands: show | type <id> <text> | click <id or text> | check <id> | "
            + "choose <list item> | popup <menu item> | tab <n> | back | scroll end|top | date <y-m-d> | time <h:m> | pick <image file> | wait <seconds> | "
            + "push <from user id> <from user type> <name> <text> | relaunch | quit";
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private Intent pickerRequest;

    public static void main(String[] args) {
        System.exit(new JUnitCore().run(Request.method(AppHost.class, "run")).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        WebService service = WebService.start(0).route();
        System.out.println("web-service stand-in on 127.0.0.1:" + service.port() + " (the app reaches it through the JVM proxy settings)");
        open(launcher());
        settle(1.5);
        print();
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null && !line.trim().equals("quit"); ) {
            if (line.trim().isEmpty()) {
                continue;
            }
            System.out.println("> " + line);
            try {
                command(line.trim());
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            print();
        }
        service.stop();
    }

    private void command(String line) throws Exception {
        String[] words = line.split(" ", 2);
        String arg = words.length > 1 ? words[1] : "";
        switch (words[0]) {
            case "show":
                return;
            case "type": {
                String[] parts = arg.split(" ", 2);
                ((EditText) find(parts[0])).setText(parts.length > 1 ? parts[1] : "");
                break;
            }
            case "click":
            case "check":
                View view = find(arg);
                if (view == null) {
                    throw new IllegalArgumentException("no such view: " + arg);
                }
                while (!view.isClickable() && view.getParent() instanceof View) {
                    view = (View) view.getParent();
                }
                view.performClick();
                break;
            case "choose":
                ListView list = ((AlertDialog) dialog()).getListView();
                for (int i = 0; i < list.getAdapter().getCount(); i++) {
                    if (list.getAdapter().getItem(i).toString().equals(arg)) {
                        // Unlike a device, this passes the list itself as the row view and the
                        // position as the id, where a device passes the row's view and the
                        // adapter's item id. It also clicks every row with the matching text, not
                        // only the first.
                        list.performItemClick(list, i, i);
                    }
                }
                break;
            case "popup":
                ShadowPopupMenu popup = shadowOf(ShadowPopupMenu.getLatestPopupMenu());
                for (int i = 0; i < ShadowPopupMenu.getLatestPopupMenu().getMenu().size(); i++) {
                    MenuItem item = ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(i);
                    if (item.getTitle().toString().equals(arg)) {
                        popup.getOnMenuItemClickListener().onMenuItemClick(item);
                    }
                }
                break;
            case "tab":
                ((TabActivity) top().get()).getTabHost().setCurrentTab(Integer.parseInt(arg));
                break;
            case "back":
                screen().onBackPressed();
                break;
            case "scroll":
                ScrollView scroll = find(screen().getWindow().getDecorView(), ScrollView.class);
                scroll.scrollTo(0, arg.equals("top") ? 0 : scroll.getChildAt(0).getHeight());
                break;
            case "push": {
                // a chat message from the push service, as GCMIntentService reads it
                String[] parts = arg.split(" ", 4);
                Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(RuntimeEnvironment.getApplication().getPackageName());
                push.putExtra("fromuserid", parts[0]).putExtra("fromusertype", parts[1]).putExtra("name", parts[2])
                        .putExtra("message", parts[3]).putExtra("type", "I").putExtra("sound", "glass");
                RuntimeEnvironment.getApplication().sendBroadcast(push);
                break;
            }
            case "date": {
                String[] ymd = arg.split("-");
                ((DatePickerDialog) dialog()).updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
                break;
            }
            case "time": {
                String[] hm = arg.split(":");
                ((TimePickerDialog) dialog()).updateTime(Integer.parseInt(hm[0]), Integer.parseInt(hm[1]));
                break;
            }
            case "relaunch":
                while (!stack.isEmpty()) {
                    ActivityController<? extends Activity> closed = stack.remove(stack.size() - 1);
                    (closed.get().isFinishing() ? closed : closed.pause().stop()).destroy();
                }
                open(launcher());
                break;
            case "pick":
                pick(arg);
                break;
            case "wait":
                settle(Double.parseDouble(arg));
                return;
            default:
                System.out.println(HELP);
                return;
        }
        settle(1.5);
    }

    /** Lets worker threads and the main looper run, opening what the app starts meanwhile. */
    private void settle(double seconds) throws Exception {
        long end = System.currentTimeMillis() + (long) (seconds * 1000);
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Intent started;
            while ((started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                open(started);
            }
            Intent service;
            while ((service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
                runService(service);
            }
            // A finished screen is only destroyed here. A result it set with setResult never
            // reaches the screen that started it, whereas a device would deliver it to
            // onActivityResult. Only pick delivers a result.
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().isFinishing()) {
                    boolean wasTop = i == stack.size() - 1;
                    ActivityController<? extends Activity> finished = stack.remove(i);
                    (wasTop ? finished.pause().stop() : finished).destroy();
                    if (wasTop && !stack.isEmpty()) {
                        top().restart().resume();
                    }
                }
            }
            if (stack.isEmpty()) {
                System.out.println("[the app closed its last screen]");
                // Where a device would return to its home screen, the host ends the whole program.
                // The JVM exit also ends the web service without service.stop being called.
                System.exit(0);
            }
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        } while (System.currentTimeMillis() < end);
    }

    private void open(Intent intent) throws Exception {
        // Unlike a device, implicit intents are never matched against intent filters, not even
        // this app's own. Only intents that name a component open a screen.
        if (intent.getComponent() == null) {
            if (Intent.ACTION_GET_CONTENT.equals(intent.getAction())) {
                pickerRequest = intent;
                System.out.println("[image picker is open: pick <image file>]");
            } else {
                System.out.println("[handed to another app: " + intent.getAction() + " " + intent.getDataString()
                        + (intent.getExtras() != null ? " " + intent.getExtras() : "") + "]");
            }
            return;
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).get().getClass() == cls) {
                    top().pause().stop();
                    while (stack.size() > i) {
                        stack.remove(stack.size() - 1).destroy();
                    }
                    break;
                }
            }
        }
        if (!stack.isEmpty() && !top().get().isFinishing()) {
            top().pause().stop();
        }
        stack.add(Robolectric.buildActivity(cls, intent).setup());
    }

    @SuppressWarnings("unchecked")
    private void runService(Intent intent) throws Exception {
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
        // Each start intent builds a new service instance, runs create and one start command, and
        // never calls onDestroy. On a device, a service that is already running keeps one
        // instance, which gets each later start.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1);
    }

    /** Returns the picked image to the tab group that opened the picker, as the device's gallery would. */
    private void pick(String file) {
        Activity group = screen().getParent();
        shadowOf(group).receiveResult(pickerRequest, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new java.io.File(file))));
        // On a device, the app's screens would be paused and stopped while the gallery is in
        // front. Here nothing was paused when the picker opened, so the screen is paused and
        // resumed only after the result arrives.
        top().pause().resume();
    }

    private static Intent launcher() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return launcher.setClassName(RuntimeEnvironment.getApplication(), "in.syrito.careertaggedAlabama.LoginSignup");
    }

    /**
     * The dialog on top: the last shown one still showing, or null. A destroyed screen's dialogs are
     * gone with its window, as on a device.
     */
    private static Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && !destroyed(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** Whether the screen that {@code context} belongs to, or the screen that hosts it, is destroyed. */
    private static boolean destroyed(Context context) {
        while (!(context instanceof Activity) && context instanceof ContextWrapper) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        for (Activity a = context instanceof Activity ? (Activity) context : null; a != null; a = a.getParent()) {
            if (a.isDestroyed()) {
                return true;
            }
        }
        return false;
    }

    private ActivityController<? extends Activity> top() {
        return stack.get(stack.size() - 1);
    }

    /** The screen the user sees: inside a tab page, the current tab's current child. */
    private Activity screen() {
        Activity activity = top().get();
        while (activity instanceof ActivityGroup && ((ActivityGroup) activity).getCurrentActivity() != null) {
            activity = ((ActivityGroup) activity).getCurrentActivity();
        }
        return activity;
    }

    private View find(String name) {
        Dialog dialog = dialog();
        View root = dialog != null ? dialog.getWindow().getDecorView() : screen().getWindow().getDecorView();
        View found = find(root, name);
        if (found == null && dialog instanceof AlertDialog) {
            for (int which : new int[] {AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_NEUTRAL}) {
                Button button = ((AlertDialog) dialog).getButton(which);
                if (button != null && button.getText().toString().equalsIgnoreCase(name)) {
                    return button;
                }
            }
        }
        return found;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private View find(View view, String name) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (name.equals(idName(view)) || view instanceof TextView && !(view instanceof EditText)
                && ((TextView) view).getText().toString().equalsIgnoreCase(name)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void print() {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification notification : shadowOf(notifications).getAllNotifications()) {
            System.out.println("[notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE) + ": "
                    + notification.extras.getCharSequence(Notification.EXTRA_TEXT) + " (" + notification.number + ")]");
        }
        Activity page = top().get();
        StringBuilder out = new StringBuilder("== " + page.getClass().getSimpleName());
        if (page instanceof TabActivity) {
            TabWidget tabs = ((TabActivity) page).getTabHost().getTabWidget();
            out.append(" > ").append(screen().getClass().getSimpleName()).append(" ==\ntabs:");
            for (int i = 0; i < tabs.getTabCount(); i++) {
                StringBuilder tab = new StringBuilder();
                describe(tabs.getChildTabViewAt(i), "", tab);
                out.append(i == ((TabActivity) page).getTabHost().getCurrentTab() ? " *" : "  ").append(i).append(" ")
                        .append(tab.toString().replaceAll("\\[\\w+\\] ", "").replace("\n", " ").trim());
            }
        } else {
            out.append(" ==");
        }
        out.append('\n');
        describe(screen().getWindow().getDecorView(), "", out);
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("-- dialog --\n");
            describe(dialog.getWindow().getDecorView(), "", out);
        }
        System.out.print(out);
        System.out.flush();
    }

    private void describe(View view, String indent, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String label = id == null ? "" : "[" + id + "] ";
        if (view instanceof EditText) {
            EditText edit = (EditText) view;
            out.append(indent).append(label).append("_").append(edit.getText()).append("_")
                    .append(edit.getText().length() == 0 && edit.getHint() != null ? " (" + edit.getHint() + ")" : "").append('\n');
        } else if (view instanceof CheckBox) {
            out.append(indent).append(label).append(((CheckBox) view).isChecked() ? "[x] " : "[ ] ")
                    .append(((CheckBox) view).getText()).append('\n');
        } else if (view instanceof Button) {
            out.append(indent).append(label).append("<").append(((Button) view).getText()).append(">\n");
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(indent).append(label).append(((TextView) view).getText()).append('\n');
        } else if (view instanceof WebView) {
            out.append(indent).append(label).append("web page ").append(((WebView) view).getUrl()).append('\n');
        } else if (view instanceof ListView) {
            ListView list = (ListView) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                out.append(indent).append("- ").append(list.getAdapter().getItem(i)).append('\n');
            }
        }
        if (view instanceof ViewGroup && !(view instanceof ListView)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                describe(((ViewGroup) view).getChildAt(i), indent, out);
            }
        }
    }

    private static String idName(View view) {
        try {
            return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
