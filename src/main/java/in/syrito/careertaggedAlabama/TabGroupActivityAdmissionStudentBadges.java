/*
 * Tab-group host whose onCreate starts AdmissionStudentBadges as its first child activity, under
 * the key "AdmissionStudentBadges".
 */
package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupActivityAdmissionStudentBadges extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("AdmissionStudentBadges", new Intent(this, AdmissionStudentBadges.class));
	}
}
