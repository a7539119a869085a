/*
 * Drives the admission student's tab page end to end against the web service AppTestCase starts.
 * Each test signs in through the admission form, selects a tab with tab(), taps views, and then
 * waits until the screen or the service's database shows the expected result. The tests cover feed
 * paging and search, RSVP, the first-login program prompt, a representative transfer, the school
 * links, badges, message polling, saving the profile, photo upload, password change and log out.
 * Helpers at the end sign in, count rows, reach a tab group's top child, pick list rows, and read
 * started intents or one database row.
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;


import in.syrito.scroll.ObservableScrollView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import webservice.Operation;

/** Issue 9: the admission student's tabs (feed, school, badges, messages, profile) against the stand-in. */
public class AdmissionTest extends AppTestCase {

    @Test
    public void theFeedFiltersSearchesAndPagesTheCollegesPostsAndRegistersForPush() throws Exception {
        // Adds twelve campus articles dated 31 to 42 days back (X runs 1 to 12). With the 4 seeded
        // rows the feed then holds 16, more than its first page of 10.
        service.db().update("INSERT INTO admission_articles (AdmissionCollegeID, Category, Topic, CreatedOn) SELECT 1001, "
                + "'Campus', 'Campus note ' || X, DATEADD(DAY, -30 - X, CURRENT_TIMESTAMP) FROM SYSTEM_RANGE(1, 12)");
        Activity feed = tab(alex(), 0);
        waitFor(() -> rows(feed) == 10);
        assertEquals("Open House", text(feed, R.id.lblEventName));
        // The view is measured and laid out at a fixed 480 by 800 so that its height and its
        // content's bottom have values. scrollTo past the end then clamps to the bottom,
        // ObservableScrollView sees no room left and reports onScrollEnded, and the next 6 rows
        // load.
        ObservableScrollView scroll = feed.findViewById(R.id.sviMain);
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        scroll.scrollTo(0, 100000);
        waitFor(() -> rows(feed) == 16);
        click(feed, R.id.btnAdmissions);
        waitFor(() -> rows(feed) == 1);
        assertEquals("Your application checklist", text(feed, R.id.lblMessage));
        // The lookup stays inside llaAdmissionFeedTypes, so the click goes to that bar's Events
        // button and not to another view with the same id.
        feed.findViewById(R.id.llaAdmissionFeedTypes).findViewById(R.id.btnEvents).performClick();
        waitFor(() -> rows(feed) == 1);
        assertEquals("Open House", text(feed, R.id.lblEventName));
        click(feed, R.id.btnAdmissionHome);
        // The upper-case term still finds the article titled with lower-case "library", so the
        // search must ignore case.
        type(feed, R.id.txtSearch, "LIBRARY");
        click(feed, R.id.btnSearch);
        waitFor(() -> rows(feed) == 1);
        assertEquals("The new library opens this fall", text(feed, R.id.lblMessage));
        // Push registration runs in a service, which waitFor starts, so this polls until a device
        // row of type A exists for user 1.
        waitFor(() -> query("SELECT DeviceID FROM devices WHERE UserID = 1 AND UserType = 'A'") != null);
    }

    @Test
    public void anArticleOpensItsDetailAndAnEventTakesTheRsvp() throws Exception {
        TabActivity page = alex();
        Activity feed = tab(page, 0);
        waitFor(() -> rows(feed) == 4);
        // click() takes the first btnRSVP in the screen, which belongs to the seeded event row.
        click(feed, R.id.btnRSVP);
        assertEquals("Thank you, you are attending Open House.", alert());
        assertEquals(View.VISIBLE, feed.findViewById(R.id.lblAttending).getVisibility());
        assertEquals(View.GONE, feed.findViewById(R.id.btnRSVP).getVisibility());
        assertEquals(Map.of("AdmissionStudentID", "1"), query("SELECT AdmissionStudentID FROM admission_event_rsvps "
                + "WHERE AdmissionEventID = 1"));
        // The fourth feed row (index 3) is the library article. Its detail screen opens as a new
        // child in the same tab group, which is why current() finds it.
        ViewGroup library = (ViewGroup) ((LinearLayout) feed.findViewById(R.id.llaFeeds)).getChildAt(3);
        library.findViewById(R.id.btnArticle).performClick();
        waitFor(() -> current(page) instanceof ArticleDetails);
        Activity article = current(page);
        assertEquals("The new library opens this fall", text(article, R.id.lblTitle));
        assertEquals("Campus", text(article, R.id.lblArticleType));
        assertEquals("http://www.summit.example/library", text(article, R.id.tviLink1));
    }

