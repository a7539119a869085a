/*
 * Exercises the inbox tab (tab 3), the conversation screen, the campus directory and push delivery
 * through Robolectric. Tests sign in, read each screen's llaFeeds rows through rows and row, and
 * advance the main looper to run timed refreshes. Several pieces of state are shared: the tab-3
 * badge, the unreadMessageCount and PushMessageCount preferences, and the chatingWithUser fields
 * of ApplicationProperties. Tests check them after a conversation opens or pauses and after a push
 * arrives, so the order of those steps matters. openConversation and push bundle the steps for
 * reaching a loaded thread and for delivering a push broadcast.
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Issue 5: inbox, conversations, campus directory and push messages. */
public class InboxTest extends AppTestCase {

    @Test
    public void theInboxListsConversationsMarksUnreadOnesAndPagesOnScroll() throws Exception {
        // Ten extra messages are inserted as already read and dated two days back. They lengthen
        // the inbox to 12 rows without changing the unread count, and the oldest note sorts last.
        for (int i = 0; i < 10; i++) {
            service.db().update("INSERT INTO messages (Type, FromUserID, FromUserType, ToUserID, ToUserType, Message, CreatedOn, "
                    + "IsRead) VALUES ('I', 2, 'S', 1, 'S', ?, DATEADD(DAY, -2, CURRENT_TIMESTAMP), TRUE)", "Old note " + i);
        }
        TabActivity page = signIn("student@college.example", "student123");
        // The tab-3 badge must show the one unread conversation before the inbox is even opened.
        assertEquals("1", badge(page).getText().toString());
        assertEquals(View.VISIBLE, badge(page).getVisibility());
        MyInbox inbox = (MyInbox) tab(page, 3);
        waitFor(() -> rows(inbox, R.id.lblLine1).size() == 10);
        assertEquals("INBOX", text(inbox, R.id.tviTitle));
        assertEquals("[Pat Professor, Olivia Office, Jordan Lee]", rows(inbox, R.id.lblLine1).subList(0, 3).toString());
        assertEquals("Sure, I will send it today.", rows(inbox, R.id.lblMessage).get(0));
        // Row 0 is read and row 1 is unread, so tviNew is GONE in the first and VISIBLE in the
        // second.
        assertEquals(View.GONE, row(inbox, 0).findViewById(R.id.tviNew).getVisibility());
        assertEquals(View.VISIBLE, row(inbox, 1).findViewById(R.id.tviNew).getVisibility());
        // Calling onScrollEnded directly with the inbox's scroll view acts as a scroll to the
        // bottom. 12 rows then show, and the last holds the oldest inserted note.
        inbox.onScrollEnded(inbox.sviMain, 0, 100, 0, 0);
        waitFor(() -> rows(inbox, R.id.lblLine1).size() == 12);
        assertEquals("Old note 0", rows(inbox, R.id.lblMessage).get(11));
    }

