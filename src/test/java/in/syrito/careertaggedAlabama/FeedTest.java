/*
 * Drives the home feed tab through Robolectric. Each test signs a user in, finds a row of the feed
 * by the text it shows, and clicks buttons inside that row. It then checks both the screens that
 * open and the rows the service's database holds. The helpers work as a chain: feed signs in and
 * waits until the llaFeeds list is not empty, row scans that list for the first child showing a
 * text, and current follows a screen's parent ActivityGroup to whichever screen a click put in its
 * place. Rows load asynchronously, so checks after a click poll with waitFor instead of reading
 * the views at once.
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.time.Duration;

import in.syrito.scroll.ObservableScrollView;

/** Issue 4: the home feed tab and what its rows open, as a student (a professor where the code differs). */
public class FeedTest extends AppTestCase {
    /**
     * PAT is the text of a professor's post and SAM the text of the signed-in student's own post;
     * row matches them against what each feed row shows.
     */
    private static final String PAT = "My office hours move to Thursday 2-4 PM this week.";
    private static final String SAM = "Looking for a summer internship in software testing. Any leads?";

    @Test
    public void theFeedShowsTheCollegePagesAndItsHelpHidesForGood() {
        Activity feed = feed("student@college.example", "student123");
        assertEquals("Riverside State University", text(feed, R.id.tviCollegeName));
        // The first page is expected to hold ten rows; scrolling to the bottom below asks for the
        // next page, which brings the count to 12.
        assertEquals(10, list(feed).getChildCount());
        assertNotNull(row(feed, PAT));
        assertNotNull(row(feed, "Spring Career Fair"));
        ObservableScrollView scroll = feed.findViewById(R.id.sviMain);
        // The scroll view is measured and laid out at 480 by 800 pixels first, because scrollTo
        // can only move through content that has a laid-out height.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 480, 800);
        // 100000 is past any content height, so the scroll lands at the bottom edge that triggers
        // loading more.
        scroll.scrollTo(0, 100000);
        waitFor(() -> list(feed).getChildCount() == 12);
        assertNotNull(row(feed, "Patient Care Technician"));

        // lla3rd is the third help panel. Once its delete button is pressed it must stay GONE
        // after a fresh launch, while lla1st still shows, so the dismissal is kept per panel.
        assertTrue(feed.findViewById(R.id.lla3rd).isShown());
        click(feed, R.id.btnDelete3rd);
        assertFalse(feed.findViewById(R.id.lla3rd).isShown());
        // The relaunched app is cast straight to the tab host, so the test expects it to skip
        // sign-in and rebuild feed tab 0 from the stored state.
        launch();
        Activity again = tab((TabActivity) openStarted(), 0);
        assertEquals(View.GONE, again.findViewById(R.id.lla3rd).getVisibility());
        assertTrue(again.findViewById(R.id.lla1st).isShown());
    }

    @Test
    public void aPostShowsAtTheTopAfterTheRefresh() throws Exception {
        Activity feed = feed("student@college.example", "student123");
        click(feed, R.id.btnEditFeed);
        Dialog compose = ShadowDialog.getLatestDialog();
        assertEquals("Post to Feed", ((TextView) compose.findViewById(R.id.tviTitle)).getText().toString());
        // Submitting an empty message must raise the validation alert while the same compose
        // dialog stays usable for the text typed next.
        compose.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter Message", alert());
        ((EditText) compose.findViewById(R.id.txtMessage)).setText("Who wants to practise interviews on Monday?");
        compose.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your post has been added to the feed.", alert());
        assertFalse(compose.isShowing());
        // Five seconds of main-looper time let the delayed refresh run; the new post must then be
        // child 0, the top of the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        waitFor(() -> shows(list(feed).getChildAt(0), "Who wants to practise interviews on Monday?"));
        // The stored row ties the post to the signed-in student: type 'F', sender 1 of type 'S',
        // and college 1.
        assertEquals("1", service.db().one("SELECT CollegeID FROM messages WHERE Message = ? AND Type = 'F' AND FromUserID = 1 "
                + "AND FromUserType = 'S'", "Who wants to practise interviews on Monday?").get("CollegeID"));
    }

