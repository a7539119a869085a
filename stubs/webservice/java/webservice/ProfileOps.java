/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): communities, followed
 * professors, profiles, profile pictures, programs and passwords.
 */
package webservice;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The calls of UserCommunities, StudentProfessors and the Profile tabs (and the admission screens' program list). */
final class ProfileOps {
    private ProfileOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        service.add("UserComunities", p -> userCommunities(db, ids(p.get("collegeId")), p.get("userId"), p.get("userType")));
        service.add("UpdateUserComunities", p -> updateUserCommunities(db, ids(p.get("communitiesIds")), p.get("userId"),
                p.get("userType"), ids(p.get("collegeId"))));
        service.add("StudentProfessors", p -> studentProfessors(db, p.get("studentId")));
        service.add("UpdateStudentProfessors", p -> updateStudentProfessors(db, p.get("studentId"), ids(p.get("professorIds"))));
        service.add("UpdateStudentProfileNew", p -> updated(db.update("UPDATE students SET StudentType = ?, Name = ?, "
                + "MajorJobTitle = ?, GraduationYear = ?, MailingAddress = ?, PhoneNumber = ? WHERE StudentID = ?",
                p.get("type"), p.get("name"), p.get("jobtitle"), p.get("gradYear"), p.get("mailAddress"), p.get("phoneNo"),
                p.get("studentId")), "Your profile has been updated."));
        service.add("UpdateCollegeProfile", p -> updateCollegeProfile(db, p.get("collegeId"), p.get("email"), p.get("phoneNo")));
        service.add("UpdateProfessorProfile", p -> updated(db.update("UPDATE college_staff SET Name = ?, Program = ? "
                + "WHERE CollegeAdminUserID = ? AND UserType = 'P'", p.get("name"), p.get("program"), p.get("userId")),
                "Your profile has been updated."));
        service.add("UpdateOtherDeptProfile", p -> updated(db.update("UPDATE college_staff SET Name = ?, Department = ?, "
                + "Title = ? WHERE CollegeAdminUserID = ? AND UserType = 'O'", p.get("name"), p.get("department"),
                p.get("jobTitle"), p.get("userId")), "Your profile has been updated."));
        service.add("UpdateStudentImage", p -> image(service, "StudentImages", p.get("studentId"), p.get("fileName"),
                p.get("fileByte"), "UPDATE students SET ProfileImage = ? WHERE StudentID = ?"));
        // a college's picture is its logo (the header of its users and of its students shows it)
        service.add("UpdateCollegeImage", p -> image(service, "CollegeLogo", p.get("collegeId"), p.get("fileName"),
                p.get("fileByte"), "UPDATE colleges SET CollegeLogo = ? WHERE CollegeID = ?"));
        service.add("UpdateProfessorImage", p -> image(service, "ProfessorImages", p.get("userId"), p.get("fileName"),
                p.get("fileByte"), "UPDATE college_staff SET ProfileImage = ? WHERE CollegeAdminUserID = ? AND UserType = 'P'"));
        service.add("UpdateOtherDeptImage", p -> image(service, "DepartmentImages", p.get("userId"), p.get("fileName"),
                p.get("fileByte"), "UPDATE college_staff SET ProfileImage = ? WHERE CollegeAdminUserID = ? AND UserType = 'O'"));
        service.add("UpdateStudentProgram", p -> db.update("UPDATE students SET ProgramID = ?1 WHERE StudentID = ?2 AND EXISTS "
                + "(SELECT 1 FROM programs g WHERE g.ProgramID = ?1 AND g.CollegeID = students.CollegeID)", number(p.get("programId")),
                p.get("studentId")) == 0 ? Reply.fail("Please select a program of your college.")
                : Reply.ok("Your program has been updated."));
        service.add("UpdateUserPassword", p -> updatePassword(db, p.get("userId"), p.get("userType"), p.get("oldpassword"),
                p.get("newpassword")));
        // The career side's programs (Profile, by CollegeID) or an admission college's (by
        // AdmissionCollegeID); the two kinds of college id never share a value (schema.sql).
        service.add("GetAdmissionCollegeProgramList", p -> Reply.rows(db.query("SELECT ProgramName, AdmissionCollegeProgramID "
                + "FROM admission_programs WHERE AdmissionCollegeID = ?1 UNION ALL SELECT ProgramName, ProgramID "
                + "FROM programs WHERE CollegeID = ?1 ORDER BY ProgramName", number(p.get("collegeId")))));
    }

    /** A comma list of ids ("3,7", as the app joins them) as numbers; anything else in it is left out. */
    private static List<Integer> ids(String list) {
        List<Integer> ids = new ArrayList<>();
        for (String id : (list == null ? "" : list).split(",")) {
            Integer n = number(id);
            if (n != null) {
                ids.add(n);
            }
        }
        return ids;
    }

    private static Integer number(String id) {
        try {
            return Integer.valueOf(id.trim());
        } catch (RuntimeException notANumber) {
            return null;
        }
    }

    /** "?, ?, ?" for an IN list of n values; "NULL" for none, which matches nothing. */
    private static String marks(int n) {
        return n == 0 ? "NULL" : String.join(", ", Collections.nCopies(n, "?"));
    }

    private static Object[] args(List<?> first, Object... more) {
        List<Object> args = new ArrayList<>(first);
        Collections.addAll(args, more);
        return args.toArray();
    }

    private static String updated(int rows, String message) {
        return rows == 0 ? Reply.fail("Your profile could not be found.") : Reply.ok(message);
    }

    /**
     * The communities of the colleges (one for a college's users, the chosen ones for a company) with
     * the students and alumni in each and whether this user chose it.
     */
    private static String userCommunities(Db db, List<Integer> colleges, String userId, String userType) throws Exception {
        return Reply.rows(db.query("SELECT c.CommunityName, "
                + "(SELECT COUNT(*) FROM user_communities u JOIN students s ON s.StudentID = u.UserID WHERE u.UserType = 'S' "
                + "AND u.CommunityID = c.CommunityID AND s.StudentType <> 'A') AS StudentCount, "
                + "(SELECT COUNT(*) FROM user_communities u JOIN students s ON s.StudentID = u.UserID WHERE u.UserType = 'S' "
                + "AND u.CommunityID = c.CommunityID AND s.StudentType = 'A') AS AlumniCount, "
                + "CASE WHEN EXISTS (SELECT 1 FROM user_communities u WHERE u.CommunityID = c.CommunityID AND u.UserID = ? "
                + "AND u.UserType = ?) THEN '1' ELSE '0' END AS Selected, c.CommunityID "
                + "FROM communities c WHERE c.CollegeID IN (" + marks(colleges.size()) + ") ORDER BY c.CollegeID, c.CommunityName",
                args(Arrays.asList(number(userId) == null ? -1 : number(userId), userType), colleges.toArray())));
    }

    /** Replaces the user's choice among those colleges' communities; choices in other colleges stay. */
    private static String updateUserCommunities(Db db, List<Integer> communities, String userId, String userType,
            List<Integer> colleges) throws Exception {
        if (communities.isEmpty()) {
            return Reply.fail("Please select at least one community.");
        }
        String inColleges = "SELECT CommunityID FROM communities WHERE CollegeID IN (" + marks(colleges.size()) + ")";
        db.update("DELETE FROM user_communities WHERE UserID = ? AND UserType = ? AND CommunityID IN (" + inColleges + ")",
                args(Arrays.asList(userId, userType), colleges.toArray()));
        int saved = db.update("INSERT INTO user_communities (UserID, UserType, CommunityID) SELECT ?, ?, CommunityID "
                + "FROM communities WHERE CommunityID IN (" + marks(communities.size()) + ") AND CommunityID IN (" + inColleges + ")",
                args(Arrays.asList(userId, userType), args(communities, colleges.toArray())));
        return saved == 0 ? Reply.fail("Please select at least one community.") : Reply.ok("Your communities have been saved.");
    }

    /** The professors of the student's college, the ones the student follows marked. */
    private static String studentProfessors(Db db, String studentId) throws Exception {
        return Reply.rows(db.query("SELECT st.Name, CASE WHEN f.StudentID IS NULL THEN '0' ELSE '1' END AS Selected, "
                + "st.CollegeAdminUserID AS ProfessorID FROM students s JOIN college_staff st ON st.CollegeID = s.CollegeID "
                + "AND st.UserType = 'P' LEFT JOIN professor_followers f ON f.CollegeAdminUserID = st.CollegeAdminUserID "
                + "AND f.StudentID = s.StudentID WHERE s.StudentID = ? ORDER BY st.Name", studentId));
    }

    /** The student now follows exactly these professors (of the student's college). */
    private static String updateStudentProfessors(Db db, String studentId, List<Integer> professors) throws Exception {
        if (professors.isEmpty()) {
            return Reply.fail("Please select at least one professor.");
        }
        db.update("DELETE FROM professor_followers WHERE StudentID = ?", studentId);
        int saved = db.update("INSERT INTO professor_followers (CollegeAdminUserID, StudentID) SELECT st.CollegeAdminUserID, "
                + "s.StudentID FROM college_staff st JOIN students s ON s.CollegeID = st.CollegeID WHERE st.UserType = 'P' "
                + "AND s.StudentID = ? AND st.CollegeAdminUserID IN (" + marks(professors.size()) + ")",
                args(Arrays.asList(studentId), professors.toArray()));
        return saved == 0 ? Reply.fail("Please select at least one professor.") : Reply.ok("Your professors have been saved.");
    }

    /** A college's e-mail is its sign-in, so no other account may use it. */
    private static String updateCollegeProfile(Db db, String collegeId, String email, String phoneNo) throws Exception {
        if (db.one("SELECT Email FROM colleges WHERE LOWER(Email) = LOWER(?1) AND CollegeID <> ?2 UNION SELECT Email "
                + "FROM students WHERE LOWER(Email) = LOWER(?1) UNION SELECT Email FROM college_staff WHERE LOWER(Email) = LOWER(?1) "
                + "UNION SELECT Email FROM companies WHERE LOWER(Email) = LOWER(?1)", email, collegeId) != null) {
            return Reply.fail("The email address " + email + " is already in use.");
        }
        return updated(db.update("UPDATE colleges SET Email = ?, PhoneNo = ? WHERE CollegeID = ?", email, phoneNo, collegeId),
                "Your profile has been updated.");
    }

    /**
     * Stores the upload as {@code /Images/<folder>/<id><fileName>} (where the app then loads it) and
     * as {@code Original<id><fileName>} beside it (the ID card's full-size picture), and makes it the
     * row's picture.
     */
    private static String image(WebService service, String folder, String id, String fileName, String base64, String sql)
            throws Exception {
        if (base64 == null || base64.trim().isEmpty() || fileName == null || fileName.isEmpty()) {
            return Reply.fail("The image could not be read. Please choose another one.");
        }
        String name = id + fileName;
        if (service.db().update(sql, name, id) == 0) {
            return Reply.fail("Your profile could not be found.");
        }
        service.saveImage(folder, name, base64);
        service.saveImage(folder, "Original" + name, base64);
        return Reply.ok("Your picture has been updated.");
    }

    /** UPDATE of each user type's account (id ?1, new password ?3); P and O share college_staff. */
    private static String account(String userType) {
        switch (userType == null ? "" : userType) {
            case "S": return "students SET Password = ?3 WHERE StudentID = ?1";
            case "G": return "colleges SET Password = ?3 WHERE CollegeID = ?1";
            case "P": return "college_staff SET Password = ?3 WHERE UserType = 'P' AND CollegeAdminUserID = ?1";
            case "O": return "college_staff SET Password = ?3 WHERE UserType = 'O' AND CollegeAdminUserID = ?1";
            case "C": return "companies SET Password = ?3 WHERE CompanyID = ?1";
            case "A": return "admission_students SET Password = ?3 WHERE AdmissionStudentID = ?1";
            default: return null;
        }
    }

    /** Any user type; the old password must be the account's. */
    private static String updatePassword(Db db, String userId, String userType, String oldPassword, String newPassword)
            throws Exception {
        String account = account(userType);
        if (account == null) {
            return Reply.fail("Unknown user type.");
        }
        if (newPassword == null || newPassword.isEmpty()) {
            return Reply.fail("Please enter new password");
        }
        if (db.update("UPDATE " + account + " AND Password = ?2", userId, oldPassword, newPassword) == 0) {
            return Reply.fail("Old password is incorrect.");
        }
        return Reply.ok("Your password has been changed.");
    }
}
