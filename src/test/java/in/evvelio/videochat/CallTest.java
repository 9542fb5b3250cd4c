/*
 * Runs whole call flows through real activities under Robolectric. The app signs in through
 * StartFlow, the Backend answers HTTP, and the ImServer carries IM frames, so a test can push
 * frames as the other party and read the frames the app sent. Helpers chain the steps: signIn
 * shows Main, quickMatch and next follow each activity that gets started, grant answers permission
 * requests, and hostJoins puts a second RtcEngine into the call's channel. Process-wide singletons
 * and opened screens are reset before and after every test, so state and timers do not carry over
 * between tests.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.stringcare.library.SC;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.call.proto.CallProto;
import app.im.model.ImClient;
import app.user.UserManager;
import app.videochat.presenter.BaseVideoChatActivity;
import app.videochat.presenter.VideoChatPresenter;
import backend.Backend;
import chat.connection.ChatManager;
import imserver.ImServer;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.main.home.comments.CommentsDialog;
import in.evvelio.videochat.activity.mvp.main.home.recommend.AnRecommendDialog;
import in.evvelio.videochat.activity.mvp.main.home.recommend.AuRecommendDialog;
import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;
import in.evvelio.videochat.activity.mvp.main.match.au.AuQuickMatch;
import in.evvelio.videochat.activity.mvp.me.MeFragment;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.activity.mvp.video.call.agora.AgoraVideoChat;
import in.evvelio.videochat.activity.mvp.video.call.zego.ZegoVideoChat;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.UserListResponse;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick match, call waiting, the call and its rating, from the start: the app's user signs in by
 * phone and plays one side; the other side is a second user's own requests and IM socket (Peer), or
 * what the IM stand-in pushes for a seeded host, with a second Agora engine in the test.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private Backend backend;
    /**
     * This is a static of StartFlow, so its received frames can include commands from earlier
     * tests; that is why lastCommand filters by call id.
     */
    private ImServer im;
    /**
     * The engines hostJoins created; tearDown makes each one leave its channel.
     */
    private final List<RtcEngine> hosts = new ArrayList<>();
    /** The screens a test opened: closed at its end, so that no ringing screen's 30 s timeout fires in a later test. */
    private static final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        // Runs before the backend and the sign-in, so no earlier test's user or IM client is still
        // in place when this test logs in.
        resetProcess();
        backend = StartFlow.backend();
        im = StartFlow.im;
    }

    @After
    public void tearDown() {
        // Engines are process-wide: the app's and the host's leave their channels (a call screen left open keeps its own).
        for (RtcEngine host : hosts) host.leaveChannel();
        for (ActivityController<? extends Activity> screen : screens) {
            try {
                // A controller that the test already paused or stopped throws on pause(). The
                // catch skips such a screen, and a destroyed screen is not touched at all.
                if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
            } catch (RuntimeException e) {
                // already paused or stopped by the test
            }
        }
        // The list is static, so without clearing it the next test's tearDown would walk this
        // test's controllers again.
        screens.clear();
        // The static client is logged out of its room and set to null, so no later test finds it.
        if (app.videochat.presenter.AgoraEngine.mClient != null) app.videochat.presenter.AgoraEngine.mClient.logoutRoom();
        app.videochat.presenter.AgoraEngine.mClient = null;
        ChatManager.getInstance().logout();
        backend.stop();
        // Runs again here so that the singletons built during this test are gone even before the
        // next setUp.
        resetProcess();
    }

    /** Drops the process-wide user and IM client of an earlier test (Robolectric resets the preferences, not these). */
    private static void resetProcess() {
        // Robolectric drops the main looper's queued messages after each test; EventBus's main-thread
        // poster would then think its message is still queued and deliver no more MAIN events.
        try {
            // The poster is a private field of the default EventBus, reached by reflection. With
            // handlerActive set back to false, the next MAIN post queues a new looper message
            // instead of relying on one that was dropped.
            java.lang.reflect.Field posterField = EventBus.class.getDeclaredField("mainThreadPoster");
            posterField.setAccessible(true);
            Object poster = posterField.get(EventBus.getDefault());
            java.lang.reflect.Field active = poster.getClass().getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster, false);
        } catch (ReflectiveOperationException e) {
            // If a field name no longer matches, every test fails here instead of quietly missing
            // its events.
            throw new IllegalStateException(e);
        }
        UserManager.sInstance = null;
        ChatManager.client = null;
        ImClient.instance = null;
    }

    /** Signs in a new user whose balance the backend holds at the given gold, and shows Main. */
    private Main signIn(String account, int gold) {
        Main main = (Main) StartFlow.loginByPhone(account);
        // The gold is set only after login, because the user id exists only once the account has
        // signed in.
        backend.setGold(UserManager.getManager().getUserId(), gold);
        StartFlow.idle(1100); // the app lets one click through per second
        return main;
    }

    /** Waits for the activity that `from` starts (answering permission requests) and shows it, keeping its controller. */
    private static ActivityController<? extends Activity> next(Activity from) {
        // Tries up to 200 times with a 50 ms idle between tries, about 10 s of simulated time, and
        // then fails.
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            // A started intent with no component is treated as a permission request. It is
            // consumed and answered so the activity can go on to start the real screen.
            if (intent != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                StartFlow.grantRequested(from);
            } else if (intent != null) {
                // Consuming the intent means a later next() on the same activity waits for a newer
                // one.
                shadowOf(from).getNextStartedActivity();
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    // setup() runs create, start, post-create, resume and visible, so the returned
                    // screen is already showing.
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
                    // Recorded so tearDown destroys this screen even if the test never does.
                    screens.add(c);
                    // A short idle lets work posted during setup run before the caller inspects
                    // the screen.
                    StartFlow.idle(100);
                    return c;
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
            }
            StartFlow.idle(50);
        }
        throw new AssertionError("nothing started from " + from);
    }

    /** Answers the permission request the activity has made by now, as the system dialog would. */
    private static void grant(Activity activity) {
        // The first idle gives the activity time to make its request; without it, the peek below
        // may find nothing yet.
        StartFlow.idle(500);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        // A request intent is consumed only when there is one, but grantRequested runs in either
        // case.
        if (request != null && request.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        StartFlow.grantRequested(activity);
        // The second idle lets the activity act on the grant before the caller continues.
        StartFlow.idle(500);
    }

    /** The quick-match banner on Main's host list opens the match screen, which finds a host; the match dialog is returned. */
    private ActivityController<? extends Activity> quickMatch(Main main) {
        UserListFragment hosts = null;
        // Main tags its tab fragments "tab" plus the tab index. The host list is a child fragment
        // of the call tab and is found by its type; if there are several, the last one is used.
        Fragment callTab = main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_CALL);
        for (Fragment f : callTab.getChildFragmentManager().getFragments()) {
            if (f instanceof UserListFragment) hosts = (UserListFragment) f;
        }
        hosts.matchButton.performClick();
        // The match screen is whichever activity Main starts in response to the click.
        return next(main);
    }

    private static Dialog awaitMatchDialog() {
        // Waits for the latest dialog to exist and be showing, for up to 160 × 50 ms = 8 s of
        // simulated time. That is enough for the 5 s poll that finds a host.
        for (int i = 0; i < 160 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            StartFlow.idle(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog that is missing or hidden when the loop ends fails the test here instead of
        // returning null.
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** From Main: quick match, "call" in the match dialog, permissions granted: the outgoing CallingWait. */
    private CallingWait callMatchedHost(Main main, ActivityController<? extends Activity> match) {
        // The positive button of the match dialog makes the match screen start CallingWait.
        awaitMatchDialog().findViewById(R.id.button_positive_image).performClick();
        CallingWait wait = (CallingWait) next(match.get()).get();
        grant(wait);
        // The cid is set once the backend has opened the call. The loop allows up to 100 × 50 ms =
        // 5 s, and if cid is still null the screen is returned anyway.
        for (int i = 0; i < 100 && wait.mChatMsg.cid == null; i++) StartFlow.idle(50);
        return wait;
    }

    /** The host's side sends a call command (1009) to the app's user; the IM relays it as 1010. */
    private void hostCommand(VChatRef call, int action, int reason) {
        // The frame goes to the app's user as RECV_COMMAND. aid is the host's id, and the
        // timestamp is in seconds.
        im.push(UserManager.getManager().getUserId(), ImServer.RECV_COMMAND, CallProto.ActionReport.newBuilder()
                .setAction(action).setCid(call.cid).setReason(reason).setAid(call.aid)
                .setTimestamp(System.currentTimeMillis() / 1000).build());
    }

    /**
     * Holds a call id together with the other side's id, the two values hostCommand needs.
     */
    private static final class VChatRef {
        final String cid, aid;
        VChatRef(String cid, String aid) { this.cid = cid; this.aid = aid; }
    }

    /** The call commands (1009) the app has sent, in order. */
    private List<CallProto.ActionReport> sentCommands() {
        List<CallProto.ActionReport> out = new ArrayList<>();
        // The IM server records every frame the app has sent, including frames from earlier tests.
        // Only SEND_COMMAND frames are decoded.
        for (ImServer.Frame f : im.received) {
            if (f.msgType != ImServer.SEND_COMMAND) continue;
            try {
                out.add(CallProto.ActionReport.parseFrom(f.body));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                // A command body that fails to parse fails the test.
                throw new AssertionError(e);
            }
        }
        return out;
    }

    /** The last call command the app sent for the call (an earlier test's ringing screen may time out meanwhile and send its own). */
    private CallProto.ActionReport lastCommand(String cid) {
        List<CallProto.ActionReport> sent = sentCommands();
        sent.removeIf(c -> !cid.equals(c.getCid()));
        // If the app sent no command for this cid, the list is empty and get(-1) throws
        // IndexOutOfBoundsException.
        return sent.get(sent.size() - 1);
    }

    private static String texts(Activity a) {
        return String.valueOf(StartFlow.visibleTexts(a));
    }

    // ---- Quick match ----

    @Test
    public void quickMatchFindsAHostAndCallsIt() {
        Main main = signIn("acc-match", 500);
        ActivityController<? extends Activity> match = quickMatch(main);
        assertEquals(AnQuickMatch.class, match.get().getClass());
        // Matching is already running when the screen opens; the dialog appears only once the poll
        // has found a host.
        assertTrue(((AnQuickMatch) match.get()).isMatching);

        Dialog dialog = awaitMatchDialog(); // found after the 5 s poll
        String hostName = ((android.widget.TextView) dialog.findViewById(R.id.text_title)).getText().toString();
        AnQuickMatch quick = (AnQuickMatch) match.get();
        assertEquals(quick.matchHost.name, hostName);
        assertFalse(quick.isMatching);

        dialog.findViewById(R.id.button_positive_image).performClick();
        CallingWait wait = (CallingWait) next(quick).get();
        // The waiting screen is opened for the matched host, with the app's user as the caller.
        assertEquals(quick.matchHost.aid, wait.mChatMsg.aid);
        assertTrue(wait.mChatMsg.isSelfCaller);
        grant(wait);
        // The same 5 s poll as in callMatchedHost, written out here so each step can be checked.
        for (int i = 0; i < 100 && wait.mChatMsg.cid == null; i++) StartFlow.idle(50);
        assertNotNull("the backend opened the call", wait.mChatMsg.cid);
        assertEquals(hostName, wait.mNameView.getText().toString());
    }

    /** The host's engine (the other app) in the call's channel, under the host's rid; records what it sees. */
    private RtcEngine hostJoins(BaseVideoChatActivity call, String cid, List<String> seen) {
        try {
            // The second engine uses the call activity as its context, with its own app id string.
            // Its handler records remote users joining and leaving as text, such as "joined" or
            // "offline" followed by the uid.
            RtcEngine host = RtcEngine.create(call, "host-app", new IRtcEngineEventHandler() {
                @Override public void onUserJoined(int uid, int elapsed) { seen.add("joined " + uid); }
                @Override public void onUserOffline(int uid, int reason) { seen.add("offline " + uid); }
            });
            host.enableVideo();
            host.muteLocalVideoStream(call.mCallType != 0); // as the app's own engine: a voice call sends no video
            // It joins the channel named by the cid, with no token, under the rid that the call's
            // presenter gives for the host. An exception from create is wrapped below as
            // IllegalStateException.
            host.joinChannel(null, cid, null, VideoChatPresenter.getUserInfo((VideoChatPresenter) call.presenter).rid);
            // Recorded so that tearDown makes this engine leave the channel.
            hosts.add(host);
            return host;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Outgoing call from the match, accepted by the host over IM: the call screen with both sides in the channel. */
    private ActivityController<? extends Activity> acceptedCall(CallingWait wait, List<String> hostSeen) {
        // The ids are copied before the accept, because the waiting screen finishes once the call
        // screen starts.
        VChatRef ref = new VChatRef(wait.mChatMsg.cid, wait.mChatMsg.aid);
        HomePageTest.nextClick(); // the app drops a call started within a second of the user's last tap (its click throttle)
        // Action 3 with reason 0 is the host's accept. The app answers by starting the call screen
        // from the waiting screen.
        hostCommand(ref, 3, 0);
        ActivityController<? extends Activity> call = next(wait);
        grant(call.get());
        hostJoins((BaseVideoChatActivity) call.get(), ref.cid, hostSeen);
        // The 2.5 s idle lets both engines see each other and lets the app send its "connected"
        // command.
        StartFlow.idle(2500);
        return call;
    }

    // ---- Video / voice call ----

    @Test
    public void acceptedCallRunsAndHangsUp() {
        Main main = signIn("acc-call", 500);
        ActivityController<? extends Activity> match = quickMatch(main);
        CallingWait wait = callMatchedHost(main, match);
        String cid = wait.mChatMsg.cid, hostAid = wait.mChatMsg.aid;
        List<String> hostSeen = new ArrayList<>();
        ActivityController<? extends Activity> controller = acceptedCall(wait, hostSeen);
        // The waiting screen is finishing because the call screen has replaced it.
        assertTrue(wait.isFinishing());
        BaseVideoChatActivity call = (BaseVideoChatActivity) controller.get();
        assertEquals(AgoraVideoChat.class, call.getClass());

        // Both sides are in the channel and the app tells the host the call is connected (1009 action 1).
        assertEquals(1, hostSeen.size());
        assertTrue(call.presenter.isVideoChatStarted());
        CallProto.ActionReport connected = lastCommand(cid);
        assertEquals(1, connected.getAction());
        assertEquals(cid, connected.getCid());
        assertEquals(hostAid, connected.getAid());
        // While the call runs the user status is 4; after hang-up it returns to 1, as the end of
        // this test checks.
        assertEquals(4, UserManager.getManager().getUserStatus());
        // The timer is sampled before 2.1 s of simulated time passes, so it must have gained at
        // least 2 seconds, for example going from 3 to at least 5.
        int before = call.presenter.getElapsedSeconds();
        StartFlow.idle(2100);
        assertTrue("the timer runs", call.presenter.getElapsedSeconds() >= before + 2);

        // Hang up: the app tells the host (1009 action 2), the screen closes and leaves the channel.
        call.hangUpButton.performClick();
        StartFlow.idle(500);
        CallProto.ActionReport hangUp = lastCommand(cid);
        assertEquals(2, hangUp.getAction());
        assertEquals(cid, hangUp.getCid());
        assertTrue(call.isFinishing());
        // The test drives the destroy itself. Only after that does the app's engine leave, which
        // the host's handler records as "offline" with the app user's rid.
        controller.pause().stop().destroy();
        StartFlow.idle(500);
        assertEquals("offline " + UserManager.getManager().getRid(), hostSeen.get(hostSeen.size() - 1));
        assertEquals(1, UserManager.getManager().getUserStatus());
    }

    // ---- Post-call rating ----

    @Test
    public void ratingOpensOnTheReturnScreenAfterTheCall() {
        Main main = signIn("acc-rate", 500);
        ActivityController<? extends Activity> match = quickMatch(main);
        CallingWait wait = callMatchedHost(main, match);
        String cid = wait.mChatMsg.cid;
        // The match screen is stopped as it would be behind the call screen, so it can be
        // restarted when the call ends.
        match.pause().stop();
        ActivityController<? extends Activity> call = acceptedCall(wait, new ArrayList<>());
        // More than a second passes so the throttle does not drop the hang-up click.
        StartFlow.idle(1100);
        ((BaseVideoChatActivity) call.get()).hangUpButton.performClick();
        StartFlow.idle(500);
        // The system returns to the match screen and destroys the call screen.
        call.pause();
        match.restart().resume();
        call.stop().destroy();

        // The rating screen is started by the match screen once it is back in front, so next()
        // watches the match screen.
        CommentsDialog rating = (CommentsDialog) next(match.get()).get();
        // Choosing "unsatisfied" leaves the satisfied button its own thumb-up icon.
        rating.findViewById(R.id.tv_bad).performClick();
        // The drawables are compared by constant state, because getDrawable returns a new Drawable
        // object each time. Index 1 of getCompoundDrawables is the top drawable.
        assertEquals(rating.getDrawable(R.drawable.ic_icon_good_white).getConstantState(),
                ((TextView) rating.findViewById(R.id.tv_good)).getCompoundDrawables()[1].getConstantState());
        rating.findViewById(R.id.tv_good).performClick();
        ViewGroup labels = rating.findViewById(R.id.labels_view);
        // Picking the first label after choosing "satisfied" is what leaves submit enabled in this
        // sequence.
        labels.getChildAt(0).performClick();
        assertTrue(rating.findViewById(R.id.btn_submit).isEnabled());
        rating.findViewById(R.id.btn_submit).performClick();
        StartFlow.idle(1500);
        // The backend keeps every evaluation it receives. The last one is this submission, and its
        // evaluate_type is 1 because "satisfied" was the final choice.
        JsonObject sent = backend.evaluations.get(backend.evaluations.size() - 1);
        assertEquals(cid, sent.get("cid").getAsString());
        assertEquals(UserManager.getManager().getUserId(), sent.get("uid").getAsString());
        assertEquals(1, sent.get("evaluate_type").getAsInt());
    }

    // ---- Outgoing / incoming call waiting ----

    /** A second user's own /chat/start rings the app's user; accepted, the voice call starts and runs its timer. */
    @Test
    public void incomingVoiceCallRingsIsAcceptedAndRuns() {
        Main main = signIn("acc-callee", 500);
        Peer ravi = new Peer(backend, "token-ravi-in", "Ravi");
        ravi.connectIm();
        String me = UserManager.getManager().getUserId();
        // The second user starts a voice call (call_type 1) to the app's user through the backend,
        // which returns the cid. The app then opens its ringing CallingWait from Main.
        String cid = ravi.get("chat/start", "aid", me, "call_type", "1", "from_type", "1").get("cid").getAsString();
        CallingWait wait = (CallingWait) next(main).get();
        // The app is the callee here, so the accept control is shown.
        assertFalse(wait.mChatMsg.isSelfCaller);
        assertEquals(cid, wait.mChatMsg.cid);
        assertEquals(View.VISIBLE, wait.mAcceptView.getVisibility());

        HomePageTest.nextClick();
        wait.mAcceptView.performClick();
        grant(wait);
        // received blocks on the second user's socket until a RECV_COMMAND arrives: the app's
        // agree, action 3, whose aid is the app user's id.
        CallProto.ActionReport agree = received(ravi, ImServer.RECV_COMMAND, CallProto.ActionReport.parser());
        assertEquals(3, agree.getAction());
        assertEquals(cid, agree.getCid());
        assertEquals(me, agree.getAid());
        BaseVideoChatActivity call = (BaseVideoChatActivity) next(wait).get();
        assertEquals(AgoraVideoChat.class, call.getClass());
        // The call type 1 from the chat/start request reaches the call screen, and hostJoins then
        // keeps the host's video muted to match.
        assertEquals(1, call.mCallType);
        grant(call);
        hostJoins(call, cid, new ArrayList<>());
        StartFlow.idle(2500);
        assertTrue(call.presenter.isVideoChatStarted());
        assertTrue("the timer runs", call.presenter.getElapsedSeconds() >= 1);
    }

    /** A Zego call (channel 0) opens its call screen. */
    @Test
    public void zegoCallOpens() {
        Main main = signIn("acc-zego", 500);
        // Only an IM frame starts this call: the cid is fixed and no backend request is made.
        // uidOfLogin gives the id of the seeded host account the backend holds.
        im.pushCallInvite(UserManager.getManager().getUserId(), CallProto.CallInfo.newBuilder().setAid(backend.uidOfLogin("host:1")).setName("Meera")
                .setCid("c-zego").setChannel(0).setCallType(0).setFromType(1).setTimestamp(System.currentTimeMillis() / 1000).build());
        CallingWait wait = (CallingWait) next(main).get();
        HomePageTest.nextClick();
        wait.mAcceptView.performClick();
        grant(wait);
        BaseVideoChatActivity call = (BaseVideoChatActivity) next(wait).get();
        assertEquals(ZegoVideoChat.class, call.getClass());
        // The Zego screen stays open after setup; nothing beyond its class and this is checked.
        assertFalse(call.isFinishing());
    }

    /** The host refuses an outgoing call; an unanswered incoming call times out after 30 s. */
    @Test
    public void refusedAndUnansweredCallsEnd() {
        Main main = signIn("acc-refused", 500);
        ActivityController<? extends Activity> match = quickMatch(main);
        CallingWait wait = callMatchedHost(main, match);
        // Action 2 with reason 2 is the host refusing the outgoing call.
        hostCommand(new VChatRef(wait.mChatMsg.cid, wait.mChatMsg.aid), 2, 2);
        assertTrue(ChatTest.await(wait::isFinishing, 10000)); // the refusal reaches the app over its IM socket
        assertEquals(1, UserManager.getManager().getUserStatus());
        // After a refusal, no call screen is started from the waiting screen.
        assertTrue(shadowOf(wait).peekNextStartedActivity() == null);

        Peer ravi = new Peer(backend, "token-ravi-late", "Ravi");
        ravi.connectIm();
        // call_type 0 is a video call, the same value that the video choice sends in the home-page
        // test.
        String cid = ravi.get("chat/start", "aid", UserManager.getManager().getUserId(), "call_type", "0", "from_type", "1").get("cid").getAsString();
        // The match screen is still in front after the refusal, so it is the one that starts the
        // ringing screen.
        CallingWait incoming = (CallingWait) next(match.get()).get();
        // After 29 s the screen is still open, and 2 s more takes it past the 30 s timeout, so it
        // finishes between 29 s and 31 s.
        StartFlow.idle(29000);
        assertFalse(incoming.isFinishing());
        StartFlow.idle(2000);
        assertTrue(incoming.isFinishing());
        CallProto.ActionReport timeout = received(ravi, ImServer.RECV_COMMAND, CallProto.ActionReport.parser());
        assertEquals(2, timeout.getAction());
        // The app tells the caller that the timeout ended the call with action 2 and reason 3.
        assertEquals(3, timeout.getReason());
        assertEquals(cid, timeout.getCid());
    }

    /** Too little gold for a video call (62 for a regular user): the gold dialog, then the Store. */
    @Test
    public void notEnoughGoldLeadsToTheStore() {
        // 61 gold is one short of the 62 a regular user needs for a video call.
        Main main = signIn("acc-poor", 61);
        ActivityController<? extends Activity> match = quickMatch(main);
        awaitMatchDialog().findViewById(R.id.button_positive_image).performClick();
        CallingWait wait = (CallingWait) next(match.get()).get();
        // The balance is already known to the app before the gold check runs.
        assertEquals(61, UserManager.getManager().getGold());
        grant(wait);
        // The 3.5 s idle lets the gold check run and its dialog appear; a cid that stays null
        // means no call was requested.
        StartFlow.idle(3500);
        assertNull("no call was opened", wait.mChatMsg.cid);
        Dialog gold = ShadowDialog.getLatestDialog();
        assertTrue(gold.isShowing());
        gold.findViewById(R.id.layout_recharge_immediately).performClick();
        // getNextStartedActivity consumes the intent that the recharge button started.
        assertEquals(Store.class.getName(), shadowOf(wait).getNextStartedActivity().getComponent().getClassName());
    }

    // ---- Quick match, female side ----

    /** A match request (1022) from the IM for the signed-in female host: a user matching on his side, `secondsAgo` seconds back. */
    private Peer matchRequest(String caller, int secondsAgo) {
        Peer from = new Peer(backend, "token-" + caller, caller);
        // The record's timestamp is counted in seconds since the app user's login, minus
        // secondsAgo. For example, a login 40 s ago with secondsAgo 31 gives 9, so the request
        // reads as 31 s old.
        long sinceLogin = (System.currentTimeMillis() - UserManager.getManager().getLoginTime()) / 1000 - secondsAgo;
        im.pushMatchRequest(UserManager.getManager().getUserId(), CallProto.Record.newBuilder()
                .setAid(from.uid).setName(from.name).setHead("").setTimestamp(sinceLogin).build());
        // Waits up to 400 × 50 ms = 20 s for the app to acknowledge the frame, which is when the
        // IM server has nothing pending for the user.
        for (int i = 0; i < 400 && im.pendingFor(UserManager.getManager().getUserId()) > 0; i++) StartFlow.idle(50); // until the app acks it
        // The extra 500 ms lets the app act on the request it acknowledged.
        StartFlow.idle(500);
        return from;
    }

    /** A female host signs in, opens quick match from the banner and starts matching. */
    private AuQuickMatch femaleMatching(String account) {
        // The token is added before sign-in, so the backend creates this account as a host.
        backend.hostTokens.add("token-" + account);
        Main main = signIn(account, 0);
        assertTrue(UserManager.getManager().isFemale());
        // Waits up to 600 × 50 ms = 30 s for the app's IM client to sign in, because match
        // requests arrive only over IM.
        for (int i = 0; i < 600 && !im.isOnline(UserManager.getManager().getUserId()); i++) StartFlow.idle(50); // the app's IM client has signed in
        assertTrue(im.isOnline(UserManager.getManager().getUserId()));
        AuQuickMatch quick = (AuQuickMatch) quickMatch(main).get();
        // Tapping the status line starts matching, and a second tap stops it, as the next test
        // shows.
        quick.statusText.performClick();
        assertTrue(quick.isMatching);
        StartFlow.idle(500);
        return quick;
    }

    @Test
    public void femaleQuickMatchTakesOneMatchRequestAtATime() {
        AuQuickMatch quick = femaleMatching("acc-au");
        assertFalse("the radar shows the users from the random-call list", quick.mData.isEmpty());

        // A request older than 30 s is dropped.
        matchRequest("Old", 31);
        // At 31 s the request is older than the 30 s limit, so no screen opens and matching
        // continues.
        assertNull(shadowOf(quick).peekNextStartedActivity());
        assertTrue(quick.isMatching);

        // A fresh one stops the scan and opens the recommend pop-up for the caller.
        Peer ravi = matchRequest("Ravi", 0);
        ActivityController<? extends Activity> recommend = next(quick);
        AuRecommendDialog dialog = (AuRecommendDialog) recommend.get();
        assertFalse(quick.isMatching);
        assertEquals("Ravi", dialog.nameView.getText().toString());

        // While it is open, a second request is ignored.
        matchRequest("Arjun", 0);
        assertNull(shadowOf(quick).peekNextStartedActivity());
        // pendingMatch still holds the first caller; the later request did not replace it.
        assertEquals(ravi.uid, quick.pendingMatch.fromUid);

        // "Skip" (102) starts matching again.
        HomePageTest.nextClick();
        dialog.findViewById(R.id.cancel).performClick();
        assertTrue(dialog.isFinishing());
        assertEquals(102, shadowOf(dialog).getResultCode());
        // The pop-up's result is passed to the match screen by hand, since the two screens were
        // built as separate controllers.
        shadowOf(quick).receiveResult(dialog.getIntent(), 102, null);
        assertTrue(quick.isMatching);
        // Skipping clears matchFound, so the next request can open a pop-up again.
        assertFalse(quick.matchFound);

        // Tapping the status line stops matching (and its 30 s start timer).
        quick.statusText.performClick();
        // The same control that started matching stops it.
        assertFalse(quick.isMatching);
    }

    /** A female host who has switched video calls off in the Me tab is sent there, with a hint, instead of matching. */
    @Test
    public void femaleTakingNoCallsIsSentToTheMeTab() {
        backend.hostTokens.add("token-acc-au-off");
        Main main = signIn("acc-au-off", 0);
        main.tabViews[Main.TAB_ME].performClick();
        StartFlow.idle(1000);
        MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_ME);
        // A new host starts with calls switched on. The click turns them off, and a second of idle
        // lets the change reach UserManager.
        assertTrue(me.talkSwitch.isChecked());
        me.talkSwitch.performClick();
        StartFlow.idle(1000);
        assertFalse(UserManager.getManager().isAcceptTalk());

        main.tabViews[Main.TAB_CALL].performClick();
        StartFlow.idle(1100);
        UserListFragment hosts = HomePageTest.hostList(main);
        hosts.matchButton.performClick();
        Intent sent = shadowOf(main).getNextStartedActivity();
        // Main is started again on itself, with the position extra set to the Me tab.
        assertEquals(Main.class.getName(), sent.getComponent().getClassName());
        assertEquals(Main.TAB_ME, sent.getIntExtra("position", -1));
        assertEquals(SC.ⲱ(2131755306), ShadowToast.getTextOfLatestToast());
    }

    // ---- Recommend pop-ups ----

    @Test
    public void femaleRecommendPopUpCallsTheMatchedUser() {
        AuQuickMatch quick = femaleMatching("acc-au-call");
        Peer ravi = matchRequest("Ravi", 0);
        AuRecommendDialog dialog = (AuRecommendDialog) next(quick).get();

        // "Call" asks for the call permissions; granted, the pop-up returns 101 and the call starts.
        HomePageTest.nextClick();
        // "Call" asks for permissions from the pop-up itself, so grant answers them on the dialog.
        dialog.findViewById(R.id.call).performClick();
        grant(dialog);
        assertTrue(dialog.isFinishing());
        assertEquals(101, shadowOf(dialog).getResultCode());
        // Passing result 101 back by hand makes the match screen start the outgoing call.
        shadowOf(quick).receiveResult(dialog.getIntent(), 101, null);
        CallingWait wait = (CallingWait) next(quick).get();
        assertEquals(ravi.uid, wait.mChatMsg.aid);
        assertTrue(wait.mChatMsg.isSelfCaller);
        // This path sends fromType 2, while the invites in the caller-side tests here use 1.
        assertEquals(2, wait.mChatMsg.fromType);
        grant(wait);
        for (int i = 0; i < 100 && wait.mChatMsg.cid == null; i++) StartFlow.idle(50);
        assertNotNull("the backend opened the call", wait.mChatMsg.cid);
    }

    @Test
    public void virtualCallFromAHomePageRecommendsOtherHosts() {
        Main main = signIn("acc-virtual", 500);
        main.tabViews[Main.TAB_ME].performClick(); // the Me tab loads the profile, with the balance
        StartFlow.idle(1000);
        assertEquals(500, UserManager.getManager().getGold());
        main.tabViews[Main.TAB_CALL].performClick();
        HomePage page = HomePageTest.openHost(main, "Meera");
        // This seeded host has no IM connection, so her page reports virtual_online 1 and the call
        // below is a virtual one.
        assertEquals(1, page.userInfo.virtual_online);
        HomePageTest.nextClick();
        page.callButton.performClick();
        // The call-type sheet is found by its close button, which chooseVideoCall also uses as the
        // video choice.
        Dialog sheet = HomePageTest.dialogWith(R.id.button_close);
        HomePageTest.nextClick();
        sheet.findViewById(R.id.button_close).performClick();
        CallingWait wait = (CallingWait) next(page).get();
        assertTrue(wait.mIsVirtualCall);
        grant(wait);

        // No call is opened: after a moment the waiting screen closes on a pop-up of other online hosts.
        ActivityController<? extends Activity> recommend = next(wait);
        assertNull(wait.mChatMsg.cid);
        assertTrue(wait.isFinishing());
        AnRecommendDialog dialog = (AnRecommendDialog) recommend.get();
        List<UserListResponse.SingleChatBean> hosts = dialog.mAdapter.getData();
        // The pop-up lists one to four other hosts, and never the one who was just called.
        assertTrue(hosts.size() >= 1 && hosts.size() <= 4);
        for (UserListResponse.SingleChatBean host : hosts) assertFalse(page.aid.equals(host.aid));

        // "Call" calls the selected (first) host for real.
        HomePageTest.nextClick();
        dialog.findViewById(R.id.call).performClick();
        assertTrue(dialog.isFinishing());
        CallingWait call = (CallingWait) next(dialog).get();
        assertEquals(hosts.get(0).aid, call.mChatMsg.aid);
        // fromRecommend marks a call placed from this pop-up, and this call is a real one, not
        // virtual.
        assertTrue(call.mChatMsg.fromRecommend);
        assertFalse(call.mIsVirtualCall);
        grant(call);
        for (int i = 0; i < 100 && call.mChatMsg.cid == null; i++) StartFlow.idle(50);
        assertNotNull("the backend opened the call", call.mChatMsg.cid);
    }

    // ---- two users: the second one's own requests and IM socket ----

    /** A second user, a host with a video on her page, whose app is connected to IM. */
    private Peer connectedHost(String name) {
        // The token is registered before the Peer logs in, so the second user's account is a host.
        backend.hostTokens.add("token-" + name);
        Peer host = new Peer(backend, "token-" + name, name);
        // The video's URL points under the backend's own files path.
        host.get("video/add", "url", backend.baseUrl() + "files/video/" + name + ".mp4");
        // With an IM connection the host counts as really online, so calls to her ring over IM
        // instead of being virtual.
        host.connectIm();
        return host;
    }

    /** Main's Me tab loads the balance (as the gold check before a call reads it); then the host's page from the host list. */
    private static HomePage openHost(Main main, String name) {
        main.tabViews[Main.TAB_ME].performClick();
        StartFlow.idle(1000);
        main.tabViews[Main.TAB_CALL].performClick();
        return HomePageTest.openHost(main, name);
    }

    private static <T> T received(Peer peer, int type, com.google.protobuf.Parser<T> parser) {
        try {
            // The frame body from peer.next for that type is parsed with the given parser; a body
            // that does not parse fails the test.
            return parser.parseFrom(peer.next(type));
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            throw new AssertionError(e);
        }
    }

    /** The call-type sheet's video choice, then the outgoing CallingWait with permissions granted. */
    private CallingWait chooseVideoCall(Activity from) {
        // nextClick lets the sheet's click pass the app's one-second click throttle.
        HomePageTest.nextClick();
        HomePageTest.dialogWith(R.id.button_close).findViewById(R.id.button_close).performClick();
        CallingWait wait = (CallingWait) next(from).get();
        assertFalse(wait.mIsVirtualCall);
        grant(wait);
        return wait;
    }

    @Test
    public void homePageCallRingsTheSecondUserWhoRefusesIt() {
        Peer nina = connectedHost("Nina");
        Main main = signIn("acc-home-call", 500);
        HomePage page = openHost(main, "Nina");
        assertEquals("a host connected to IM is really online", 0, page.userInfo.virtual_online);
        HomePageTest.nextClick();
        page.callButton.performClick();
        CallingWait wait = chooseVideoCall(page);
        // The invite reaches the second user as RECV_CALL_REQUEST. Its aid names the caller, and
        // its cid is the one the waiting screen holds.
        CallProto.CallInfo invite = received(nina, ImServer.RECV_CALL_REQUEST, CallProto.CallInfo.parser());
        assertEquals(UserManager.getManager().getUserId(), invite.getAid());
        assertEquals(wait.mChatMsg.cid, invite.getCid());
        assertEquals(0, invite.getCallType());
        nina.command(invite.getAid(), invite.getCid(), 2, 2); // she refuses
        assertTrue(ChatTest.await(wait::isFinishing, 10000));
    }

    @Test
    public void chatCallRingsTheSecondUser() {
        Peer nina = connectedHost("Nina");
        Main main = signIn("acc-chat-call", 500);
        HomePage page = openHost(main, "Nina");
        HomePageTest.nextClick();
        page.chatButton.performClick();
        ActivityController<? extends Activity> chatScreen = next(page);
        Chat chat = (Chat) chatScreen.get();
        StartFlow.idle(1000);
        shadowOf(chat).clickMenuItem(2131296318);
        // The call flow from the chat screen goes through the same call-type sheet as the one from
        // the home page.
        CallingWait wait = chooseVideoCall(chat);
        CallProto.CallInfo invite = received(nina, ImServer.RECV_CALL_REQUEST, CallProto.CallInfo.parser());
        // The invite carries the same cid as the waiting screen, so the second user can refuse
        // that exact call.
        assertEquals(wait.mChatMsg.cid, invite.getCid());
        nina.command(invite.getAid(), invite.getCid(), 2, 2); // she refuses: no ringing screen is left to time out in a later test
        StartFlow.idle(1000);
        chatScreen.pause().stop().destroy(); // closed, so that no later test lays out its list
    }

    /** The quick match finds the connected host; from her accept each minute takes 40 gold from the caller and pays her, until the gold runs out. */
    @Test
    public void quickMatchCallIsBilledUntilTheGoldRunsOut() {
        Peer nina = connectedHost("Nina");
        // A billing minute in the backend is cut to 3000 ms, so several minutes pass within the
        // test.
        backend.minuteMillis = 3000;
        // With 100 gold at 40 a minute, the balance is 60 after the first minute, 20 after the
        // second and −20 after the third, which ends the call.
        Main main = signIn("acc-billed", 100);
        CallingWait wait = callMatchedHost(main, quickMatch(main));
        assertEquals(nina.uid, wait.mChatMsg.aid);
        CallProto.CallInfo invite = received(nina, ImServer.RECV_CALL_REQUEST, CallProto.CallInfo.parser());
        assertEquals(wait.mChatMsg.cid, invite.getCid());
        HomePageTest.nextClick(); // as in acceptedCall: not within a second of the user's tap
        nina.command(invite.getAid(), invite.getCid(), 3, 0); // she accepts
        BaseVideoChatActivity call = (BaseVideoChatActivity) next(wait).get();
        grant(call);
        hostJoins(call, invite.getCid(), new ArrayList<>());
        // Polls until the backend's first charge has reached the app's balance.
        HomePageTest.waitFor(() -> UserManager.getManager().getGold() == 60);
        assertEquals("60", call.remainingCountText.getText().toString());
        HomePageTest.waitFor(() -> UserManager.getManager().getGold() == 20);
        // At 20 gold, less than one minute's price, the call shows its low-balance warning.
        assertEquals(call.getString(R.string.word_mute_your_mic_txt), call.warningText.getText().toString()); // low balance
        HomePageTest.waitFor(() -> UserManager.getManager().getGold() < 0);
        StartFlow.idle(500);
        CallProto.ActionReport end = received(nina, ImServer.RECV_COMMAND, CallProto.ActionReport.parser());
        while (end.getAction() != 2) end = received(nina, ImServer.RECV_COMMAND, CallProto.ActionReport.parser()); // after "connected" and the low-balance notes
        // Reason 5 is what the app sends when the balance running out ends the call.
        assertEquals(5, end.getReason());
        JsonObject earned = nina.get("user/host/bill").getAsJsonArray("day_list_res").get(0).getAsJsonObject();
        // The host's bill for the day totals 120, that is three minutes at 40 each.
        assertEquals(120, earned.get("total").getAsInt());
    }
}
