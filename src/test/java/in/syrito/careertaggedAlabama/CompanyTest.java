/*
 * Drives a signed-in company through its tab page under Robolectric: the Communities tab in its
 * locked and unlocked states, choosing colleges and communities, and the profile tab's edits, logo
 * upload and password change. Tests that need a particular access state change the companies or
 * company_colleges rows before the first screen opens. The page field holds the signed-in tab page
 * for the helpers: communities() signs in when no test has done so yet, and current() reaches the
 * screen inside the selected tab's ActivityGroup.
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
import android.app.Dialog;
import android.app.TabActivity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

/** Issue 8: a company's communities, colleges, unlock request and profile, from its tab page. */
public class CompanyTest extends AppTestCase {
    /**
     * JUnit 4 creates a new instance for each test, so this starts null every time. It is set
     * either by a test's own signIn or by communities().
     */
    private TabActivity page;

    @Before
    public void noCollegeSelected() {
        // the app keeps the selection in a process-wide singleton
        ApplicationProperties.getInstance().SeletedCollegeID = null;
        // Without this reset, a college chosen in one test would stay selected in the next, and
        // the "Selected : None" check would fail.
        ApplicationProperties.getInstance().SeletedCollegeName = null;
    }

    /**
     * While the feature is locked, the tab offers the access request and the invited college's
     * communities. Sending the request stores one unlock_requests row but leaves the company
     * locked.
     */
    @Test
    public void lockedCommunitiesTabRequestsAccessAndStaysLocked() throws Exception {
        Activity status = communities();
        assertTrue(status.findViewById(R.id.llaRequestAccess).isShown());
        assertTrue(status.findViewById(R.id.btnInvitedCollegeCommunities).isShown());
        assertEquals(View.GONE, status.findViewById(R.id.llaAccessToOtherSchool).getVisibility());
        assertEquals("Riverside State University", text(status, R.id.lblInvitedCollege));
        click(status, R.id.btnRequestFeature);
        assertEquals("Your request for access to other schools has been sent. We will contact you soon.", alert());
        assertEquals("1", service.db().one("SELECT COUNT(*) AS n FROM unlock_requests WHERE CompanyID = 1").get("n"));
        assertEquals("0", service.db().one("SELECT COUNT(*) AS n FROM companies WHERE FeatureUnlocked").get("n"));
    }

    @Test
    public void anUnlockedCompanySeesOtherSchoolsAndMustChooseOneFirst() throws Exception {
        // Unlocking before the tab opens shows the other-schools section instead, and choosing
        // communities with no college selected is refused.
        service.db().update("UPDATE companies SET FeatureUnlocked = TRUE WHERE CompanyID = 1"); // the test's own change
        Activity status = communities();
        assertTrue(status.findViewById(R.id.llaAccessToOtherSchool).isShown());
        assertTrue(status.findViewById(R.id.tviNote1).isShown());
        assertEquals(View.GONE, status.findViewById(R.id.btnInvitedCollegeCommunities).getVisibility());
        assertEquals(View.GONE, status.findViewById(R.id.llaRequestAccess).getVisibility());
        assertEquals("Selected : None", text(status, R.id.tviSelectedSchool));
        click(status, R.id.btnSelectCommunities);
        assertEquals("Please select college(s) first.", alert());
    }

    @Test
    public void invitedCollegeCommunitiesAreChosenAndSaved() throws Exception {
        click(communities(), R.id.btnInvitedCollegeCommunities);
        Activity list = current();
        assertTrue(list instanceof UserCommunities);
        // Three communities are listed. Tapping the Healthcare row and saving leaves community ids
        // 1 and 2 stored, which the ordered query turns into the text "[1, 2]".
        waitFor(() -> ((ViewGroup) list.findViewById(R.id.llaCommunities)).getChildCount() == 3);
        row(list, R.id.llaCommunities, "Healthcare").performClick();
        click(list, R.id.btnSave);
        alert();
        assertEquals("[1, 2]", service.db().query("SELECT CommunityID FROM user_communities WHERE UserID = 1 AND UserType = 'C' "
                + "ORDER BY CommunityID").stream().map(r -> r.get("CommunityID")).toList().toString());
    }

