/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): signing in and out.
 */
package webservice;

import java.util.List;
import java.util.Map;

/** AppLogin, the forgot-password calls, admission sign-up/sign-in, and push device registration. */
final class AccountOps {
    private AccountOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        service.add("AppLogin", p -> appLogin(db, p.get("email"), p.get("password")));
        service.add("AppForgotPassword", p -> forgotPassword(db, p.get("email"), "SELECT Email FROM students WHERE "
                + "LOWER(Email) = LOWER(?1) AND Password IS NOT NULL UNION SELECT Email FROM colleges WHERE LOWER(Email) = LOWER(?1) "
                + "AND Password IS NOT NULL UNION SELECT Email FROM college_staff WHERE LOWER(Email) = LOWER(?1) AND Password IS "
                + "NOT NULL UNION SELECT Email FROM companies WHERE LOWER(Email) = LOWER(?1) AND Password IS NOT NULL"));
        service.add("AppAdmissionsForgotPassword", p -> forgotPassword(db, p.get("email"),
                "SELECT Email FROM admission_students WHERE LOWER(Email) = LOWER(?1) AND Password IS NOT NULL"));
        service.add("AdmissionStudentLoginSignup", p -> admissionLogin(db, p.get("repAccessCode"), p.get("email"),
                p.get("firstName"), p.get("lastName"), p.get("password")));
        service.add("AddDevice", p -> {
            db.update("MERGE INTO devices (UserID, UserType, DeviceID, DeviceType, RegisteredOn) KEY (UserID, UserType) "
                    + "VALUES (?, ?, ?, ?, CURRENT_TIMESTAMP)", p.get("userId"), p.get("userType"), p.get("deviceId"), p.get("deviceType"));
            return Reply.ok("Device registered.");
        });
        service.add("UnregisterDevice", p -> {
            db.update("DELETE FROM devices WHERE UserID = ? AND UserType = ?", p.get("userId"), p.get("userType"));
            return Reply.ok("Device unregistered.");
        });
    }

    /**
     * Inbox conversations with unread messages addressed to the user whose id and type the two SQL
     * expressions give (opening one conversation lowers the app's count by one).
     */
    private static String unread(String id, String type) {
        return "(SELECT COUNT(DISTINCT CASE WHEN m.ParentMessageID = 0 THEN m.MessageID ELSE m.ParentMessageID END) FROM messages m WHERE m.ToUserID = " + id + " AND m.ToUserType = " + type
                + " AND m.Type = 'I' AND NOT m.IsRead AND NOT m.DeletedByAddressee) AS UnreadMessageCount";
    }

    // The keys LoginSignup reads for each user type; ?1 e-mail, ?2 password, ?3 the image folder's URL.
    private static final String STUDENT = "SELECT 'S' AS UserType, " + unread("s.StudentID", "'S'") + ", c.CollegeID, "
            + "c.CollegeName, c.CollegeLogo, c.CollegeColor, c.TitleColor, s.StudentID, s.Name, s.StudentType, s.MajorJobTitle, "
            + "s.ProfileImage, s.GraduationYear, s.Email, s.PhoneNumber, s.MailingAddress, c.PaymentURL "
            + "FROM students s JOIN colleges c ON c.CollegeID = s.CollegeID WHERE LOWER(s.Email) = LOWER(?1) AND s.Password = ?2";
    private static final String COLLEGE = "SELECT 'G' AS UserType, " + unread("c.CollegeID", "'G'") + ", c.CollegeID, "
            + "c.Email, c.CollegeName, c.PhoneNo, c.CollegeLogo, c.CollegeColor, c.TitleColor, c.ColProfileName, "
            + "?3 || c.ProfileImage AS ProfileImage FROM colleges c WHERE LOWER(c.Email) = LOWER(?1) AND c.Password = ?2";
    private static final String STAFF = "SELECT st.UserType, " + unread("st.CollegeAdminUserID", "st.UserType") + ", "
            + "c.CollegeID, st.Email, c.CollegeName, c.PhoneNo, c.CollegeLogo, c.CollegeColor, c.TitleColor, c.ColProfileName, "
            + "?3 || c.ProfileImage AS ProfileImage, st.CollegeAdminUserID, st.Name, st.Program, st.Department, st.Title, "
            + "(SELECT COUNT(*) FROM professor_followers f WHERE f.CollegeAdminUserID = st.CollegeAdminUserID) AS TotalFollowerCount, "
            + "st.ProfileImage AS ProfileImage1 FROM college_staff st JOIN colleges c ON c.CollegeID = st.CollegeID "
            + "WHERE LOWER(st.Email) = LOWER(?1) AND st.Password = ?2";
    private static final String COMPANY = "SELECT 'C' AS UserType, " + unread("co.CompanyID", "'C'") + ", co.IndustryID, "
            + "co.CompanyID, co.CompanyName, co.ContactName, co.CompanyLogo, co.CompanyWebsite, co.Email, co.CollegeID, "
            + "c.CollegeName FROM companies co LEFT JOIN colleges c ON c.CollegeID = co.CollegeID "
            + "WHERE LOWER(co.Email) = LOWER(?1) AND co.Password = ?2";

    private static String appLogin(Db db, String email, String password) throws Exception {
        String images = WebService.IMAGES + "CollegeImages/";
        List<Map<String, String>> user = db.query(STUDENT, email, password);
        if (user.isEmpty()) {
            user = db.query(COLLEGE, email, password, images);
        }
        if (user.isEmpty()) {
            user = db.query(STAFF, email, password, images);
        }
        if (user.isEmpty()) {
            user = db.query(COMPANY, email, password);
        }
        return user.isEmpty() ? Reply.fail("Invalid email address or password.") : Reply.rows(user);
    }

    /** Pretends to mail the password of the account {@code sql} finds by e-mail (?1). */
    private static String forgotPassword(Db db, String email, String sql) throws Exception {
        if (db.query(sql, email).isEmpty()) {
            return Reply.fail("No account uses the email address " + email + ".");
        }
        return Reply.ok("Your password has been sent to " + email + ".");
    }

    /** The 50 keys AdmissionLoginSignup reads. */
    private static final String ADMISSION_STUDENT = "SELECT s.AdmissionStudentID, s.AdmissionCollegeRepresentativeID, "
            + "s.FirstName, s.LastName, s.Email, s.ProfileImage, s.Telephone, s.ProgramInterested, s.Password, s.Status1, "
            + "FORMATDATETIME(s.Status1UpdatedOn, 'M/d/yyyy h:mm:ss a') AS Status1UpdatedOn, s.Status2, "
            + "FORMATDATETIME(s.Status2UpdatedOn, 'M/d/yyyy h:mm:ss a') AS Status2UpdatedOn, "
            + "CAST(?2 AS VARCHAR) AS LoggedinBy, s.ParentName1, "
            + "s.ParentEmail1, s.ParentName2, s.ParentEmail2, r.AdmissionCollegeID, r.FullName, r.Email AS Email1, "
            + "r.ProfileImage AS ProfileImage1, r.AccessCode, c.CollegeName, c.AdminName, c.AdminEmail, c.Telephone1, c.Address, "
            + "c.City, c.State, c.StateName, c.Zip, FORMATDATETIME(c.CreatedOn, 'M/d/yyyy h:mm:ss a') AS CreatedOn1, c.CollegeLogo, "
            + "c.CollegeColor, c.TitleColor, c.AboutUs, c.OurMission, c.OurVision, (SELECT COUNT(*) FROM admission_reps o "
            + "WHERE o.AdmissionCollegeID = c.AdmissionCollegeID AND o.IsOnline) AS TotalAvailableRepCount, c.VerifyCode, "
            + "c.Website, c.Facebook, c.Twitter, s.TransferedTo, s.TransferedFrom, t.FullName AS TransferredToName, "
            + "c.StartDateChar, c.ThirdPartyEnrollment, c.CampusTour "
            + "FROM admission_students s "
            + "JOIN admission_reps r ON r.AdmissionCollegeRepresentativeID = s.AdmissionCollegeRepresentativeID "
            + "JOIN admission_colleges c ON c.AdmissionCollegeID = r.AdmissionCollegeID "
            + "LEFT JOIN admission_reps t ON t.AccessCode = s.TransferedTo WHERE s.AdmissionStudentID = ?1";

    /**
     * A valid access code signs up a new e-mail with that rep, or signs in an existing student with
     * the right password; signing in with another rep's code moves the student to that rep (which
     * is how a pending transfer, TransferedTo, completes). A parent's e-mail (ParentEmail1/2) with
     * the code of the student's own rep and the student's password signs in to that student's
     * account; LoggedinBy then names the parent, and is empty for the student's own sign-in.
     */
    private static String admissionLogin(Db db, String code, String email, String firstName, String lastName,
            String password) throws Exception {
        Map<String, String> rep = db.one("SELECT AdmissionCollegeRepresentativeID AS id FROM admission_reps "
                + "WHERE UPPER(AccessCode) = UPPER(?)", code);
        if (rep == null) {
            return Reply.fail("Invalid representative's code.");
        }
        Map<String, String> student = db.one("SELECT s.AdmissionStudentID AS id, s.Password, "
                + "s.AdmissionCollegeRepresentativeID AS rep, r.AccessCode, CASE WHEN LOWER(s.Email) = LOWER(?1) THEN '' "
                + "WHEN LOWER(s.ParentEmail1) = LOWER(?1) THEN s.ParentName1 ELSE s.ParentName2 END AS parent "
                + "FROM admission_students s JOIN admission_reps r ON r.AdmissionCollegeRepresentativeID = "
                + "s.AdmissionCollegeRepresentativeID WHERE LOWER(s.Email) = LOWER(?1) OR (s.AdmissionCollegeRepresentativeID = ?2 "
                + "AND LOWER(?1) IN (LOWER(s.ParentEmail1), LOWER(s.ParentEmail2))) "
                + "ORDER BY CASE WHEN LOWER(s.Email) = LOWER(?1) THEN 0 ELSE 1 END", email, rep.get("id"));
        Object id;
        if (student == null) {
            id = db.insert("INSERT INTO admission_students (AdmissionCollegeRepresentativeID, FirstName, LastName, Email, "
                    + "Password) VALUES (?, ?, ?, ?, ?)", rep.get("id"), firstName, lastName, email, password);
        } else if (!student.get("Password").equals(password)) {
            return Reply.fail("Invalid password for this email address.");
        } else {
            id = student.get("id");
            if (!student.get("rep").equals(rep.get("id"))) {
                db.update("UPDATE admission_students SET AdmissionCollegeRepresentativeID = ?, TransferedFrom = ?, "
                        + "TransferedTo = NULL WHERE AdmissionStudentID = ?", rep.get("id"), student.get("AccessCode"), id);
            }
        }
        return Reply.rows(db.query(ADMISSION_STUDENT, id, student == null ? "" : student.get("parent")));
    }
}
