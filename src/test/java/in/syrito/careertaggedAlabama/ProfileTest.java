/*
 * Checks the Communities tab (tab 2), the followed professors and the Profile tab (tab 4), signing
 * in as a student, a college, a professor or an other-department user. Each test edits views and
 * clicks save, compares alert() with the expected message, then reads the service database. Many
 * tests confirm the saved values by signing in again through signInAgain or by relaunching the
 * app. The helpers reach screens nested in the tab's ActivityGroup (current), turn community rows
 * into compact strings (row), and pick entries from list dialogs (choose).
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;


import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;

/** Issue 7: the Communities tab, followed professors and the Profile tab of S, G, P and O users. */
public class ProfileTest extends AppTestCase {

    @Test
    public void aStudentChangesCommunitiesAndTheFeedFollows() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        Activity communities = tab(page, 2);
        LinearLayout list = (LinearLayout) communities.findViewById(R.id.llaCommunities);
        waitFor(() -> list.getChildCount() == 3);
        // row joins name and student count with no space between them. So "Healthcare1 0 false"
        // means Healthcare, 1 student, 0 alumni, not selected.
        assertEquals(Arrays.asList("Finance & Banking1 1 true", "Healthcare1 0 false", "Software & IT1 0 true"),
                Arrays.asList(row(list, 0), row(list, 1), row(list, 2)));
        // Each click toggles its row: the two selected communities turn off and Healthcare turns
        // on. Only community 2 is saved, and the feed then shows the software-testing post and
        // drops the Northwind job post.
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        click(communities, R.id.btnSave);
        assertEquals("Your communities have been saved.", alert());
        assertEquals("[{CommunityID=2}]", service.db().query("SELECT CommunityID FROM user_communities WHERE UserID = 1 "
                + "AND UserType = 'S'").toString());
        Activity feed = tab(page, 0);
        waitFor(() -> shows(feed, "Looking for a summer internship in software testing. Any leads?")
                && !shows(feed, "Northwind Software is hiring summer interns. Apply through the job feed."));
    }

    @Test
    public void aCollegeSelectsAllOrNoneAndSavingBeforeTheListLoadsIsRefused() throws Exception {
        TabActivity page = signIn("college@college.example", "college123");
        // A ServerSocket on port 0 takes a free port and is closed at once, leaving nothing
        // listening there. The test relies on the app's requests using https.proxyPort, so tab 2
        // shows the no-internet alert until the old port is restored.
        String port = System.getProperty("https.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("https.proxyPort", String.valueOf(closed.getLocalPort()));
        }
        Activity communities = tab(page, 2);
        assertEquals(clsGeneral.NOINTERNET, alert());
        // With no list loaded, Select All has nothing to select, so saving is refused.
        click(communities, R.id.btnSelectAll);
        click(communities, R.id.btnSave);
        assertEquals("Please select at least one community.", alert());
        System.setProperty("https.proxyPort", port);
        // Leaving for tab 0 and coming back reloads the communities, now that the proxy works.
        tab(page, 0);
        tab(page, 2);
        waitFor(() -> ((LinearLayout) communities.findViewById(R.id.llaCommunities)).getChildCount() == 3);
        // Unselect All after Select All leaves nothing selected and is refused; Select All alone
        // saves all three communities for the college user of type 'G'.
        click(communities, R.id.btnSelectAll);
        click(communities, R.id.btnUnselectAll);
        click(communities, R.id.btnSave);
        assertEquals("Please select at least one community.", alert());
        click(communities, R.id.btnSelectAll);
        click(communities, R.id.btnSave);
        assertEquals("Your communities have been saved.", alert());
        assertEquals(3, service.db().query("SELECT * FROM user_communities WHERE UserID = 1 AND UserType = 'G'").size());
    }

    @Test
    public void aStudentFollowsProfessors() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        click(tab(page, 2), R.id.btnSelectProfessors);
        // The professors screen opens inside the tab-2 group and reuses the llaCommunities list
        // id. Pat is already followed, and clicking row 1 adds the professor with ID 3, giving IDs
        // 1 and 3.
        Activity professors = current(page);
        LinearLayout list = (LinearLayout) professors.findViewById(R.id.llaCommunities);
        waitFor(() -> list.getChildCount() == 2);
        assertTrue(shows(list.getChildAt(0), "Pat Professor") && list.getChildAt(0).findViewById(R.id.tviBoxSelected).isShown());
        assertFalse(list.getChildAt(1).findViewById(R.id.tviBoxSelected).isShown());
        list.getChildAt(1).performClick();
        click(professors, R.id.btnSave);
        assertEquals("Your professors have been saved.", alert());
        assertEquals("[{CollegeAdminUserID=1}, {CollegeAdminUserID=3}]", service.db().query("SELECT CollegeAdminUserID "
                + "FROM professor_followers WHERE StudentID = 1 ORDER BY 1").toString());
    }

    @Test
    public void aStudentsProfileIsCheckedSavedAndComesBackAfterSigningIn() throws Exception {
        Activity profile = tab(signIn("student@college.example", "student123"), 4);
        // Name and job title are each blanked and checked in turn, before valid values are
        // entered.
        type(profile, R.id.txtName, "");
        click(profile, R.id.btnSave);
        assertEquals("Please enter Name", alert());
        type(profile, R.id.txtName, "Sam Q Student");
        type(profile, R.id.txtJobTitle, "");
        click(profile, R.id.btnSave);
        assertEquals("Please enter Major / Job Title", alert());
        type(profile, R.id.txtJobTitle, "Data Analyst");
        // btnAmumni marks the student as alumni, stored as StudentType 'A'. The graduation year is
        // picked from a list dialog through choose.
        click(profile, R.id.btnAmumni);
        click(profile, R.id.rlaGraduationYear);
        choose("2024");
        type(profile, R.id.txtAddress, "99 New St");
        type(profile, R.id.txtPhoneNo, "205-555-0999");
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been updated.", alert());
        assertEquals("{Name=Sam Q Student, StudentType=A, MajorJobTitle=Data Analyst, GraduationYear=2024, "
                + "MailingAddress=99 New St, PhoneNumber=205-555-0999}", service.db().one("SELECT Name, StudentType, "
                + "MajorJobTitle, GraduationYear, MailingAddress, PhoneNumber FROM students WHERE StudentID = 1").toString());
        // Signing in again reloads the profile from the service, so the fields and the StudentType
        // preference must show the saved values.
        profile = tab(signInAgain("student@college.example", "student123"), 4);
        assertEquals("Sam Q Student|Data Analyst|2024|99 New St|205-555-0999|A", text(profile, R.id.txtName) + "|"
                + text(profile, R.id.txtJobTitle) + "|" + text(profile, R.id.tviYear) + "|" + text(profile, R.id.txtAddress) + "|"
                + text(profile, R.id.txtPhoneNo) + "|" + pref("StudentType"));
    }

    @Test
    public void aCollegeChangesItsEmailAndSignsInWithIt() throws Exception {
        Activity profile = tab(signIn("college@college.example", "college123"), 4);
        // An address already used by another account is refused, and the alert names that address.
        type(profile, R.id.txtCollegeEmail, "student@college.example");
        click(profile, R.id.btnSave);
        assertEquals("The email address student@college.example is already in use.", alert());
        type(profile, R.id.txtCollegeEmail, "careers@riverside.example");
        type(profile, R.id.txtCollegePhone, "205-555-0101");
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been updated.", alert());
        assertEquals("{Email=careers@riverside.example, PhoneNo=205-555-0101}",
                service.db().one("SELECT Email, PhoneNo FROM colleges WHERE CollegeID = 1").toString());
        // The relaunch opens the tab host directly, and the profile then shows the new email and
        // phone.
        launch();
        profile = tab((TabActivity) openStarted(), 4);
        assertEquals("careers@riverside.example 205-555-0101", text(profile, R.id.txtCollegeEmail) + " "
                + text(profile, R.id.txtCollegePhone));
    }

    @Test
    public void professorAndOtherDepartmentProfilesAndAProfessorsFollowers() throws Exception {
        TabActivity page = signIn("professor@college.example", "professor123");
        Activity profile = tab(page, 4);
        // Pat has two followers, and the followers screen must list both Jordan Lee and Sam
        // Student.
        assertEquals("Followers: 2", text(profile, R.id.tviFollowersCount));
        type(profile, R.id.txtName, "Patricia Professor");
        type(profile, R.id.txtProgram, "Data Science");
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been updated.", alert());
        click(profile, R.id.btnViewFollowers);
        Activity followers = current(page);
        assertEquals("FOLLOWERS", text(followers, R.id.tviTitle));
        waitFor(() -> shows(followers, "Jordan Lee") && shows(followers, "Sam Student"));
        profile = tab(signInAgain("professor@college.example", "professor123"), 4);
        assertEquals("Patricia Professor Data Science", text(profile, R.id.txtName) + " " + text(profile, R.id.txtProgram));

        profile = tab(signInAgain("other@college.example", "other123"), 4);
        // An other-department user must have a department; name, department and job title then
        // survive a fresh sign-in.
        type(profile, R.id.txtDepartment, "");
        click(profile, R.id.btnSave);
        assertEquals("Please enter Department", alert());
        type(profile, R.id.txtName, "Olivia Okafor");
        type(profile, R.id.txtDepartment, "Registrar");
        type(profile, R.id.txtOtherJobTitle, "Registrar Assistant");
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been updated.", alert());
        profile = tab(signInAgain("other@college.example", "other123"), 4);
        assertEquals("Olivia Okafor Registrar Registrar Assistant", text(profile, R.id.txtName) + " "
                + text(profile, R.id.txtDepartment) + " " + text(profile, R.id.txtOtherJobTitle));
    }

    @Test
    public void aPickedPhotoIsUploadedStoredAndShown() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        Activity profile = tab(page, 4);
        // The stored name is the user ID followed by the given file name: "1" + "me.png" =
        // "1me.png".
        pickImage(page, profile, "webservice/Images/CollegeLogo/lakeside.png", "me.png");
        assertEquals("Your picture has been updated.", alert());
        assertEquals("1me.png", service.db().one("SELECT ProfileImage FROM students WHERE StudentID = 1").get("ProfileImage"));
        assertEquals("http://www.jobboard.example/Images/StudentImages/1me.png", pref("ProfileImage"));
        // Both the stored image and its copy with the Original prefix must be served, each
        // starting with the PNG signature bytes 0x89 'P' 'N' 'G'.
        for (String url : new String[] {pref("ProfileImage"), pref("ProfileImage").replace("/1me", "/Original1me")}) {
            try (InputStream served = new URL(url).openStream()) {
                assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(served.readAllBytes(), 4));
            }
        }
    }

    @Test
    public void aStudentPicksAProgram() throws Exception {
        Activity profile = tab(signIn("student@college.example", "student123"), 4);
        click(profile, R.id.rlaProgramOfInterest);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btnSubmit) != null); // not the loading popup
        Dialog program = ShadowDialog.getLatestDialog();
        // Submitting without a choice is refused. Nursing is then stored as ProgramID 2 and shown
        // in both the Program preference and the profile.
        program.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select program", alert());
        program.findViewById(R.id.rlaProgramOfInterest).performClick();
        choose("Nursing");
        program.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your program has been updated.", alert());
        assertFalse(program.isShowing());
        assertEquals("2", service.db().one("SELECT ProgramID FROM students WHERE StudentID = 1").get("ProgramID"));
        assertEquals("Nursing Nursing", pref("Program") + " " + text(profile, R.id.tviProgram));
    }

    @Test
    public void aChangedPasswordIsCheckedAndUsedAtTheNextLaunch() throws Exception {
        Activity profile = tab(signIn("student@college.example", "student123"), 4);
        click(profile, R.id.tviChangePassword);
        Dialog change = ShadowDialog.getLatestDialog();
        // Each loop pass submits, expects the next message with the dialog still open, then fills
        // one field. The fields filled in order are a wrong old password, a new password, a
        // mismatched confirm, a matching confirm, and finally the real old password, so the checks
        // fail one after another until the last submit succeeds.
        String[] messages = {"Please enter old password", "Please enter new password", "Please enter confirm password",
                "Please enter same password", "Old password is incorrect."};
        int[] fields = {R.id.txtOldPassword, R.id.txtNewpassword, R.id.txtConfirmPassword, R.id.txtConfirmPassword,
                R.id.txtOldPassword};
        String[] values = {"wrong", "fresh2026", "fresh2025", "fresh2026", "student123"};
        for (int i = 0; i < messages.length; i++) {
            change.findViewById(R.id.btnSubmit).performClick();
            assertEquals(messages[i], alert());
            assertTrue(change.isShowing());
            ((TextView) change.findViewById(fields[i])).setText(values[i]);
        }
        change.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your password has been changed.", alert());
        assertFalse(change.isShowing());
        // The new password is stored as typed, and the next launch signs in with it, opening the
        // tab host.
        assertEquals("fresh2026", service.db().one("SELECT Password FROM students WHERE StudentID = 1").get("Password"));
        launch();
        assertTrue(openStarted() instanceof TabPageActivity);
    }

    @Test
    public void aStudentsIdCardAndPayment() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        // The ID card opens in the tab-4 group, and its photo is served from the Original image
        // URL.
        click(tab(page, 4), R.id.btnShowStudentIDCard);
        Activity card = current(page);
        assertEquals("Sam Student STUDENT Graduation Year: 2026", text(card, R.id.lblName) + " " + text(card, R.id.lblType)
                + " " + text(card, R.id.lblGraduationYear));
        try (InputStream photo = new URL("http://www.jobboard.example/Images/StudentImages/Originalstudent1.png").openStream()) {
            assertEquals((byte) 0x89, photo.readAllBytes()[0]);
        }
        click(card, R.id.btnBack);
        // Back returns to the profile, whose payment button opens a WebView on the bundled
        // makepayment.html. Both of that screen's buttons must start ACTION_VIEW on the college's
        // payment URL.
        click(current(page), R.id.btnMakePayment);
        Activity payment = current(page);
        assertEquals("file:///android_asset/makepayment.html", shadowOf((WebView) payment.findViewById(R.id.webView1))
                .getLastLoadedUrl());
        for (int button : new int[] {R.id.btnMakePayment, R.id.btnMakePayment2}) {
            click(payment, button);
            Intent browser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW + " http://pay.college.example/riverside", browser.getAction() + " " + browser.getData());
        }
    }

    @Test
    public void pushOnOffAndLogOut() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(context()));
        Activity profile = tab(page, 4);
        // Each click toggles the Notification preference between "0" and "1".
        click(profile, R.id.chkPushNotification);
        assertEquals("0", pref("Notification"));
        click(profile, R.id.chkPushNotification);
        assertEquals("1", pref("Notification"));
        click(profile, R.id.tviLogout);
        assertTrue(openStarted() instanceof LoginSignup);
        // Logout clears UserType and UserPassword, so their concatenation is empty, and it removes
        // the student's device row.
        assertEquals("", pref("UserType") + pref("UserPassword"));
        assertTrue(service.db().query("SELECT * FROM devices WHERE UserID = 1 AND UserType = 'S'").isEmpty());
    }

    /** Signs out (clears the stored sign-in) and signs in afresh. */
    private TabActivity signInAgain(String email, String password) {
        // clear() drops every stored key and commit() writes synchronously, so signIn starts with
        // no saved session.
        context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().clear().commit();
        return signIn(email, password);
    }

    private static Activity current(TabActivity page) {
        // The tab's current activity is an ActivityGroup, and that group's current child is the
        // screen a button opened.
        return ((ActivityGroup) page.getCurrentActivity()).getCurrentActivity();
    }

    /** A community row as name, student and alumni counts, and whether it shows as selected. */
    private static String row(LinearLayout list, int i) {
        View row = list.getChildAt(i);
        // + "" turns the CharSequence into a String, which puts no space between the name and the
        // student count.
        return ((TextView) row.findViewById(R.id.tviCommunityName)).getText() + ""
                + ((TextView) row.findViewById(R.id.tviStudentCount)).getText() + " "
                + ((TextView) row.findViewById(R.id.tviAlumniCount)).getText() + " " + row.findViewById(R.id.tviBoxSelected).isShown();
    }

    /** Picks the row named {@code name} of the list the latest alert shows. */
    private static void choose(String name) {
        // Matches items by their toString text and clicks the match through the shadow ListView; a
        // missing name fails the test with an AssertionError.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(name)) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no " + name + " in the list");
    }

    private static boolean shows(Activity screen, String text) {
        // Searches the view tree of the screen's whole window for the text.
        return shows(screen.getWindow().getDecorView(), text);
    }
}
