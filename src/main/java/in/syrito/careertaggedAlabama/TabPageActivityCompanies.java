/*
 * Builds the company user's tab page with TabPageActivity's five tab titles, but the third tab
 * hosts the company status group and the fifth the company profile group.
 */
package in.syrito.careertaggedAlabama;

/**
 * The signed-in page of company users.
 */
public class TabPageActivityCompanies extends TabPageActivity {

	@Override
	protected void addTabs() {
		addTab("Feed", TabGroupActivityFeed.class);
		addTab("Companies", TabGroupActivityCompanies.class);
		addTab("Communities", TabGroupActivityCompanyStatus.class);
		addTab("Inbox", TabGroupActivityInbox.class);
		addTab("Profile", TabGroupActivityProfileCompanies.class);
	}
}
