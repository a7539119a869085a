/*
 * Tab-group host whose onCreate starts StudentCompanies as its first child activity, under the key
 * "StudentCompanies".
 */
package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupActivityCompanies extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("StudentCompanies", new Intent(this, StudentCompanies.class));
	}
}
