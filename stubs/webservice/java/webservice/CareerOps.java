/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): the Companies tab's
 * career services (companies list, interviews, resume e-mail, counselling appointments).
 */
package webservice;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.Map;

/**
 * StudentCompanies; a student's interview diary (GetStudentInterview, ScheduleNewInterview,
 * UpdateInterview, DeleteInterview); SendStudentResumeEmail (records the request); counselling
 * (GetStudentAppointmentList, ScheduleNewAppointmentNew, GetAvailableTimes, GetAvailableHolidays).
 * Dates come as the app's pickers write them, yyyy-M-d, interview times as H:m; interviews answer
 * in the same formats, since the edit form sends them back.
 */
final class CareerOps {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("uuuu-M-d").withResolverStyle(ResolverStyle.STRICT);
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("H:m");
    private static final String INTERVIEWS = "SELECT StudentInterviewID, DAYNAME(InterviewDate) AS \"Day\", "
            + "FORMATDATETIME(InterviewDate, 'yyyy-M-d') AS InterviewDate, FORMATDATETIME(InterviewTime, 'H:m') AS InterviewTime, "
            + "AlertTime, Company, InterviewerName, AdditionalInfo FROM interviews WHERE StudentID = ? "
            + "ORDER BY interviews.InterviewDate, interviews.InterviewTime";
    private static final String APPOINTMENTS = "SELECT AppointmentID, CASE WHEN Closed THEN 'true' ELSE 'false' END AS closed, "
            + "DAYNAME(AppointmentDate) AS \"Day\", FORMATDATETIME(AppointmentDate, 'M/d/yyyy') AS AppointmentDate, DisplayTimeValue, "
            + "CounselorName, Reason, AppointmentSummary, CASE WHEN IsSkype THEN '1' ELSE '0' END AS IsSkype, StudentSkype, "
            + "DepartmentSkype FROM appointments WHERE StudentID = ? ORDER BY appointments.AppointmentDate, AppointmentID";

