-- Stand-in for the app maker's own SOAP web service (which can't be had): its seed data.
--
-- Users who can sign in (LoginSignup: e-mail + password):
--   S student        student@college.example     student123     StudentID 1, Riverside State University (CollegeID 1)
--   G college        college@college.example     college123     CollegeID 1 (its career office)
--   P professor      professor@college.example   professor123   CollegeAdminUserID 1
--   O other dept.    other@college.example       other123       CollegeAdminUserID 2
--   C company        company@company.example     company123     CompanyID 1 Northwind Software, invited by CollegeID 1
-- Admissions (AdmissionLoginSignup: access code + e-mail + names + password):
--   Summit College (AdmissionCollegeID 1001); reps Dana Reed, code SUMMIT1 (id 1, online) and
--   Luis Ortega, code SUMMIT2 (id 2, offline);
--   admission student Alex Applicant, applicant@summit.example / applicant123 (id 1, rep SUMMIT1); his
--   parent Chris Applicant signs in to his account with parent@home.example / applicant123 and SUMMIT1;
--   admission student Taylor Transfer, transfer@summit.example / transfer123 (id 2, rep SUMMIT1), with a
--   pending transfer to SUMMIT2.
-- Everyone else in here has no password and cannot sign in.
-- Ids are explicit here; rows added at run time get ids from 100 up. Image file names are served
-- from stubs/webservice/resources/webservice/Images/<Folder>/.

INSERT INTO industries (IndustryID, IndustryName) VALUES
  (1, 'Accounting'), (2, 'Airlines & Aviation'), (3, 'Alternative Dispute Resolution'),
  (4, 'Alternative Medicine'), (5, 'Animation'), (6, 'Apparel & Fashion'),
  (7, 'Architecture and Planning'), (8, 'Arts & Craft'), (9, 'Automotive'),
  (10, 'Aviation & Aerospace'), (11, 'Banking'), (12, 'Biotechnology'), (13, 'Broadcast Media'),
  (14, 'Building Materials'), (15, 'Business Supplies and Equipment'), (16, 'Capital Markets'),
  (17, 'Chemicals'), (18, 'Civic & Social Organization'), (19, 'Civil Engineering'),
  (20, 'Commercial Real Estate'), (21, 'Computer & Network Security'), (22, 'Computer Games'),
  (23, 'Computer Hardware'), (24, 'Computer Software'), (25, 'Construction'),
  (26, 'Consumer Electronics'), (27, 'Consumer Goods'), (28, 'Consumer Services'), (29, 'Cosmetics'),
  (30, 'Dairy'), (31, 'Defense & Space'), (32, 'Design'), (33, 'Education Management'),
  (34, 'E-Learning'), (35, 'Electrical and Electronic Manufacturing'), (36, 'Entertainment'),
  (37, 'Environmental Services'), (38, 'Event Services'), (39, 'Executive Offices'),
  (40, 'Facilities Services'), (41, 'Farming '), (42, 'Financial Services'), (43, 'Fine Arts'),
  (44, 'Fishery'), (45, 'Food & Beverages'), (46, 'Food Production'), (47, 'Fundraising'),
  (48, 'Furniture'), (49, 'Gambling & Casinos'), (50, 'Glass, Ceramic & Concrete'),
  (51, 'Government Administration'), (52, 'Government Relationship'), (53, 'Graphic Design'),
  (54, 'Health, Wellness & Fitness'), (55, 'Higher Education'), (56, 'Hospital and Healthcare'),
  (57, 'Hospitality'), (58, 'Human Resources'), (59, 'Import & Export'),
  (60, 'Individual & Family Services'), (61, 'Industrial Automation'), (62, 'Information Services'),
  (63, 'Information Technology & Services'), (64, 'Insurance'), (65, 'International Affairs'),
  (66, 'International Trade & Development'), (67, 'Internet'), (68, 'Investment Banking'),
  (69, 'Investment Management'), (70, 'Judiciary'), (71, 'Law Enforcement'), (72, 'Law Practice'),
  (73, 'Law Services'), (74, 'Legislative Offices'), (75, 'Leisure & Travel'), (76, 'Libraries'),
  (77, 'Logistics & Supply and Chain'), (78, 'Luxury Goods & Machinery'), (79, 'Machinery'),
  (80, 'Management Consulting'), (81, 'Maritime'), (82, 'Marketing & Advertising'),
  (83, 'Market Research'), (84, 'Mechanical and Industrial Engineering'), (85, 'Media Production'),
  (86, 'Media Service'), (87, 'Medical Practice'), (88, 'Mental Healthcare'), (89, 'Military'),
  (90, 'Mining & Metals'), (91, 'Motion Pictures & Film'), (92, 'Museums & Institutions'),
  (93, 'Music'), (94, 'Nanotechnology'), (95, 'Newspapers'), (96, 'Non Profit'),
  (97, 'Oil & Energy'), (98, 'Online Publishing'), (99, 'Outsourcing/Offshoring'),
  (100, 'Package/Freight Delivery'), (101, 'Paper & Forest Production'), (102, 'Performing Arts'),
  (103, 'Pharmaceuticals'), (104, 'Philanthropy'), (105, 'Photography'), (106, 'Plastic'),
  (107, 'Political Organization'), (108, 'Printing'), (109, 'Professional Training'),
  (110, 'Program Development'), (111, 'Public Policy'), (112, 'Public Relations'),
  (113, 'Public Safety'), (114, 'Publishing'), (115, 'Railroad Manufacturing'), (116, 'Ranching'),
  (117, 'Real Estate'), (118, 'Recreational Services & Facilities'), (119, 'Religious Institutions'),
  (120, 'Renewables & Environment'), (121, 'Research'), (122, 'Restaurants'), (123, 'Retail'),
  (124, 'Security Investigation'), (125, 'Semiconductors'), (126, 'Ship Building'),
  (127, 'Sporting Goods'), (128, 'Sports'), (129, 'Staffing & Recruiting'), (130, 'Supermarkets'),
  (131, 'Telecommunications'), (132, 'Textiles'), (133, 'Tobacco'),
  (134, 'Translation & Localization'), (135, 'Transportation & Trucking'), (136, 'Utilities '),
  (137, 'Venture Capital'), (138, 'Veterinary'), (139, 'Warehouse'), (140, 'Wholesale'),
  (141, 'Wine & Spirits'), (142, 'Wireless'), (143, 'Writing & Editing');

