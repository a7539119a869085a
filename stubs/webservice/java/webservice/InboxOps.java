/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): the people lists the
 * inbox side opens (UserList).
 */
package webservice;

import java.util.List;
import java.util.Map;

/**
 * GetCampusDirectory and GetProfessorFollowers: rows of people with the keys
 * clsGeneral.MakeUserItem reads (Line1 name, Line2 role, Line3 program or department, Image URL,
 * UserID and UserType to message them). Both answer the whole list at once (they take no paging).
 */
final class InboxOps {
    private InboxOps() {
    }

    private static final String STUDENT = "s.Name AS Line1, CASE s.StudentType WHEN 'A' THEN 'Alumnus' ELSE 'Student' END AS Line2, "
            + "p.ProgramName AS Line3, CASE WHEN s.ProfileImage IS NULL THEN '' ELSE ?1 || 'StudentImages/' || s.ProfileImage END "
            + "AS Image, s.StudentID AS UserID, 'S' AS UserType FROM students s LEFT JOIN programs p ON p.ProgramID = s.ProgramID";

    /** The college's students, professors, other departments' staff and career office; ?1 images URL, ?2 college, ?3 search. */
    private static final String DIRECTORY = "SELECT * FROM (SELECT " + STUDENT + " WHERE s.CollegeID = ?2 "
            + "UNION ALL SELECT st.Name, CASE st.UserType WHEN 'P' THEN 'Professor' ELSE st.Title END, "
            + "CASE st.UserType WHEN 'P' THEN st.Program ELSE st.Department END, CASE WHEN st.ProfileImage IS NULL THEN '' "
            + "ELSE ?1 || CASE st.UserType WHEN 'P' THEN 'ProfessorImages/' ELSE 'DepartmentImages/' END || st.ProfileImage END, "
            + "st.CollegeAdminUserID, st.UserType FROM college_staff st WHERE st.CollegeID = ?2 "
            + "UNION ALL SELECT c.ColProfileName, 'Career office', c.CollegeName, CASE WHEN c.ProfileImage IS NULL THEN '' "
            + "ELSE ?1 || 'CollegeImages/' || c.ProfileImage END, c.CollegeID, 'G' FROM colleges c WHERE c.CollegeID = ?2) "
            + "WHERE LOCATE(LOWER(?3), LOWER(Line1)) > 0 ORDER BY Line1";

    static void register(WebService service) {
        Db db = service.db();
        service.add("GetCampusDirectory", p -> {
            List<Map<String, String>> people = db.query(DIRECTORY, WebService.IMAGES, p.get("collegeId"), p.get("searchText"));
            return people.isEmpty() ? Reply.fail("No one at your college matches \"" + p.get("searchText") + "\".")
                    : Reply.rows(people);
        });
        service.add("GetProfessorFollowers", p -> {
            List<Map<String, String>> followers = db.query("SELECT " + STUDENT + " JOIN professor_followers f "
                    + "ON f.StudentID = s.StudentID WHERE f.CollegeAdminUserID = ?2 ORDER BY s.Name", WebService.IMAGES,
                    p.get("professorId"));
            return followers.isEmpty() ? Reply.fail("No students follow you yet.") : Reply.rows(followers);
        });
    }
}
