package in.evvelio.videochat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import androidx.test.platform.app.InstrumentationRegistry;

import java.util.ArrayList;
import java.util.List;

import com.shuyu.gsyvideoplayer.video.EmptyControlVideo;

import app.main.listeners.ExploreFragment;
import app.main.listeners.MainTabFragment;
import app.rank.RankingFragment;
import app.user.UserManager;
import app.util.PreferenceUtils;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.msg.MessageFragment;
import in.evvelio.videochat.model.UserListResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Main (tabs, unread count, config, push token, IM) and the lists (hosts, explore) from the start. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    private Backend backend;
    private final List<Throwable> rxErrors = new ArrayList<>();

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(rxErrors::add);
    }

    @After
    public void tearDown() {
        io.reactivex.plugins.RxJavaPlugins.setErrorHandler(null);
        backend.stop();
        StartFlow.forgetUser();
    }

    static Fragment tab(Main main, int position) {
        return main.getSupportFragmentManager().findFragmentByTag("tab" + position);
    }

    static <T extends Fragment> T page(Main main, Class<T> type) {
        for (Fragment f : tab(main, Main.TAB_CALL).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Clicks the list row at position as a finger would, and answers the activity it starts. */
    static Intent clickRow(Activity activity, RecyclerView list, int position) {
        StartFlow.layout(activity);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        StartFlow.idle(100);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void mainAfterPhoneLogin() {
        PreferenceUtils.saveString("fcm_token", "fcm-main-1");
        Main main = (Main) StartFlow.loginByPhone("acc-main");
        StartFlow.idle(1500);
        String uid = UserManager.getManager().getUserId();

        // Call tab with the host list; the IM client is connected; the push token and config went through.
        assertTrue(tab(main, Main.TAB_CALL).isVisible());
        assertTrue(StartFlow.visibleTexts(main).contains("Asha"));
        // The radar above the list shows the heads of the first five hosts.
        assertEquals(5, page(main, UserListFragment.class).radarView.radarViews.size());
        assertTrue(StartFlow.im.isOnline(uid));
        assertEquals("fcm-main-1", StartFlow.api(backend, UserManager.getManager().getSession(), "/user/me", null).get("pushToken").getAsString());
        assertEquals(1, PreferenceUtils.getInt("is_show_video", 0));
        assertTrue(rxErrors.toString(), rxErrors.isEmpty());

        // Another user writes; back in the app the messages tab shows the unread count.
        String writerSession = StartFlow.api(backend, null, "/user/login", "{\"type\":1,\"token\":\"host-writer\",\"name\":\"Writer\"}").get("session").getAsString();
        StartFlow.api(backend, writerSession, "/message/send", "{\"aid\":\"" + uid + "\",\"msg_body\":\"hi\",\"msg_type\":0}");
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        StartFlow.idle(500);
        assertEquals("Messages (1)", main.tabViews[Main.TAB_MESSAGE].getText().toString());

        // Tabs: rank, messages; a notification's position extra picks the tab.
        main.tabViews[Main.TAB_RANK].performClick();
        StartFlow.idle(300);
        assertTrue(tab(main, Main.TAB_RANK) instanceof RankingFragment && tab(main, Main.TAB_RANK).isVisible());
        assertFalse(tab(main, Main.TAB_CALL).isVisible());
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(main, new Intent(main, Main.class).putExtra("position", Main.TAB_MESSAGE));
        StartFlow.idle(300);
        assertTrue(tab(main, Main.TAB_MESSAGE) instanceof MessageFragment && tab(main, Main.TAB_MESSAGE).isVisible());

        // Rotated on the rank tab: the new activity shows rank alone, whatever the last intent said.
        main.tabViews[Main.TAB_RANK].performClick();
        StartFlow.idle(300);
        Bundle state = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(main, state);
        Main rotated = Robolectric.buildActivity(Main.class, main.getIntent()).setup(state).get();
        StartFlow.idle(300);
        assertTrue(tab(rotated, Main.TAB_RANK).isVisible() && rotated.tabViews[Main.TAB_RANK].isSelected());
        assertFalse(tab(rotated, Main.TAB_MESSAGE).isVisible() || tab(rotated, Main.TAB_CALL).isVisible());
    }

    /** The preview player in the host row at position, if one is there. */
    static EmptyControlVideo preview(RecyclerView list, int position) {
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        ViewGroup box = row == null ? null : row.itemView.findViewById(R.id.videoPoster);
        return box != null && box.getChildCount() > 0 ? (EmptyControlVideo) box.getChildAt(0) : null;
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void hostListOpensHomePage() {
        Main main = (Main) StartFlow.loginByPhone("acc-hosts");
        UserListFragment hosts = page(main, UserListFragment.class);
        // The hot list: every host, online ones first.
        List<UserListResponse.SingleChatBean> rows = hosts.mAdapter.getData();
        assertEquals(8, rows.size());
        assertEquals(1, rows.get(0).status);
        assertEquals(0, rows.get(rows.size() - 1).status);

        // Loaded, the list's spinner is off; a pull reloads it and the spinner goes off again.
        StartFlow.layoutPhone(main);
        assertFalse(hosts.swipeRefresh.isRefreshing());
        StartFlow.pull(hosts.swipeRefresh);
        assertTrue(hosts.swipeRefresh.isRefreshing());
        StartFlow.idle(800);
        assertFalse(hosts.swipeRefresh.isRefreshing());
        rows = hosts.mAdapter.getData();
        assertEquals(8, rows.size());

        // On a 360x640dp phone the first row is fully shown; a finger touches the list between its two
        // cards (a card itself would take the tap) and lifts: within 2 s Asha's card plays her preview.
        RecyclerView list = hosts.recyclerView;
        StartFlow.layoutPhone(main);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        Rect shown = new Rect();
        assertTrue(first.getGlobalVisibleRect(shown) && shown.height() == first.getHeight());
        assertEquals("Asha", rows.get(0).name);
        assertTrue(UserListFragment.isPlayable(rows.get(0)));
        long t = SystemClock.uptimeMillis();
        StartFlow.touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2, 100, t, t);
        StartFlow.touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2, 100, t, t + 100);
        StartFlow.idle(1500);
        EmptyControlVideo preview = preview(list, 0);
        assertTrue(rows.get(0).isPlayVideo);
        assertTrue(preview.isInPlayingState());
        assertEquals(View.VISIBLE, ((View) preview.getParent()).getVisibility()); // shown over her cover once it buffered

        // Scrolling on (a slow drag up, no fling) takes her card's top off the list: her preview stops.
        t += 2000;
        StartFlow.touch(list, MotionEvent.ACTION_DOWN, list.getWidth() / 2, 600, t, t);
        for (int i = 1; i <= 10; i++) StartFlow.touch(list, MotionEvent.ACTION_MOVE, list.getWidth() / 2, 600 - 40 * i, t, t + 100 * i);
        StartFlow.touch(list, MotionEvent.ACTION_UP, list.getWidth() / 2, 200, t, t + 1500);
        StartFlow.idle(300);
        assertFalse(rows.get(0).isPlayVideo);
        assertFalse(preview.isInPlayingState());

        Intent home = clickRow(main, hosts.recyclerView, 0);
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals(rows.get(0).aid, home.getStringExtra("aid"));
    }

    @Test
    public void exploreListsOnlineHostsAndOpensHomePage() {
        Main main = (Main) StartFlow.loginByPhone("acc-explore");
        MainTabFragment.getViewPager((MainTabFragment) tab(main, Main.TAB_CALL)).setCurrentItem(1);
        StartFlow.idle(800);
        ExploreFragment explore = page(main, ExploreFragment.class);
        List<UserListResponse.SingleChatBean> rows = explore.adapter.getData();
        assertFalse(rows.isEmpty());
        for (UserListResponse.SingleChatBean row : rows) assertTrue(row.status != 0);

        StartFlow.layout(main);
        System.out.println("EXPL " + explore.recyclerView.getHeight() + " " + explore.recyclerView.getChildCount() + " " + explore.getView().getHeight() + " " + ((View) explore.getView().getParent()).getHeight() + " " + ((View) explore.getView().getParent()).getWidth()+ " " + explore.getView().getWidth());
        Intent home = clickRow(main, explore.recyclerView, 0);
        assertEquals(HomePage.class.getName(), home.getComponent().getClassName());
        assertEquals(rows.get(0).aid, home.getStringExtra("aid"));
    }

    /** A guest (Skip) is shown the host and explore lists; nothing asks a guest to sign in for them. */
    @Test
    public void guestSeesHostLists() {
        Activity login = StartFlow.start();
        login.findViewById(R.id.btn_skip).performClick();
        Main main = (Main) StartFlow.follow(login);
        StartFlow.idle(800);
        assertEquals(8, page(main, UserListFragment.class).mAdapter.getData().size());
        MainTabFragment.getViewPager((MainTabFragment) tab(main, Main.TAB_CALL)).setCurrentItem(1);
        StartFlow.idle(800);
        assertFalse(page(main, ExploreFragment.class).adapter.getData().isEmpty());
        assertTrue(rxErrors.toString(), rxErrors.isEmpty());
    }

    /** The explore list cannot load: a retry text shows; once the server answers, a tap on it loads the list. */
    @Test
    public void exploreRetriesAfterFailedLoad() {
        Main main = (Main) StartFlow.loginByPhone("acc-retry");
        backend.stop();
        MainTabFragment.getViewPager((MainTabFragment) tab(main, Main.TAB_CALL)).setCurrentItem(1);
        StartFlow.idle(1500);
        ExploreFragment explore = page(main, ExploreFragment.class);
        assertTrue(explore.adapter.getData().isEmpty());
        assertEquals(View.VISIBLE, explore.warningView.getVisibility());

        backend = StartFlow.backend();
        explore.warningView.performClick();
        StartFlow.idle(1500);
        assertEquals(View.GONE, explore.warningView.getVisibility());
        assertFalse(explore.adapter.getData().isEmpty());
    }
}
