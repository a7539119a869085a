package in.syrito.careertaggedAlabama;

import android.app.Activity;

public class InterviewDetails extends Activity {
}