    @Test
    public void aProfessorWithAnIncompleteProfileIsToldOnce() {
        Activity feed = feed("professor@college.example", "professor123");
        // Blanking the stored Program preference after the feed has loaded makes only the compose
        // button's profile check see an incomplete profile.
        context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().putString("Program", "").commit();
        // Counting shown dialogs before and after proves the click opens exactly one dialog, the
        // alert, and no compose dialog as well.
        int before = ShadowDialog.getShownDialogs().size();
        click(feed, R.id.btnEditFeed);
        assertEquals("Please update your profile first, to post to feed.", alert());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void aReplyToAPostsCommentsShows() throws Exception {
        Activity feed = feed("student@college.example", "student123");
        // The comment button replaces the feed inside the same tab group, which is why current
        // reaches the comments screen.
        row(feed, SAM).findViewById(R.id.btnComment).performClick();
        Activity comments = current(feed);
        assertEquals("COMMENTS", text(comments, R.id.tviTitle));
        // The post already has two comments, so the wait is for two rows before the reply is
        // typed.
        waitFor(() -> list(comments).getChildCount() == 2);
        assertNotNull(row(comments, "Northwind Software posted an intern job this week, have a look."));
        type(comments, R.id.txtMessage, "Thanks, I applied today.");
        click(comments, R.id.btnSendMessage);
        assertEquals("Your comment has been added.", alert());
        // Ten seconds of looper time let the comments screen reload. The reply must be the third
        // and last row, and its stored ParentMessageID must link it to the post it answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> list(comments).getChildCount() == 3);
        assertTrue(shows(list(comments).getChildAt(2), "Thanks, I applied today."));
        assertEquals("2", service.db().one("SELECT ParentMessageID FROM messages WHERE Message = ?", "Thanks, I applied today.")
                .get("ParentMessageID"));
    }

    @Test
    public void aMessageToThePosterReachesTheirInbox() {
        Activity feed = feed("student@college.example", "student123");
        row(feed, PAT).findViewById(R.id.btnInboxMe).performClick();
        Dialog compose = ShadowDialog.getLatestDialog();
        assertEquals("Message to Pat Professor", ((TextView) compose.findViewById(R.id.tviTitle)).getText().toString());
        ((EditText) compose.findViewById(R.id.txtMessage)).setText("Could we meet about my project?");
        compose.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your message has been sent.", alert());

        // Clearing the shared preferences drops the student's stored sign-in, so the professor can
        // sign in within the same test; tab 3 is the inbox.
        context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().clear().commit();
        Activity inbox = tab(signIn("professor@college.example", "professor123"), 3);
        waitFor(() -> row(inbox, "Could we meet about my project?") != null);
        View thread = row(inbox, "Could we meet about my project?");
        assertTrue(shows(thread, "Sam Student"));
        // tviNew showing marks the thread as unread for the professor.
        assertTrue(thread.findViewById(R.id.tviNew).isShown());
    }

    @Test
    public void deletingOnesOwnPostRemovesIt() throws Exception {
        Activity feed = feed("student@college.example", "student123");
        // post is taken before the click so that waitFor can watch this same view object.
        View post = row(feed, SAM);
        // On one's own post the flag button deletes: after the confirm, the row is emptied in
        // place rather than removed, and messages 2 and 3 are both gone from the database.
        post.findViewById(R.id.btnFlag).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((ViewGroup) post).getChildCount() == 0);
        assertNull(service.db().one("SELECT MessageID FROM messages WHERE MessageID IN (2, 3)"));
    }