    @Test
    public void selectSchoolChoosesGrantedCollegesAndInvitesOthers() throws Exception {
        service.db().update("UPDATE companies SET FeatureUnlocked = TRUE WHERE CompanyID = 1");
        // With college 2 granted here, college 3 is the one left without access, and the steps
        // below invite it.
        service.db().update("UPDATE company_colleges SET Status = '1' WHERE CompanyID = 1 AND CollegeID = 2"); // Lakeside granted
        Activity status = communities();
        click(status, R.id.btnSelectSchool);
        Activity schools = current();
        ViewGroup list = schools.findViewById(R.id.llaSchools);
        waitFor(() -> list.getChildCount() == 3);
        waitForWorkers(); // the screen loads the list twice on opening (onCreate and onResume)
        View hillValley = row(schools, R.id.llaSchools, "Hill Valley College");
        assertEquals(View.GONE, hillValley.findViewById(R.id.tviBoxGranted).getVisibility());
        assertTrue(row(schools, R.id.llaSchools, "Riverside State University").findViewById(R.id.tviBoxGranted).isShown());
        row(schools, R.id.llaSchools, "Riverside State University").performClick();
        row(schools, R.id.llaSchools, "Lakeside Community College").performClick();
        hillValley.performClick();
        // Tapping a college without access sends an invitation instead of selecting it. The row
        // then shows (Pending), and its company_colleges row holds Status 0.
        assertEquals("Your request has been sent to Hill Valley College.", alert());
        assertEquals("(Pending)", text(hillValley, R.id.tviOtherText));
        assertTrue(hillValley.findViewById(R.id.tviOtherText).isShown());
        assertEquals("0", service.db().one("SELECT Status FROM company_colleges WHERE CompanyID = 1 AND CollegeID = 3").get("Status"));
        // A second tap on the pending row must do nothing: once background work finishes and the
        // main looper runs idle, the latest alert is still the earlier, dismissed one.
        hillValley.performClick(); // now pending: no second request
        waitForWorkers();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        click(schools, R.id.btnBack);
        // The label lists the two granted colleges in a different order from the one they were
        // tapped in.
        assertEquals("Selected : Lakeside Community College, Riverside State University", text(current(), R.id.tviSelectedSchool));
        click(current(), R.id.btnSelectCommunities);
        Activity communities = current();
        assertTrue(communities instanceof UserCommunities);
        // The two selected colleges together give four communities.
        waitFor(() -> ((ViewGroup) communities.findViewById(R.id.llaCommunities)).getChildCount() == 4); // both colleges'
    }

    @Test
    public void profileSavesNameWebsiteAndIndustry() throws Exception {
        page = signIn("company@company.example", "company123");
        Activity profile = tab(page, 4);
        type(profile, R.id.txtCompanyName, "Northwind Labs");
        type(profile, R.id.txtCompanyWebSite, "www.northwindlabs.example");
        click(profile, R.id.rlaIndustry);
        AlertDialog industries = ShadowAlertDialog.getLatestAlertDialog();
        // The assertions tie list position 10 to the label Banking and the stored IndustryID 11.
        shadowOf(industries.getListView()).performItemClick(10);
        assertEquals("Banking", text(profile, R.id.tviSelectedIndustry));
        click(profile, R.id.btnSave);
        assertEquals("Your profile has been updated.", alert());
        assertEquals("Northwind Labs\nwww.northwindlabs.example", text(profile, R.id.tviCollegeName));
        assertEquals("{IndustryID=11, CompanyName=Northwind Labs, CompanyWebsite=www.northwindlabs.example}", service.db()
                .one("SELECT IndustryID, CompanyName, CompanyWebsite FROM companies WHERE CompanyID = 1").toString());
    }

