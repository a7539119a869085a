package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Instrumentation;
import android.app.IntentService;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import webservice.WebService;

/**
 * Base of the tests that run the app's screens against a fresh web-service stand-in (seed users:
 * stubs/webservice/resources/webservice/seed.sql). Robolectric doesn't follow startActivity, so
 * {@link #openStarted} builds what the app started, as Android would; {@link #waitFor} lets worker
 * threads finish, runs the main looper and runs the services the app started.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static final long TIMEOUT_MS = 10000;
    /** The stand-in; {@code service.db()} reads and changes its data. */
    protected WebService service;

    @Before
    public void startWebService() {
        service = WebService.start(0).route();
    }

    @After
    public void stopWebService() {
        service.stop();
    }

    /** Opens the launcher LoginSignup as a user would. */
    protected LoginSignup launch() {
        return Robolectric.buildActivity(LoginSignup.class).setup().get();
    }

    /** Signs in through LoginSignup's college form and returns the tab page it opens. */
    protected TabActivity signIn(String email, String password) {
        LoginSignup login = launch();
        click(login, R.id.btnCollegeAccess);
        type(login, R.id.txtEmail, email);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnSignupLogin);
        return (TabActivity) openStarted();
    }

    /** Waits for the next activity the app starts and builds it (created, started, resumed). */
    protected Activity openStarted() {
        waitFor(() -> app().peekNextStartedActivity() != null);
        Intent intent = app().getNextStartedActivity();
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class),
                    intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The screen showing in tab {@code tab} of a tab page: selects the tab, returns its group's current child. */
    protected Activity tab(TabActivity page, int tab) {
        page.getTabHost().setCurrentTab(tab);
        shadowOf(Looper.getMainLooper()).idle();
        ActivityGroup group = (ActivityGroup) page.getCurrentActivity();
        assertNotNull("no group in tab " + tab, group);
        return group.getCurrentActivity();
    }

    protected static void click(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Until the condition holds (or fails the test after 10 s): runs the main looper, runs the
     * services the app started (as a device would) and gives worker threads time.
     */
    protected void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Intent intent; (intent = app().getNextStartedService()) != null; ) {
                runService(intent);
            }
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until the app's worker threads (plain Threads the screens start) have all ended. */
    protected void waitForWorkers() {
        waitFor(() -> Thread.getAllStackTraces().keySet().stream().noneMatch(t -> t.getName().startsWith("Thread-") && t.isAlive()));
        shadowOf(Looper.getMainLooper()).idle(); // what the last worker posted before it ended
    }

    /**
     * Taps the screen's "add image" and picks a copy of the seeded image (a class-path resource)
     * named fileName, as the gallery would; the tab page then resumes, as after the picker.
     */
    protected void pickImage(TabActivity page, Activity screen, String seededImage, String fileName) throws Exception {
        File image = new File(Files.createTempDirectory("pick").toFile(), fileName);
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(seededImage)) {
            Files.copy(in, image.toPath());
        }
        click(screen, R.id.tviAddImage);
        Activity group = screen.getParent();
        Intent picker = shadowOf(group).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        shadowOf(group).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        Instrumentation device = InstrumentationRegistry.getInstrumentation();
        device.callActivityOnPause(page);
        device.callActivityOnResume(page);
    }

    /** Whether the view or one of its descendants is a TextView showing exactly this text. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Waits for an alert, returns its message and closes it (the user taps Ok). */
    protected String alert() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.dismiss();
        return message;
    }

    /** A value the app keeps in its preferences ("" when unset). */
    protected static String pref(String key) {
        return context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).getString(key, "");
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    private static org.robolectric.shadows.ShadowApplication app() {
        return shadowOf((Application) RuntimeEnvironment.getApplication());
    }

    private static void runService(Intent intent) {
        try {
            Robolectric.buildIntentService(Class.forName(intent.getComponent().getClassName()).asSubclass(IntentService.class),
                    intent).create().handleIntent().destroy();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