INSERT INTO colleges (CollegeID, CollegeName, CollegeLogo, CollegeColor, TitleColor, PhoneNo, Email, Password,
    ColProfileName, ProfileImage, PaymentURL) VALUES
  (1, 'Riverside State University', 'riverside.png', '#1F4E79', '#FFFFFF', '205-555-0100', 'college@college.example',
    'college123', 'Riverside Career Services', 'riverside-office.png', 'http://pay.college.example/riverside'),
  (2, 'Lakeside Community College', 'lakeside.png', '#2E7D32', '#FFFFFF', '205-555-0200', 'careers@lakeside.example',
    NULL, 'Lakeside Career Center', NULL, NULL),
  (3, 'Hill Valley College', 'hillvalley.png', '#8E2430', '#FFFFFF', '205-555-0300', 'careers@hillvalley.example',
    NULL, 'Hill Valley Careers', NULL, NULL);

INSERT INTO programs (ProgramID, CollegeID, ProgramName) VALUES
  (1, 1, 'Computer Science'), (2, 1, 'Nursing'), (3, 1, 'Business Administration'), (4, 2, 'Mechanical Engineering');

INSERT INTO students (StudentID, CollegeID, Name, Email, Password, StudentType, ProgramID, MajorJobTitle, GraduationYear,
    MailingAddress, PhoneNumber, ProfileImage) VALUES
  (1, 1, 'Sam Student', 'student@college.example', 'student123', 'S', 1, 'Software Developer', '2026',
    '12 College Ave, Riverside, AL 35401', '205-555-0111', 'student1.png'),
  (2, 1, 'Jordan Lee', 'jordan.lee@college.example', NULL, 'S', 2, 'Registered Nurse', '2027',
    '40 Elm St, Riverside, AL 35401', '205-555-0112', NULL),
  (3, 1, 'Morgan Alvarez', 'morgan.alvarez@college.example', NULL, 'A', 3, 'Financial Analyst', '2022',
    '7 Oak Rd, Tuscaloosa, AL 35404', '205-555-0113', NULL);

