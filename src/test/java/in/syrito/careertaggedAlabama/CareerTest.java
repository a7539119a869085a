/*
 * Drives a signed-in student through the companies tab and the career services screens under
 * Robolectric, checking both what each screen shows and which rows land in the database. Every
 * test starts from signIn and reaches screens through tab(page, 1), which is read again after each
 * navigation because a click replaces the screen held in that tab. When a test needs a known
 * state, such as no holidays or a slot that is already booked, it adds or deletes rows through
 * service.db() before the screen opens. The private helpers at the end work the platform dialogs:
 * date and time pickers, single-choice lists and message alerts.
 */
package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TabActivity;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import in.syrito.scroll.ObservableScrollView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.temporal.TemporalAdjusters;
import java.util.List;
import java.util.Map;

/** Issue 6: the Companies tab and career services, from a signed-in student's tab page. */
public class CareerTest extends AppTestCase {

    /**
     * The list starts with three companies. Choosing an industry must cut it to the one matching
     * row, and the positive button of the same dialog clears the filter, restoring both the label
     * text and all three rows.
     */
    @Test
    public void companiesAreListedWithLogosAndFilteredByIndustry() {
        TabActivity page = signIn("student@college.example", "student123");
        Activity companies = tab(page, 1);
        LinearLayout list = companies.findViewById(R.id.llaCompniesList);
        waitFor(() -> list.getChildCount() == 3);
        assertEquals("Bluebank Financial", rowText(list, 0, R.id.tviCompanyName));
        ImageView logo = list.getChildAt(0).findViewById(R.id.imgCompanyLogo);
        // The logo arrives separately from the row, so the test waits for the drawable instead of
        // checking it as soon as the rows appear.
        waitFor(() -> logo.getDrawable() != null);
        click(companies, R.id.rlaIndustry);
        choose("Banking");
        assertEquals("Banking", text(companies, R.id.tviSelectedIndustry));
        assertEquals(1, list.getChildCount());
        assertEquals("Bluebank Financial", rowText(list, 0, R.id.tviCompanyName));
        click(companies, R.id.rlaIndustry);
        button(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Filter by Industry", text(companies, R.id.tviSelectedIndustry));
        assertEquals(3, list.getChildCount());
    }

    @Test
    public void aCompanyOpensItsOwnPostsPagedOnScroll() throws Exception {
        // Ten extra posts from company 1, dated ten days back, are more than the first page of the
        // feed holds.
        for (int i = 1; i <= 10; i++) {
            service.db().update("INSERT INTO messages (Type, FromUserID, FromUserType, CollegeID, Message, CreatedOn) "
                    + "VALUES ('F', 1, 'C', 1, ?, DATEADD(DAY, -10, CURRENT_TIMESTAMP))", "Northwind news " + i);
        }
        TabActivity page = signIn("student@college.example", "student123");
        LinearLayout companies = tab(page, 1).findViewById(R.id.llaCompniesList);
        waitFor(() -> companies.getChildCount() == 3);
        // The third row is the company whose posts were seeded, and the tab then holds that
        // company's feed, titled with its name.
        companies.getChildAt(2).performClick();
        Activity feed = tab(page, 1);
        assertEquals("Northwind Software", text(feed, R.id.tviTitle));
        LinearLayout rows = feed.findViewById(R.id.llaFeeds);
        // The first load stops at ten rows. Calling onScrollEnded on the feed, which the cast
        // shows is a ScrollViewListener, loads the next page and brings the total to twelve.
        waitFor(() -> rows.getChildCount() == 10);
        ((ScrollViewListener) feed).onScrollEnded((ObservableScrollView) feed.findViewById(R.id.sviMain), 0, 1, 0, 0);
        waitFor(() -> rows.getChildCount() == 12);
        // Every row from both pages must name the same company, which shows the feed holds only
        // that company's posts.
        for (int i = 0; i < 12; i++) {
            assertEquals("Northwind Software", rowText(rows, i, R.id.lblLine1));
        }
    }

    /**
     * Visits each part of the career services hub in turn (college posts, article search, events
     * with an RSVP, then the survey page) and goes back to the hub with btnBack between sections.
     */
    @Test
    public void careerServicesShowTheCollegePostsArticlesEventsAndSurvey() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        click(tab(page, 1), R.id.btnMyCareerServices);
        Activity college = tab(page, 1);
        LinearLayout posts = college.findViewById(R.id.llaFeeds);
        waitFor(() -> posts.getChildCount() == 1);
        assertTrue(rowText(posts, 0, R.id.lblMessage).startsWith("The Spring Career Fair"));

        click(college, R.id.btnArticles);
        Activity articles = tab(page, 1);
        LinearLayout rows = articles.findViewById(R.id.llaFeeds);
        waitFor(() -> rows.getChildCount() == 2);
        // Searching for the word narrows the two articles to one. Refresh then empties the search
        // box and restores both, as the empty-text check confirms.
        type(articles, R.id.txtSearch, "interview");
        click(articles, R.id.btnSearch);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals("Five questions to prepare for any interview", rowText(rows, 0, R.id.lblMessage));
        click(articles, R.id.btnRefreshJobFeed);
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("", text(articles, R.id.txtSearch));
        click(articles, R.id.btnBack);

        click(tab(page, 1), R.id.btnEvents);
        LinearLayout events = tab(page, 1).findViewById(R.id.llaFeeds);
        waitFor(() -> events.getChildCount() == 2);
        assertEquals("Spring Career Fair", rowText(events, 1, R.id.lblEventName));
        // The RSVP button belongs to the second event row. After the confirmation the button is
        // hidden, and event_rsvps records student 1 for event 1.
        View rsvp = events.getChildAt(1).findViewById(R.id.btnRSVP);
        rsvp.performClick();
        assertEquals("You are attending this event.", alert());
        assertFalse(rsvp.isShown());
        assertEquals("1", service.db().one("SELECT StudentID FROM event_rsvps WHERE EventID = 1").get("StudentID"));
        click(tab(page, 1), R.id.btnBack);

        click(tab(page, 1), R.id.btnSurvey);
        // The survey opens in the Web_View screen. The URL it last loaded carries the signed-in
        // student's user id 1 and user type S as query parameters.
        Web_View survey = (Web_View) tab(page, 1);
        assertEquals("SURVEY", text(survey, R.id.tviTitle));
        assertEquals("http://portal.example/College/PostSurvey.aspx?userid=1&usertype=S",
                shadowOf(survey.webView).getLastLoadedUrl());
    }

