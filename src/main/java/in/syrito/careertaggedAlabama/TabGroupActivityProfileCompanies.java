package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is ProfileCompanies.
 */
public class TabGroupActivityProfileCompanies extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("ProfileCompanies", new Intent(this, ProfileCompanies.class));
	}
}