    @Test
    public void aNewStudentIsAskedForProgramAndTypeUntilBothArePicked() throws Exception {
        // SUMMIT2 with an email not in the seed creates a new student, and the first tab then
        // raises the program and student-type prompt.
        tab(signInAdmission("SUMMIT2", "nia@home.example", "Nia", "Newcomer", "secret1"), 0);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog prompt = ShadowDialog.getLatestDialog();
        prompt.findViewById(R.id.btnSubmit).performClick();
        // Submit checks the program before the student type, so each refusal names the first field
        // still missing.
        assertEquals("Please select program", alert());
        prompt.findViewById(R.id.rlaProgramOfInterest).performClick();
        // Row 3 is saved as program 3 and row 2 below as student type 2, so here a row's index
        // equals its stored id.
        choose(3, "Graphic Design");
        prompt.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select Student Type", alert());
        prompt.findViewById(R.id.rlaStudentType).performClick();
        choose(2, "Transfer");
        prompt.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your program and student type have been saved.", alert());
        assertFalse(prompt.isShowing());
        assertEquals("3", pref("ProgramInterested"));
        assertEquals(Map.of("ProgramInterested", "3", "AdmissionsCollegeStudentTypeID", "2"), query("SELECT ProgramInterested, "
                + "AdmissionsCollegeStudentTypeID FROM admission_students WHERE Email = 'nia@home.example'"));
    }

    @Test
    public void aTransferToANewRepresentativeSignsInWithTheirCode() throws Exception {
        // This seeded student has been moved to another representative, so the first dialog names
        // the new representative instead of showing the feed.
        tab(signInAdmission("SUMMIT1", "transfer@summit.example", "Taylor", "Transfer", "transfer123"), 0);
        Dialog transfer = ShadowDialog.getLatestDialog();
        assertEquals("Luis Ortega", ((TextView) transfer.findViewById(R.id.lblRepName)).getText().toString());
        transfer.findViewById(R.id.btnLogin).performClick();
        // Tapping Login reopens the admission form, and that form starts the tab page again by
        // itself. Two activities therefore open in a row.
        assertTrue(openStarted() instanceof AdmissionLoginSignup);
        assertTrue(openStarted() instanceof TabPageAdmissionActivity);
        assertEquals("Luis Ortega", pref("REPFullName"));
        assertEquals("", pref("TransferedTo"));
        assertEquals(Map.of("AdmissionCollegeRepresentativeID", "2", "TransferedFrom", "SUMMIT1"), query("SELECT "
                + "AdmissionCollegeRepresentativeID, TransferedFrom FROM admission_students WHERE AdmissionStudentID = 2"));
    }

