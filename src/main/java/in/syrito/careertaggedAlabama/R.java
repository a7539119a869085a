package in.syrito.careertaggedAlabama;

public final class R {
    public static final class anim {
        public static final int spinner=0x7f040000;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground = 0x7f010010;
        public static final int ptrAnimationStyle = 0x7f01000c;
        public static final int ptrDrawable = 0x7f010006;
        public static final int ptrDrawableBottom = 0x7f010012;
        public static final int ptrDrawableEnd = 0x7f010008;
        public static final int ptrDrawableStart = 0x7f010007;
        public static final int ptrDrawableTop = 0x7f010011;
        public static final int ptrHeaderBackground = 0x7f010001;
        public static final int ptrHeaderSubTextColor = 0x7f010003;
        public static final int ptrHeaderTextAppearance = 0x7f01000a;
        public static final int ptrHeaderTextColor = 0x7f010002;
        public static final int ptrListViewExtrasEnabled = 0x7f01000e;
        public static final int ptrMode = 0x7f010004;
        public static final int ptrOverScroll = 0x7f010009;
        public static final int ptrRefreshableViewBackground = 0x7f010000;
        public static final int ptrRotateDrawableWhilePulling = 0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled = 0x7f01000d;
        public static final int ptrShowIndicator = 0x7f010005;
        public static final int ptrSubHeaderTextAppearance = 0x7f01000b;
    }
    public static final class color {
        public static final int blue=0x7f060006;
        public static final int darkgray=0x7f060003;
        public static final int gray=0x7f060008;
        public static final int graydarkheader=0x7f060009;
        public static final int lightgray=0x7f060002;
        public static final int lightlightgray=0x7f060001;
        public static final int orange=0x7f060007;
        public static final int red=0x7f060005;
        public static final int transparent_color=0x7f060000;
        public static final int white=0x7f060004;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070000;
        public static final int activity_vertical_margin=0x7f070001;
    }
    public static final class drawable {
        public static final int admissionchatclicked=0x7f020000;
        public static final int admissionfeedclicked=0x7f020001;
        public static final int admissionprofileclicked=0x7f020002;
        public static final int admissionschoolclicked=0x7f020003;
        public static final int alabamaicon=0x7f020004;
        public static final int backbutton=0x7f020005;
        public static final int backbuttonselected=0x7f020006;
        public static final int badge=0x7f020007;
        public static final int badge_click=0x7f020008;
        public static final int badgeselected=0x7f020009;
        public static final int biglogo=0x7f02000a;
        public static final int boxbluebackground=0x7f02000b;
        public static final int boxbutton=0x7f02000c;
        public static final int boxbuttonblue=0x7f02000d;
        public static final int boxbuttondarkgray=0x7f02000e;
        public static final int boxbuttondarkgraywithoutboarder=0x7f02000f;
        public static final int boxbuttongray=0x7f020010;
        public static final int boxbuttongraynew=0x7f020011;
        public static final int boxbuttongraywithoutboarder=0x7f020012;
        public static final int boxbuttontransperent=0x7f020013;
        public static final int boxbuttontransperentheader=0x7f020014;
        public static final int boxbuttonwithoutborder=0x7f020015;
        public static final int boxgraywithlineanddarkgraybackground=0x7f020016;
        public static final int boxgraywithlineandgraybackground=0x7f020017;
        public static final int boxtransparent=0x7f020018;
        public static final int boxtransparentselected=0x7f020019;
        public static final int boxwhitebackground=0x7f02001a;
        public static final int boxwithlineandbluebackground=0x7f02001b;
        public static final int boxwithlineanddarkgraybackground=0x7f02001c;
        public static final int boxwithlineandgraybackground=0x7f02001d;
        public static final int boxwithlineandgraybackgroundnew=0x7f02001e;
        public static final int boxwithoutlineandbluebackground=0x7f02001f;
        public static final int boxwithoutlineanddarkgraybackground=0x7f020020;
        public static final int boxwithoutlineandgraybackground=0x7f020021;
        public static final int boxwithoutlineandwhitebackground=0x7f020022;
        public static final int btneditfeed=0x7f020023;
        public static final int buttonback=0x7f020024;
        public static final int buttondelete=0x7f020025;
        public static final int buttonfb=0x7f020026;
        public static final int buttontwitter=0x7f020027;
        public static final int careertaggedlogo=0x7f020028;
        public static final int charicon=0x7f020029;
        public static final int chariconselected=0x7f02002a;
        public static final int chariconselected2=0x7f02002b;
        public static final int chat_click=0x7f02002c;
        public static final int communities_click=0x7f02002d;
        public static final int community=0x7f02002e;
        public static final int communityselected=0x7f02002f;
        public static final int communityselected2=0x7f020030;
        public static final int companies=0x7f020031;
        public static final int companies2_click=0x7f020032;
        public static final int companies_click=0x7f020033;
        public static final int companiesselected=0x7f020034;
        public static final int companiesselected2=0x7f020035;
        public static final int cschat=0x7f020036;
        public static final int cschatselected=0x7f020037;
        public static final int csiicon=0x7f020038;
        public static final int csprofile=0x7f020039;
        public static final int csprofileselected=0x7f02003a;
        public static final int delete=0x7f02003b;
        public static final int deleteselected=0x7f02003c;
        public static final int dropdownarrow=0x7f02003d;
        public static final int edit=0x7f02003e;
        public static final int editselected=0x7f02003f;
        public static final int fb=0x7f020040;
        public static final int fbselected=0x7f020041;
        public static final int feed=0x7f020042;
        public static final int feed2_click=0x7f020043;
        public static final int feed_click=0x7f020044;
        public static final int feeds=0x7f020045;
        public static final int feedselected=0x7f020046;
        public static final int feedselected2=0x7f020047;
        public static final int feedsselected=0x7f020048;
        public static final int ic_launcher=0x7f020049;
        public static final int icon=0x7f02004a;
        public static final int inbox=0x7f02004b;
        public static final int inbox_click=0x7f02004c;
        public static final int inboxselected=0x7f02004d;
        public static final int inboxselected2=0x7f02004e;
        public static final int ios_retina_toggle_button=0x7f02004f;
        public static final int ios_retina_toggle_frame=0x7f020050;
        public static final int ios_retina_toggle_off=0x7f020051;
        public static final int ios_retina_toggle_on_full=0x7f020052;
        public static final int loadingbackground=0x7f020053;
        public static final int navigationbar=0x7f020054;
        public static final int nevigation_click=0x7f020055;
        public static final int newboxbutton=0x7f020056;
        public static final int newboxbuttontitlebar=0x7f020057;
        public static final int newboxtransperent=0x7f020058;
        public static final int newboxwhite=0x7f020059;
        public static final int newboxwithlineandbluebackground=0x7f02005a;
        public static final int offline=0x7f02005b;
        public static final int online=0x7f02005c;
        public static final int profile=0x7f02005d;
        public static final int profile2_click=0x7f02005e;
        public static final int profile_click=0x7f02005f;
        public static final int profilepic=0x7f020060;
        public static final int profileselected=0x7f020061;
        public static final int profileselected2=0x7f020062;
        public static final int progress_hud_bg=0x7f020063;
        public static final int quickaction_arrow_up=0x7f020064;
        public static final int school=0x7f020065;
        public static final int schoolselected=0x7f020066;
        public static final int signuplogin=0x7f020067;
        public static final int signuploginbutton=0x7f020068;
        public static final int signuploginselected=0x7f020069;
        public static final int skypeiconnew=0x7f02006a;
        public static final int spinner_0=0x7f02006b;
        public static final int spinner_1=0x7f02006c;
        public static final int spinner_10=0x7f02006d;
        public static final int spinner_11=0x7f02006e;
        public static final int spinner_2=0x7f02006f;
        public static final int spinner_3=0x7f020070;
        public static final int spinner_4=0x7f020071;
        public static final int spinner_5=0x7f020072;
        public static final int spinner_6=0x7f020073;
        public static final int spinner_7=0x7f020074;
        public static final int spinner_8=0x7f020075;
        public static final int spinner_9=0x7f020076;
        public static final int stcicon=0x7f020077;
        public static final int textcolor=0x7f020078;
        public static final int twitter=0x7f020079;
        public static final int twitterselected=0x7f02007a;
    }
    public static final class id {
        public static final int action_settings=0x7f0b013a;
        public static final int both=0x7f0b0000;
        public static final int btnAboutUs=0x7f0b003e;
        public static final int btnAdd=0x7f0b0027;
        public static final int btnAddManageInterview=0x7f0b012d;
        public static final int btnAdmissionAccess=0x7f0b00ca;
        public static final int btnAdmissionHome=0x7f0b0113;
        public static final int btnAdmissions=0x7f0b0124;
        public static final int btnAmumni=0x7f0b00df;
        public static final int btnApplyJob=0x7f0b00bb;
        public static final int btnArticle=0x7f0b0077;
        public static final int btnArticles=0x7f0b0127;
        public static final int btnBack=0x7f0b000c;
        public static final int btnCall=0x7f0b0039;
        public static final int btnCampus=0x7f0b0122;
        public static final int btnCampusDirectory=0x7f0b0114;
        public static final int btnCampusTour=0x7f0b003d;
        public static final int btnCancel=0x7f0b0025;
        public static final int btnClearMessage=0x7f0b0138;
        public static final int btnCloseMessage=0x7f0b0120;
        public static final int btnCollegeAccess=0x7f0b00cb;
        public static final int btnComment=0x7f0b00d5;
        public static final int btnCompanyProfile=0x7f0b00f7;
        public static final int btnDelete=0x7f0b00af;
        public static final int btnDelete1st=0x7f0b0117;
        public static final int btnDelete2nd=0x7f0b0119;
        public static final int btnDelete3rd=0x7f0b011b;
        public static final int btnDelete4th=0x7f0b011d;
        public static final int btnDetails=0x7f0b0067;
        public static final int btnEditFeed=0x7f0b0115;
        public static final int btnEnrollmentLoginPage=0x7f0b004b;
        public static final int btnEvents=0x7f0b0123;
        public static final int btnFacebook=0x7f0b003a;
        public static final int btnFlag=0x7f0b00d4;
        public static final int btnForgotPassword=0x7f0b0035;
        public static final int btnInboxMe=0x7f0b00d0;
        public static final int btnInvite=0x7f0b0081;
        public static final int btnInvitedCollegeCommunities=0x7f0b0092;
        public static final int btnLogin=0x7f0b00a4;
        public static final int btnMakePayment=0x7f0b005e;
        public static final int btnMakePayment2=0x7f0b00ce;
        public static final int btnMessage=0x7f0b0046;
        public static final int btnMyCareerServices=0x7f0b00fb;
        public static final int btnMyJobFeeds=0x7f0b00fa;
        public static final int btnMyPost=0x7f0b0111;
        public static final int btnOpenAttachment=0x7f0b00d2;
        public static final int btnOpenFile=0x7f0b006e;
        public static final int btnOpenLink=0x7f0b00d3;
        public static final int btnOpenLink1=0x7f0b0070;
        public static final int btnOpenLink2=0x7f0b0072;
        public static final int btnOpenLink3=0x7f0b0074;
        public static final int btnOurMission=0x7f0b003f;
        public static final int btnOurVision=0x7f0b0040;
        public static final int btnPrograms=0x7f0b0125;
        public static final int btnRSVP=0x7f0b00a6;
        public static final int btnRefreshJobFeed=0x7f0b0112;
        public static final int btnRequestFeature=0x7f0b0095;
        public static final int btnSave=0x7f0b000b;
        public static final int btnScheduleCounselingAppointment=0x7f0b012c;
        public static final int btnScheduleCounselingAppt=0x7f0b012a;
        public static final int btnSearch=0x7f0b0130;
        public static final int btnSelect=0x7f0b0082;
        public static final int btnSelectAll=0x7f0b0103;
        public static final int btnSelectCommunities=0x7f0b0099;
        public static final int btnSelectProfessors=0x7f0b010f;
        public static final int btnSelectSchool=0x7f0b0098;
        public static final int btnSendMessage=0x7f0b0137;
        public static final int btnSendResume=0x7f0b0029;
        public static final int btnShare=0x7f0b007b;
        public static final int btnShowStudentIDCard=0x7f0b00eb;
        public static final int btnSignupLogin=0x7f0b0034;
        public static final int btnStudent=0x7f0b00de;
        public static final int btnSubmit=0x7f0b0026;
        public static final int btnSurvey=0x7f0b0128;
        public static final int btnThread=0x7f0b00b5;
        public static final int btnTwitter=0x7f0b003b;
        public static final int btnUnselectAll=0x7f0b0102;
        public static final int btnViewFollowers=0x7f0b00dc;
        public static final int btnViewHolidays=0x7f0b0012;
        public static final int btnViewOfficeHours=0x7f0b0011;
        public static final int btnViewPost=0x7f0b00c7;
        public static final int btnWatch=0x7f0b006c;
        public static final int btnWebsite=0x7f0b003c;
        public static final int chat_icon=0x7f0b010a;
        public static final int chkPushNotification=0x7f0b0062;
        public static final int chkSkypeRequest=0x7f0b0020;
        public static final int content=0x7f0b0106;
        public static final int disabled=0x7f0b0001;
        public static final int flip=0x7f0b0007;
        public static final int handle=0x7f0b0107;
        public static final int imageView1=0x7f0b001f;
        public static final int imageView2=0x7f0b0108;
        public static final int imgArticle=0x7f0b006a;
        public static final int imgBadge=0x7f0b0079;
        public static final int imgCompanyLogo=0x7f0b000e;
        public static final int imgCompanyLogo2=0x7f0b00ff;
        public static final int imgOnlineStatus=0x7f0b0049;
        public static final int imgRepPic=0x7f0b0047;
        public static final int imgUserLogo=0x7f0b00ae;
        public static final int imgUserPic=0x7f0b004f;
        public static final int layout_root=0x7f0b00c8;
        public static final int lblApplied=0x7f0b00c6;
        public static final int lblAppointmentSummary=0x7f0b001d;
        public static final int lblAppointmentSummaryData=0x7f0b001e;
        public static final int lblArticleType=0x7f0b0068;
        public static final int lblAttending=0x7f0b00a7;
        public static final int lblCommentsCount=0x7f0b00b3;
        public static final int lblCompanyNameData=0x7f0b00bd;
        public static final int lblCompanySizeData=0x7f0b0089;
        public static final int lblCompanySpecialitiesData=0x7f0b008b;
        public static final int lblCompanyTypeData=0x7f0b0088;
        public static final int lblCompensationData=0x7f0b00c2;
        public static final int lblCounselorName=0x7f0b0018;
        public static final int lblCounselorNameData=0x7f0b0019;
        public static final int lblDate=0x7f0b0065;
        public static final int lblDay=0x7f0b0064;
        public static final int lblDetails=0x7f0b007a;
        public static final int lblEventDate=0x7f0b00ab;
        public static final int lblEventName=0x7f0b00a8;
        public static final int lblEventTime=0x7f0b00aa;
        public static final int lblEventType=0x7f0b00a5;
        public static final int lblFacebook=0x7f0b008d;
        public static final int lblGraduationYear=0x7f0b00fd;
        public static final int lblHeading=0x7f0b0100;
        public static final int lblHeadquartersAddressData=0x7f0b008a;
        public static final int lblIndustryData=0x7f0b0087;
        public static final int lblInvitedCollege=0x7f0b0091;
        public static final int lblJobDescData=0x7f0b00c3;
        public static final int lblJobExperienceData=0x7f0b00bf;
        public static final int lblJobTitleData=0x7f0b00be;
        public static final int lblLine1=0x7f0b00b0;
        public static final int lblLine2=0x7f0b00b1;
        public static final int lblLine3=0x7f0b00b2;
        public static final int lblLink=0x7f0b00ac;
        public static final int lblLocation=0x7f0b00a9;
        public static final int lblLocationData=0x7f0b00c0;
        public static final int lblMessage=0x7f0b0075;
        public static final int lblMessagehere=0x7f0b0045;
        public static final int lblName=0x7f0b00fe;
        public static final int lblPurposeData=0x7f0b001b;
        public static final int lblRepCode=0x7f0b00a3;
        public static final int lblRepName=0x7f0b00a2;
        public static final int lblSelect=0x7f0b00dd;
        public static final int lblSkillsData=0x7f0b00c5;
        public static final int lblStatus=0x7f0b0063;
        public static final int lblStudentEmail=0x7f0b00f1;
        public static final int lblTime=0x7f0b0066;
        public static final int lblTitle=0x7f0b006b;
        public static final int lblTotalBadges=0x7f0b0044;
        public static final int lblTwitter=0x7f0b008e;
        public static final int lblType=0x7f0b0041;
        public static final int lblTypeData=0x7f0b00c1;
        public static final int lblWebSite=0x7f0b008c;
        public static final int lblYearData=0x7f0b0086;
        public static final int lblpostedby=0x7f0b0076;
        public static final int line=0x7f0b0109;
        public static final int linearLayout1=0x7f0b002a;
        public static final int lla1st=0x7f0b0116;
        public static final int lla2nd=0x7f0b0118;
        public static final int lla3rd=0x7f0b011a;
        public static final int lla4th=0x7f0b011c;
        public static final int llaAccessToOtherSchool=0x7f0b0096;
        public static final int llaAdmissionFeedTypes=0x7f0b0121;
        public static final int llaAdmissionStudentStatus=0x7f0b011e;
        public static final int llaCareerServiceSkype=0x7f0b0022;
        public static final int llaCollege=0x7f0b000f;
        public static final int llaCollegeFeedButtons=0x7f0b0126;
        public static final int llaCollegeLogin=0x7f0b00cc;
        public static final int llaCollegeText=0x7f0b00d9;
        public static final int llaCommunities=0x7f0b0104;
        public static final int llaCommunitymessage=0x7f0b0110;
        public static final int llaCompanyProfile=0x7f0b00f6;
        public static final int llaCompniesList=0x7f0b00fc;
        public static final int llaFeeds=0x7f0b0133;
        public static final int llaInterview=0x7f0b0028;
        public static final int llaLine=0x7f0b0042;
        public static final int llaList=0x7f0b0013;
        public static final int llaLoading=0x7f0b0134;
        public static final int llaLoading1=0x7f0b0131;
        public static final int llaMyPosts=0x7f0b00d6;
        public static final int llaOpenLinks=0x7f0b00d1;
        public static final int llaProfessorView=0x7f0b00da;
        public static final int llaProfessors=0x7f0b00d7;
        public static final int llaPushNotificationMessageAlert=0x7f0b011f;
        public static final int llaRequestAccess=0x7f0b0094;
        public static final int llaScheduleCounselingAppointment=0x7f0b012b;
        public static final int llaSchools=0x7f0b00f9;
        public static final int llaSearchBar=0x7f0b012e;
        public static final int llaSelect=0x7f0b0101;
        public static final int llaShowEmail=0x7f0b00e8;
        public static final int llaStudentMessage=0x7f0b0057;
        public static final int llaStudentsInfo=0x7f0b00ec;
        public static final int llaStudentsInfo2=0x7f0b00ea;
        public static final int llaStudentsPayment=0x7f0b005d;
        public static final int llabottom=0x7f0b00cd;
        public static final int llabottomline=0x7f0b0036;
        public static final int llacompanyname=0x7f0b00bc;
        public static final int llaimgArticle=0x7f0b0069;
        public static final int llaimgBadge=0x7f0b0078;
        public static final int llamainmessage=0x7f0b00cf;
        public static final int llawebview=0x7f0b0139;
        public static final int manualOnly=0x7f0b0002;
        public static final int message=0x7f0b00f8;
        public static final int mypost=0x7f0b013b;
        public static final int new_notifications=0x7f0b010b;
        public static final int professors=0x7f0b013c;
        public static final int progressBar1=0x7f0b002c;
        public static final int progressBar2=0x7f0b0135;
        public static final int progressBar3=0x7f0b0132;
        public static final int pullDownFromTop=0x7f0b0003;
        public static final int pullFromEnd=0x7f0b0004;
        public static final int pullFromStart=0x7f0b0005;
        public static final int pullUpFromBottom=0x7f0b0006;
        public static final int rlaFollowProfessors=0x7f0b010e;
        public static final int rlaGraduationYear=0x7f0b00ed;
        public static final int rlaHeader=0x7f0b0009;
        public static final int rlaIndustry=0x7f0b00f2;
        public static final int rlaMessage=0x7f0b0136;
        public static final int rlaProgramOfInterest=0x7f0b0055;
        public static final int rlaScheduleCounselingAppt=0x7f0b0129;
        public static final int rlaSelectAlert=0x7f0b00b6;
        public static final int rlaSelectDate=0x7f0b0014;
        public static final int rlaSelectTime=0x7f0b0016;
        public static final int rlaStudentType=0x7f0b010c;
        public static final int rotate=0x7f0b0008;
        public static final int scrollView=0x7f0b0037;
        public static final int scrollView1=0x7f0b002e;
        public static final int slidingDrawer1=0x7f0b0105;
        public static final int spinnerImageView=0x7f0b00c9;
        public static final int spinnerImageView2=0x7f0b002d;
        public static final int sviMain=0x7f0b000d;
        public static final int textView1=0x7f0b002b;
        public static final int tviAddImage=0x7f0b0050;
        public static final int tviAddress=0x7f0b0038;
        public static final int tviAlumniCount=0x7f0b009f;
        public static final int tviBoxAlumni=0x7f0b009e;
        public static final int tviBoxGranted=0x7f0b007f;
        public static final int tviBoxSelected=0x7f0b00a0;
        public static final int tviBoxStudent=0x7f0b009c;
        public static final int tviChangePassword=0x7f0b005f;
        public static final int tviCollegeName=0x7f0b0010;
        public static final int tviCommunityName=0x7f0b009b;
        public static final int tviCompanyID=0x7f0b0085;
        public static final int tviCompanyName=0x7f0b0083;
        public static final int tviCompanyURL=0x7f0b0084;
        public static final int tviEmailID=0x7f0b00e9;
        public static final int tviFileName=0x7f0b006d;
        public static final int tviFollowersCount=0x7f0b00db;
        public static final int tviLink1=0x7f0b006f;
        public static final int tviLink2=0x7f0b0071;
        public static final int tviLink3=0x7f0b0073;
        public static final int tviLogout=0x7f0b0061;
        public static final int tviNew=0x7f0b00b4;
        public static final int tviNote1=0x7f0b0093;
        public static final int tviNote12=0x7f0b009a;
        public static final int tviOnlineStatus=0x7f0b004a;
        public static final int tviOtherText=0x7f0b0080;
        public static final int tviProfessorName=0x7f0b00d8;
        public static final int tviProgram=0x7f0b0056;
        public static final int tviRepCode=0x7f0b005c;
        public static final int tviRepName=0x7f0b0048;
        public static final int tviSelectedAlert=0x7f0b00b7;
        public static final int tviSelectedDate=0x7f0b0015;
        public static final int tviSelectedIndustry=0x7f0b00f3;
        public static final int tviSelectedSchool=0x7f0b0097;
        public static final int tviSelectedTime=0x7f0b0017;
        public static final int tviStudentCount=0x7f0b009d;
        public static final int tviStudentType=0x7f0b010d;
        public static final int tviTitle=0x7f0b000a;
        public static final int tviYear=0x7f0b00ee;
        public static final int tvidata=0x7f0b00a1;
        public static final int tvipipe=0x7f0b0060;
        public static final int txtAdditionalInfo=0x7f0b00ba;
        public static final int txtAddress=0x7f0b00ef;
        public static final int txtAppointmentSummary=0x7f0b001a;
        public static final int txtCareerServiceSkype=0x7f0b0023;
        public static final int txtCollegeEmail=0x7f0b00e1;
        public static final int txtCollegePhone=0x7f0b00e2;
        public static final int txtCompany=0x7f0b00b8;
        public static final int txtCompanyName=0x7f0b00f4;
        public static final int txtCompanyWebSite=0x7f0b00f5;
        public static final int txtConfirmPassword=0x7f0b007e;
        public static final int txtDepartment=0x7f0b00e6;
        public static final int txtEmail=0x7f0b0030;
        public static final int txtEmailAddress=0x7f0b00ad;
        public static final int txtFirstName=0x7f0b0031;
        public static final int txtInterviewersName=0x7f0b00b9;
        public static final int txtJobTitle=0x7f0b00e3;
        public static final int txtLastName=0x7f0b0032;
        public static final int txtMessage=0x7f0b0024;
        public static final int txtMySkypeUsername=0x7f0b0021;
        public static final int txtName=0x7f0b00e4;
        public static final int txtNewpassword=0x7f0b007d;
        public static final int txtOldPassword=0x7f0b007c;
        public static final int txtOtherJobTitle=0x7f0b00e7;
        public static final int txtParent1Email=0x7f0b0059;
        public static final int txtParent1Name=0x7f0b0058;
        public static final int txtParent2Email=0x7f0b005b;
        public static final int txtParent2Name=0x7f0b005a;
        public static final int txtPassword=0x7f0b0033;
        public static final int txtPhoneNo=0x7f0b00f0;
        public static final int txtPhoneNumber=0x7f0b0054;
        public static final int txtProgram=0x7f0b00e5;
        public static final int txtPurpose=0x7f0b001c;
        public static final int txtRepCode=0x7f0b002f;
        public static final int txtSearch=0x7f0b012f;
        public static final int txtStartDate=0x7f0b004c;
        public static final int txtStatus1=0x7f0b004d;
        public static final int txtStatus2=0x7f0b004e;
        public static final int txtSutudentEmail=0x7f0b0053;
        public static final int txtSutudentFirstName=0x7f0b0051;
        public static final int txtSutudentLastName=0x7f0b0052;
        public static final int txtSutudentName=0x7f0b00e0;
        public static final int webView1=0x7f0b0043;
        public static final int webView2=0x7f0b00c4;
        public static final int webViewCompanyDescription=0x7f0b0090;
        public static final int webViewCompanyHistory=0x7f0b008f;
    }
    public static final class layout {
        public static final int activity_main=0x7f030000;
        public static final int addappointment=0x7f030001;
        public static final int addeditfeed=0x7f030002;
        public static final int addmanageinterviews=0x7f030003;
        public static final int admissionloginsignup=0x7f030004;
        public static final int admissionschooldetails=0x7f030005;
        public static final int admissionstudentbadges=0x7f030006;
        public static final int admissionstudentprofile=0x7f030007;
        public static final int apptlistitem=0x7f030008;
        public static final int articledetails=0x7f030009;
        public static final int articlefeed=0x7f03000a;
        public static final int badgeslistitem=0x7f03000b;
        public static final int changepassword=0x7f03000c;
        public static final int collegeitem=0x7f03000d;
        public static final int companylogoandnameitem=0x7f03000e;
        public static final int companyprofile=0x7f03000f;
        public static final int companystatus=0x7f030010;
        public static final int comunitiesitem=0x7f030011;
        public static final int customtext=0x7f030012;
        public static final int dialognewreplogin=0x7f030013;
        public static final int eventfeed=0x7f030014;
        public static final int forgotpassword=0x7f030015;
        public static final int inboxmessage=0x7f030016;
        public static final int interviewdetails=0x7f030017;
        public static final int jobdetails=0x7f030018;
        public static final int jobfeed=0x7f030019;
        public static final int loaddialog=0x7f03001a;
        public static final int loginsignup=0x7f03001b;
        public static final int makepayment=0x7f03001c;
        public static final int message=0x7f03001d;
        public static final int normalfeed=0x7f03001e;
        public static final int popup=0x7f03001f;
        public static final int professoritem=0x7f030020;
        public static final int profile=0x7f030021;
        public static final int profilecompanies=0x7f030022;
        public static final int progress_hud=0x7f030023;
        public static final int schedulecounselingappointment=0x7f030024;
        public static final int selectschool=0x7f030025;
        public static final int sendresume=0x7f030026;
        public static final int showlist=0x7f030027;
        public static final int studentcompanies=0x7f030028;
        public static final int studentidcard=0x7f030029;
        public static final int studentprofessors=0x7f03002a;
        public static final int switchbutton=0x7f03002b;
        public static final int tab_activity=0x7f03002c;
        public static final int tabbaritem=0x7f03002d;
        public static final int updateprogram=0x7f03002e;
        public static final int usercommunities=0x7f03002f;
        public static final int userfeeds=0x7f030030;
        public static final int useritem=0x7f030031;
        public static final int web_view=0x7f030032;
    }
    public static final class menu {
        public static final int main=0x7f0a0000;
        public static final int mypostmenu=0x7f0a0001;
    }
    public static final class raw {
        public static final int glass=0x7f050000;
    }
    public static final class string {
        public static final int action_settings=0x7f080002;
        public static final int alabamaapp_name=0x7f080001;
        public static final int app_name=0x7f080000;
        public static final int gcm_deleted=0x7f080003;
        public static final int hello_world=0x7f080004;
        public static final int server_register_error=0x7f080006;
        public static final int server_registered=0x7f080005;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090002;
        public static final int AppTheme=0x7f090003;
        public static final int ProgressHUD=0x7f090001;
        public static final int TabText=0x7f090000;
        public static final int ThemeDialogCustom=0x7f090004;
        public static final int ThemeDialogCustomPopups=0x7f090005;
    }
    public static final class styleable {
        /**  Attributes that can be used with a PullToRefresh.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAdapterViewBackground in.syrito.careertaggedAlabama:ptrAdapterViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrAnimationStyle in.syrito.careertaggedAlabama:ptrAnimationStyle}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawable in.syrito.careertaggedAlabama:ptrDrawable}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableBottom in.syrito.careertaggedAlabama:ptrDrawableBottom}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableEnd in.syrito.careertaggedAlabama:ptrDrawableEnd}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableStart in.syrito.careertaggedAlabama:ptrDrawableStart}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrDrawableTop in.syrito.careertaggedAlabama:ptrDrawableTop}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderBackground in.syrito.careertaggedAlabama:ptrHeaderBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderSubTextColor in.syrito.careertaggedAlabama:ptrHeaderSubTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextAppearance in.syrito.careertaggedAlabama:ptrHeaderTextAppearance}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrHeaderTextColor in.syrito.careertaggedAlabama:ptrHeaderTextColor}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrListViewExtrasEnabled in.syrito.careertaggedAlabama:ptrListViewExtrasEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrMode in.syrito.careertaggedAlabama:ptrMode}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrOverScroll in.syrito.careertaggedAlabama:ptrOverScroll}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRefreshableViewBackground in.syrito.careertaggedAlabama:ptrRefreshableViewBackground}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrRotateDrawableWhilePulling in.syrito.careertaggedAlabama:ptrRotateDrawableWhilePulling}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrScrollingWhileRefreshingEnabled in.syrito.careertaggedAlabama:ptrScrollingWhileRefreshingEnabled}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrShowIndicator in.syrito.careertaggedAlabama:ptrShowIndicator}</code></td><td></td></tr>
           <tr><td><code>{@link #PullToRefresh_ptrSubHeaderTextAppearance in.syrito.careertaggedAlabama:ptrSubHeaderTextAppearance}</code></td><td></td></tr>
           </table>
           @see #PullToRefresh_ptrAdapterViewBackground
           @see #PullToRefresh_ptrAnimationStyle
           @see #PullToRefresh_ptrDrawable
           @see #PullToRefresh_ptrDrawableBottom
           @see #PullToRefresh_ptrDrawableEnd
           @see #PullToRefresh_ptrDrawableStart
           @see #PullToRefresh_ptrDrawableTop
           @see #PullToRefresh_ptrHeaderBackground
           @see #PullToRefresh_ptrHeaderSubTextColor
           @see #PullToRefresh_ptrHeaderTextAppearance
           @see #PullToRefresh_ptrHeaderTextColor
           @see #PullToRefresh_ptrListViewExtrasEnabled
           @see #PullToRefresh_ptrMode
           @see #PullToRefresh_ptrOverScroll
           @see #PullToRefresh_ptrRefreshableViewBackground
           @see #PullToRefresh_ptrRotateDrawableWhilePulling
           @see #PullToRefresh_ptrScrollingWhileRefreshingEnabled
           @see #PullToRefresh_ptrShowIndicator
           @see #PullToRefresh_ptrSubHeaderTextAppearance
         */
        public static final int[] PullToRefresh = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrAdapterViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrAdapterViewBackground
        */
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrAnimationStyle}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrAnimationStyle
        */
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrDrawable}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrDrawable
        */
        public static final int PullToRefresh_ptrDrawable = 6;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrDrawableBottom}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrDrawableBottom
        */
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrDrawableEnd}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrDrawableEnd
        */
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrDrawableStart}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrDrawableStart
        */
        public static final int PullToRefresh_ptrDrawableStart = 7;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrDrawableTop}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrDrawableTop
        */
        public static final int PullToRefresh_ptrDrawableTop = 17;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrHeaderBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrHeaderBackground
        */
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrHeaderSubTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrHeaderSubTextColor
        */
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrHeaderTextColor}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrHeaderTextColor
        */
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrListViewExtrasEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrListViewExtrasEnabled
        */
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrMode}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrMode
        */
        public static final int PullToRefresh_ptrMode = 4;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrOverScroll}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrOverScroll
        */
        public static final int PullToRefresh_ptrOverScroll = 9;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrRefreshableViewBackground}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrRefreshableViewBackground
        */
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrRotateDrawableWhilePulling}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrRotateDrawableWhilePulling
        */
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrScrollingWhileRefreshingEnabled}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrScrollingWhileRefreshingEnabled
        */
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrShowIndicator}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrShowIndicator
        */
        public static final int PullToRefresh_ptrShowIndicator = 5;
        /**
          <p>This symbol is the offset where the {@link in.syrito.careertaggedAlabama.R.attr#ptrSubHeaderTextAppearance}
          attribute's value can be found in the {@link #PullToRefresh} array.
          @attr name in.syrito.careertaggedAlabama:ptrSubHeaderTextAppearance
        */
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
