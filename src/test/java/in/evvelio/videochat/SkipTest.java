/*
 * Checks the skip path: from a fresh start, Login's skip button opens Main and stores is_skip as
 * true. After following the started activity, the test searches the call tab's child fragments for
 * the UserListFragment and requires it to be resumed and on screen.
 */
package in.evvelio.videochat;

import android.app.Activity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import app.util.PreferenceUtils;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

import androidx.fragment.app.Fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A new user skips sign-in on Login and lands on Main; the choice is kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class SkipTest {

    /**
     * Created per test in setUp and stopped in tearDown.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void skipOpensMain() {
        Activity login = StartFlow.start();
        login.findViewById(R.id.btn_skip).performClick();
        // Runs the click's posted work before the started activity is followed.
        ShadowLooper.idleMainLooper();

        Activity main = StartFlow.follow(login);
        assertEquals(Main.class, main.getClass());
        assertTrue(PreferenceUtils.getBoolean("is_skip", false));

        // Main opens on the call tab, whose first page is the host list.
        UserListFragment hosts = null;
        // Main tags each tab fragment "tab" plus its index.
        Fragment callTab = ((Main) main).getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_CALL);
        for (Fragment f : callTab.getChildFragmentManager().getFragments()) {
            // If several match, the last one is kept.
            if (f instanceof UserListFragment) hosts = (UserListFragment) f;
        }
        // Resumed and shown are both required, since a fragment can sit in the manager without
        // being on screen.
        assertTrue(hosts != null && hosts.isResumed() && hosts.getView().isShown());
    }
}
