package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is FeedHome.
 */
public class TabGroupActivityFeed extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("FeedHome", new Intent(this, FeedHome.class));
	}
}
