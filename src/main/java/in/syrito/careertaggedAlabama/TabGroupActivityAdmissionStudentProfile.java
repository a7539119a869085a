/*
 * Tab-group host whose onCreate starts AdmissionStudentProfile as its first child activity, under
 * the key "AdmissionStudentProfile".
 */
package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupActivityAdmissionStudentProfile extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("AdmissionStudentProfile", new Intent(this, AdmissionStudentProfile.class));
	}
}
