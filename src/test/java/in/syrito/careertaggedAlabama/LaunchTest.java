package in.syrito.careertaggedAlabama;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void launcherOpensWithItsFormAndChecksTheEmail() {
        LoginSignup screen = Robolectric.buildActivity(LoginSignup.class).setup().get();
        screen.findViewById(R.id.btnCollegeAccess).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.llaCollegeLogin).getVisibility());
        assertTrue(screen.findViewById(R.id.txtEmail).isShown());
        assertTrue(screen.findViewById(R.id.txtPassword).isShown());
        screen.findViewById(R.id.btnSignupLogin).performClick();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please enter email address",
                ((TextView) alert.findViewById(android.R.id.message)).getText().toString());
    }
}