INSERT INTO college_staff (CollegeAdminUserID, CollegeID, UserType, Name, Email, Password, Program, Department, Title,
    ProfileImage) VALUES
  (1, 1, 'P', 'Pat Professor', 'professor@college.example', 'professor123', 'Computer Science', NULL, NULL, 'professor1.png'),
  (2, 1, 'O', 'Olivia Office', 'other@college.example', 'other123', NULL, 'Financial Aid', 'Financial Aid Advisor',
    'other1.png'),
  (3, 1, 'P', 'Robin Chen', 'robin.chen@college.example', NULL, 'Nursing', NULL, NULL, NULL);

INSERT INTO professor_followers (CollegeAdminUserID, StudentID) VALUES (1, 1), (1, 2), (3, 2);

INSERT INTO companies (CompanyID, IndustryID, CompanyName, ContactName, Email, Password, CompanyLogo, CompanyWebsite,
    CollegeID, YearFunded, CompanyType, CompnySize, HQAddress, Spcialities1, Facebook, Twitter, BriefHistory, Description) VALUES
  (1, 24, 'Northwind Software', 'Casey Company', 'company@company.example', 'company123', 'northwind.png',
    'www.northwind.example', 1, '2005', 'Privately Held', '51-200 employees', '400 Market St, Birmingham, AL 35203',
    'Web applications, mobile apps', 'www.facebook.com/northwind.example', 'www.twitter.com/northwind_example',
    '<p>Founded in Birmingham in 2005 by two Riverside graduates.</p>',
    '<p>Northwind builds web and mobile software for hospitals and banks.</p>'),
  (2, 11, 'Bluebank Financial', 'Riley Banks', 'hr@bluebank.example', NULL, 'bluebank.png', 'www.bluebank.example', 1,
    '1962', 'Public Company', '1001-5000 employees', '1 Bank Plaza, Montgomery, AL 36104', 'Retail banking, lending',
    'www.facebook.com/bluebank.example', '', '<p>A regional bank since 1962.</p>',
    '<p>Bluebank serves families and small businesses across the South.</p>'),
  (3, 54, 'Evergreen Health', 'Taylor Green', 'jobs@evergreen.example', NULL, 'evergreen.png', 'www.evergreen.example', 1,
    '1998', 'Nonprofit', '201-500 employees', '90 Pine Ave, Tuscaloosa, AL 35401', 'Clinics, home care', '', '',
    '<p>Started as a single clinic in 1998.</p>', '<p>Evergreen runs community clinics and home care.</p>');

INSERT INTO company_colleges (CompanyID, CollegeID, Status) VALUES
  (1, 1, '1'), (1, 2, '0'), (2, 1, '1'), (3, 1, '1'), (3, 3, '1');

INSERT INTO communities (CommunityID, CollegeID, CommunityName) VALUES
  (1, 1, 'Software & IT'), (2, 1, 'Healthcare'), (3, 1, 'Finance & Banking'), (4, 2, 'Engineering');

INSERT INTO user_communities (UserID, UserType, CommunityID) VALUES
  (1, 'S', 1), (1, 'S', 3), (2, 'S', 2), (3, 'S', 3), (1, 'P', 1), (1, 'C', 1), (2, 'C', 3);