    /**
     * A job can be applied for only once. After applying, the feed row shows its applied label,
     * and reopening the same post hides the apply button.
     */
    @Test
    public void aJobOpensFromTheJobFeedAndIsAppliedForOnce() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        click(tab(page, 1), R.id.btnMyJobFeeds);
        LinearLayout jobs = tab(page, 1).findViewById(R.id.llaFeeds);
        waitFor(() -> jobs.getChildCount() == 4);
        assertEquals("Software Engineering Intern", rowText(jobs, 1, R.id.lblLine3));
        jobs.getChildAt(1).findViewById(R.id.btnViewPost).performClick();
        // Opening a post replaces the tab's screen at no fixed moment, so the test waits until the
        // tab holds a JobDetails before reading it.
        waitFor(() -> tab(page, 1) instanceof JobDetails);
        Activity job = tab(page, 1);
        assertEquals("Software Engineering Intern", text(job, R.id.lblJobTitleData));
        click(job, R.id.btnApplyJob);
        assertEquals("You have applied for this job.", alert());
        assertFalse(job.findViewById(R.id.btnApplyJob).isShown());
        assertEquals("1", service.db().one("SELECT StudentID FROM job_applications WHERE JobPostID = 1").get("StudentID"));
        click(job, R.id.btnBack);
        LinearLayout again = tab(page, 1).findViewById(R.id.llaFeeds);
        waitFor(() -> again.getChildCount() == 4);
        assertTrue(again.getChildAt(1).findViewById(R.id.lblApplied).isShown());
        again.getChildAt(1).findViewById(R.id.btnViewPost).performClick();
        waitFor(() -> tab(page, 1) instanceof JobDetails);
        assertFalse(tab(page, 1).findViewById(R.id.btnApplyJob).isShown());
    }

    @Test
    public void counsellingListsAppointmentsOfficeHoursAndHolidays() throws Exception {
        // This holiday belongs to college 2, so it must not appear among the three holidays listed
        // later for the signed-in student.
        service.db().update("INSERT INTO holidays (CollegeID, HolidayDate, HolidayName) VALUES (2, DATE '2027-02-15', 'Elsewhere')");
        TabActivity page = signIn("student@college.example", "student123");
        Activity list = counselling(page);
        LinearLayout rows = list.findViewById(R.id.llaList);
        // Two appointments are seeded. The second one's details open read-only, with btnSave
        // hidden.
        waitFor(() -> rows.getChildCount() == 2);
        assertEquals("Monday", rowText(rows, 0, R.id.lblDay));
        assertEquals("Closed", rowText(rows, 0, R.id.lblStatus));
        assertEquals("", rowText(rows, 1, R.id.lblStatus));
        rows.getChildAt(1).findViewById(R.id.btnDetails).performClick();
        Activity details = tab(page, 1);
        assertEquals("SCHEDULED APPT.", text(details, R.id.tviTitle));
        assertFalse(details.findViewById(R.id.btnSave).isShown());
        assertEquals("Wednesday 1:00 PM - 4:00 PM", text(details, R.id.tviSelectedTime));
        assertEquals("Mock interview", text(details, R.id.lblPurposeData));
        assertEquals("Erin Walsh", text(details, R.id.lblCounselorNameData));
        assertTrue(((CheckBox) details.findViewById(R.id.chkSkypeRequest)).isChecked());
        assertEquals("riverside.careers", text(details, R.id.txtCareerServiceSkype));
        click(details, R.id.btnViewOfficeHours);
        waitFor(() -> tab(page, 1) instanceof ShowList);
        assertEquals("OFFICE HOURS", text(tab(page, 1), R.id.tviTitle));
        // Office hours and holidays both open in ShowList, and lines() reads them in display
        // order. Holiday dates show as month/day/year without padding, followed by two spaces and
        // a dash.
        assertEquals(List.of("Monday 9:00 AM - 12:00 PM", "Wednesday 1:00 PM - 4:00 PM", "Friday 10:00 AM - 12:00 PM"),
                lines(tab(page, 1)));
        click(tab(page, 1), R.id.btnBack);
        click(tab(page, 1), R.id.btnViewHolidays);
        waitFor(() -> tab(page, 1) instanceof ShowList);
        assertEquals("HOLIDAYS", text(tab(page, 1), R.id.tviTitle));
        assertEquals(List.of("1/18/2027  - Martin Luther King Jr. Day", "5/31/2027  - Memorial Day",
                "7/5/2027  - Independence Day (observed)"), lines(tab(page, 1)));
    }

    @Test
    public void aNewSkypeAppointmentIsSavedAndListed() throws Exception {
        // The next Monday is always after today, so it passes the from-today check, and deleting
        // all holidays keeps it from falling on one.
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        service.db().update("DELETE FROM holidays");
        TabActivity page = signIn("student@college.example", "student123");
        click(counselling(page), R.id.btnAdd);
        Activity form = tab(page, 1);
        assertEquals("SCHEDULE APPT.", text(form, R.id.tviTitle));
        pickDate(form, monday);
        assertEquals(monday.getYear() + "-" + monday.getMonthValue() + "-" + monday.getDayOfMonth(),
                text(form, R.id.tviSelectedDate));
        click(form, R.id.rlaSelectTime);
        choose("Monday 9:00 AM - 12:00 PM");
        type(form, R.id.txtPurpose, "Career plan");
        ((CheckBox) form.findViewById(R.id.chkSkypeRequest)).setChecked(true);
        // The first save has the call request ticked but no username, so it must be refused with
        // an alert.
        click(form, R.id.btnSave);
        assertEquals("Please enter Skype Username.", alert());
        type(form, R.id.txtMySkypeUsername, "sam.student");
        click(form, R.id.btnSave);
        assertTrue(ok().startsWith("Your appointment on "));
        LinearLayout rows = tab(page, 1).findViewById(R.id.llaList);
        // The two seeded appointments plus the new one give three rows. The saved row keeps the
        // purpose, the ticked flag and the student's username, and the app fills in the college's
        // own username.
        waitFor(() -> rows.getChildCount() == 3);
        Map<String, String> saved = service.db().one("SELECT Reason, IsSkype, StudentSkype, DepartmentSkype FROM appointments "
                + "WHERE AppointmentDate = ?", monday);
        assertEquals(Map.of("Reason", "Career plan", "IsSkype", "TRUE", "StudentSkype", "sam.student",
                "DepartmentSkype", "riverside.careers"), saved);
    }

    /**
     * Walks through the save checks in the order they fire: date, time, purpose, holiday, weekday
     * mismatch, taken slot, then past date. The Monday time slot stays chosen throughout, so only
     * the date changes once it is set.
     */
    @Test
    public void theCareerOfficeRefusesHolidaysOtherWeekdaysAndTakenTimes() throws Exception {
        LocalDate monday = LocalDate.now().with(TemporalAdjusters.next(DayOfWeek.MONDAY));
        service.db().update("DELETE FROM holidays");
        service.db().update("INSERT INTO holidays (CollegeID, HolidayDate, HolidayName) VALUES (1, ?, 'Staff Day')", monday);
        TabActivity page = signIn("student@college.example", "student123");
        click(counselling(page), R.id.btnAdd);
        Activity form = tab(page, 1);
        click(form, R.id.btnSave);
        assertEquals("Please select Date.", alert());
        pickDate(form, monday);
        click(form, R.id.btnSave);
        assertEquals("Please select Time.", alert());
        click(form, R.id.rlaSelectTime);
        choose("Monday 9:00 AM - 12:00 PM");
        click(form, R.id.btnSave);
        assertEquals("Please enter Purpose.", alert());
        type(form, R.id.txtPurpose, "Career plan");
        click(form, R.id.btnSave);
        assertTrue(alert().contains("(Staff Day)"));
        // Eight days after a Monday is a Tuesday, which does not match the chosen Monday slot.
        pickDate(form, monday.plusDays(8));
        click(form, R.id.btnSave);
        assertTrue(alert().contains("is a Tuesday"));
        // Student 2 already holds this Monday slot one week later, so that date passes the weekday
        // check but fails as taken.
        service.db().update("INSERT INTO appointments (StudentID, CollegeID, AppointmentDate, DisplayTimeValue) "
                + "VALUES (2, 1, ?, 'Monday 9:00 AM - 12:00 PM')", monday.plusDays(7));
        pickDate(form, monday.plusDays(7));
        click(form, R.id.btnSave);
        assertEquals("This time is already taken. Please select another date or time.", alert());
        // Yesterday can be any weekday. For this message to appear on every run date, the
        // from-today check has to come before the weekday check.
        pickDate(form, LocalDate.now().minusDays(1));
        click(form, R.id.btnSave);
        assertEquals("Please select a date from today on.", alert());
        // None of the refused attempts above may have stored an appointment with this purpose.
        assertEquals("0", service.db().one("SELECT COUNT(*) AS n FROM appointments WHERE Reason = 'Career plan'").get("n"));
    }

    /**
     * One interview is seeded. The new one, two days ahead, is listed at row 0, edited through its
     * details screen, and deleted by tapping its status label, which leaves only the seeded
     * interview.
     */
    @Test
    public void interviewsAreAddedEditedAndDeleted() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        Activity interviews = interviews(page);
        LinearLayout rows = interviews.findViewById(R.id.llaList);
        waitFor(() -> rows.getChildCount() == 1);
        click(interviews, R.id.btnAdd);
        Activity form = tab(page, 1);
        LocalDate day = LocalDate.now().plusDays(2);
        pickDate(form, day);
        // updateTime(14, 5) sets 2:05 PM, and the list later shows it as "14:5", with the hour and
        // minute not zero-padded.
        TimePickerDialog timePicker = picker(form, R.id.rlaSelectTime);
        timePicker.updateTime(14, 5);
        timePicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !timePicker.isShowing());
        click(form, R.id.rlaSelectAlert);
        choose("30 minutes before");
        type(form, R.id.txtCompany, "Bluebank Financial");
        type(form, R.id.txtInterviewersName, "Riley Banks");
        click(form, R.id.btnSave);
        assertEquals("Interview saved.", ok());
        LinearLayout listed = tab(page, 1).findViewById(R.id.llaList);
        waitFor(() -> listed.getChildCount() == 2);
        // Built the way the app writes dates, without zero padding: year 2027, month 3, day 8
        // gives 2027-3-8.
        String date = day.getYear() + "-" + day.getMonthValue() + "-" + day.getDayOfMonth();
        assertEquals(date, rowText(listed, 0, R.id.lblDate));
        assertEquals("14:5", rowText(listed, 0, R.id.lblTime));

        listed.getChildAt(0).findViewById(R.id.btnDetails).performClick();
        Activity edit = tab(page, 1);
        assertEquals(date, text(edit, R.id.tviSelectedDate));
        assertEquals("30 minutes before", text(edit, R.id.tviSelectedAlert));
        assertEquals("Riley Banks", text(edit, R.id.txtInterviewersName));
        type(edit, R.id.txtCompany, "Bluebank");
        click(edit, R.id.btnSave);
        assertEquals("Interview updated.", ok());
        LinearLayout edited = tab(page, 1).findViewById(R.id.llaList);
        waitFor(() -> edited.getChildCount() == 2);
        assertEquals("Bluebank", service.db().one("SELECT Company FROM interviews WHERE StudentInterviewID = 100").get("Company"));

        edited.getChildAt(0).findViewById(R.id.lblStatus).performClick();
        waitFor(() -> edited.getChildCount() == 1);
        assertEquals("Northwind Software", service.db().one("SELECT Company FROM interviews").get("Company"));
    }

    /**
     * The checks fire in order: empty email, empty message, then email format. Only the last
     * attempt stores a resume_emails row for student 1.
     */
    @Test
    public void theResumeEmailRequestIsCheckedAndRecorded() throws Exception {
        TabActivity page = signIn("student@college.example", "student123");
        click(interviews(page), R.id.btnSendResume);
        Activity resume = tab(page, 1);
        click(resume, R.id.btnSave);
        assertEquals("Please enter Email Address.", alert());
        type(resume, R.id.txtEmail, "hr at bluebank");
        click(resume, R.id.btnSave);
        assertEquals("Please enter Message", alert());
        type(resume, R.id.txtMessage, "My resume, as promised.");
        click(resume, R.id.btnSave);
        assertEquals("Please enter a valid Email Address.", alert());
        type(resume, R.id.txtEmail, "hr@bluebank.example");
        click(resume, R.id.btnSave);
        assertEquals("Your resume has been sent to hr@bluebank.example.", alert());
        assertEquals(Map.of("StudentID", "1", "EmailTo", "hr@bluebank.example", "Message", "My resume, as promised."),
                service.db().one("SELECT StudentID, EmailTo, Message FROM resume_emails"));
    }

    /** StudentCompanies → My career services → the counselling list. */
    private Activity counselling(TabActivity page) {
        // Each click replaces the tab's screen, so tab(page, 1) is read again before the second
        // click.
        click(tab(page, 1), R.id.btnMyCareerServices);
        click(tab(page, 1), R.id.btnScheduleCounselingAppt);
        return tab(page, 1);
    }

    /** StudentCompanies → My job feeds → the interview list. */
    private Activity interviews(TabActivity page) {
        click(tab(page, 1), R.id.btnMyJobFeeds);
        click(tab(page, 1), R.id.btnAddManageInterview);
        return tab(page, 1);
    }

    /**
     * Throws if the row is missing or the view is not a TextView, which fails the test.
     */
    private static String rowText(LinearLayout list, int row, int id) {
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    /** The lines ShowList shows. */
    private static List<String> lines(Activity showList) {
        // Each ShowList row is a LinearLayout whose first child holds the line's text. List.of
        // gives an unmodifiable list, which is empty when there are no rows.
        LinearLayout list = showList.findViewById(R.id.llaList);
        String[] lines = new String[list.getChildCount()];
        for (int i = 0; i < lines.length; i++) {
            lines[i] = ((TextView) ((LinearLayout) list.getChildAt(i)).getChildAt(0)).getText().toString();
        }
        return List.of(lines);
    }

    @SuppressWarnings("unchecked")
    private <T> T picker(Activity form, int row) {
        click(form, row);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (T) ShadowDialog.getLatestDialog();
    }

    private void pickDate(Activity form, LocalDate date) {
        DatePickerDialog picker = picker(form, R.id.rlaSelectDate);
        // DatePickerDialog counts months from zero while LocalDate counts from one, so March (3)
        // is passed as 2.
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !picker.isShowing());
    }

    /** Taps an item of the list dialog showing. */
    private void choose(String item) {
        // Items are matched by their exact toString text, and the first equal one is clicked. The
        // AssertionError names an item the list does not contain.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ListView list = ShadowAlertDialog.getLatestAlertDialog().getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i).toString().equals(item)) {
                list.performItemClick(list, i, i);
                waitFor(() -> true);
                return;
            }
        }
        throw new AssertionError("no item " + item);
    }

    private void button(int which) {
        // Acts on the newest alert dialog, so it must be called while the intended dialog is the
        // latest one.
        ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
        waitFor(() -> true);
    }

    /** Waits for an alert whose Ok does something, returns its message and taps Ok. */
    private String ok() {
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        // The message is read before the tap because tapping the positive button dismisses the
        // dialog.
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        button(DialogInterface.BUTTON_POSITIVE);
        return message;
    }
}
