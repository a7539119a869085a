package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is Profile.
 */
public class TabGroupActivityProfile extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("Profile", new Intent(this, Profile.class));
	}
}