-- posts 1, 2, 4, 5; comment 3 on post 2; inbox threads 6 (unread by the student) and 7 with reply 8;
-- admission chat 9-11 between Alex Applicant (A 1) and Dana Reed (R 1)
INSERT INTO messages (MessageID, Type, FromUserID, FromUserType, ToUserID, ToUserType, ParentMessageID, CollegeID, Message,
    Attachment, Link, CreatedOn, IsRead) VALUES
  (1, 'F', 1, 'G', NULL, NULL, 0, 1, 'The Spring Career Fair is next Friday in the Student Center. Bring your resume!',
    NULL, NULL, DATEADD(DAY, -3, CURRENT_TIMESTAMP), FALSE),
  (2, 'F', 1, 'S', NULL, NULL, 0, 1, 'Looking for a summer internship in software testing. Any leads?',
    NULL, NULL, DATEADD(DAY, -2, CURRENT_TIMESTAMP), FALSE),
  (3, 'F', 1, 'P', 1, 'S', 2, 1, 'Northwind Software posted an intern job this week, have a look.',
    NULL, NULL, DATEADD(DAY, -1, CURRENT_TIMESTAMP), FALSE),
  (4, 'F', 1, 'P', NULL, NULL, 0, 1, 'My office hours move to Thursday 2-4 PM this week.',
    NULL, NULL, DATEADD(HOUR, -20, CURRENT_TIMESTAMP), FALSE),
  (5, 'F', 1, 'C', NULL, NULL, 0, 1, 'Northwind Software is hiring summer interns. Apply through the job feed.',
    NULL, NULL, DATEADD(HOUR, -10, CURRENT_TIMESTAMP), FALSE),
  (6, 'I', 2, 'O', 1, 'S', 0, 1, 'Hi Sam, your financial aid form is missing a signature. Please stop by this week.',
    NULL, NULL, DATEADD(HOUR, -6, CURRENT_TIMESTAMP), FALSE),
  (7, 'I', 1, 'P', 1, 'S', 0, 1, 'Hi Sam, could you send me your resume before Friday?',
    NULL, NULL, DATEADD(HOUR, -5, CURRENT_TIMESTAMP), TRUE),
  (8, 'I', 1, 'S', 1, 'P', 7, 1, 'Sure, I will send it today.',
    NULL, NULL, DATEADD(HOUR, -4, CURRENT_TIMESTAMP), FALSE),
  (9, 'I', 1, 'R', 1, 'A', 0, NULL, 'Welcome to Summit College admissions! Message me with any question.',
    NULL, NULL, DATEADD(DAY, -9, CURRENT_TIMESTAMP), TRUE),
  (10, 'I', 1, 'A', 1, 'R', 0, NULL, 'Thanks! When is the application deadline?',
    NULL, NULL, DATEADD(DAY, -8, CURRENT_TIMESTAMP), TRUE),
  (11, 'I', 1, 'R', 1, 'A', 0, NULL, 'The deadline is March 1. Here are the checklist and the application page.',
    'http://www.portal.example/files/checklist.pdf', 'http://www.summit.example/apply', DATEADD(DAY, -7, CURRENT_TIMESTAMP), FALSE);

INSERT INTO articles (ArticleID, CollegeID, Topic, ArticleDetails, Image, VideoUrl, UploadedFile, Link1, Link2, Link3,
    CreatedOn) VALUES
  (1, 1, 'Writing a resume that gets read', '<p>Keep it to one page and lead with your projects.</p>', 'resume.png',
    '', '', 'http://www.college.example/careers/resume', '', '', DATEADD(DAY, -4, CURRENT_TIMESTAMP)),
  (2, 1, 'Five questions to prepare for any interview', '<p>Tell me about yourself, and four more.</p>', '',
    'http://video.college.example/interviews', '', '', '', '', DATEADD(DAY, -1, CURRENT_TIMESTAMP));

INSERT INTO events (EventID, CollegeID, EventName, Location, EventDate, EventTime, Link, Details, CreatedOn) VALUES
  (1, 1, 'Spring Career Fair', 'Student Center Ballroom', DATEADD(DAY, 10, CURRENT_DATE), '10:00 AM - 3:00 PM',
    'http://www.college.example/careerfair', 'Meet 40 employers hiring for internships and full-time jobs.',
    DATEADD(DAY, -3, CURRENT_TIMESTAMP)),
  (2, 1, 'Resume Workshop', 'Library Room 204', DATEADD(DAY, 3, CURRENT_DATE), '2:00 PM - 3:30 PM',
    'http://www.college.example/workshops', 'Bring a printed resume for one-on-one feedback.',
    DATEADD(DAY, -2, CURRENT_TIMESTAMP));

INSERT INTO event_rsvps (EventID, StudentID) VALUES (2, 1);

