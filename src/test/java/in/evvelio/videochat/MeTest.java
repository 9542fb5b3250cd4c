/*
 * Checks Main's Me tab against a local Backend: the profile it shows matches /user/me, the video
 * and voice switches change the stored settings on the server, and every row and menu grid item
 * starts its screen. Tests sign in by phone, open the tab with openMe, and use tap to click a view
 * and read the class name of the activity it starts, granting any permission request on the way.
 * setUp resets the click throttle and tearDown stops the backend and logs out, since both the
 * throttle time and the signed-in user outlive a single test.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.aop.SingleClickAspect;
import app.network.ApiClient;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.Find;
import in.evvelio.videochat.activity.XzAttention;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.activity.mvp.me.info.InfoEdit;
import in.evvelio.videochat.activity.mvp.me.premium.PremiumMember;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import in.evvelio.videochat.activity.mvp.me.settings.Settings;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;
import in.evvelio.videochat.activity.mvp.me.watchlist.Watchlist;
import in.evvelio.videochat.activity.mvp.msg.CallsRecord;
import in.evvelio.videochat.activity.mvp.signin.SignIn;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.UploadInfo;
import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;
import in.evvelio.videochat.activity.mvp.me.report.Report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows the own profile from /user/me, its switches reach the server and its rows open their screens. */
@RunWith(RobolectricTestRunner.class)
public class MeTest {

    private Backend backend;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        // Clicks within a second of the last one (of any earlier test too) are dropped by the app's throttle.
        SingleClickAspect.setLastClickTime(0);
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.getManager().logout(); // the signed-in user is app-wide state; the next test starts signed out
    }

    /**
     * Reads the user's own profile straight from the API and blocks for the first response, so
     * assertions compare the tab and switches with what the server now holds.
     */
    private static PersonalInfoResponse me() {
        return ApiClient.getApiService().getMyInfo().blockingFirst().getData();
    }

    /** Signs in and opens the Me tab from Main's tab bar; returns the tab once its loads are back. */
    static MeFragment openMe(Activity main) {
        ((Main) main).tabViews[Main.TAB_ME].performClick();
        StartFlow.idle(800);
        MeFragment me = (MeFragment) ((Main) main).getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_ME);
        // Fails early if the Me tab did not come to the front.
        assertTrue(me.isResumed() && me.getView().isShown());
        return me;
    }

    /** Taps a view past the app's one-second click throttle and returns the screen it starts. */
    private static String tap(Activity main, View view) {
        // Each tap resets the throttle, so rows tapped one after another are never dropped.
        SingleClickAspect.setLastClickTime(0);
        view.performClick();
        StartFlow.idle(100);
        Intent next = shadowOf(main).getNextStartedActivity();
        // A started intent with no component is taken as a permission request. The loop grants it
        // and reads the next started intent, until one names an activity or none is left.
        while (next != null && next.getComponent() == null) {
            StartFlow.grantRequested(main); // a permission request first
            next = shadowOf(main).getNextStartedActivity();
        }
        // Returns null when the tap started nothing.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void meTabShowsOwnProfile() {
        Activity main = StartFlow.loginByPhone("acc-me");
        MeFragment me = openMe(main);

        PersonalInfoResponse info = me();
        assertEquals(info.name, me.nameText.getText().toString());
        assertTrue(me.ridText.getText().toString().contains(String.valueOf(info.rid)));
        // A fresh account has no followers.
        assertEquals("0", me.followerText.getText().toString());
        assertEquals(View.VISIBLE, me.statusText.getVisibility());
        // Accepting video calls is on for a new account.
        assertTrue(me.talkSwitch.isChecked());
    }

    /** The accept-video switch sends /setting/accept_talk and the stored state follows. */
    @Test
    public void videoSwitchReachesTheServer() {
        Activity main = StartFlow.loginByPhone("acc-switch");
        MeFragment me = openMe(main);

        SingleClickAspect.setLastClickTime(0);
        me.talkSwitch.performClick();
        StartFlow.idle(500);
        // Turning video off leaves accept_voice at 1, so the two settings are stored separately on
        // the server.
        assertFalse(me.talkSwitch.isChecked());
        assertEquals(0, me().accept_talk);
        assertFalse(UserManager.getManager().isAcceptTalk());
        assertEquals(1, me().accept_voice);
    }

    /** A woman's Me tab has the voice switch (/setting/accept_voice) and her own rows: fans, auto reply, income report. */
    @Test
    public void femaleRows() {
        Activity main = StartFlow.loginByPhone("acc-female");
        UploadInfo female = new UploadInfo();
        // Gender 2 is the woman's profile, which is what makes the voice switch and her own rows
        // appear.
        female.gender = 2;
        ApiClient.getApiService().updateUser(female).blockingFirst();
        ((Main) main).presenter.fetchMyInfo();
        StartFlow.idle(500);
        MeFragment me = openMe(main);
        View v = me.getView();

        assertTrue(v.findViewById(R.id.voice_switch_layout).isShown());
        SingleClickAspect.setLastClickTime(0);
        me.voiceSwitch.performClick();
        StartFlow.idle(500);
        // Compares the server with the switch's new state, whichever state it started in.
        assertEquals(me.voiceSwitch.isChecked() ? 1 : 0, me().accept_voice);
        assertEquals(1, me().accept_talk);

        // Goes by the code: phone_bind_layout opens Watchlist.
        assertEquals(Watchlist.class.getName(), tap(main, v.findViewById(R.id.phone_bind_layout)));
        assertEquals(AutoReply.class.getName(), tap(main, v.findViewById(R.id.auto_reply_layout)));
        assertEquals(Report.class.getName(), tap(main, v.findViewById(R.id.credits_record_layout)));
    }

    @Test
    public void rowsOpenTheirScreens() {
        Activity main = StartFlow.loginByPhone("acc-rows");
        MeFragment me = openMe(main);
        View v = me.getView();

        assertEquals(HomePage.class.getName(), tap(main, v.findViewById(R.id.avatar_edit)));
        assertEquals(InfoEdit.class.getName(), tap(main, v.findViewById(R.id.info_edit)));
        assertEquals(Settings.class.getName(), tap(main, v.findViewById(R.id.settings)));
        assertEquals(BlockRecord.class.getName(), tap(main, v.findViewById(R.id.block_record)));
        assertEquals(Watchlist.class.getName(), tap(main, v.findViewById(R.id.following_layout)));
        assertEquals(BindPhone.class.getName(), tap(main, v.findViewById(R.id.account_balance_layout)));
        assertEquals(SignIn.class.getName(), tap(main, v.findViewById(R.id.premium_layout)));
        assertEquals(Find.class.getName(), tap(main, v.findViewById(R.id.mine_user_activity)));
        assertEquals(XzAttention.class.getName(), tap(main, v.findViewById(R.id.mine_find_activity)));
        assertEquals(VideoRecord.class.getName(), tap(main, v.findViewById(R.id.privacy_permission_layout)));

        // The menu grid: wallet, store, premium, call records.
        RecyclerView menu = v.findViewById(R.id.me_menu);
        String[] expected = {Wallet.class.getName(), Store.class.getName(), PremiumMember.class.getName(), CallsRecord.class.getName()};
        for (int i = 0; i < expected.length; i++) {
            // Takes grid items by position from the layout manager, so an item that has not been
            // laid out comes back null and fails the next assertion.
            View item = menu.getLayoutManager().findViewByPosition(i);
            assertNotNull(item);
            assertEquals(expected[i], tap(main, item));
        }
    }
}