    private CareerOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        // the companies that have access to the college's students
        service.add("StudentCompanies", p -> Reply.rows(db.query("SELECT co.CompanyID, co.CompanyName, co.CompanyWebsite, "
                + "co.CompanyLogo, co.IndustryID FROM companies co JOIN company_colleges cc ON cc.CompanyID = co.CompanyID "
                + "WHERE cc.CollegeID = ? AND cc.Status = '1' ORDER BY co.CompanyName", p.get("collegeId"))));
        service.add("GetStudentInterview", p -> Reply.rows(db.query(INTERVIEWS, p.get("studentId"))));
        service.add("ScheduleNewInterview", p -> saveInterview(db, null, p));
        service.add("UpdateInterview", p -> saveInterview(db, p.get("studentInterviewId"), p));
        service.add("DeleteInterview", p -> db.update("DELETE FROM interviews WHERE StudentInterviewID = ?",
                p.get("studentInterviewId")) == 0 ? Reply.fail("This interview no longer exists.") : Reply.ok("Interview deleted."));
        service.add("SendStudentResumeEmail", p -> sendResume(db, p.get("studentId"), p.get("emailTo"), p.get("message")));
        service.add("GetStudentAppointmentList", p -> Reply.rows(db.query(APPOINTMENTS, p.get("studentId"))));
        service.add("ScheduleNewAppointmentNew", p -> scheduleAppointment(db, p));
        service.add("GetAvailableTimes", p -> Reply.rows(db.query("SELECT DisplayTimeValue FROM office_hours WHERE CollegeID = ? "
                + "ORDER BY OfficeHourID", p.get("collegeId"))));
        // dates as the app's ShowList expects them, .NET style: "M/d/yyyy 12:00:00 AM"
        service.add("GetAvailableHolidays", p -> Reply.rows(db.query("SELECT FORMATDATETIME(HolidayDate, 'M/d/yyyy') "
                + "|| ' 12:00:00 AM' AS HolidayDate, HolidayName FROM holidays WHERE CollegeID = ? ORDER BY holidays.HolidayDate",
                p.get("collegeId"))));
    }

    /** Adds (id null) or changes one of the student's interviews. */
    private static String saveInterview(Db db, String id, Map<String, String> p) throws Exception {
        LocalDate date;
        LocalTime time;
        try {
            date = LocalDate.parse(p.get("interviewDate"), DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.fail("Please select Date.");
        }
        try {
            time = LocalTime.parse(p.get("interviewTime"), TIME);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.fail("Please select Time.");
        }
        if (p.get("company") == null || p.get("company").trim().isEmpty()) {
            return Reply.fail("Please enter Company.");
        }
        if (db.one("SELECT StudentID FROM students WHERE StudentID = ?", p.get("studentId")) == null) {
            return Reply.fail("Unknown student.");
        }
        if (id == null) {
            db.insert("INSERT INTO interviews (StudentID, InterviewDate, InterviewTime, AlertTime, Company, InterviewerName, "
                    + "AdditionalInfo) VALUES (?, ?, ?, ?, ?, ?, ?)", p.get("studentId"), date, time, p.get("alertTime"),
                    p.get("company"), p.get("interviewerName"), p.get("additionalInfo"));
            return Reply.ok("Interview saved.");
        }
        if (db.update("UPDATE interviews SET InterviewDate = ?, InterviewTime = ?, AlertTime = ?, Company = ?, InterviewerName = ?, "
                + "AdditionalInfo = ? WHERE StudentInterviewID = ? AND StudentID = ?", date, time, p.get("alertTime"), p.get("company"),
                p.get("interviewerName"), p.get("additionalInfo"), id, p.get("studentId")) == 0) {
            return Reply.fail("This interview no longer exists.");
        }
        return Reply.ok("Interview updated.");
    }

    /** Records the request to mail the student's resume; the mail itself is not sent anywhere. */
    private static String sendResume(Db db, String studentId, String emailTo, String message) throws Exception {
        if (emailTo == null || !emailTo.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return Reply.fail("Please enter a valid Email Address.");
        }
        if (db.one("SELECT StudentID FROM students WHERE StudentID = ?", studentId) == null) {
            return Reply.fail("Unknown student.");
        }
        db.insert("INSERT INTO resume_emails (StudentID, EmailTo, Message) VALUES (?, ?, ?)", studentId, emailTo.trim(), message);
        return Reply.ok("Your resume has been sent to " + emailTo.trim() + ".");
    }

    /**
     * Books one of the college's office hours on a date: refuses a date gone by, a holiday, a
     * date whose weekday is not that office hour's, and an office hour already booked on that
     * date. A Skype session gets the career office's Skype name.
     */
    private static String scheduleAppointment(Db db, Map<String, String> p) throws Exception {
        String collegeId = p.get("collegeId");
        String time = p.get("appointmentTime");
        if (db.one("SELECT StudentID FROM students WHERE StudentID = ? AND CollegeID = ?", p.get("studentId"), collegeId) == null) {
            return Reply.fail("Unknown student.");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(p.get("appointmentDate"), DATE);
        } catch (DateTimeParseException | NullPointerException e) {
            return Reply.fail("Please select Date.");
        }
        if (date.isBefore(LocalDate.now())) {
            return Reply.fail("Please select a date from today on.");
        }
        Map<String, String> holiday = db.one("SELECT HolidayName FROM holidays WHERE CollegeID = ? AND HolidayDate = ?",
                collegeId, date);
        if (holiday != null) {
            return Reply.fail("The career office is closed on " + p.get("appointmentDate") + " (" + holiday.get("HolidayName")
                    + "). Please select another date.");
        }
        if (db.one("SELECT OfficeHourID FROM office_hours WHERE CollegeID = ? AND DisplayTimeValue = ?", collegeId, time) == null) {
            return Reply.fail("Please select one of the office hours.");
        }
        for (DayOfWeek day : DayOfWeek.values()) {
            if (time.startsWith(day.getDisplayName(TextStyle.FULL, Locale.US) + " ") && day != date.getDayOfWeek()) {
                return Reply.fail(p.get("appointmentDate") + " is a " + date.getDayOfWeek().getDisplayName(TextStyle.FULL,
                        Locale.US) + "; the office hours " + time + " are on another day. Please select another date or time.");
            }
        }
        if (db.one("SELECT AppointmentID FROM appointments WHERE CollegeID = ? AND AppointmentDate = ? AND DisplayTimeValue = ?",
                collegeId, date, time) != null) {
            return Reply.fail("This time is already taken. Please select another date or time.");
        }
        boolean skype = "1".equals(p.get("isSkype")) || "true".equalsIgnoreCase(p.get("isSkype"));
        String departmentSkype = null;
        if (skype) {
            if (p.get("studentSkype") == null || p.get("studentSkype").trim().isEmpty()) {
                return Reply.fail("Please enter Skype Username.");
            }
            departmentSkype = db.one("SELECT DepartmentSkype FROM colleges WHERE CollegeID = ?", collegeId).get("DepartmentSkype");
            if (departmentSkype.isEmpty()) {
                return Reply.fail("The career office does not offer Skype sessions.");
            }
        }
        db.insert("INSERT INTO appointments (StudentID, CollegeID, AppointmentDate, DisplayTimeValue, Reason, IsSkype, "
                + "DepartmentSkype, StudentSkype) VALUES (?, ?, ?, ?, ?, ?, ?, ?)", p.get("studentId"), collegeId, date, time,
                p.get("reason"), skype, departmentSkype, skype ? p.get("studentSkype").trim() : null);
        return Reply.ok("Your appointment on " + p.get("appointmentDate") + ", " + time + " is scheduled."
                + (skype ? " The career office's Skype name is " + departmentSkype + "." : ""));
    }
}
