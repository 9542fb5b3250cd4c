package in.evvelio.videochat;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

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
import app.user.UserManager;
import app.videochat.presenter.BaseVideoChatActivity;
import app.videochat.presenter.VideoChatPresenter;
import backend.Backend;
import imserver.ImServer;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;
import in.evvelio.videochat.activity.mvp.main.home.comments.CommentsDialog;
import in.evvelio.videochat.activity.mvp.main.match.an.AnQuickMatch;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.activity.mvp.video.call.agora.AgoraVideoChat;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Quick match, call waiting, the call and its rating, from the start: the app's user signs in by
 * phone and plays one side; the IM and backend stand-ins (and a second Agora engine in the test)
 * play the host on the other side.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTest {

    private Backend backend;
    private ImServer im;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        im = StartFlow.im;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    /** Signs in a new user whose balance the backend holds at the given gold, and shows Main. */
    private Main signIn(String account, int gold) {
        Main main = (Main) StartFlow.loginByPhone(account);
        backend.setGold(UserManager.getManager().getUserId(), gold);
        StartFlow.idle(1100); // the app lets one click through per second
        return main;
    }

    /** Waits for the activity that `from` starts (answering permission requests) and shows it, keeping its controller. */
    private static ActivityController<? extends Activity> next(Activity from) {
        for (int i = 0; i < 200; i++) {
            Intent intent = shadowOf(from).peekNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                StartFlow.grantRequested(from);
            } else if (intent != null) {
                shadowOf(from).getNextStartedActivity();
                try {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
                    ActivityController<? extends Activity> c = Robolectric.buildActivity(type, intent).setup();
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
        StartFlow.idle(500);
        Intent request = shadowOf(activity).peekNextStartedActivity();
        if (request != null && request.getComponent() == null) {
            shadowOf(activity).getNextStartedActivity();
        }
        StartFlow.grantRequested(activity);
        StartFlow.idle(500);
    }

    /** The quick-match banner on Main's host list opens the match screen, which finds a host; the match dialog is returned. */
    private ActivityController<? extends Activity> quickMatch(Main main) {
        UserListFragment hosts = null;
        Fragment callTab = main.getSupportFragmentManager().findFragmentByTag("tab" + Main.TAB_CALL);
        for (Fragment f : callTab.getChildFragmentManager().getFragments()) {
            if (f instanceof UserListFragment) hosts = (UserListFragment) f;
        }
        hosts.matchButton.performClick();
        return next(main);
    }

    private static Dialog awaitMatchDialog() {
        for (int i = 0; i < 160 && (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()); i++) {
            StartFlow.idle(50);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    /** From Main: quick match, "call" in the match dialog, permissions granted: the outgoing CallingWait. */
    private CallingWait callMatchedHost(Main main, ActivityController<? extends Activity> match) {
        awaitMatchDialog().findViewById(R.id.button_positive_image).performClick();
        CallingWait wait = (CallingWait) next(match.get()).get();
        grant(wait);
        for (int i = 0; i < 100 && wait.mChatMsg.cid == null; i++) StartFlow.idle(50);
        return wait;
    }

    /** The host's side sends a call command (1009) to the app's user; the IM relays it as 1010. */
    private void hostCommand(VChatRef call, int action, int reason) {
        im.push(UserManager.getManager().getUserId(), ImServer.RECV_COMMAND, CallProto.ActionReport.newBuilder()
                .setAction(action).setCid(call.cid).setReason(reason).setAid(call.aid)
                .setTimestamp(System.currentTimeMillis() / 1000).build());
    }

    private static final class VChatRef {
        final String cid, aid;
        VChatRef(String cid, String aid) { this.cid = cid; this.aid = aid; }
    }

    /** The call commands (1009) the app has sent, in order. */
    private List<CallProto.ActionReport> sentCommands() {
        List<CallProto.ActionReport> out = new ArrayList<>();
        for (ImServer.Frame f : im.received) {
            if (f.msgType != ImServer.SEND_COMMAND) continue;
            try {
                out.add(CallProto.ActionReport.parseFrom(f.body));
            } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                throw new AssertionError(e);
            }
        }
        return out;
    }

    private static String texts(Activity a) {
        return String.valueOf(StartFlow.visibleTexts(a));
    }

    // ---- J5 ----

    @Test
    public void quickMatchFindsAHostAndCallsIt() {
        Main main = signIn("acc-match", 500);
        ActivityController<? extends Activity> match = quickMatch(main);
        assertEquals(AnQuickMatch.class, match.get().getClass());
        assertTrue(((AnQuickMatch) match.get()).isMatching);

        Dialog dialog = awaitMatchDialog(); // found after the 5 s poll
        String hostName = ((android.widget.TextView) dialog.findViewById(R.id.text_title)).getText().toString();
        AnQuickMatch quick = (AnQuickMatch) match.get();
        assertEquals(quick.matchHost.name, hostName);
        assertFalse(quick.isMatching);

        dialog.findViewById(R.id.button_positive_image).performClick();
        CallingWait wait = (CallingWait) next(quick).get();
        assertEquals(quick.matchHost.aid, wait.mChatMsg.aid);
        assertTrue(wait.mChatMsg.isSelfCaller);
        grant(wait);
        for (int i = 0; i < 100 && wait.mChatMsg.cid == null; i++) StartFlow.idle(50);
        assertNotNull("the backend opened the call", wait.mChatMsg.cid);
        assertEquals(hostName, wait.mNameView.getText().toString());
    }
}