INSERT INTO job_posts (JobPostID, CompanyID, CollegeID, ForCompany, JobTitle, ExperienceLevelText, Location, JobTypeText,
    Compensation, JobDescription, SkillAndRequiremant, CreatedOn) VALUES
  (1, 1, NULL, NULL, 'Software Engineering Intern', 'Internship', 'Birmingham, AL', 'Internship', '$20 per hour',
    '<p>Join our web team for the summer and ship real features.</p>', '<ul><li>Java or JavaScript</li><li>Git</li></ul>',
    DATEADD(DAY, -2, CURRENT_TIMESTAMP)),
  (2, 2, NULL, NULL, 'Junior Financial Analyst', 'Entry level', 'Montgomery, AL', 'Full-time', '$55,000 per year',
    '<p>Analyse loan portfolios and prepare monthly reports.</p>', '<ul><li>Excel</li><li>Accounting basics</li></ul>',
    DATEADD(DAY, -5, CURRENT_TIMESTAMP)),
  (3, 3, NULL, NULL, 'Patient Care Technician', 'Entry level', 'Tuscaloosa, AL', 'Part-time', '$17 per hour',
    '<p>Support nurses in our community clinic.</p>', '<ul><li>CPR certificate</li></ul>',
    DATEADD(DAY, -6, CURRENT_TIMESTAMP)),
  (4, NULL, 1, 'Riverside State University IT', 'IT Help Desk Assistant', 'Student', 'Riverside campus', 'Part-time',
    '$12 per hour', '<p>Help students and staff with accounts and laptops.</p>', '<ul><li>Patience</li></ul>',
    DATEADD(DAY, -1, CURRENT_TIMESTAMP));

INSERT INTO job_applications (JobPostID, StudentID) VALUES (2, 1);

INSERT INTO interviews (StudentInterviewID, StudentID, InterviewDate, InterviewTime, AlertTime, Company, InterviewerName,
    AdditionalInfo) VALUES
  (1, 1, DATEADD(DAY, 5, CURRENT_DATE), '10:30:00', '1 hour before', 'Northwind Software', 'Casey Company',
    'Bring a printed portfolio.');

INSERT INTO appointments (AppointmentID, StudentID, CollegeID, AppointmentDate, DisplayTimeValue, Reason, IsSkype,
    DepartmentSkype, StudentSkype, CounselorName, AppointmentSummary, Closed) VALUES
  (1, 1, 1, DATEADD(DAY, -14 - MOD(ISO_DAY_OF_WEEK(CURRENT_DATE) + 6, 7), CURRENT_DATE), 'Monday 9:00 AM - 12:00 PM',
    'Resume review', FALSE, NULL, NULL, 'Erin Walsh', 'Reviewed the resume; add a projects section.', TRUE),
  (2, 1, 1, DATEADD(DAY, 7 + MOD(10 - ISO_DAY_OF_WEEK(CURRENT_DATE), 7), CURRENT_DATE), 'Wednesday 1:00 PM - 4:00 PM',
    'Mock interview', TRUE, 'riverside.careers', 'sam.student', 'Erin Walsh', NULL, FALSE);

INSERT INTO office_hours (OfficeHourID, CollegeID, DisplayTimeValue) VALUES
  (1, 1, 'Monday 9:00 AM - 12:00 PM'), (2, 1, 'Wednesday 1:00 PM - 4:00 PM'), (3, 1, 'Friday 10:00 AM - 12:00 PM');

UPDATE colleges SET DepartmentSkype = 'riverside.careers' WHERE CollegeID = 1;

INSERT INTO holidays (HolidayID, CollegeID, HolidayDate, HolidayName) VALUES
  (1, 1, DATE '2027-01-18', 'Martin Luther King Jr. Day'), (2, 1, DATE '2027-05-31', 'Memorial Day'),
  (3, 1, DATE '2027-07-05', 'Independence Day (observed)');

INSERT INTO admission_colleges (AdmissionCollegeID, CollegeName, AdminName, AdminEmail, Telephone1, Address, City, State,
    StateName, Zip, CreatedOn, CollegeLogo, CollegeColor, TitleColor, AboutUs, OurMission, OurVision, VerifyCode, Website,
    Facebook, Twitter, ThirdPartyEnrollment, CampusTour, StartDateChar) VALUES
  (1001, 'Summit College', 'Avery Admin', 'admin@summit.example', '205-555-0400', '1 Summit Way', 'Huntsville', 'AL',
    'Alabama', '35801', DATEADD(DAY, -365, CURRENT_TIMESTAMP), 'summit.png', '#5B2C83', '#FFFFFF',
    '<p>Summit College is a small college of 3,000 students in Huntsville.</p>',
    '<p>To give every student a mentor and a path to work they love.</p>',
    '<p>A campus where learning and doing go together.</p>', 'SC2026', 'www.summit.example',
    'www.facebook.com/summit.example', 'www.twitter.com/summit_example', 'http://www.summit.example/enroll',
    'http://www.summit.example/tour', '8/24/2026 12:00:00 AM');