    @Test
    public void theSchoolTabShowsTheCollegeAndOpensWhatEachButtonNames() {
        Activity school = tab(alex(), 1);
        assertEquals("1 Summit Way\nHuntsville, Alabama 35801", text(school, R.id.tviAddress));
        // The school's description is checked through the HTML that was last loaded into the
        // WebView, because no page is rendered.
        assertTrue(shadowOf((WebView) school.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("3,000 students"));
        click(school, R.id.btnOurVision);
        assertEquals("Our Vision", text(school, R.id.lblType));
        assertTrue(shadowOf((WebView) school.findViewById(R.id.webView1)).getLastLoadDataWithBaseURL().data.contains("learning and doing"));
        int[] buttons = {R.id.btnFacebook, R.id.btnTwitter, R.id.btnWebsite, R.id.btnCampusTour};
        String[] urls = {"http://www.facebook.com/summit.example", "http://www.twitter.com/summit_example",
                "http://www.summit.example", "http://www.summit.example/tour"};
        // Each button starts a view intent whose data is the matching address in urls, read off in
        // the same order.
        for (int i = 0; i < buttons.length; i++) {
            click(school, buttons[i]);
            assertEquals(urls[i], started().getDataString());
        }
        click(school, R.id.btnCall);
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Want to call : 205-555-0400", shadowOf(call).getMessage().toString());
        // Confirming the dialog starts ACTION_CALL with a tel: uri. Cancelling it would start
        // nothing.
        call.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:205-555-0400", dial.getDataString());
    }

    @Test
    public void badgesAreListedAndSharedOrTheStandInsMessageShows() throws Exception {
        TabActivity page = alex();
        Activity badges = tab(page, 2);
        waitFor(() -> text(badges, R.id.lblTotalBadges).equals("2"));
        assertEquals("Campus Visitor", text(badges, R.id.lblTitle));
        click(badges, R.id.btnShare);
        Intent share = started();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Summit College awarded Badge to me : Campus Visitor", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Alex toured the Summit College campus.", share.getStringExtra(Intent.EXTRA_TEXT));
        // The same badges screen instance is kept. Leaving tab 2 and selecting it again makes that
        // screen load again from the database.
        service.db().update("DELETE FROM admission_badges");
        tab(page, 0);
        tab(page, 2);
        waitFor(() -> badges.findViewById(R.id.lblMessagehere).isShown());
        assertEquals("You have not been awarded any badges yet.", text(badges, R.id.lblMessagehere));
        // With no badges the list is emptied and the message label takes its place.
        assertEquals(0, ((ViewGroup) badges.findViewById(R.id.llaList)).getChildCount());
        service.db().update("INSERT INTO admission_badges (AdmissionStudentID, BadgeName) VALUES (1, 'Open House Guest')");
        tab(page, 0);
        tab(page, 2);
        waitFor(() -> text(badges, R.id.lblTotalBadges).equals("1"));
        assertFalse(badges.findViewById(R.id.lblMessagehere).isShown());
        assertEquals("Open House Guest", text(badges, R.id.lblTitle));
    }

    @Test
    public void aMessageToTheRepresentativeShowsAtTheNextRefresh() throws Exception {
        Activity messages = tab(alex(), 4);
        // The conversation starts with 3 seeded rows, and text() below reads the first lblMessage,
        // which is the newest message.
        waitFor(() -> rows(messages) == 3);
        assertEquals("The deadline is March 1. Here are the checklist and the application page.", text(messages, R.id.lblMessage));
        click(messages, R.id.btnOpenLink);
        assertEquals("http://www.summit.example/apply", started().getDataString());
        click(messages, R.id.btnSendMessage);
        assertEquals("Please enter Message", alert());
        type(messages, R.id.txtMessage, "Can I visit on Friday?");
        click(messages, R.id.btnSendMessage);
        // An emptied input field marks a successful send. The message reaches the database
        // addressed to representative 1 (type R) at once, while the list only changes at its next
        // refresh.
        waitFor(() -> text(messages, R.id.txtMessage).isEmpty());
        assertEquals(Map.of("FromUserType", "A", "ToUserID", "1", "ToUserType", "R"), query("SELECT FromUserType, ToUserID, "
                + "ToUserType FROM messages WHERE Message = 'Can I visit on Friday?'"));
        // Moving the main looper's clock ahead 10 seconds runs the delayed refresh the screen
        // posted, and the list then grows to 4 rows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> rows(messages) == 4);
        assertEquals("Can I visit on Friday?", text(messages, R.id.lblMessage));
    }

    @Test
    public void aParentSignsInToTheStudentsAccountAndTheirMessageIsPrefixedButAnEmptyOneIsRefused() throws Exception {
        TabActivity page = signInAdmission("SUMMIT1", "parent@home.example", "Chris", "Applicant", "applicant123");
        // The parent's email opens the student's own account, student 1.
        assertEquals("1", pref("AdmissionStudentID"));
        Activity messages = tab(page, 4);
        waitFor(() -> rows(messages) == 3);
        click(messages, R.id.btnSendMessage);
        assertEquals("Please enter Message", alert());
        type(messages, R.id.txtMessage, "Hello");
        click(messages, R.id.btnSendMessage);
        waitFor(() -> text(messages, R.id.txtMessage).isEmpty());
        assertEquals(1, service.db().query("SELECT 1 FROM messages WHERE FromUserType = 'A' AND Message = ?",
                "From Parent: Chris Applicant\n\nHello").size());
        // The conversation held 3 rows that involve type A. The count of 4 shows that the refused
        // empty message was never stored.
        assertEquals(4, service.db().query("SELECT 1 FROM messages WHERE 'A' IN (FromUserType, ToUserType)").size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> rows(messages) == 4);
        assertEquals("From Parent: Chris Applicant\n\nHello", text(messages, R.id.lblMessage));
    }

