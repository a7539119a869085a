/*
 * Drives the sign-in and sign-up screens through helpers inherited from AppTestCase: each test
 * opens the launcher or the admissions screen, types into fields, clicks buttons, then checks the
 * alert text, the activity started next and the values read back through pref. Some tests also
 * read or change the database behind service.db(), to check what sign-up and push registration
 * stored or to make a stored password stale. Inside a test the order of steps matters: an alert is
 * checked right after the click that raises it, and openStarted is called once for each activity
 * expected to start, in the order they start.
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.widget.EditText;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** Issue 3: signing in and out for every user type, against the stand-in's seed users. */
public class SignInTest extends AppTestCase {

    @Test
    public void eachUserTypeSignsInToItsTabPage() {
        // Each row holds the email, the password, and the UserType and UserID the app should
        // store. Only type C expects the companies tab page and the company header, and only the O
        // user expects ID 2.
        String[][] users = {{"student@college.example", "student123", "S", "1"}, {"college@college.example", "college123", "G", "1"},
                {"professor@college.example", "professor123", "P", "1"}, {"other@college.example", "other123", "O", "2"},
                {"company@company.example", "company123", "C", "1"}};
        for (String[] user : users) {
            // Clearing the preferences makes the next launch show the form; otherwise the previous
            // row's stored credentials would sign in on their own, as
            // storedCredentialsSignInOnTheNextLaunch shows.
            context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().clear().commit(); // signed out
            TabActivity page = signIn(user[0], user[1]);
            assertEquals(user[2].equals("C") ? TabPageActivityCompanies.class : TabPageActivity.class, page.getClass());
            assertEquals(0, page.getTabHost().getCurrentTab());
            Activity feed = tab(page, 0);
            assertTrue(feed instanceof FeedHome);
            // The feed header depends on the user type: a company gets its name and web address on
            // two lines, every other type gets the college name.
            assertEquals(user[2].equals("C") ? "Northwind Software\nwww.northwind.example" : "Riverside State University",
                    text(feed, R.id.tviCollegeName));
            assertEquals(user[2], pref("UserType"));
            assertEquals(user[3], pref("UserID"));
        }
    }

