/*
 * Checks the first launch without a backend: StartFlow.start() has to land on Login with its four
 * sign-in choices shown.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import in.evvelio.videochat.activity.mvp.login.Login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user starts the app: after the splash delay the Login screen shows its sign-in choices. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void newUserReachesLogin() {
        Activity shown = StartFlow.start();

        assertEquals(Login.class, shown.getClass());
        // isShown() also needs every ancestor to be visible, so a choice inside a hidden container
        // fails here.
        for (int id : new int[] {R.id.button_google, R.id.button_facebook, R.id.button_mobile, R.id.btn_skip}) {
            View button = shown.findViewById(id);
            assertTrue(button.isShown());
        }
    }
}
