package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is UserCommunities.
 */
public class TabGroupActivityCommunities extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("UserCommunities", new Intent(this, UserCommunities.class));
	}
}