    @Test
    public void leavingAndReopeningTheMessagesKeepsOnePollingLoop() throws Exception {
        TabActivity page = alex();
        AtomicInteger calls = new AtomicInteger();
        Operation thread = service.operation("AdmissionGetMessageThread");
        // The operation is wrapped so that every AdmissionGetMessageThread call is counted and
        // then passed on to the seeded handler.
        service.add("AdmissionGetMessageThread", p -> {
            calls.incrementAndGet();
            return thread.call(p);
        });
        Activity messages = tab(page, 4);
        waitFor(() -> rows(messages) == 3);
        tab(page, 0);
        tab(page, 4);
        // Earlier calls from the first visit are cleared, so only refreshes after the tab is
        // reopened are counted.
        calls.set(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> calls.get() > 0);
        // The extra 500 ms gives a second polling loop, if one were left from the first visit,
        // time to make its call, which would raise the count to 2.
        Thread.sleep(500);
        assertEquals(1, calls.get());
    }

    @Test
    public void theProfileShowsAndSavesTheDetailsAndOpensTheMessages() throws Exception {
        TabActivity page = alex();
        Activity profile = tab(page, 3);
        // Program and online status arrive from separate requests, so each is awaited on its own.
        waitFor(() -> text(profile, R.id.tviProgram).equals("Computer Science"));
        waitFor(() -> text(profile, R.id.tviOnlineStatus).equals("Online"));
        assertEquals("Dana Reed", text(profile, R.id.tviRepName));
        assertEquals("Chris Applicant", text(profile, R.id.txtParent1Name));
        type(profile, R.id.txtPhoneNumber, "");
        click(profile, R.id.btnSave);
        assertEquals("Please enter Telephone number", alert());
        type(profile, R.id.txtPhoneNumber, "205-555-0599");
        type(profile, R.id.txtParent2Name, "Sam Applicant");
        click(profile, R.id.rlaProgramOfInterest);
        choose(1, "Biology");
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been saved.", alert());
        assertEquals("1", pref("ProgramInterested"));
        assertEquals(Map.of("Telephone", "205-555-0599", "ProgramInterested", "1", "ParentName2", "Sam Applicant"),
                query("SELECT Telephone, ProgramInterested, ParentName2 FROM admission_students WHERE AdmissionStudentID = 1"));
        click(profile, R.id.btnMessage);
        // The message button switches the tab host to tab 4, the Messages tab.
        assertEquals(4, page.getTabHost().getCurrentTab());
    }

    @Test
    public void anOfflineRepresentativeIsShownSo() throws Exception {
        service.db().update("UPDATE admission_reps SET IsOnline = FALSE");
        Activity profile = tab(alex(), 3);
        waitFor(() -> text(profile, R.id.tviOnlineStatus).equals("Offline (Leave a Message)"));
    }

