/*
 * Tab-group host whose onCreate starts AdmissionStudentMessages as its first child activity, under
 * the key "AdmissionStudentMessages".
 */
package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

public class TabGroupActivityAdmissionMessages extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("AdmissionStudentMessages", new Intent(this, AdmissionStudentMessages.class));
	}
}
