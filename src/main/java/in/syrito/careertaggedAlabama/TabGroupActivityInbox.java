package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is MyInbox.
 */
public class TabGroupActivityInbox extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("MyInbox", new Intent(this, MyInbox.class));
	}
}
