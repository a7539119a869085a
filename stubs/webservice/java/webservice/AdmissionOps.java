/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): the admission students'
 * feed, badges, chat with their representative and profile.
 */
package webservice;

import java.util.List;
import java.util.Map;

/**
 * The admission student's (user type A) operations. The student's college is the one of their
 * representative. GetFeeds answers user type A here and hands the other types to the operation
 * registered before (FeedOps).
 */
final class AdmissionOps {
    private AdmissionOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        Operation others = service.operation("GetFeeds");
        service.add("GetFeeds", p -> {
            if ("A".equals(p.get("userType"))) {
                return feed(db, p.get("userId"), p.get("fromRow"), p.get("count"), p.get("onlyMine"), p.get("searchText"));
            }
            if (others == null) {
                throw new UnsupportedOperationException("GetFeeds for user type " + p.get("userType"));
            }
            return others.call(p);
        });
        service.add("AdmissionArticleDetailById", p -> {
            List<Map<String, String>> article = db.query("SELECT FORMATDATETIME(CreatedOn, 'M/d/yyyy h:mm a') AS Date, Topic, "
                    + "Category AS Line1, ArticleDetails, CASE WHEN COALESCE(Image, '') = '' THEN '' ELSE ?1 || 'ArticleImages/' "
                    + "|| Image END AS Image, VideoUrl, UploadedFile, Link1, Link2, Link3 FROM admission_articles "
                    + "WHERE AdmissionArticleID = ?2", WebService.IMAGES, p.get("articleId"));
            return article.isEmpty() ? Reply.fail("This information is no longer available.") : Reply.rows(article);
        });
        service.add("ApplyForAdmissionEvent", p -> applyForEvent(db, p.get("studentId"), p.get("eventId")));
        service.add("GetAdmissionsCollegeStudentTypesList", p -> Reply.rows(db.query("SELECT StudentType, "
                + "AdmissionsCollegeStudentTypeID FROM admission_student_types WHERE AdmissionCollegeID = ? "
                + "ORDER BY AdmissionsCollegeStudentTypeID", p.get("collegeId"))));
        service.add("UpdateStudentProgramAndStudentType", p -> {
            String college = college(db, p.get("studentId"));
            if (college == null) {
                return Reply.fail("Unknown student.");
            }
            if (!hasProgram(db, college, p.get("programId"))) {
                return Reply.fail("No such program at your college.");
            }
            if (db.one("SELECT 1 FROM admission_student_types WHERE AdmissionsCollegeStudentTypeID = ? AND AdmissionCollegeID = ?",
                    p.get("studentTypeId"), college) == null) {
                return Reply.fail("No such student type at your college.");
            }
            db.update("UPDATE admission_students SET ProgramInterested = ?, AdmissionsCollegeStudentTypeID = ? "
                    + "WHERE AdmissionStudentID = ?", p.get("programId"), p.get("studentTypeId"), p.get("studentId"));
            return Reply.ok("Your program and student type have been saved.");
        });
        service.add("GetAdmissionStudentBadges", p -> {
            List<Map<String, String>> badges = db.query("SELECT FORMATDATETIME(AwardedOn, 'M/d/yyyy') AS Date, BadgeName, "
                    + "BadgeDetails, CASE WHEN COALESCE(ImageFile, '') = '' THEN '' ELSE ?1 || 'BadgeImages/' || ImageFile END "
                    + "AS ImageFile FROM admission_badges WHERE AdmissionStudentID = ?2 ORDER BY AwardedOn DESC",
                    WebService.IMAGES, p.get("studentId"));
            return badges.isEmpty() ? Reply.fail("You have not been awarded any badges yet.") : Reply.rows(badges);
        });
        service.add("AdmissionPostFeed", p -> {
            db.insert("INSERT INTO messages (Type, FromUserID, FromUserType, ToUserID, ToUserType, ParentMessageID, Message) "
                    + "VALUES ('I', ?, ?, ?, ?, ?, ?)", p.get("fromUserId"), p.get("fromUserType"), p.get("toUserId"),
                    p.get("toUserType"), p.get("parentMessageId") == null || p.get("parentMessageId").isEmpty() ? "0"
                    : p.get("parentMessageId"), p.get("message"));
            return Reply.ok("Your message has been sent.");
        });
        service.add("AdmissionGetMessageThread", p -> thread(db, p.get("userId"), p.get("userType"), p.get("toUserId"),
                p.get("toUserType"), p.get("fromRow"), p.get("count")));
        service.add("UpdateAdmissionStudentProfile", p -> {
            String college = college(db, p.get("admissionStudentId"));
            if (college == null) {
                return Reply.fail("Unknown student.");
            }
            if (!hasProgram(db, college, p.get("programInterested"))) {
                return Reply.fail("No such program at your college.");
            }
            // the e-mail is the sign-in name: the app sends the stored one, and it is kept
            db.update("UPDATE admission_students SET FirstName = ?, LastName = ?, Telephone = ?, ProgramInterested = ?, "
                    + "ParentName1 = ?, ParentEmail1 = ?, ParentName2 = ?, ParentEmail2 = ? WHERE AdmissionStudentID = ?",
                    p.get("firstName"), p.get("lastName"), p.get("phoneNumber"), p.get("programInterested"), p.get("parentName1"),
                    p.get("parentEmailAddress1"), p.get("parentName2"), p.get("parentEmailAddress2"), p.get("admissionStudentId"));
            return Reply.ok("Your profile has been saved.");
        });
        service.add("UpdateAdmissionStudentImage", p -> {
            // stored as student id + file name, the name AdmissionStudentProfile loads it by
            String file = p.get("admissionStudentId") + p.get("fileName");
            if (college(db, p.get("admissionStudentId")) == null) {
                return Reply.fail("Unknown student.");
            }
            service.saveImage("AdmissionStudentImages", file, p.get("fileByte"));
            db.update("UPDATE admission_students SET ProfileImage = ? WHERE AdmissionStudentID = ?", file,
                    p.get("admissionStudentId"));
            return Reply.ok("Your photo has been uploaded.");
        });
        service.add("GetRepresentativeStatus", p -> {
            Map<String, String> rep = db.one("SELECT IsOnline FROM admission_reps WHERE AdmissionCollegeRepresentativeID = ?",
                    p.get("reprensentativeId"));
            return rep != null && Boolean.parseBoolean(rep.get("IsOnline")) ? Reply.ok("Online") : Reply.fail("Offline");
        });
    }

    /** The admission college of a student (through their representative), or null for no such student. */
    private static String college(Db db, String studentId) throws Exception {
        Map<String, String> row = db.one("SELECT r.AdmissionCollegeID FROM admission_students s JOIN admission_reps r "
                + "ON r.AdmissionCollegeRepresentativeID = s.AdmissionCollegeRepresentativeID WHERE s.AdmissionStudentID = ?",
                studentId);
        return row == null ? null : row.get("AdmissionCollegeID");
    }

    private static boolean hasProgram(Db db, String college, String programId) throws Exception {
        return db.one("SELECT 1 FROM admission_programs WHERE AdmissionCollegeProgramID = ? AND AdmissionCollegeID = ?",
                programId, college) != null;
    }

    /** An empty text as one space: the rows' Message fields are split on '^', which drops empty fields. */
    private static String field(String column) {
        return "COALESCE(NULLIF(" + column + ", ''), ' ')";
    }

    /**
     * The college's information posts (Type A, Message "topic^image URL", Line1 the category) and
     * events (Type E, Message "name^location^date^time^link^details", Oppened "31" attending or "30"),
     * newest first. ?1 images URL, ?2 college, ?3 category (null for all), ?4 search text, ?5 student.
     */
    private static final String FEED = "SELECT Type, MessageID, Line1, Message, Date, Oppened FROM ("
            + "SELECT 'A' AS Type, a.AdmissionArticleID AS MessageID, a.Category AS Line1, a.Topic || '^' || "
            + "CASE WHEN COALESCE(a.Image, '') = '' THEN ' ' ELSE ?1 || 'ArticleImages/' || a.Image END AS Message, "
            + "FORMATDATETIME(a.CreatedOn, 'M/d/yyyy h:mm a') AS Date, '' AS Oppened, a.CreatedOn "
            + "FROM admission_articles a WHERE a.AdmissionCollegeID = ?2 AND (?3 IS NULL OR a.Category = ?3) "
            + "AND (LOCATE(LOWER(?4), LOWER(a.Topic)) > 0 OR LOCATE(LOWER(?4), LOWER(COALESCE(a.ArticleDetails, ''))) > 0) "
            + "UNION ALL SELECT 'E', e.AdmissionEventID, 'Events', " + field("e.EventName") + " || '^' || " + field("e.Location")
            + " || '^' || " + field("FORMATDATETIME(e.EventDate, 'M/d/yyyy')") + " || '^' || " + field("e.EventTime") + " || '^' || "
            + field("e.Link") + " || '^' || " + field("e.Details") + ", FORMATDATETIME(e.CreatedOn, 'M/d/yyyy h:mm a'), "
            + "CASE WHEN EXISTS (SELECT 1 FROM admission_event_rsvps v WHERE v.AdmissionEventID = e.AdmissionEventID "
            + "AND v.AdmissionStudentID = ?5) THEN '31' ELSE '30' END, e.CreatedOn FROM admission_events e "
            + "WHERE e.AdmissionCollegeID = ?2 AND (?3 IS NULL OR ?3 = 'Events') AND (LOCATE(LOWER(?4), LOWER(e.EventName)) > 0 "
            + "OR LOCATE(LOWER(?4), LOWER(COALESCE(e.Details, ''))) > 0)) "
            + "ORDER BY CreatedOn DESC, Type, MessageID DESC LIMIT ?6 OFFSET ?7";

    /** One page (fromRow is 1-based) of the feed; onlyMine "0" all, "1" Campus, "2" Admissions, "3" Programs, "4" Events. */
    private static String feed(Db db, String studentId, String fromRow, String count, String onlyMine, String search)
            throws Exception {
        String college = college(db, studentId);
        if (college == null) {
            return Reply.fail("Unknown student.");
        }
        String category;
        switch (onlyMine == null ? "" : onlyMine) {
            case "1": category = "Campus"; break;
            case "2": category = "Admissions"; break;
            case "3": category = "Programs"; break;
            case "4": category = "Events"; break;
            default: category = null;
        }
        return Reply.rows(db.query(FEED, WebService.IMAGES, college, category, search == null ? "" : search, studentId,
                Integer.parseInt(count), Math.max(Integer.parseInt(fromRow) - 1, 0)));
    }

    private static String applyForEvent(Db db, String studentId, String eventId) throws Exception {
        Map<String, String> event = db.one("SELECT EventName FROM admission_events WHERE AdmissionEventID = ? "
                + "AND AdmissionCollegeID = ?", eventId, college(db, studentId));
        if (event == null) {
            return Reply.fail("This event is no longer available.");
        }
        if (db.one("SELECT 1 FROM admission_event_rsvps WHERE AdmissionEventID = ? AND AdmissionStudentID = ?", eventId,
                studentId) != null) {
            return Reply.fail("You are already attending " + event.get("EventName") + ".");
        }
        db.update("INSERT INTO admission_event_rsvps (AdmissionEventID, AdmissionStudentID) VALUES (?, ?)", eventId, studentId);
        return Reply.ok("Thank you, you are attending " + event.get("EventName") + ".");
    }

    /**
     * The chat between the user (?1, ?2) and the other side (?3, ?4), newest first, with the keys
     * clsGeneral.MakeMessage reads (Line1 sender's name, Line2 e-mail, Line3 role, Image URL);
     * ?5 images URL, ?6 count, ?7 offset.
     */
    private static final String THREAD = "SELECT m.MessageID, m.FromUserID, m.FromUserType, "
            + "CASE m.FromUserType WHEN 'R' THEN r.FullName ELSE s.FirstName || ' ' || s.LastName END AS Line1, "
            + "CASE m.FromUserType WHEN 'R' THEN r.Email ELSE s.Email END AS Line2, "
            + "CASE m.FromUserType WHEN 'R' THEN 'Admissions representative' ELSE 'Future student' END AS Line3, "
            + "FORMATDATETIME(m.CreatedOn, 'M/d/yyyy h:mm a') AS Date, m.Message, CASE WHEN m.FromUserType = 'R' AND "
            + "r.ProfileImage IS NOT NULL THEN ?5 || 'RepresentativeImages/' || r.ProfileImage WHEN m.FromUserType = 'A' AND "
            + "s.ProfileImage IS NOT NULL THEN ?5 || 'AdmissionStudentImages/' || s.ProfileImage ELSE '' END AS Image, "
            + "m.Attachment, m.Link FROM messages m "
            + "LEFT JOIN admission_reps r ON m.FromUserType = 'R' AND r.AdmissionCollegeRepresentativeID = m.FromUserID "
            + "LEFT JOIN admission_students s ON m.FromUserType = 'A' AND s.AdmissionStudentID = m.FromUserID "
            + "WHERE m.Type = 'I' AND ((m.FromUserID = ?1 AND m.FromUserType = ?2 AND m.ToUserID = ?3 AND m.ToUserType = ?4) "
            + "OR (m.FromUserID = ?3 AND m.FromUserType = ?4 AND m.ToUserID = ?1 AND m.ToUserType = ?2)) "
            + "ORDER BY m.CreatedOn DESC, m.MessageID DESC LIMIT ?6 OFFSET ?7";

    /** A page of the chat; the messages to the user are read once shown. */
    private static String thread(Db db, String userId, String userType, String toUserId, String toUserType, String fromRow,
            String count) throws Exception {
        List<Map<String, String>> messages = db.query(THREAD, userId, userType, toUserId, toUserType, WebService.IMAGES,
                Integer.parseInt(count), Math.max(Integer.parseInt(fromRow) - 1, 0));
        db.update("UPDATE messages SET IsRead = TRUE WHERE Type = 'I' AND ToUserID = ? AND ToUserType = ? AND FromUserID = ? "
                + "AND FromUserType = ?", userId, userType, toUserId, toUserType);
        return Reply.rows(messages);
    }
}
