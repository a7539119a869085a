package in.syrito.careertaggedAlabama;

/**
 * The signed-in page of admission students; Messages is tab 4, which the profile's "message"
 * button opens.
 */
public class TabPageAdmissionActivity extends TabPageActivity {

	@Override
	protected void addTabs() {
		addTab("Feed", TabGroupActivityAdmissionFeed.class);
		addTab("School", TabGroupActivityAdmissionSchoolDetails.class);
		addTab("Badges", TabGroupActivityAdmissionStudentBadges.class);
		addTab("Profile", TabGroupActivityAdmissionStudentProfile.class);
		addTab("Messages", TabGroupActivityAdmissionMessages.class);
	}
}
