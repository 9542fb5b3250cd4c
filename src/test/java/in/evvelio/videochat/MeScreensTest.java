/*
 * Drives, under Robolectric against a local Backend, each screen a signed-in user reaches from a
 * row of Main's Me tab: phone binding, the block list, daily sign-in and its wheel, the find and
 * attention screens, a host's auto replies, recording and uploading a daily video, and a host's
 * income report. Each test signs in, by phone or by Facebook, then goes through openFromMe. That
 * helper switches tabs, waits past the app's click throttle, clicks the row and returns the
 * activity it starts. setUp makes a fresh backend, and tearDown stops it and clears the signed-in
 * user and the throttle time, so no state carries into the next test.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import com.stringcare.library.SC;

import app.api.impl.SocialApiImpl;
import app.user.UserManager;
import backend.Backend;
import in.evvelio.videochat.activity.Find;
import in.evvelio.videochat.activity.XzAttention;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.me.bind.BindPhone;
import in.evvelio.videochat.activity.mvp.me.block.BlockRecord;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;
import in.evvelio.videochat.activity.mvp.me.reply.AutoReply;
import in.evvelio.videochat.activity.mvp.me.report.Report;
import in.evvelio.videochat.activity.mvp.signin.SignIn;
import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.widgets.WheelSurfView;
import app.mvp.report.IncomeFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The screens a signed-in user opens from the rows of the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeScreensTest {

    /**
     * The local server that the app's API calls reach. Tokens added to its hostTokens before
     * sign-in make that account a host, as the auto reply and income tests do.
     */
    private Backend backend;

    @Before
    public void setUp() {
        // A new backend for every test, so accounts and records made by one test are not seen by
        // the next.
        backend = StartFlow.backend();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.sInstance = null; // later tests start signed out
        // Resets the click throttle so that the first click of the next test is not dropped for
        // coming within a second of this test's last click.
        app.aop.SingleClickAspect.setLastClickTime(0);
    }

    /** Opens the Me tab of Main and clicks the row; returns the screen it opens. */
    private static Activity openFromMe(Main main, int rowId) {
        // Clicking the tab creates its fragment, tagged "tab" plus the tab index, which the lookup
        // below relies on.
        main.tabViews[Main.TAB_ME].performClick();
        StartFlow.idle(1100); // the app lets one click through per second
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_ME);
        View row = me.getView().findViewById(rowId);
        // A row that the tab hides for this user fails here, instead of a click on a hidden view
        // passing unnoticed.
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        // Returns whatever activity main starts next, and callers cast it to the screen they
        // expect.
        return StartFlow.awaitNext(main);
    }

    /** Answers the Account Kit screen that the activity started for a result, as the user would. */
    private static void answerAccountKit(Activity from) {
        // Robolectric does not launch started activities, so the test builds the Account Kit
        // activity itself from the same request intent.
        ShadowActivity.IntentForResult request = shadowOf(from).getNextStartedActivityForResult();
        Activity accountKit = Robolectric.buildActivity(com.facebook.accountkit.ui.AccountKitActivity.class, request.intent).setup().get();
        // Hands that activity's result code and intent back to the caller, as if it had finished
        // on its own.
        shadowOf(from).receiveResult(request.intent, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
    }

    /** A new user signs in from the start with Facebook (no phone bound yet) and lands on Main. */
    private static Main loginByFacebook(String id) {
        // Presets the device's Facebook account under the given id so the login button signs in
        // without any UI; each test passes its own id so accounts never collide.
        com.facebook.login.LoginManager.getInstance().setDeviceAccount(id, "Ravi Kumar", id + "@example.com", "fb-" + id, null);
        Activity login = StartFlow.start();
        login.findViewById(R.id.button_facebook).performClick();
        Activity language = StartFlow.awaitNext(login);
        // A new account goes to language choice first, and picking a language lands on Main.
        language.findViewById(R.id.language_choose_118).performClick();
        Main main = (Main) StartFlow.awaitNext(language);
        StartFlow.idle(500);
        return main;
    }

    @Test
    public void bindPhoneThroughAccountKit() {
        // A Facebook sign-in leaves no phone bound, which is why the bind button starts out
        // enabled.
        Main main = loginByFacebook("fb-bind");
        // Goes by the code: the row with id account_balance_layout is the one that opens
        // BindPhone.
        Activity bind = openFromMe(main, R.id.account_balance_layout);
        assertEquals(BindPhone.class, bind.getClass());
        StartFlow.idle(300);
        TextView button = bind.findViewById(R.id.bind_button);
        assertTrue(button.isEnabled());

        // Account Kit will answer with country code 91 and number 9876543210, which the app stores
        // joined as "+919876543210".
        com.facebook.accountkit.AccountKit.setDeviceAccount("ak-bind", new com.facebook.accountkit.PhoneNumber("91", "9876543210"), "ak-token");
        button.performClick();
        answerAccountKit(bind);
        StartFlow.idle(500);
        // Once the phone is bound, the button turns off and the status text shows the bound
        // message.
        assertFalse(button.isEnabled());
        assertEquals(SC.ⲱ(R.string.me_phone_bound), ((TextView) bind.findViewById(R.id.bind_status_text)).getText().toString());
        assertEquals("+919876543210", UserManager.getManager().getBindPhone());
    }

    @Test
    public void blockListShowsAndDropsBlockedHosts() {
        Main main = (Main) StartFlow.loginByPhone("acc-block");
        BlockRecord blocks = (BlockRecord) openFromMe(main, R.id.block_record);
        StartFlow.idle(300);
        // A fresh account has blocked nobody.
        assertTrue(blocks.mAdapter.getData().isEmpty());

        // Blocking goes through the app's own relation API (the home page's block action calls it).
        String host = backend.uidOfLogin("host:0");
        // updateRelation(host, 0) blocks the host, as the list after refresh shows. subscribe()
        // starts the request and the idle lets it finish.
        new SocialApiImpl().updateRelation(host, 0).subscribe();
        StartFlow.idle(300);
        blocks.onRefresh();  // pull to refresh
        StartFlow.idle(300);
        assertEquals(1, blocks.mAdapter.getData().size());
        BlockListResponse.BlockUserResponse item = blocks.mAdapter.getItem(0);
        assertEquals(host, item.uid);

        // Its row opens the blocked user's home page.
        blocks.recyclerView.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.performClick();
        HomePage home = (HomePage) StartFlow.awaitNext(blocks);
        // Polls until the home page's user info reports in_block as 1, meaning the page knows this
        // user is blocked.
        HomePageTest.waitFor(() -> home.userInfo.in_block == 1);

        // There the more sheet offers unblock in Block's place.
        HomePageTest.nextClick();
        home.moreButton.performClick();
        HomePageTest.clickOption(home.getString(R.string.home_unblock));
        // The unblock must reach the server before the refresh below, or the list would still hold
        // the host.
        HomePageTest.waitFor(() -> home.userInfo.in_block == 0);
        blocks.onRefresh();
        StartFlow.idle(300);
        assertTrue(blocks.mAdapter.getData().isEmpty());
    }

    @Test
    public void dailySignInAndSpin() {
        Main main = (Main) StartFlow.loginByPhone("acc-sign");
        SignIn signIn = (SignIn) openFromMe(main, R.id.premium_layout);
        // The long wait covers the screen's load and the sign-in for today that opening it
        // triggers.
        StartFlow.idle(1500);
        // Opening the screen signs in for today: one day, one spin.
        assertEquals(1, signIn.mConfig.totalDay);
        assertEquals(1, signIn.mConfig.wheelCount);
        assertEquals(signIn.mConfig.prizelist.size(), signIn.mSpinCount);

        // The spin starts from a click on the wheel's surface view, not on the WheelSurfView
        // itself.
        WheelSurfView.getSurface(signIn.mWheelView).performClick();
        StartFlow.idle(3000);
        assertNotNull(signIn.mPrizeResponse);
        // After the one spin, the server reports no spins left.
        assertEquals(0, signIn.mPrizeResponse.wheelCount);
        // A gold prize is added to the balance the app shows; a gift box goes to the backpack.
        boolean box = signIn.mPrizeResponse.mGiftSystemBeans != null && !signIn.mPrizeResponse.mGiftSystemBeans.isEmpty();
        // A fresh account starts with 0 gold. A prize of "50" with no gift beans must leave the
        // balance at 50, while a gift box leaves it at 0.
        assertEquals(box ? 0 : Integer.parseInt(signIn.mPrizeResponse.prize), UserManager.getManager().getGold());
    }

    @Test
    public void signInOncePerDayAndNoSpinLeft() {
        Main main = (Main) StartFlow.loginByPhone("acc-sign2");
        SignIn first = (SignIn) openFromMe(main, R.id.premium_layout);
        StartFlow.idle(1500);
        // Finishing the first screen makes the next row click open a new SignIn, which repeats the
        // sign-in request.
        first.finish();
        SignIn again = (SignIn) openFromMe(main, R.id.premium_layout);
        StartFlow.idle(1500);
        // The second sign-in of the day is refused and the count stays at one day.
        assertEquals("already signed in today", ShadowToast.getTextOfLatestToast());
        assertEquals(1, again.mConfig.totalDay);
        WheelSurfView.getSurface(again.mWheelView).performClick();
        StartFlow.idle(3000);
        // The first tap spends the day's spin. This second tap is refused rather than spun, so a
        // shorter wait is enough.
        WheelSurfView.getSurface(again.mWheelView).performClick();
        StartFlow.idle(500);
        // The one spin is used: a second tap is refused.
        assertEquals(SC.ⲱ(2131755632), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void findAndAttentionOpenFromMe() {
        Main main = (Main) StartFlow.loginByPhone("acc-find");
        Activity find = openFromMe(main, R.id.mine_user_activity);
        assertEquals(Find.class, find.getClass());
        StartFlow.idle(500);
        assertTrue(StartFlow.visibleTexts(find).contains("Asha"));

        Activity attention = openFromMe(main, R.id.mine_find_activity);
        assertEquals(XzAttention.class, attention.getClass());
        // Only checks that the attention screen's first button takes a click without error;
        // nothing is asserted after it.
        attention.findViewById(R.id.btn1).performClick();
    }

    @Test
    public void hostSavesAutoReply() {
        // Marks the account as a host before it signs in, so its Me tab shows the auto reply row
        // that openFromMe asserts visible.
        backend.hostTokens.add("token-acc-reply");
        Main main = (Main) StartFlow.loginByPhone("acc-reply");
        AutoReply reply = (AutoReply) openFromMe(main, R.id.auto_reply_layout);
        StartFlow.idle(500);
        assertFalse(reply.mLoadingDialog.isAdded()); // the load is done: no progress dialog over the fields
        EditText[] edits = {reply.mEditA, reply.mEditB, reply.mEditC, reply.mEditD};
        // All four replies are needed: with one filled nothing is saved.
        edits[0].setText("Hello");
        // With three fields empty, submit shows the not-empty toast and keeps the screen open.
        reply.mSubmitView.performClick();
        StartFlow.idle(300);
        assertEquals(SC.ⲱ(R.string.reply_not_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(reply.isFinishing());

        // Fills the fields with "Reply A" to "Reply D": for i = 2, 'A' + 2 is 'C', so the third
        // field gets "Reply C".
        for (int i = 0; i < edits.length; i++) edits[i].setText("Reply " + (char) ('A' + i));
        reply.mSubmitView.performClick();
        StartFlow.idle(500);
        // A full save finishes the screen.
        assertTrue(reply.isFinishing());

        // Opened again, the screen shows the saved replies from the backend.
        AutoReply again = (AutoReply) openFromMe(main, R.id.auto_reply_layout);
        StartFlow.idle(500);
        assertEquals("Reply A", again.mEditA.getText().toString());
        assertFalse(again.mLoadingDialog.isAdded());
        assertEquals("Reply D", again.mEditD.getText().toString());
    }

    @Test
    public void recordAndUploadDailyVideo() {
        Main main = (Main) StartFlow.loginByPhone("acc-record");
        VideoRecord record = (VideoRecord) openFromMe(main, R.id.privacy_permission_layout);
        StartFlow.idle(1100); // the app lets one click through per second
        record.findViewById(R.id.record_button).performClick();
        // The button is disabled during the countdown, so a second tap cannot start another
        // recording.
        assertFalse(record.recordButton.isEnabled());
        StartFlow.idle(3500); // 3, 2, 1
        assertEquals(View.GONE, record.countDownText.getVisibility());
        // Recording starts only once the countdown has ended.
        assertTrue(record.mediaEncoder.isRecording());

        // The camera delivers preview frames for the 12 s the record button allows.
        org.robolectric.shadows.ShadowCamera camera = shadowOf(record.glRenderer.camera);
        // Sends 27 frames and moves the clock 500 ms after each, 13.5 s in all, which passes the
        // 12 s limit. Each buffer is 480 × 320 × 3 / 2 = 230400 bytes.
        for (int i = 0; i <= 26; i++) {
            camera.invokePreviewCallback(new byte[480 * 320 * 3 / 2]);
            StartFlow.idle(20);
            // Moves the system clock the app reads, so its recording timer sees time pass without
            // a real wait.
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(500));
        }
        // Gives the encoder time to stop and write the file.
        StartFlow.idle(2500);
        // The 12 s are up: the recording is kept as a file and offered for upload.
        assertTrue(record.outputFile.exists());
        View upload = record.findViewById(R.id.videoUploadBtn);
        assertEquals(View.VISIBLE, upload.getVisibility());
        upload.performClick();
        // Covers the upload and the report of the daily video.
        StartFlow.idle(3000);
        // Uploaded to S3 and reported as the daily video, the screen is back to recording.
        assertEquals(View.VISIBLE, record.recordButton.getVisibility());
        assertTrue(record.recordButton.isEnabled());
        assertEquals(View.GONE, upload.getVisibility());
        // Reads the user's videos straight from the API service, so the check does not depend on
        // any screen's display.
        java.util.List<in.evvelio.videochat.model.UserVideoResponse> videos = app.network.ApiClient.getApiService()
                .getUserVideos(UserManager.getManager().getUserId(), 1).blockingFirst().getData().list;
        assertEquals(1, videos.size());
        // The app reports the S3 object's path; the video is served back from its URL, where a player loads the recorded file.
        String url = videos.get(0).url;
        // The stored URL must name the recorded file, which ties the backend entry to this
        // recording.
        assertTrue(url.endsWith("/" + record.outputFile.getName()));
        // Downloads the video and compares its byte count with the local file; an IOException
        // becomes a test failure.
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            assertEquals(record.outputFile.length(), in.readAllBytes().length);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void hostIncomeReport() {
        // Makes this account a host so that the income report row is shown to it.
        backend.hostTokens.add("token-acc-income");
        Main main = (Main) StartFlow.loginByPhone("acc-income");
        // Today another user sends the host a rose (10 gold) and calls her.
        String host = UserManager.getManager().getUserId();
        Peer peer = new Peer(backend, "peer-income", "Ravi");
        // The peer needs gold before it can send a gift.
        peer.recharge("gold_100");
        // gift/send takes its body DES-encrypted and base64-encoded with the app's key: one gift
        // of id 1 to the host.
        peer.post("gift/send", app.util.DesUtil.encryptToBase64("{\"giftid\":1,\"number\":1,\"aid\":\"" + host + "\"}", SC.ⲱ(R.string.des_crypt_key)));
        // Starts a call of call_type 1 to the host, which the second tab counts.
        peer.get("chat/start", "aid", host, "call_type", "1");
        Report report = (Report) openFromMe(main, R.id.credits_record_layout);
        StartFlow.idle(800);
        // The first tab (income) shows today's bill beside its calendar: the gift's income that day and week, and the gift.
        IncomeFragment income = page(report, 0);
        assertEquals(View.VISIBLE, income.getView().findViewById(R.id.incomeLayout).getVisibility());
        // The gift's 10 gold shows both in today's entry and in this week's.
        assertEquals(10, income.dayAdapter.getData().get(0).gold);
        assertEquals(10, income.weekAdapter.getData().get(0).gold);
        assertEquals("Rose", income.giftAdapter.getData().get(0).giftShowName);
        pickYesterday(income); // a day before the gift: nothing that day or in its week
        assertTrue(income.dayAdapter.getData().isEmpty() && income.weekAdapter.getData().isEmpty() && income.giftAdapter.getData().isEmpty());
        // The second tab (calls and chats) loads when shown: today's call, none yesterday.
        Report.getViewPager(report).setCurrentItem(1);
        // The second page loads only once it is shown, so the wait must come after setCurrentItem.
        StartFlow.idle(800);
        IncomeFragment calls = page(report, 1);
        // Today's single call shows as 1 in the day's first entry.
        assertEquals(1, calls.dayAdapter.getData().get(0).gold);
        pickYesterday(calls);
        // Unlike the gift page, whose lists are empty for yesterday, this page keeps a day entry
        // and shows 0 in it.
        assertEquals(0, calls.dayAdapter.getData().get(0).gold);
    }

    /** Taps yesterday on the page's calendar (after going back a month when today is the 1st). */
    private static void pickYesterday(IncomeFragment page) {
        java.time.LocalDate day = java.time.LocalDate.now().minusDays(1);
        // If yesterday's day of the month is larger than today's, it fell in last month: when
        // today is the 1st, yesterday is the 30th or so, so the calendar first scrolls back one
        // month.
        if (day.getDayOfMonth() > java.time.LocalDate.now().getDayOfMonth()) page.calendarView.scrollToPre();
        // Finds the calendar's text view that shows that day number and clicks it.
        ChatTest.find(page.calendarView, TextView.class, String.valueOf(day.getDayOfMonth())).performClick();
        // Gives the page time to reload its lists for the picked day.
        StartFlow.idle(800);
    }

    /**
     * Finds the IncomeFragment whose mType matches among Report's fragments; page 1 exists only
     * after the pager has shown it.
     */
    private static IncomeFragment page(Report report, int type) {
        for (Fragment f : report.getSupportFragmentManager().getFragments()) {
            if (f instanceof IncomeFragment && ((IncomeFragment) f).mType == type) return (IncomeFragment) f;
        }
        // Fails the test if no page of that type has been created yet.
        throw new AssertionError("no income page " + type);
    }
}
