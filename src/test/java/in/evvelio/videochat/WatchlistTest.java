/*
 * The test signs in by phone, follows two seeded hosts from their home pages, then turns the call
 * tab's ViewPager to its third page and finds the FollowedListFragment among that tab's child
 * fragments. In the backend's seed, Meera (index 1) has status 1, which counts as online, and
 * Kavya (index 3) has status 0 because 3 % 4 == 3. The backend keeps each user's followed hosts in
 * insertion order, so the list shows them in the order they were followed. The switch then filters
 * the list down to hosts that are online.
 */
package in.evvelio.videochat;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.stream.Collectors;

import app.followedlist.ui.FollowedListFragment;
import app.main.listeners.MainTabFragment;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.model.UserListResponse;

import static org.junit.Assert.assertEquals;

/** Hosts a user follows from their home pages show in the followed list, which can keep only online ones. */
@RunWith(RobolectricTestRunner.class)
public class WatchlistTest {

    /**
     * A fresh server per test, so these follows do not reach other tests.
     */
    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.sInstance = null; // leaves no signed-in user to the next test
        HomePageTest.nextClick(); // nor a click inside the app-wide one-second throttle
    }

    @Test
    public void followedHostsInFollowedList() {
        Activity main = StartFlow.loginByPhone("acc-watch");
        // Kavya's status is 0 from the seed, so she stays in the full list but drops out of the
        // online-only view.
        for (String name : new String[] {"Meera", "Kavya"}) { // Kavya is offline
            HomePage page = HomePageTest.openHost(main, name);
            // Keeps the follow tap outside the one-second throttle.
            HomePageTest.nextClick();
            page.followButton.performClick();
            // The follow request is asynchronous; isFollowed turns 1 once the page shows the
            // follow.
            HomePageTest.waitFor(() -> page.userInfo.isFollowed == 1);
            // Closing the page brings Main back to the front before the next host is opened.
            page.finish();
        }

        // The call tab's third page is the followed list.
        MainTabFragment tab = (MainTabFragment) ((Main) main).getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_CALL);
        MainTabFragment.getViewPager(tab).setCurrentItem(2);
        // Gives the pager time to create the fragment for the page just selected.
        StartFlow.idle(100);
        FollowedListFragment followed = null;
        // If several child fragments are FollowedListFragment, the last one found is used.
        for (Fragment f : tab.getChildFragmentManager().getFragments()) {
            if (f instanceof FollowedListFragment) followed = (FollowedListFragment) f;
        }
        // The lambdas below need an effectively final variable, and followed is reassigned inside
        // the loop.
        FollowedListFragment list = followed;
        // Waits until both followed hosts have loaded.
        HomePageTest.waitFor(() -> list.mData.size() == 2);
        // The order matches the follow order, because the backend lists following in the order the
        // follows were added.
        assertEquals(List.of("Meera", "Kavya"), names(list.mData));

        // Online only: the offline host drops out.
        list.rootView.findViewById(R.id.switch_view).performClick();
        // Waits until the filtered list holds only the host who is online.
        HomePageTest.waitFor(() -> list.mData.size() == 1);
        assertEquals(List.of("Meera"), names(list.mData));
    }

    private static List<String> names(List<UserListResponse.SingleChatBean> data) {
        // Keeps just the names so that the list can be compared in order.
        return data.stream().map(b -> b.name).collect(Collectors.toList());
    }
}
