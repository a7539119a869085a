package in.syrito.careertaggedAlabama;

import android.app.Activity;

public class AppointmentDetails extends Activity {
}