    @Test
    public void aWrongPasswordShowsTheServiceMessageAndStays() {
        LoginSignup login = launch();
        click(login, R.id.btnCollegeAccess);
        type(login, R.id.txtEmail, "student@college.example");
        type(login, R.id.txtPassword, "student124");
        click(login, R.id.btnSignupLogin);
        assertEquals("Invalid email address or password.", alert());
        // A failed sign-in must leave the launcher open and start nothing; getNextStartedActivity
        // gives null when no activity was started.
        assertFalse(login.isFinishing());
        assertNull(shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void theFormIsCheckedBeforeSigningIn() {
        LoginSignup login = launch();
        click(login, R.id.btnCollegeAccess);
        assertTrue(login.findViewById(R.id.txtEmail).isShown() && login.findViewById(R.id.txtPassword).isShown());
        // Each click is answered by the first check that fails, so fields are filled one at a
        // time: email, then password, then a confirmation that differs from the password by one
        // character.
        click(login, R.id.btnSignupLogin);
        assertEquals("Please enter email address", alert());
        type(login, R.id.txtEmail, "student@college.example");
        click(login, R.id.btnSignupLogin);
        assertEquals("Please enter password", alert());
        type(login, R.id.txtPassword, "student123");
        type(login, R.id.txtConfirmPassword, "student12");
        click(login, R.id.btnSignupLogin);
        assertEquals("Please enter same password", alert());
    }

    @Test
    public void storedCredentialsSignInOnTheNextLaunch() {
        signIn("professor@college.example", "professor123");
        launch();
        // The second launch finds the credentials that signIn stored and opens the tab page
        // without showing the form.
        assertTrue(openStarted() instanceof TabPageActivity);
    }

    @Test
    public void aFailedAutomaticSignInShowsTheWholeFormAgain() throws Exception {
        signIn("student@college.example", "student123");
        // Changing the password in the database, not in the app, makes the stored credentials fail
        // on the next launch. The test expects the alert and both access buttons again, not only
        // the sign-in fields.
        service.db().update("UPDATE students SET Password = ? WHERE StudentID = 1", "changed elsewhere");
        LoginSignup login = launch();
        assertEquals("Invalid email address or password.", alert());
        assertTrue(login.findViewById(R.id.btnCollegeAccess).isShown());
        assertTrue(login.findViewById(R.id.btnAdmissionAccess).isShown());
    }

    @Test
    public void aStoredAdmissionStudentGoesToAdmissionSignIn() {
        AdmissionLoginSignup admission = openAdmissionSignIn();
        fillAdmission(admission, "SUMMIT1", "applicant@summit.example", "Alex", "Applicant", "applicant123");
        click(admission, R.id.btnSignupLogin);
        // This discards the tab page opened by the sign-in, so the checks below see only what the
        // second launch starts.
        openStarted();
        LoginSignup login = launch();
        // For a stored admission student, the launcher forwards to the admissions screen and
        // finishes itself. Once opened, that screen signs in on its own and starts the admissions
        // tab page.
        assertTrue(openStarted() instanceof AdmissionLoginSignup);
        assertTrue(login.isFinishing());
        assertTrue(openStarted() instanceof TabPageAdmissionActivity);
    }

    @Test
    public void forgotPasswordOnTheLauncher() {
        LoginSignup login = launch();
        click(login, R.id.btnCollegeAccess);
        // The confirmation message repeats the address the password was sent to.
        forgotPassword(login, "student@college.example", "Your password has been sent to student@college.example.");
    }

    @Test
    public void forgotPasswordOnAdmissionSignIn() {
        forgotPassword(openAdmissionSignIn(), "applicant@summit.example", "Your password has been sent to applicant@summit.example.");
    }

    @Test
    public void aValidCodeSignsUpANewAdmissionStudent() throws Exception {
        AdmissionLoginSignup admission = openAdmissionSignIn();
        // The code SUMMIT2 decides the representative. The new row must point to representative 2,
        // and that representative's full name and college must end up in the preferences.
        fillAdmission(admission, "SUMMIT2", "nia@home.example", "Nia", "Newcomer", "secret1");
        click(admission, R.id.btnSignupLogin);
        assertTrue(openStarted() instanceof TabPageAdmissionActivity);
        Map<String, String> student = service.db().one("SELECT AdmissionStudentID, AdmissionCollegeRepresentativeID, FirstName "
                + "FROM admission_students WHERE Email = ?", "nia@home.example");
        assertEquals("2", student.get("AdmissionCollegeRepresentativeID"));
        assertEquals("Nia", student.get("FirstName"));
        assertEquals(student.get("AdmissionStudentID"), pref("UserID"));
        assertEquals("Luis Ortega", pref("REPFullName"));
        assertEquals("Summit College", pref("CollegeName"));
    }

    @Test
    public void anExistingAdmissionStudentSignsInWithTheirPassword() {
        AdmissionLoginSignup admission = openAdmissionSignIn();
        fillAdmission(admission, "SUMMIT1", "applicant@summit.example", "Alex", "Applicant", "wrong");
        click(admission, R.id.btnSignupLogin);
        assertEquals("Invalid password for this email address.", alert());
        // After the wrong-password alert the screen keeps the other fields, so only the password
        // is typed again.
        type(admission, R.id.txtPassword, "applicant123");
        click(admission, R.id.btnSignupLogin);
        assertTrue(openStarted() instanceof TabPageAdmissionActivity);
        assertEquals("1", pref("UserID"));
        assertEquals("A", pref("UserType"));
    }

    @Test
    public void anUnknownCodeAndEmptyFieldsAreRefused() {
        AdmissionLoginSignup admission = openAdmissionSignIn();
        String[] messages = {"Please enter representative's code", "Please enter email address", "Please enter first name",
                "Please enter last name", "Please enter password"};
        String[] values = {"NOSUCHCODE", "nia@home.example", "Nia", "Newcomer", "secret1"};
        int[] fields = {R.id.txtRepCode, R.id.txtEmail, R.id.txtFirstName, R.id.txtLastName, R.id.txtPassword};
        // The three arrays are read in parallel. Each click fails at the first empty field, whose
        // message is checked before that field is filled, so the fields are checked in array
        // order.
        for (int i = 0; i < fields.length; i++) {
            click(admission, R.id.btnSignupLogin);
            assertEquals(messages[i], alert());
            type(admission, fields[i], values[i]);
        }
        click(admission, R.id.btnSignupLogin);
        // The code is looked up only after every field is filled, so the unknown code is reported
        // last and the screen stays open.
        assertEquals("Invalid representative's code.", alert());
        assertFalse(admission.isFinishing());
    }

    @Test
    public void pushRegistrationRecordsTheDeviceAndSignOutClearsIt() throws Exception {
        TabActivity page = signIn("company@company.example", "company123");
        // The registration id arrives later, through a broadcast and the intent service. The
        // device row is checked only once the id is stored and the app has marked it registered on
        // the server.
        waitFor(() -> !GCMRegistrar.getRegistrationId(context()).isEmpty() && GCMRegistrar.isRegisteredOnServer(context()));
        assertEquals(GCMRegistrar.getRegistrationId(context()),
                service.db().one("SELECT DeviceID FROM devices WHERE UserID = 1 AND UserType = 'C'").get("DeviceID"));
        click(tab(page, 4), R.id.tviLogout);
        assertTrue(openStarted() instanceof LoginSignup);
        // Querying the whole table shows that signing out removed the company's device row and
        // left no other row.
        assertTrue(service.db().query("SELECT * FROM devices").isEmpty());
    }

    /** From the launcher's admissions button, as a future student opens it. */
    private AdmissionLoginSignup openAdmissionSignIn() {
        click(launch(), R.id.btnAdmissionAccess);
        return (AdmissionLoginSignup) openStarted();
    }

    private static void fillAdmission(Activity screen, String code, String email, String firstName, String lastName,
            String password) {
        type(screen, R.id.txtRepCode, code);
        type(screen, R.id.txtEmail, email);
        type(screen, R.id.txtFirstName, firstName);
        type(screen, R.id.txtLastName, lastName);
        type(screen, R.id.txtPassword, password);
    }

    /** The forgot-password dialog: the empty check, an unknown address (dialog stays), a known one (it closes). */
    private void forgotPassword(Activity screen, String knownEmail, String sent) {
        click(screen, R.id.btnForgotPassword);
        // The dialog opened by the click is the most recently shown one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter Email ID", alert());
        ((EditText) dialog.findViewById(R.id.txtEmailAddress)).setText("nobody@home.example");
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals("No account uses the email address nobody@home.example.", alert());
        // An unknown address keeps the dialog open so it can be typed again. A known address
        // closes it, as checked at the end.
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.txtEmailAddress)).setText(knownEmail);
        dialog.findViewById(R.id.btnSubmit).performClick();
        assertEquals(sent, alert());
        assertFalse(dialog.isShowing());
    }
}
