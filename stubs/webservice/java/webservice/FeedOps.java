/*
 * Stand-in for the app maker's own SOAP web service (which can't be had): the feeds, posts,
 * comments and inbox messages, and the article, job, event and company pages reached from a feed.
 */
package webservice;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * GetFeeds, PostFeed, DeleteMessage, GetMessageThread, ArticleDetailById, GetJobDetails,
 * GetJobDetailsCollege, ApplyForEvent, ApplyForJob, ApplyForJobCollege, GetCompanyProfile.
 *
 * GetFeeds answers the rows clsGeneral.drawFeed draws, by Type: F post, I inbox conversation,
 * J job, A article, E event, newest first, {@code count} rows from the 1-based {@code fromRow}.
 * userId/userType name whose feed it is, forUserID/forUserType the viewer (what they applied
 * for, attend, have not read). onlyMine: "0" the home feed (posts of the user's college from
 * authors who share a community with the user, when both chose some, and the college's articles,
 * events and jobs; a company sees its own posts and those of authors in its communities, and
 * another viewer of a company sees that company's posts and jobs), "1" the user's own posts,
 * "2" the inbox, "3" the college's jobs, "4" its events, "5" its articles, "6" the posts of the
 * professors a student follows. searchText filters by text. Admission users (A) are not served here.
 */
final class FeedOps {
    private static final String DATE = "'M/d/yyyy h:mm a'";
    private static final String[] FOLDERS = {"S", "StudentImages/", "G", "CollegeImages/", "P", "ProfessorImages/",
        "O", "DepartmentImages/", "C", "CompanyImages/"};
    /** A user's feed lines as InboxOps' directory shows them, image file, college; ?1 id, ?2 type. */
    private static final String[] PEOPLE = {
        "S", "SELECT s.Name AS Line1, CASE s.StudentType WHEN 'A' THEN 'Alumnus' ELSE 'Student' END AS Line2, "
            + "p.ProgramName AS Line3, s.ProfileImage AS File, s.CollegeID FROM students s LEFT JOIN programs p "
            + "ON p.ProgramID = s.ProgramID WHERE s.StudentID = ?1 AND ?2 = 'S'",
        "G", "SELECT ColProfileName AS Line1, 'Career office' AS Line2, CollegeName AS Line3, ProfileImage AS File, CollegeID "
            + "FROM colleges WHERE CollegeID = ?1 AND ?2 = 'G'",
        "P", "SELECT Name AS Line1, CASE UserType WHEN 'P' THEN 'Professor' ELSE Title END AS Line2, CASE UserType WHEN 'P' "
            + "THEN Program ELSE Department END AS Line3, ProfileImage AS File, CollegeID FROM college_staff "
            + "WHERE CollegeAdminUserID = ?1 AND UserType = ?2",
        "C", "SELECT co.CompanyName AS Line1, co.CompanyWebsite AS Line2, i.IndustryName AS Line3, co.CompanyLogo AS File, "
            + "co.CollegeID FROM companies co LEFT JOIN industries i ON i.IndustryID = co.IndustryID WHERE co.CompanyID = ?1 AND ?2 = 'C'"};
    /** True when the author (two SQL expressions) and the user (?, ?) share a community, or either chose none. */
    private static final String SHARED = "(NOT EXISTS (SELECT 1 FROM user_communities v WHERE v.UserID = ? AND v.UserType = ?) "
            + "OR NOT EXISTS (SELECT 1 FROM user_communities a WHERE a.UserID = %1$s AND a.UserType = %2$s) "
            + "OR EXISTS (SELECT 1 FROM user_communities v JOIN user_communities a ON a.CommunityID = v.CommunityID "
            + "WHERE v.UserID = ? AND v.UserType = ? AND a.UserID = %1$s AND a.UserType = %2$s))";
    private static final String POSTS = "SELECT 'F' AS Type, m.MessageID AS ID, m.CreatedOn FROM messages m "
            + "WHERE m.Type = 'F' AND m.ParentMessageID = 0 AND NOT m.Flagged AND ";
    private static final String JOBS = "SELECT 'J' AS Type, j.JobPostID AS ID, j.CreatedOn FROM job_posts j LEFT JOIN companies co "
            + "ON co.CompanyID = j.CompanyID WHERE ";
    private static final String JOBS_TEXT = "j.JobTitle, co.CompanyName, j.ForCompany, j.Location, j.JobTypeText, j.JobDescription";
    private static final String ARTICLES = "SELECT 'A' AS Type, ArticleID AS ID, CreatedOn FROM articles WHERE CollegeID = ?";
    private static final String EVENTS = "SELECT 'E' AS Type, EventID AS ID, CreatedOn FROM events WHERE CollegeID = ?";
    /** The jobs a college's students see: its own and those of companies it granted access. */
    private static final String COLLEGE_JOBS = "(j.CollegeID = ? OR j.CompanyID IN (SELECT CompanyID FROM company_colleges "
            + "WHERE CollegeID = ? AND Status = '1'))";
    private static final String THREAD = "(t.MessageID = r.MessageID OR t.ParentMessageID = r.MessageID)";
    private static final String MINE = "((t.FromUserID = ?1 AND t.FromUserType = ?2 AND NOT t.DeletedBySender) "
            + "OR (t.ToUserID = ?1 AND t.ToUserType = ?2 AND NOT t.DeletedByAddressee))";
    /** The user's (?1, ?2) conversations not deleted on their side, ?5 search text, latest first. */
    private static final String INBOX = "SELECT r.MessageID FROM messages r WHERE r.Type = 'I' AND r.ParentMessageID = 0 "
            + "AND ((r.FromUserID = ?1 AND r.FromUserType = ?2) OR (r.ToUserID = ?1 AND r.ToUserType = ?2)) "
            + "AND EXISTS (SELECT 1 FROM messages t WHERE " + THREAD + " AND " + MINE
            + " AND (?5 = '' OR LOCATE(?5, LOWER(t.Message)) > 0)) "
            + "ORDER BY (SELECT MAX(t.CreatedOn) FROM messages t WHERE " + THREAD + ") DESC, r.MessageID DESC LIMIT ?3 OFFSET ?4";
    /** One conversation as the inbox row for ?2, ?3: the other user, unread "0", messages in it. */
    private static final String INBOX_ROW = "SELECT 'I' AS Type, r.MessageID, CASE WHEN r.FromUserID = ?2 AND r.FromUserType = ?3 "
            + "THEN r.ToUserID ELSE r.FromUserID END AS FromUserID, CASE WHEN r.FromUserID = ?2 AND r.FromUserType = ?3 "
            + "THEN r.ToUserType ELSE r.FromUserType END AS FromUserType, "
            + "(SELECT COUNT(*) FROM messages t WHERE " + THREAD + ") AS CommentCount, "
            + "CASE WHEN EXISTS (SELECT 1 FROM messages t WHERE " + THREAD + " AND t.ToUserID = ?2 AND t.ToUserType = ?3 "
            + "AND NOT t.IsRead) THEN '0' ELSE '1' END AS Oppened FROM messages r WHERE r.MessageID = ?1";
    private static final String JOB_ROW = "SELECT 'J' AS Type, j.JobPostID AS MessageID, CASE WHEN j.CompanyID IS NULL "
            + "THEN 'G' ELSE 'C' END AS FromUserType, COALESCE(co.CompanyName, j.ForCompany) AS Line1, "
            + "COALESCE(co.CompanyWebsite, c.ColProfileName) AS Line2, j.JobTitle || CASE WHEN ?3 = 'S' AND EXISTS (SELECT 1 "
            + "FROM job_applications a WHERE a.JobPostID = j.JobPostID AND a.StudentID = ?2) THEN '**Applied' ELSE '' END AS Line3, "
            + "CONCAT_WS(' | ', j.Location, j.JobTypeText, j.Compensation) AS Message, FORMATDATETIME(j.CreatedOn, " + DATE
            + ") AS Date, COALESCE(?4 || 'CompanyImages/' || co.CompanyLogo, ?4 || 'CollegeLogo/' || c.CollegeLogo) AS Image "
            + "FROM job_posts j LEFT JOIN companies co ON co.CompanyID = j.CompanyID LEFT JOIN colleges c ON c.CollegeID = j.CollegeID "
            + "WHERE j.JobPostID = ?1";
    /** An event's six fields joined with ^ (blank ones as a space), "31" attending / "30" not, for a student ?2, ?3. */
    private static final String EVENT_ROW = "SELECT 'E' AS Type, EventID AS MessageID, 'Events' AS Line1, FORMATDATETIME(CreatedOn, "
            + DATE + ") AS Date, CONCAT_WS('^', " + blank("EventName") + ", " + blank("Location") + ", "
            + blank("FORMATDATETIME(EventDate, 'M/d/yyyy')") + ", " + blank("EventTime") + ", " + blank("Link") + ", "
            + blank("Details") + ") AS Message, CASE WHEN ?3 <> 'S' THEN '' WHEN EXISTS (SELECT 1 FROM event_rsvps r "
            + "WHERE r.EventID = events.EventID AND r.StudentID = ?2) THEN '31' ELSE '30' END AS Oppened FROM events WHERE EventID = ?1";
    private static final String ARTICLE_ROW = "SELECT 'A' AS Type, ArticleID AS MessageID, 'Articles' AS Line1, "
            + "FORMATDATETIME(CreatedOn, " + DATE + ") AS Date, " + blank("Topic") + " || '^' || COALESCE(?2 || 'ArticleImages/' "
            + "|| NULLIF(Image, ''), ' ') AS Message FROM articles WHERE ArticleID = ?1";
    private static final String JOB_DETAILS = "FORMATDATETIME(j.CreatedOn, 'M/d/yyyy') AS Date, j.JobTitle, j.ExperienceLevelText, "
            + "j.Location, j.JobTypeText, j.Compensation, j.JobDescription, j.SkillAndRequiremant, ";
    private static final String POST_ROW = "SELECT 'F' AS Type, m.MessageID, m.FromUserID, m.FromUserType, m.Message, "
            + "FORMATDATETIME(m.CreatedOn, " + DATE + ") AS Date, (SELECT COUNT(*) FROM messages c WHERE c.Type = 'F' "
            + "AND c.ParentMessageID = m.MessageID) AS CommentCount FROM messages m WHERE m.MessageID = ?";

    private FeedOps() {
    }

    static void register(WebService service) {
        Db db = service.db();
        service.add("GetFeeds", p -> getFeeds(db, p));
        service.add("PostFeed", p -> postFeed(db, p));
        service.add("DeleteMessage", p -> deleteMessage(db, p.get("messageId"), p.get("userId"), p.get("userType"), p.get("flag")));
        service.add("GetMessageThread", p -> messageThread(db, p));
        service.add("ArticleDetailById", p -> one(db.query("SELECT FORMATDATETIME(CreatedOn, 'M/d/yyyy') AS Date, Topic, VideoUrl, "
                + "UploadedFile, Link1, Link2, Link3, ArticleDetails, ?2 || 'ArticleImages/' || NULLIF(Image, '') AS Image "
                + "FROM articles WHERE ArticleID = ?1", p.get("articleId"), WebService.IMAGES), "This article no longer exists."));
        service.add("GetJobDetails", p -> one(db.query("SELECT j.JobPostID, " + JOB_DETAILS + "co.CompanyName, co.CompanyWebsite, "
                + "?2 || 'CompanyImages/' || co.CompanyLogo AS CompanyLogo FROM job_posts j JOIN companies co "
                + "ON co.CompanyID = j.CompanyID WHERE j.JobPostID = ?1", p.get("jobPostId"), WebService.IMAGES),
                "This job is no longer posted."));
        service.add("GetJobDetailsCollege", p -> one(db.query("SELECT j.JobPostID AS CollegeJobPostID, j.ForCompany, " + JOB_DETAILS
                + "c.ColProfileName AS CompanyName, c.CollegeName AS CompanyWebsite, ?2 || 'CollegeLogo/' || c.CollegeLogo "
                + "AS CompanyLogo FROM job_posts j JOIN colleges c ON c.CollegeID = j.CollegeID WHERE j.JobPostID = ?1 "
                + "AND j.CompanyID IS NULL", p.get("jobPostId"), WebService.IMAGES), "This job is no longer posted."));
        service.add("ApplyForEvent", p -> {
            if (db.one("SELECT EventID FROM events WHERE EventID = ?", p.get("eventId")) == null) {
                return Reply.fail("This event no longer exists.");
            }
            db.update("MERGE INTO event_rsvps (EventID, StudentID) KEY (EventID, StudentID) VALUES (?, ?)", p.get("eventId"),
                    p.get("studentId"));
            return Reply.ok("You are attending this event.");
        });
        service.add("ApplyForJob", p -> applyForJob(db, p.get("studentId"), p.get("jobPostId"), "j.CompanyID IS NOT NULL"));
        service.add("ApplyForJobCollege", p -> applyForJob(db, p.get("studentId"), p.get("jobPostId"), "j.CompanyID IS NULL"));
        service.add("GetCompanyProfile", p -> {
            Map<String, String> company = db.one("SELECT co.YearFunded, i.IndustryName AS CompanyIndustry, co.CompanyType, "
                    + "co.CompnySize, co.HQAddress, co.Spcialities1, co.CompanyWebsite AS Website, co.Facebook, co.Twitter, "
                    + "co.BriefHistory, co.Description FROM companies co LEFT JOIN industries i ON i.IndustryID = co.IndustryID "
                    + "WHERE co.CompanyID = ?", p.get("companyId"));
            if (company == null || company.get("BriefHistory").isEmpty() && company.get("Description").isEmpty()) {
                return Reply.fail("This company has not completed its profile yet.");
            }
            return Reply.rows(List.of(company));
        });
    }

    /** The feed page (see the class comment); package-visible for AdmissionOps. */
    static String getFeeds(Db db, Map<String, String> p) throws SQLException {
        String user = p.get("userId");
        String type = p.get("userType");
        String viewer = p.get("forUserID");
        String viewerType = p.get("forUserType");
        String mode = String.valueOf(p.get("onlyMine"));
        String search = p.get("searchText") == null ? "" : p.get("searchText").trim().toLowerCase();
        int from = Math.max(1, number(p.get("fromRow"), 1));
        int count = number(p.get("count"), 10);
        List<Map<String, String>> rows = new ArrayList<>();
        if (mode.equals("2")) {
            for (Map<String, String> thread : db.query(INBOX, user, type, count, from - 1, search)) {
                rows.add(inboxRow(db, thread.get("MessageID"), user, type));
            }
            return Reply.rows(rows);
        }
        Map<String, String> owner = person(db, user, type);
        if (owner == null) {
            return Reply.fail("Unknown user.");
        }
        String college = owner.get("CollegeID");
        Union feed = new Union(search);
        boolean own = user.equals(viewer) && type.equals(viewerType);
        switch (mode) {
            case "0":
                if (type.equals("C") && !own) {
                    feed.add(POSTS + "m.FromUserID = ? AND m.FromUserType = 'C'", "m.Message", user);
                    feed.add(JOBS + "j.CompanyID = ?", JOBS_TEXT, user);
                } else if (type.equals("C")) {
                    feed.add(POSTS + "((m.FromUserID = ? AND m.FromUserType = 'C') OR EXISTS (SELECT 1 FROM user_communities v "
                            + "JOIN user_communities a ON a.CommunityID = v.CommunityID WHERE v.UserID = ? AND v.UserType = 'C' "
                            + "AND a.UserID = m.FromUserID AND a.UserType = m.FromUserType))", "m.Message", user, user);
                } else {
                    feed.add(POSTS + "m.CollegeID = ? AND " + String.format(SHARED, "m.FromUserID", "m.FromUserType"), "m.Message",
                            college, user, type, user, type);
                    feed.add(ARTICLES, "Topic, ArticleDetails", college);
                    feed.add(EVENTS, "EventName, Location, Details", college);
                    feed.add(JOBS + COLLEGE_JOBS + " AND (j.CompanyID IS NULL OR " + String.format(SHARED, "j.CompanyID", "'C'")
                            + ")", JOBS_TEXT, college, college, user, type, user, type);
                }
                break;
            case "1":
                feed.add(POSTS + "m.FromUserID = ? AND m.FromUserType = ?", "m.Message", user, type);
                break;
            case "3":
                feed.add(JOBS + COLLEGE_JOBS, JOBS_TEXT, college, college);
                break;
            case "4":
                feed.add(EVENTS, "EventName, Location, Details", college);
                break;
            case "5":
                feed.add(ARTICLES, "Topic, ArticleDetails", college);
                break;
            case "6":
                feed.add(POSTS + "m.FromUserType = 'P' AND m.FromUserID IN (SELECT CollegeAdminUserID FROM professor_followers "
                        + "WHERE StudentID = ?) AND ? = 'S'", "m.Message", user, type);
                break;
            default:
                return Reply.fail("Unknown feed.");
        }
        feed.args.add(count);
        feed.args.add(from - 1);
        for (Map<String, String> item : db.query("SELECT Type, ID FROM (" + feed.sql + ") f ORDER BY CreatedOn DESC, ID DESC "
                + "LIMIT ? OFFSET ?", feed.args.toArray())) {
            rows.add(feedRow(db, item.get("Type"), item.get("ID"), viewer, viewerType));
        }
        return Reply.rows(rows);
    }

    /** The parts of a feed, UNION ALL, each with its arguments and the search on its text columns. */
    private static final class Union {
        final StringBuilder sql = new StringBuilder();
        final List<Object> args = new ArrayList<>();
        final String search;

        Union(String search) {
            this.search = search;
        }

        void add(String select, String textColumns, Object... values) {
            sql.append(sql.length() == 0 ? "" : " UNION ALL ").append(select);
            args.addAll(Arrays.asList(values));
            if (!search.isEmpty()) {
                sql.append(" AND LOCATE(?, LOWER(CONCAT_WS(' ', ").append(textColumns).append("))) > 0");
                args.add(search);
            }
        }
    }

    /** One feed row with the keys drawFeed's builder for its type reads, as the viewer sees it. */
    private static Map<String, String> feedRow(Db db, String type, String id, String viewer, String viewerType) throws SQLException {
        if (type.equals("F")) {
            Map<String, String> post = db.one(POST_ROW, id);
            post.putAll(lines(db, post.get("FromUserID"), post.get("FromUserType")));
            post.remove("CollegeID");
            return post;
        }
        if (type.equals("J")) {
            return db.one(JOB_ROW, id, viewer, viewerType, WebService.IMAGES);
        }
        return type.equals("E") ? db.one(EVENT_ROW, id, viewer, viewerType) : db.one(ARTICLE_ROW, id, WebService.IMAGES);
    }

    /** The inbox row of conversation {@code id} for the user: the other user's lines, the last message. */
    private static Map<String, String> inboxRow(Db db, String id, String user, String type) throws SQLException {
        Map<String, String> row = db.one(INBOX_ROW, id, user, type);
        row.putAll(db.one("SELECT t.Message, FORMATDATETIME(t.CreatedOn, " + DATE + ") AS Date FROM messages t "
                + "WHERE t.MessageID = ?1 OR t.ParentMessageID = ?1 ORDER BY t.CreatedOn DESC, t.MessageID DESC LIMIT 1", id));
        row.putAll(lines(db, row.get("FromUserID"), row.get("FromUserType")));
        row.remove("CollegeID");
        return row;
    }

    /** A user's row lines: Line1-3, Image (a full URL, or "" without a picture) and CollegeID; null for no such user. */
    static Map<String, String> person(Db db, String id, String type) throws SQLException {
        for (int i = 0; i < PEOPLE.length; i += 2) {
            if (PEOPLE[i].equals(type) || PEOPLE[i].equals("P") && "O".equals(type)) {
                Map<String, String> user = db.one(PEOPLE[i + 1], id, type);
                if (user != null) {
                    String file = user.remove("File");
                    user.put("Image", file.isEmpty() ? "" : WebService.IMAGES + folder(type) + file);
                }
                return user;
            }
        }
        return null;
    }

    /** {@link #person}, or empty lines for a user no longer there. */
    private static Map<String, String> lines(Db db, String id, String type) throws SQLException {
        Map<String, String> user = person(db, id, type);
        return user != null ? user : Map.of("Line1", "", "Line2", "", "Line3", "", "Image", "", "CollegeID", "");
    }

    private static String folder(String type) {
        for (int i = 0; i < FOLDERS.length; i += 2) {
            if (FOLDERS[i].equals(type)) {
                return FOLDERS[i + 1];
            }
        }
        return "";
    }

    /**
     * No parent: a new feed post (no addressee) shown in the author's college, or a new private
     * conversation with the addressee, unread for them. With a parent: a comment on that post, or
     * a reply in that conversation (the addressee as sent: the other user).
     */
    private static String postFeed(Db db, Map<String, String> p) throws SQLException {
        String from = p.get("fromUserId");
        String fromType = p.get("fromUserType");
        String to = empty(p.get("toUserId"));
        String toType = empty(p.get("toUserType"));
        String parent = empty(p.get("parentMessageId"));
        Map<String, String> author = person(db, from, fromType);
        if (author == null) {
            return Reply.fail("Unknown user.");
        }
        if (parent == null || parent.equals("0")) {
            if (to != null && person(db, to, toType) == null) {
                return Reply.fail("This user no longer exists.");
            }
            db.insert("INSERT INTO messages (Type, FromUserID, FromUserType, ToUserID, ToUserType, CollegeID, Message) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?)", to == null ? "F" : "I", from, fromType, to, toType,
                    empty(author.get("CollegeID")), p.get("message"));
            return Reply.ok(to == null ? "Your post has been added to the feed." : "Your message has been sent.");
        }
        Map<String, String> root = db.one("SELECT Type, ParentMessageID, CollegeID FROM messages WHERE MessageID = ?", parent);
        if (root == null) {
            return Reply.fail("This message no longer exists.");
        }
        db.insert("INSERT INTO messages (Type, FromUserID, FromUserType, ToUserID, ToUserType, ParentMessageID, CollegeID, Message) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)", root.get("Type"), from, fromType, to, toType,
                root.get("ParentMessageID").equals("0") ? parent : root.get("ParentMessageID"), empty(root.get("CollegeID")),
                p.get("message"));
        return Reply.ok(root.get("Type").equals("F") ? "Your comment has been added." : "Your message has been sent.");
    }

    /**
     * Flag "2": the conversation leaves the user's inbox (the other user keeps it). Any other flag
     * (the feed's "1"): the author's own post is deleted with its comments; someone else's is
     * flagged and leaves every feed.
     */
    private static String deleteMessage(Db db, String id, String user, String type, String flag) throws SQLException {
        Map<String, String> message = db.one("SELECT FromUserID, FromUserType FROM messages WHERE MessageID = ?", id);
        if (message == null) {
            return Reply.fail("This message no longer exists.");
        }
        if ("2".equals(flag)) {
            db.update("UPDATE messages SET DeletedBySender = TRUE WHERE (MessageID = ?1 OR ParentMessageID = ?1) "
                    + "AND FromUserID = ?2 AND FromUserType = ?3", id, user, type);
            db.update("UPDATE messages SET DeletedByAddressee = TRUE WHERE (MessageID = ?1 OR ParentMessageID = ?1) "
                    + "AND ToUserID = ?2 AND ToUserType = ?3", id, user, type);
            return Reply.ok("The conversation has been deleted.");
        }
        if (message.get("FromUserID").equals(user) && message.get("FromUserType").equals(type)) {
            db.update("DELETE FROM messages WHERE MessageID = ?1 OR ParentMessageID = ?1", id);
            return Reply.ok("Your post has been deleted.");
        }
        db.update("UPDATE messages SET Flagged = TRUE WHERE MessageID = ?", id);
        return Reply.ok("The post has been flagged.");
    }

    /**
     * A post with its comments, or a conversation, oldest first (the post or first message is row
     * 0); opening a conversation marks it read for the user.
     */
    private static String messageThread(Db db, Map<String, String> p) throws SQLException {
        String id = p.get("parentMessageId");
        String user = p.get("userId");
        String type = p.get("userType");
        Map<String, String> root = db.one("SELECT Type FROM messages WHERE MessageID = ?1 AND (Type = 'F' "
                + "OR (FromUserID = ?2 AND FromUserType = ?3) OR (ToUserID = ?2 AND ToUserType = ?3))", id, user, type);
        if (root == null) {
            return Reply.fail("This message no longer exists.");
        }
        if (root.get("Type").equals("I")) {
            db.update("UPDATE messages SET IsRead = TRUE WHERE (MessageID = ?1 OR ParentMessageID = ?1) AND ToUserID = ?2 "
                    + "AND ToUserType = ?3", id, user, type);
        }
        List<Map<String, String>> rows = db.query("SELECT MessageID, FromUserID, FromUserType, Message, Attachment, Link, "
                + "FORMATDATETIME(CreatedOn, " + DATE + ") AS Date FROM messages WHERE MessageID = ?1 OR ParentMessageID = ?1 "
                + "ORDER BY ParentMessageID, CreatedOn, MessageID LIMIT ?3 OFFSET ?2", id,
                Math.max(1, number(p.get("fromRow"), 1)) - 1, number(p.get("count"), 1000));
        for (Map<String, String> row : rows) {
            row.putAll(lines(db, row.get("FromUserID"), row.get("FromUserType")));
        }
        return Reply.rows(rows);
    }

    /** Records a student's application to a job the condition on {@code j} admits. */
    private static String applyForJob(Db db, String student, String job, String kind) throws SQLException {
        if (db.one("SELECT j.JobPostID FROM job_posts j WHERE j.JobPostID = ? AND " + kind, job) == null) {
            return Reply.fail("This job is no longer posted.");
        }
        if (db.one("SELECT JobPostID FROM job_applications WHERE JobPostID = ? AND StudentID = ?", job, student) != null) {
            return Reply.fail("You have already applied for this job.");
        }
        db.update("INSERT INTO job_applications (JobPostID, StudentID) VALUES (?, ?)", job, student);
        return Reply.ok("You have applied for this job.");
    }

    /** A detail page's one row, or the failure message. */
    private static String one(List<Map<String, String>> rows, String missing) {
        return rows.isEmpty() ? Reply.fail(missing) : Reply.rows(rows);
    }

    /** An SQL text expression with a blank value as a single space, so ^-joined fields keep their places. */
    private static String blank(String expression) {
        return "COALESCE(NULLIF(TRIM(" + expression + "), ''), ' ')";
    }

    private static String empty(String value) {
        return value == null || value.isEmpty() ? null : value;
    }

    private static int number(String value, int otherwise) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return otherwise;
        }
    }
}
