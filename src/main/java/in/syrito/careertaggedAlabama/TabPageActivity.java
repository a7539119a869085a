package in.syrito.careertaggedAlabama;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

/**
 * The signed-in page of students, college users, professors and other departments: one tab per
 * area, each a TabGroupActivity. Tab 3's indicator holds the unread-message badge (tag 111) that
 * clsGeneral.updateUnreadMessage shows and hides.
 */
public class TabPageActivity extends TabActivity {
	static final int BADGE_TAB = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_activity);
		ApplicationProperties.getInstance().tabHost = getTabHost();
		addTabs();
		getTabHost().setCurrentTab(0);
	}

	protected void addTabs() {
		addTab("Feed", TabGroupActivityFeed.class);
		addTab("Companies", TabGroupActivityCompanies.class);
		addTab("Communities", TabGroupActivityCommunities.class);
		addTab("Inbox", TabGroupActivityInbox.class);
		addTab("Profile", TabGroupActivityProfile.class);
	}

	protected void addTab(String title, Class<? extends TabGroupActivity> group) {
		TabHost tabHost = getTabHost();
		View indicator = LayoutInflater.from(this).inflate(R.layout.tabbaritem, tabHost.getTabWidget(), false);
		((TextView) indicator.findViewById(R.id.tviTitle)).setText(title);
		if (tabHost.getTabWidget().getTabCount() == BADGE_TAB)
			indicator.findViewById(R.id.new_notifications).setTag(111);
		tabHost.addTab(tabHost.newTabSpec(title).setIndicator(indicator).setContent(new Intent(this, group)));
	}
}