    @Test
    public void anOpenedConversationIsReadTakesRepliesAndRefreshesEvery10Seconds() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        // Opening row 1 marks message 6 read, sets unreadMessageCount to 0 and hides the badge.
        // ApplicationProperties records user 2 of type 'O' as the open chat.
        Messages thread = openConversation(page, 1);
        assertEquals("MESSAGES", text(thread, R.id.tviTitle));
        assertEquals("[Hi Sam, your financial aid form is missing a signature. Please stop by this week.]",
                rows(thread, R.id.lblMessage).toString());
        assertEquals("0", pref("unreadMessageCount"));
        assertEquals(View.GONE, badge(page).getVisibility());
        assertEquals("TRUE", service.db().one("SELECT IsRead FROM messages WHERE MessageID = 6").get("IsRead"));
        assertEquals("2", ApplicationProperties.getInstance().chatingWithUserID);
        assertEquals("O", ApplicationProperties.getInstance().chatingWithUserType);
        type(thread, R.id.txtMessage, "I will come by tomorrow.");
        click(thread, R.id.btnSendMessage);
        assertEquals("Your message has been sent.", alert());
        // Switching to tab 0 pauses the thread and clears chatingWithUserID. The ten-second idle
        // then runs the refresh tick queued earlier, and waitForWorkers lets that fetch finish.
        tab(page, 0);
        assertNull(ApplicationProperties.getInstance().chatingWithUserID);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitForWorkers(); // the tick queued before the pause still fetches once
        // Back on tab 3, the same Messages instance resumes and becomes the open chat again. A
        // reply inserted straight into the database must then show after the next ten-second tick,
        // following the first message and the sent reply.
        assertEquals(thread, tab(page, 3));
        assertEquals("2", ApplicationProperties.getInstance().chatingWithUserID);
        service.db().update("INSERT INTO messages (Type, FromUserID, FromUserType, ToUserID, ToUserType, ParentMessageID, Message) "
                + "VALUES ('I', 2, 'O', 1, 'S', 6, 'Great, see you then.')");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        waitFor(() -> rows(thread, R.id.lblMessage).size() == 3);
        assertEquals("[I will come by tomorrow., Great, see you then.]", rows(thread, R.id.lblMessage).subList(1, 3).toString());
    }

    @Test
    public void deletingAConversationTakesItOutOfTheInbox() throws Exception {
        TabActivity page = signIn("professor@college.example", "professor123");
        MyInbox inbox = (MyInbox) tab(page, 3);
        // The professor's inbox holds a single conversation, with Sam Student, and deleting it
        // empties that row in place.
        waitFor(() -> rows(inbox, R.id.lblLine1).equals(List.of("Sam Student")));
        row(inbox, 0).findViewById(R.id.btnDelete).performClick();
        waitFor(() -> ((ViewGroup) row(inbox, 0)).getChildCount() == 0);
        // The CASE reads DeletedBySender for message 7 and DeletedByAddressee for message 8. Both
        // must be TRUE, so the conversation is hidden for the professor on both sides while the
        // rows stay in the table.
        assertEquals("[TRUE, TRUE]", service.db().query("SELECT CASE MessageID WHEN 7 THEN DeletedBySender ELSE DeletedByAddressee "
                + "END AS d FROM messages WHERE MessageID IN (7, 8)").stream().map(r -> r.get("d")).toList().toString());
        // A refresh reloads the inbox from the service, and once loading is false no rows remain.
        click(inbox, R.id.btnRefreshJobFeed);
        waitFor(() -> !inbox.loading);
        assertEquals(0, rows(inbox, R.id.lblLine1).size());
    }

    @Test
    public void theCampusDirectoryFindsPeopleOfTheCollegeToMessage() throws Exception {
        TabActivity page = signIn("college@college.example", "college123");
        // The directory button replaces the inbox inside tab 3, so tab(page, 3) now returns a
        // UserList.
        click(tab(page, 3), R.id.btnCampusDirectory);
        UserList directory = (UserList) tab(page, 3);
        assertEquals("CAMPUS DIRECTORY", text(directory, R.id.tviTitle));
        click(directory, R.id.btnSearch);
        assertEquals("Please enter search text", alert());
        search(directory, "ice");
        assertEquals("[Olivia Office, Riverside Career Services]", rows(directory, R.id.lblLine1).toString());
        assertEquals("[Financial Aid Advisor, Career office]", rows(directory, R.id.lblLine2).toString());
        assertEquals(View.GONE, row(directory, 1).findViewById(R.id.btnInboxMe).getVisibility());
        // A two-character query is refused with an alert, and the list filled by the previous
        // search is left empty once loading stops.
        type(directory, R.id.txtSearch, "ic");
        click(directory, R.id.btnSearch);
        assertEquals("Please enter atleast 3 characters in search text", alert());
        waitFor(() -> !directory.loading);
        assertEquals(0, rows(directory, R.id.lblLine1).size());
        search(directory, "zzz");
        assertEquals("No one at your college matches \"zzz\".", alert());
        search(directory, "lee");
        // A scroll end after the 'lee' search must leave the single match as the only row.
        directory.onScrollEnded(directory.sviMain, 0, 100, 0, 0);
        waitFor(() -> !directory.loading);
        assertEquals("[Jordan Lee]", rows(directory, R.id.lblLine1).toString());
        row(directory, 0).findViewById(R.id.btnInboxMe).performClick();
        Dialog compose = ShadowDialog.getLatestDialog();
        assertEquals("Message to Jordan Lee", ((TextView) compose.findViewById(R.id.tviTitle)).getText().toString());
        ((EditText) compose.findViewById(R.id.txtMessage)).setText("Want to join the career fair team?");
        compose.findViewById(R.id.btnSubmit).performClick();
        assertEquals("Your message has been sent.", alert());
        // A count of exactly 1 shows the message is stored once, from user 1 of type 'G' to user 2
        // of type 'S'.
        assertEquals("1", service.db().one("SELECT COUNT(*) AS n FROM messages WHERE Type = 'I' AND FromUserID = 1 AND "
                + "FromUserType = 'G' AND ToUserID = 2 AND ToUserType = 'S' AND Message = 'Want to join the career fair team?'").get("n"));
    }

    @Test
    public void theFeedTabRegistersForPushOnceAndSigningOutClearsIt() throws Exception {
        signIn("student@college.example", "student123");
        // Once the registrar reports registration on the server, the devices table must hold the
        // same registration ID for student 1.
        waitFor(() -> GCMRegistrar.isRegisteredOnServer(context()));
        String regId = GCMRegistrar.getRegistrationId(context());
        assertEquals(regId, service.db().one("SELECT DeviceID FROM devices WHERE UserID = 1 AND UserType = 'S'").get("DeviceID"));
        // After a relaunch the stored ID is reused: over the whole test exactly one REGISTRATION
        // broadcast was sent.
        launch();
        TabActivity page = (TabActivity) openStarted();
        waitFor(() -> true);
        assertEquals(regId, GCMRegistrar.getRegistrationId(context()));
        assertEquals(1, shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(i -> "com.google.android.c2dm.intent.REGISTRATION".equals(i.getAction())).count());
        // Logging out from tab 4 opens LoginSignup, removes every device row and leaves the
        // registration ID empty.
        click(tab(page, 4), R.id.tviLogout);
        assertTrue(openStarted() instanceof LoginSignup);
        assertTrue(service.db().query("SELECT * FROM devices").isEmpty());
        assertEquals("", GCMRegistrar.getRegistrationId(context()));
    }

    @Test
    public void anIncomingPushNotifiesUnlessItsConversationIsOpenAndRaisesTheBadge() {
        TabActivity page = signIn("student@college.example", "student123");
        // Olivia (user 2, type 'O') is the open conversation, so her push posts no notification
        // under ID -1 and leaves the unread count at 0.
        openConversation(page, 1);
        push("2", "O", "Olivia Office", "Did you sign the form?");
        assertNull(notifications().getNotification(-1));
        assertEquals("0", pref("unreadMessageCount"));
        // Pat's push comes from a conversation that is not open. It notifies with the name and
        // text and raises the push count, the unread count and the badge to 1.
        push("1", "P", "Pat Professor", "Resume received, thanks.");
        Notification notification = notifications().getNotification(-1);
        assertEquals("Pat Professor wrote: Resume received, thanks.",
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("1", pref("PushMessageCount"));
        assertEquals("1", pref("unreadMessageCount"));
        assertEquals("1", badge(page).getText().toString());
        assertEquals(View.VISIBLE, badge(page).getVisibility());
        // With the Notification preference at "0" and earlier notifications cancelled, a further
        // push posts nothing and keeps PushMessageCount at 1, yet the badge still rises to 2.
        context().getSharedPreferences("CareerTaggedPref", Context.MODE_PRIVATE).edit().putString("Notification", "0").commit();
        ((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        push("1", "P", "Pat Professor", "One more thing.");
        assertNull(notifications().getNotification(-1));
        assertEquals("1", pref("PushMessageCount"));
        assertEquals("2", badge(page).getText().toString());
    }

    /** Opens the inbox tab and the conversation in row {@code index}, once the thread has loaded. */
    private Messages openConversation(TabActivity page, int index) {
        MyInbox inbox = (MyInbox) tab(page, 3);
        // The wait for more rows than index guarantees that the row exists; btnThread then puts a
        // Messages screen in place of the inbox in tab 3.
        waitFor(() -> rows(inbox, R.id.lblLine1).size() > index);
        row(inbox, index).findViewById(R.id.btnThread).performClick();
        Messages thread = (Messages) tab(page, 3);
        waitFor(() -> rows(thread, R.id.lblMessage).size() > 0);
        return thread;
    }

    /** A push as the push service delivers it: a broadcast to the app's GCM receiver. */
    private void push(String fromId, String fromType, String name, String text) {
        // The extras carry the sender's ID and type, the name and text used in the notification,
        // type 'I' as used for inbox messages, and a sound name.
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", text).putExtra("fromuserid", fromId)
                .putExtra("fromusertype", fromType).putExtra("name", name).putExtra("type", "I").putExtra("sound", "glass");
        // After the broadcast, the wait and the main-looper idle let the receiver and the screen
        // updates run before the caller checks anything.
        context().sendBroadcast(push);
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static org.robolectric.shadows.ShadowNotificationManager notifications() {
        // Robolectric's shadow of the system notification manager keeps the posted notifications
        // so they can be looked up by ID.
        return shadowOf((NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private static TextView badge(TabActivity page) {
        // The badge is found in the fourth tab indicator by the view tag 111.
        return (TextView) page.getTabHost().getTabWidget().getChildAt(3).findViewWithTag(111);
    }

    private void search(UserList directory, String text) {
        type(directory, R.id.txtSearch, text);
        click(directory, R.id.btnSearch);
        // The wait ends either when loading has finished with rows or when a dialog is showing, so
        // a search that ends in an alert does not hang. && binds tighter than ||.
        waitFor(() -> !directory.loading && ((LinearLayout) directory.findViewById(R.id.llaFeeds)).getChildCount() > 0
                || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
    }

    private static View row(Activity screen, int index) {
        return ((LinearLayout) screen.findViewById(R.id.llaFeeds)).getChildAt(index);
    }

    /** The text of view {@code id} in each row of the screen's list. */
    private static List<String> rows(Activity screen, int id) {
        // Idling the main looper first applies pending UI updates. A row with no view of that id
        // makes getText fail on null.
        shadowOf(Looper.getMainLooper()).idle();
        LinearLayout list = screen.findViewById(R.id.llaFeeds);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }
}