    @Test
    public void flaggingAnotherUsersPostTakesItOffTheFeed() throws Exception {
        Activity feed = feed("student@college.example", "student123");
        View post = row(feed, PAT);
        post.findViewById(R.id.btnFlag).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> ((ViewGroup) post).getChildCount() == 0);
        // Another user's post is only marked Flagged, not deleted, and after a relaunch the
        // reloaded feed must leave it out.
        assertEquals("TRUE", service.db().one("SELECT Flagged FROM messages WHERE MessageID = 4").get("Flagged"));
        launch();
        Activity again = tab((TabActivity) openStarted(), 0);
        waitFor(() -> list(again).getChildCount() > 0);
        assertNull(row(again, PAT));
    }

    /** The list of rows of a feed screen. */
    private static LinearLayout list(Activity screen) {
        // Every screen these tests read (feed, comments, my posts, company feed) keeps its rows in
        // a layout with the id llaFeeds.
        return screen.findViewById(R.id.llaFeeds);
    }

    @Test
    public void articleEventAndJobRowsOpenAndAct() throws Exception {
        Activity feed = feed("student@college.example", "student123");
        row(feed, "Writing a resume that gets read").findViewById(R.id.btnArticle).performClick();
        // ArticleDetails opens inside the same tab group, so the test polls until the group's
        // current screen has that type.
        waitFor(() -> current(feed) instanceof ArticleDetails);
        assertEquals("Writing a resume that gets read", text(current(feed), R.id.lblTitle));
        click(current(feed), R.id.btnBack);
        // Going back rebuilds the feed screen, so the following steps read current(feed) again and
        // wait for its ten rows instead of using the old view.
        waitFor(() -> list(current(feed)).getChildCount() == 10);

        Activity home = current(feed);
        View fair = row(home, "Spring Career Fair");
        // RSVP swaps the button for the attending label and stores a row for event 1 and student
        // 1.
        fair.findViewById(R.id.btnRSVP).performClick();
        assertEquals("You are attending this event.", alert());
        assertTrue(fair.findViewById(R.id.lblAttending).isShown());
        assertFalse(fair.findViewById(R.id.btnRSVP).isShown());
        assertNotNull(service.db().one("SELECT * FROM event_rsvps WHERE EventID = 1 AND StudentID = 1"));

        // home is the rebuilt feed. Its job row opens JobDetails, where applying hides the apply
        // button, and after Back the job's feed row shows Applied.
        row(home, "Software Engineering Intern").findViewById(R.id.btnViewPost).performClick();
        waitFor(() -> current(home) instanceof JobDetails);
        Activity job = current(home);
        assertEquals("Northwind Software", text(job, R.id.lblLine1));
        click(job, R.id.btnApplyJob);
        assertEquals("You have applied for this job.", alert());
        assertFalse(job.findViewById(R.id.btnApplyJob).isShown());
        assertNotNull(service.db().one("SELECT * FROM job_applications WHERE JobPostID = 1 AND StudentID = 1"));
        click(job, R.id.btnBack);
        waitFor(() -> list(current(home)).getChildCount() == 10);
        TextView applied = row(current(home), "Software Engineering Intern").findViewById(R.id.lblApplied);
        assertEquals("Applied", applied.getText().toString());
    }

    @Test
    public void aCompanysNameOpensItsProfile() {
        Activity companies = tab(signIn("student@college.example", "student123"), 1);
        LinearLayout list = companies.findViewById(R.id.llaCompniesList);
        // Tab 1 lists companies in llaCompniesList. The loop clicks every row showing the company
        // name, which opens that company's feed with two rows.
        waitFor(() -> list.getChildCount() == 3);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "Northwind Software")) {
                list.getChildAt(i).performClick();
            }
        }
        Activity companyFeed = current(companies);
        waitFor(() -> list(companyFeed).getChildCount() == 2);
        // The company feed's profile button opens CompanyProfile, and the test checks its founding
        // year and industry.
        click(companyFeed, R.id.btnCompanyProfile);
        waitFor(() -> current(companies) instanceof CompanyProfile);
        assertEquals("2005", text(current(companies), R.id.lblYearData));
        assertEquals("Computer Software", text(current(companies), R.id.lblIndustryData));
    }

    @Test
    public void anArticlesLinkOpensTheBrowserAndIsRemembered() {
        Activity feed = feed("student@college.example", "student123");
        row(feed, "Writing a resume that gets read").findViewById(R.id.btnArticle).performClick();
        waitFor(() -> current(feed) instanceof ArticleDetails);
        click(current(feed), R.id.btnOpenLink1);
        // The link starts an ACTION_VIEW intent for the article URL, which the shadow application
        // records as the next started activity.
        Intent browser = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://www.college.example/careers/resume", browser.getDataString());
        // DatabaseHandler is the app's local store. The cursor from getUrl must hold the opened
        // link in its first row, and try-with-resources closes it.
        try (Cursor history = new DatabaseHandler(context()).getUrl()) {
            assertTrue(history.moveToFirst());
            assertEquals("http://www.college.example/careers/resume", history.getString(history.getColumnIndex("url")));
        }
    }

    @Test
    public void myPostsAndMyProfessorsPosts() {
        Activity feed = feed("student@college.example", "student123");
        // btnMyPost shows a popup menu; choose selects an item from it, which opens that item's
        // screen in the tab group.
        click(feed, R.id.btnMyPost);
        choose(R.id.mypost);
        Activity mine = current(feed);
        assertEquals("MY POSTS", text(mine, R.id.tviTitle));
        waitFor(() -> list(mine).getChildCount() == 1);
        assertNotNull(row(mine, SAM));
        // After Back the feed is current again, so the menu for the second pick is opened from
        // current(feed).
        click(mine, R.id.btnBack);
        click(current(feed), R.id.btnMyPost);
        choose(R.id.professors);
        Activity professors = current(feed);
        assertTrue(professors instanceof StudentProfessorsFeeds);
        waitFor(() -> list(professors).getChildCount() == 1);
        assertNotNull(row(professors, PAT));
    }

    @Test
    public void theFeedFollowsTheStudentsCommunities() throws Exception {
        // Before signing in, the student's communities are cut down to community 2 alone. The feed
        // must then drop PAT and the software job while keeping SAM and the Patient Care
        // Technician row.
        service.db().update("DELETE FROM user_communities WHERE UserID = 1 AND UserType = 'S'");
        service.db().update("INSERT INTO user_communities (UserID, UserType, CommunityID) VALUES (1, 'S', 2)");
        Activity feed = feed("student@college.example", "student123");
        assertNull(row(feed, PAT));
        assertNull(row(feed, "Software Engineering Intern"));
        assertNotNull(row(feed, SAM));
        assertNotNull(row(feed, "Patient Care Technician"));
    }

    /** Picks an item of the popup menu the screen just showed. */
    private static void choose(int item) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        // The click listener of the latest popup is called directly with the item found by its id,
        // as a tap would. Idling the main looper afterwards lets the queued work, such as opening
        // the screen, run.
        shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(popup.getMenu().findItem(item));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen a feed screen's tab shows now (after a row or button opened another). */
    private static Activity current(Activity screen) {
        // Feed screens run inside an ActivityGroup, so the group rather than the screen knows
        // which child screen is showing; a parent that is not a group makes the cast throw
        // ClassCastException.
        return ((ActivityGroup) screen.getParent()).getCurrentActivity();
    }

    /** The feed tab of a user, once its first page shows. */
    private Activity feed(String email, String password) {
        Activity feed = tab(signIn(email, password), 0);
        // Waiting for at least one row means callers start with the first page loaded; an empty
        // feed would never satisfy this wait.
        waitFor(() -> list(feed).getChildCount() > 0);
        return feed;
    }

    /** The row of a list that shows {@code text}, or null. */
    private static View row(Activity screen, String text) {
        // Returns the first matching row in list order, and null when none matches, so tests can
        // assert that a post is absent.
        LinearLayout list = list(screen);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
