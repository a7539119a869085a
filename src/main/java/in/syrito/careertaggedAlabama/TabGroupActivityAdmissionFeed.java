/*
 * Tab-group host whose onCreate opens AdmissionFeedHome as its first child activity, under that
 * same key.
 */
package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupActivityAdmissionFeed extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("AdmissionFeedHome", new Intent(this, AdmissionFeedHome.class));
	}
}
