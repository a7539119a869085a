package in.syrito.careertaggedAlabama;

import android.app.Activity;

public class Profile extends Activity {
}