    @Test
    public void anUploadedLogoIsStoredAndShown() throws Exception {
        page = signIn("company@company.example", "company123");
        Activity profile = tab(page, 4);
        pickImage(page, profile, "webservice/Images/CompanyImages/evergreen.png", "logo.png");
        assertEquals("Your logo has been updated.", alert());
        // The stored name is the company id followed by the uploaded file name: company 1 and
        // logo.png give 1logo.png.
        assertEquals("http://www.images-host.example/Images/CompanyImages/1logo.png", pref("CollegeLogo"));
        assertEquals("1logo.png", service.db().one("SELECT CompanyLogo FROM companies WHERE CompanyID = 1").get("CompanyLogo"));
        // The logo URL is opened, and its first four bytes are compared with the start of the PNG
        // signature to show that the served file is the uploaded image.
        try (InputStream served = new URL(pref("CompanyLogo")).openStream()) {
            byte[] png = served.readAllBytes();
            assertArrayEquals(new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
        }
    }

    @Test
    public void companyProfileShowsTheStandInsDetails() {
        page = signIn("company@company.example", "company123");
        click(tab(page, 4), R.id.btnCompanyProfile);
        waitFor(() -> current() instanceof CompanyProfile);
        Activity details = current();
        assertEquals("PROFILE", text(details, R.id.tviTitle));
        assertEquals("2005", text(details, R.id.lblYearData));
        assertEquals("Computer Software", text(details, R.id.lblIndustryData));
        assertEquals("www.northwind.example", text(details, R.id.lblWebSite));
    }

    @Test
    public void aChangedPasswordIsCheckedStoredAndUsedForTheNextSignIn() throws Exception {
        page = signIn("company@company.example", "company123");
        click(tab(page, 4), R.id.tviChangePassword);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each pass submits, checks the message for the first unmet rule, then fills the matching
        // field. Pass 0 fills the old password, pass 1 the new one, pass 2 a confirmation one
        // letter short, and pass 3, past the end of the field list, only checks the mismatch
        // message.
        String[] messages = {"Please enter old password", "Please enter new password", "Please enter confirm password",
                "Please enter same password"};
        String[] values = {"company123", "newsecret", "newsecre"};
        int[] fields = {R.id.txtOldPassword, R.id.txtNewpassword, R.id.txtConfirmPassword};
        for (int i = 0; i < messages.length; i++) {
            dialog.findViewById(R.id.btnSubmit).performClick();
            assertEquals(messages[i], alert());
            if (i < fields.length) {
                ((EditText) dialog.findViewById(fields[i])).setText(values[i]);
            }
        }
        ((EditText) dialog.findViewById(R.id.txtConfirmPassword)).setText("newsecret");
        // With a matching confirmation the submit succeeds, which closes the dialog and stores the
        // new password both in the database and in the saved preferences.
        dialog.findViewById(R.id.btnSubmit).performClick();
        alert();
        assertFalse(dialog.isShowing());
        assertEquals("newsecret", service.db().one("SELECT Password FROM companies WHERE CompanyID = 1").get("Password"));
        assertEquals("newsecret", pref("UserPassword"));
        // Launching again must reach the company tab page, which shows the next sign-in uses the
        // stored new password.
        launch();
        assertTrue(openStarted() instanceof TabPageActivityCompanies);
    }

    @Test
    public void feedCompaniesAndInboxTabsShowTheCompanyHeader() {
        page = signIn("company@company.example", "company123");
        // Tab indexes 0, 1 and 3 must each show the company name and website on two lines.
        for (int tab : new int[] {0, 1, 3}) {
            assertEquals("Northwind Software\nwww.northwind.example", text(tab(page, tab), R.id.tviCollegeName));
        }
    }

    /** Signs the company in and opens its Communities tab once the unlock status has come. */
    private Activity communities() {
        if (page == null) {
            page = signIn("company@company.example", "company123");
        }
        Activity status = tab(page, 2);
        // One of the two sections shows only after the unlock status arrives, so this waits for
        // either one before returning.
        waitFor(() -> status.findViewById(R.id.llaRequestAccess).isShown() || status.findViewById(R.id.llaAccessToOtherSchool).isShown());
        return status;
    }

    /** The screen showing in the current tab. */
    private Activity current() {
        // The tab page's current activity is the ActivityGroup hosting the tab, and the screen is
        // that group's own current activity. The cast fails for a tab that is not an
        // ActivityGroup.
        return ((ActivityGroup) page.getCurrentActivity()).getCurrentActivity();
    }

    /** The row of a list that shows {@code name}. */
    private static View row(Activity screen, int list, String name) {
        // findViewsWithText matches any text containing name, ignoring case, so the first row
        // holding such text is returned, not only an exact match.
        ViewGroup rows = screen.findViewById(list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            ArrayList<View> found = new ArrayList<>();
            rows.getChildAt(i).findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
            if (!found.isEmpty()) {
                return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