INSERT INTO admission_reps (AdmissionCollegeRepresentativeID, AdmissionCollegeID, AccessCode, FullName, Email, ProfileImage,
    IsOnline) VALUES
  (1, 1001, 'SUMMIT1', 'Dana Reed', 'dana.reed@summit.example', 'rep1.png', TRUE),
  (2, 1001, 'SUMMIT2', 'Luis Ortega', 'luis.ortega@summit.example', 'rep2.png', FALSE);

INSERT INTO admission_programs (AdmissionCollegeProgramID, AdmissionCollegeID, ProgramName) VALUES
  (1, 1001, 'Biology'), (2, 1001, 'Computer Science'), (3, 1001, 'Graphic Design');

INSERT INTO admission_student_types (AdmissionsCollegeStudentTypeID, AdmissionCollegeID, StudentType) VALUES
  (1, 1001, 'Freshman'), (2, 1001, 'Transfer'), (3, 1001, 'International');

INSERT INTO admission_students (AdmissionStudentID, AdmissionCollegeRepresentativeID, FirstName, LastName, Email, Password,
    ProfileImage, Telephone, ProgramInterested, AdmissionsCollegeStudentTypeID, Status1, Status1UpdatedOn, Status2,
    Status2UpdatedOn, ParentName1, ParentEmail1, CreatedOn) VALUES
  (1, 1, 'Alex', 'Applicant', 'applicant@summit.example', 'applicant123', 'applicant1.png', '205-555-0500', 2, 1,
    'Application received', DATEADD(DAY, -10, CURRENT_TIMESTAMP), 'Transcript pending', DATEADD(DAY, -5, CURRENT_TIMESTAMP),
    'Chris Applicant', 'parent@home.example', DATEADD(DAY, -30, CURRENT_TIMESTAMP));
INSERT INTO admission_students (AdmissionStudentID, AdmissionCollegeRepresentativeID, FirstName, LastName, Email, Password,
    Telephone, ProgramInterested, AdmissionsCollegeStudentTypeID, TransferedTo, CreatedOn) VALUES
  (2, 1, 'Taylor', 'Transfer', 'transfer@summit.example', 'transfer123', '205-555-0501', 1, 2, 'SUMMIT2',
    DATEADD(DAY, -20, CURRENT_TIMESTAMP));

INSERT INTO admission_badges (AdmissionBadgeID, AdmissionStudentID, BadgeName, BadgeDetails, ImageFile, AwardedOn) VALUES
  (1, 1, 'Application Submitted', 'Alex submitted an application to Summit College.', 'badge-application.png',
    DATEADD(DAY, -10, CURRENT_TIMESTAMP)),
  (2, 1, 'Campus Visitor', 'Alex toured the Summit College campus.', 'badge-visit.png', DATEADD(DAY, -3, CURRENT_TIMESTAMP));

INSERT INTO admission_articles (AdmissionArticleID, AdmissionCollegeID, Category, Topic, ArticleDetails, Image, VideoUrl,
    UploadedFile, Link1, Link2, Link3, CreatedOn) VALUES
  (1, 1001, 'Campus', 'The new library opens this fall', '<p>Four floors, open 24 hours during exams.</p>', 'library.png',
    '', '', 'http://www.summit.example/library', '', '', DATEADD(DAY, -6, CURRENT_TIMESTAMP)),
  (2, 1001, 'Admissions', 'Your application checklist', '<p>Transcript, essay and one recommendation.</p>', '',
    '', 'http://www.portal.example/files/checklist.pdf', '', '', '', DATEADD(DAY, -4, CURRENT_TIMESTAMP)),
  (3, 1001, 'Programs', 'Computer Science adds a game design track', '<p>Starting next fall.</p>', '',
    'http://video.summit.example/games', '', '', '', '', DATEADD(DAY, -2, CURRENT_TIMESTAMP));

INSERT INTO admission_events (AdmissionEventID, AdmissionCollegeID, EventName, Location, EventDate, EventTime, Link, Details,
    CreatedOn) VALUES
  (1, 1001, 'Open House', 'Summit Hall', DATEADD(DAY, 14, CURRENT_DATE), '9:00 AM - 1:00 PM',
    'http://www.summit.example/openhouse', 'Tour the campus and meet the faculty.', DATEADD(DAY, -1, CURRENT_TIMESTAMP));
