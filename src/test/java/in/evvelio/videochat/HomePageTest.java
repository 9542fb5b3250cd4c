/*
 * Drives a host's home page through the real UI under Robolectric. A phone-signed-in user's Main
 * is searched for the host row, the row is tapped, and the resulting HomePage is checked against
 * the test backend for profile text, banners, videos, following, calling, reporting and blocking.
 * The app drops any tap within about a second of the previous one, so every click that follows
 * another is preceded by nextClick. Asynchronous results are polled with waitFor rather than
 * asserted at once. The helpers are static and package-visible, so other test classes in this
 * package can call them.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.Photo;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A signed-in user opens a host's home page from the host list and uses it; and the own page. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {

    /**
     * Started fresh for each test in setUp and stopped in tearDown; the tests read from it what
     * reached the server, such as its reports list.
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
    public void hostHomePageFromList() {
        Activity main = StartFlow.loginByPhone("acc-home");
        HomePage page = openHost(main, "Meera");

        // openHost has already waited for the video list to be non-empty, so these counts are read
        // after the page finished loading: one banner and one free video.
        assertTrue(StartFlow.visibleTexts(page).contains("Hi, I am Meera"));
        assertEquals(1, page.bannerList.size());
        assertEquals(1, page.videoList.size());
        assertFalse(page.videoList.get(0).paid);

        // Following is asynchronous: the button's text changes to the followed label only after
        // the server answers, and the follower count is checked only after that.
        page.followButton.performClick();
        waitFor(() -> page.followButton.getText().toString().equals(page.getString(R.string.video_menu_followed)));
        assertEquals("1", page.followerView.getText().toString());

        // An image banner opens the photo viewer.
        page.bannerPager.getChildAt(0).performClick();
        // getNextStartedActivity pops the first intent the page started, so this assumes the
        // banner tap was the page's first launch.
        assertEquals(Photo.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callReportAndBlock() {
        Activity main = StartFlow.loginByPhone("acc-home2");
        HomePage page = openHost(main, "Meera");

        // Call: the call-type sheet picks video by default; its start button opens the call waiting screen.
        page.callButton.performClick();
        Dialog sheet = dialogWith(R.id.button_close);
        // The call button was just tapped, so nextClick waits out the throttle first; otherwise
        // the sheet's button tap would be dropped and no activity would start.
        nextClick();
        sheet.findViewById(R.id.button_close).performClick();
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(CallingWait.class.getName(), call.getComponent().getClassName());
        // The call request travels as a serializable VChatMsg under the "data" extra: it targets
        // this page's host id, has type 0 (the sheet's default) and marks the current user as the
        // caller.
        VChatMsg msg = (VChatMsg) call.getSerializableExtra("data");
        assertEquals(page.aid, msg.aid);
        assertEquals(0, msg.type);
        assertTrue(msg.isSelfCaller);

        // Report: the more sheet, then a reason; the report reaches the backend.
        nextClick();
        page.moreButton.performClick();
        clickOption(page.getString(R.string.home_report));
        ShadowLooper.idleMainLooper();
        Dialog report = dialogWith(R.id.text_submit);
        ((CheckBox) report.findViewById(R.id.check_reason_2)).setChecked(true);
        nextClick();
        report.findViewById(R.id.text_submit).performClick();
        // The report is read back from the backend as JSON; report_content must equal the checked
        // box's label, so the reason is sent as its displayed text.
        waitFor(() -> backend.reports.size() == 1);
        assertEquals(page.aid, backend.reports.get(0).get("reported_uid").getAsString());
        assertEquals(((CheckBox) report.findViewById(R.id.check_reason_2)).getText().toString(),
                backend.reports.get(0).get("report_content").getAsString());

        // Block: confirmed in the block dialog; the host is then on the block list.
        nextClick();
        page.moreButton.performClick();
        clickOption(page.getString(R.string.home_block));
        Dialog confirm = dialogWith(R.id.button_ok);
        nextClick();
        confirm.findViewById(R.id.button_ok).performClick();
        // in_block on the open page becomes 1 once the server accepts the block; opening the host
        // again builds a new HomePage, so the second check shows the block is stored by the
        // server.
        waitFor(() -> page.userInfo.in_block == 1);
        HomePage again = openHost(main, "Meera");
        assertEquals(1, again.userInfo.in_block);
    }

    /** Finds the host with that name in Main's host list, clicks it and returns its home page once loaded. */
    static HomePage openHost(Activity main, String name) {
        UserListFragment hosts = hostList((Main) main);
        // The list fills asynchronously after Main opens, so the adapter must exist and hold at
        // least one row before any tap.
        waitFor(() -> hosts.mAdapter != null && hosts.mAdapter.getData().size() > 0);
        // A tap while the list reloads (its rows not laid out again yet) opens nothing: tap again, as a user would.
        for (int attempt = 0; attempt < 3 && org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() == null; attempt++) {
            int position = -1;
            // Scans the whole list and keeps the last match, so with duplicate names the lowest
            // row wins; the index is recomputed on every attempt because a reload may reorder
            // rows.
            for (int i = 0; i < hosts.mAdapter.getData().size(); i++) {
                UserListResponse.SingleChatBean bean = hosts.mAdapter.getData().get(i);
                if (name.equals(bean.name)) position = i;
            }
            assertTrue(name + " in the host list", position >= 0);
            RecyclerView list = hosts.recyclerView;
            // Robolectric lays nothing out on its own; scrolling, then measuring and laying out at
            // a fixed 1080x1920, creates the target row's view holder so it can be clicked.
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 1920);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
            assertNotNull(holder);
            nextClick();
            holder.itemView.performClick();
            // A short idle lets the click's activity start be recorded before the loop condition
            // peeks again.
            StartFlow.idle(200);
        }
        // awaitNext turns the queued intent into the HomePage; it is returned only once its user
        // info names this host and its videos have loaded, which the callers' assertions rely on.
        HomePage page = (HomePage) StartFlow.awaitNext(main);
        waitFor(() -> name.equals(page.userInfo.name) && !page.videoList.isEmpty());
        return page;
    }

    static UserListFragment hostList(Main main) {
        // Main tags its tab fragments "tab" plus the tab index; the host list is found by type
        // among the call tab's child fragments.
        Fragment callTab = main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_CALL);
        for (Fragment f : callTab.getChildFragmentManager().getFragments()) {
            if (f instanceof UserListFragment) return (UserListFragment) f;
        }
        throw new AssertionError("no host list");
    }

    /** Clicks are throttled app-wide (one a second, on the wall clock): lets a second pass first. */
    static void nextClick() {
        // Waits until 1050 ms after the last accepted click, 50 ms past the one-second window;
        // e.g. a click 300 ms ago gives 1050 - 300 = 750 ms of idling, and a click 2 s ago gives a
        // negative wait and no idling.
        long wait = app.aop.SingleClickAspect.getLastClickTime() + 1050 - System.currentTimeMillis();
        if (wait > 0) StartFlow.idle(wait);
    }

    static void waitFor(BooleanSupplier condition) {
        // Polls up to 200 times with 50 ms of idling between checks, about 10 s in all; the final
        // assert evaluates the condition once more, so a timeout fails the test instead of
        // returning silently.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            StartFlow.idle(50);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** Clicks the option with that text in the latest options dialog. */
    static void clickOption(String text) {
        ShadowLooper.idleMainLooper();
        Dialog dialog = dialogWith(R.id.menu_item);
        // The option is found by its exact text anywhere in the dialog's view tree; the tap then
        // goes to the button_bg view in the text's parent, not to the text itself.
        View option = find(dialog.getWindow().getDecorView(), text);
        assertNotNull(text, option);
        nextClick();
        ((View) option.getParent()).findViewById(R.id.button_bg).performClick();
        // Idling after the tap lets whatever the option opens be shown before the caller looks for
        // it.
        ShadowLooper.idleMainLooper();
    }

    /** The showing dialog that has a view with this id. */
    static Dialog dialogWith(int id) {
        ShadowLooper.idleMainLooper();
        // Walks every dialog ever shown, in the order shown, and returns the first one still
        // showing that has the id, so if two showing dialogs match, the earlier one wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(id) != null) return d;
        }
        throw new AssertionError("no dialog with " + id);
    }

    /** The dialog showing last. */
    static Dialog showing() {
        ShadowLooper.idleMainLooper();
        Dialog last = null;
        // Keeps overwriting the result, so it ends as the last dialog in shown order that is still
        // showing.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing()) last = d;
        }
        assertNotNull(last);
        return last;
    }

    /**
     * Depth-first search that returns the first TextView whose text equals the given text exactly,
     * or null when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