    @Test
    public void anUploadedPhotoIsStoredAndServed() throws Exception {
        TabActivity page = alex();
        Activity profile = tab(page, 3);
        pickImage(page, profile, "webservice/Images/BadgeImages/badge-visit.png", "me.png");
        assertEquals("Your photo has been uploaded.", alert());
        // The stored name is the student id (1) followed by the picked file's name.
        assertEquals("1me.png", query("SELECT ProfileImage FROM admission_students WHERE AdmissionStudentID = 1").get("ProfileImage"));
        try (InputStream served = new URL(pref("ProfileImage")).openStream()) {
            // The served bytes must begin with the PNG signature's first four bytes, which shows
            // the uploaded image itself comes back.
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(served.readAllBytes(), 4));
        }
    }

    @Test
    public void aChangedPasswordIsUsedAtTheNextLaunch() throws Exception {
        Activity profile = tab(alex(), 3);
        click(profile, R.id.tviChangePassword);
        Dialog change = ShadowDialog.getLatestDialog();
        ((TextView) change.findViewById(R.id.txtOldPassword)).setText("applicant123");
        ((TextView) change.findViewById(R.id.txtNewpassword)).setText("summit2026");
        ((TextView) change.findViewById(R.id.txtConfirmPassword)).setText("summit2026");
        change.findViewById(R.id.btnSubmit).performClick();
        alert();
        assertFalse(change.isShowing());
        assertEquals("summit2026", query("SELECT Password FROM admission_students WHERE AdmissionStudentID = 1").get("Password"));
        launch();
        // Relaunching goes through the admission form straight to the tab page with nothing typed,
        // so the saved credentials, now holding the new password, sign in.
        assertTrue(openStarted() instanceof AdmissionLoginSignup);
        assertTrue(openStarted() instanceof TabPageAdmissionActivity);
    }

    @Test
    public void theEnrollmentPagePushSwitchAndLogOut() throws Exception {
        Activity profile = tab(alex(), 3);
        click(profile, R.id.btnEnrollmentLoginPage);
        assertEquals("http://www.summit.example/enroll", started().getDataString());
        // Clearing ThirdPartyEnrollment leaves no page to open, so the next tap shows an alert
        // instead of starting a browser.
        context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().putString("ThirdPartyEnrollment", "").commit();
        click(profile, R.id.btnEnrollmentLoginPage);
        assertEquals("Sorry, this page is not available.", alert());
        click(profile, R.id.chkPushNotification);
        assertEquals("0", pref("Notification"));
        // The device row must exist before log out, so that its removal below shows that log out
        // deletes it.
        waitFor(() -> query("SELECT 1 FROM devices WHERE UserType = 'A'") != null);
        click(profile, R.id.tviLogout);
        assertTrue(openStarted() instanceof LoginSignup);
        assertEquals("", pref("UserType"));
        assertEquals(null, query("SELECT 1 FROM devices WHERE UserType = 'A'"));
    }

    /** Signs in the seeded admission student Alex Applicant (rep SUMMIT1). */
    private TabActivity alex() {
        return signInAdmission("SUMMIT1", "applicant@summit.example", "Alex", "Applicant", "applicant123");
    }

    /**
     * One form both signs up and logs in: an unknown email creates the student and a known one
     * signs in. The tab page it starts is then built and returned.
     */
    private TabActivity signInAdmission(String code, String email, String firstName, String lastName, String password) {
        click(launch(), R.id.btnAdmissionAccess);
        Activity admission = openStarted();
        type(admission, R.id.txtRepCode, code);
        type(admission, R.id.txtEmail, email);
        type(admission, R.id.txtFirstName, firstName);
        type(admission, R.id.txtLastName, lastName);
        type(admission, R.id.txtPassword, password);
        click(admission, R.id.btnSignupLogin);
        return (TabActivity) openStarted();
    }

    /**
     * Counts the children of llaFeeds. Both the feed and the messages screens put their rows
     * there.
     */
    private static int rows(Activity screen) {
        return ((LinearLayout) screen.findViewById(R.id.llaFeeds)).getChildCount();
    }

    private static Activity current(TabActivity page) {
        // The tab page's current activity is the tab's group, and the group's current activity is
        // the screen on top of its stack.
        return ((ActivityGroup) page.getCurrentActivity()).getCurrentActivity();
    }

    /** Picks row {@code which} of the list the latest alert shows. */
    private static void choose(int which, String name) {
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The label is checked before the click, so a reordered list fails the test instead of
        // quietly picking another row.
        assertEquals(name, list.getListView().getAdapter().getItem(which).toString());
        shadowOf(list.getListView()).performItemClick(which);
    }

    /** The next activity the app asked the device to open (browser, dialer, share...). */
    private Intent started() {
        // Starts can come from a worker thread's post, so the intent is awaited before it is taken
        // off the queue.
        waitFor(() -> shadowOf((Application) RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private Map<String, String> query(String sql) {
        // Returns the single row as a column-to-value map, or null when no row matches, as the
        // tests above compare. A checked exception is turned into an AssertionError so that
        // waitFor's lambdas can call this.
        try {
            return service.db().one(sql);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
