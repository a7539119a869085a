package in.syrito.careertaggedAlabama;

import android.content.Intent;
import android.os.Bundle;

/**
 * Tab host whose first child activity is CompanyStatus.
 */
public class TabGroupActivityCompanyStatus extends TabGroupActivity {
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startChildActivity("CompanyStatus", new Intent(this, CompanyStatus.class));
	}
}
