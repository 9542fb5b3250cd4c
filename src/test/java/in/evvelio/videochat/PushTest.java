/*
 * Calls FcmService as Firebase would, building each RemoteMessage with a type under "t" and a JSON
 * payload under "custom". The NotificationManager shadow records what is posted, keyed by a tag
 * from the payload's aid or vid and an id given by the type. tap sends a notification's content
 * intent and returns the activity it starts. Most tests sign in first, because pushes for a
 * signed-out user post nothing. The background tests call App.onAppForeground(false) and let the
 * test IM server or a Peer deliver the message.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import app.call.proto.CallProto;
import app.notification.NotificationHelper;
import app.user.UserManager;
import app.util.PreferenceUtils;
import backend.Backend;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.me.settings.Settings;
import in.evvelio.videochat.activity.mvp.me.wallet.Wallet;
import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.activity.mvp.signin.SignIn;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.core.FcmService;
import chat.connection.ChatManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Firebase hands the app's FcmService a new token or a data message; the service saves the
 * token (Main uploads it) and turns data messages into notifications whose tap opens a screen.
 */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private Backend backend;
    private Application application;

    @Before
    public void setUp() {
        backend = StartFlow.backend();
        application = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        backend.stop();
        UserManager.getManager().logout();
    }

    private static FcmService service() {
        // setupService creates the service and runs its onCreate, so every call gives a newly
        // created instance.
        return Robolectric.setupService(FcmService.class);
    }

    private static RemoteMessage message(String type, String custom) {
        // The nanoTime suffix gives every message its own id; a null type or payload leaves that
        // key out of the data.
        RemoteMessage.Builder b = new RemoteMessage.Builder("sender@fcm.googleapis.com").setMessageId("m" + System.nanoTime());
        if (type != null) b.addData("t", type);
        if (custom != null) b.addData("custom", custom);
        return b.build();
    }

    private List<Notification> posted() {
        // Idles the main looper first, so notifications posted from queued tasks are counted.
        ShadowLooper.idleMainLooper();
        return shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** Taps the notification: sends its content intent and returns the activity intent it starts. */
    private Intent tap(Notification n) throws Exception {
        // Sending the PendingIntent and idling records the started activity on the shadow
        // application; the result is null if nothing was started.
        n.contentIntent.send();
        ShadowLooper.idleMainLooper();
        return shadowOf(application).getNextStartedActivity();
    }

    @Test
    public void newTokenIsUploadedByMain() {
        // The service keeps the token in preferences under fcm_token before any user is signed in.
        service().onNewToken("token-push-1");
        assertEquals("token-push-1", PreferenceUtils.getString("fcm_token", ""));

        StartFlow.loginByPhone("acc-push-token");
        StartFlow.idle(300);
        // After the sign-in, Main sends the stored token to the backend, which records it for this
        // user.
        assertEquals("token-push-1", backend.pushTokenOf(UserManager.getManager().getUserId()));
    }

    @Test
    public void chatMessagePushPostsNotificationThatOpensChat() throws Exception {
        StartFlow.loginByPhone("acc-push-chat");
        service().onMessageReceived(message("1002",
                "{\"aid\":\"u-77\",\"name\":\"Asha\",\"title\":\"Asha\",\"body\":\"Hello there\"}"));

        List<Notification> all = posted();
        assertEquals(1, all.size());
        // The notification is posted with the aid as its tag and the type 1002 as its id.
        Notification n = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("u-77", 1002);
        assertNotNull(n);
        // The notification uses a custom content view, and applying it inflates the layout so its
        // title and message can be read.
        android.view.View content = n.contentView.apply(application, null);
        assertEquals("Asha", ((android.widget.TextView) content.findViewById(R.id.title)).getText().toString());
        assertEquals("Hello there", ((android.widget.TextView) content.findViewById(R.id.msg)).getText().toString());

        Intent opened = tap(n);
        assertEquals(Chat.class.getName(), opened.getComponent().getClassName());
        assertEquals("u-77", opened.getStringExtra("aid"));
        // The chat intent carries the sender's aid and the message body as extras.
        assertEquals("Hello there", opened.getStringExtra("body"));
    }

    /** The id of the message picks the screen its notification opens; unknown ids open Main. */
    @Test
    public void notificationIdsMapToScreens() throws Exception {
        StartFlow.loginByPhone("acc-push-ids");
        // Pairs each message type with the screen its notification must open; 77 and the
        // non-numeric "x" are types that fall back to Main.
        String[][] cases = {
                {"1008", SignIn.class.getName()},
                {"500", Wallet.class.getName()},
                {"1000", Settings.class.getName()},
                {"77", Main.class.getName()},
                {"x", Main.class.getName()},
        };
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        int i = 0;
        for (String[] c : cases) {
            // Each case uses its own aid (a0, a1, …), so every notification has its own tag and
            // none replaces another.
            service().onMessageReceived(message(c[0], "{\"aid\":\"a" + i + "\",\"title\":\"T\",\"body\":\"B\"}"));
            posted();
            // A numeric type is also the notification id; "x" is not a number and is looked up
            // with id -1.
            Intent opened = tap(shadowOf(nm).getNotification("a" + (i++), c[0].equals("x") ? -1 : Integer.parseInt(c[0])));
            assertEquals(c[0], c[1], opened.getComponent().getClassName());
        }
        // All five notifications are still posted after their taps.
        assertEquals(cases.length, posted().size());
    }

    @Test
    public void incomingCallPushOpensCallingWaitAndVipPushShowsDialog() throws Exception {
        Activity main = StartFlow.loginByPhone("acc-push-call");
        // Clears the activities the sign-in started, so the next started activity is the one the
        // push opens.
        shadowOf(application).clearNextStartedActivities();
        service().onMessageReceived(message("1003",
                "{\"vid\":\"u-88\",\"cid\":\"c-1\",\"name\":\"Ravi\",\"callType\":1,\"channel\":1,\"timestamp\":" + System.currentTimeMillis() + "}"));
        ShadowLooper.idleMainLooper();
        Intent call = shadowOf(application).getNextStartedActivity();
        assertEquals(CallingWait.class.getName(), call.getComponent().getClassName());
        // While the user is free, an incoming call opens CallingWait directly and posts nothing.
        assertTrue(posted().isEmpty());

        // Busy in a call (status 3 and up), a call push only posts a call notification, which opens the chat.
        UserManager.getManager().setUserStatus(3);
        service().onMessageReceived(message("1003",
                "{\"vid\":\"u-89\",\"cid\":\"c-2\",\"name\":\"Dev\",\"callType\":1,\"channel\":1,\"timestamp\":" + System.currentTimeMillis() + "}"));
        // The busy call notification uses the caller's vid as its tag and 1001 as its id, not the
        // push type.
        Notification busy = shadowOf((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification("u-89", 1001);
        assertNotNull(busy);
        assertEquals("u-89", tap(busy).getStringExtra("aid"));
        // Only the tap started an activity; the busy push itself started none.
        assertNull(shadowOf(application).getNextStartedActivity());
        // Resets the status and cancels the notification, so the VIP step below starts clean.
        UserManager.getManager().setUserStatus(1);
        NotificationHelper.cancelAll("u-89", new int[]{1001});

        // 1030: the VIP level event; over Main it shows the VIP dialog, and no notification.
        service().onMessageReceived(message("1030", "{\"type\":2}"));
        ShadowLooper.idleMainLooper();
        // The VIP event's type is stored under is_show_bind_dialog.
        assertEquals(2, PreferenceUtils.getInt("is_show_bind_dialog", 0));
        assertNotNull(ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(posted().isEmpty());
    }

    /** A gift the IM server pushes while the app is in the background becomes a local notification. */
    @Test
    public void giftPushedInBackgroundPostsGiftNotification() throws Exception {
        StartFlow.loginByPhone("acc-push-gift");
        String uid = UserManager.getManager().getUserId();
        // Waits up to 40 × 50 ms = 2 s for the sign-in to bring the client online by itself.
        for (int i = 0; i < 40 && !StartFlow.im.isOnline(uid); i++) StartFlow.idle(50);
        // Main does not start the IM client after a sign-in in this build (the main-screen issue
        // gives it); until it does, this starts it as the next start's Splash would.
        if (!StartFlow.im.isOnline(uid)) ChatManager.getInstance().init(application);
        // Then waits up to 200 × 50 ms = 10 s for the connection that init starts.
        for (int i = 0; i < 200 && !StartFlow.im.isOnline(uid); i++) StartFlow.idle(50);
        assertTrue(StartFlow.im.isOnline(uid));

        ((App) application).onAppForeground(false); // the user left the app (its last activity stopped)
        // The gift arrives over the user's IM connection, so the client must already be online,
        // and its notification appears only later.
        StartFlow.im.pushGift(uid, CallProto.ChatRecord.newBuilder().setAid("u-gift").setSendName("Mira").setHead("")
                .setGid(1).setPrice(10).setGicon("").setGname("Rose").setName("Rose")
                .setTimestamp((int) (System.currentTimeMillis() / 1000)).build());
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = null;
        // Polls up to 200 × 50 ms = 10 s for the gift notification, whose tag is the sender's aid
        // and whose id is 1010.
        for (int i = 0; i < 200 && n == null; i++) {
            StartFlow.idle(50);
            n = shadowOf(nm).getNotification("u-gift", 1010);
        }
        assertNotNull(n);
        android.view.View content = n.contentView.apply(application, null);
        // The message text names the sender.
        assertTrue(((android.widget.TextView) content.findViewById(R.id.msg)).getText().toString().contains("Mira"));

        Intent opened = tap(n);
        assertEquals(Chat.class.getName(), opened.getComponent().getClassName());
        assertEquals("u-gift", opened.getStringExtra("aid"));
    }

    /** A chat message over IM while the app is in the background posts a notification that opens that chat. */
    @Test
    public void chatMessageInBackgroundPostsNotification() throws Exception {
        StartFlow.loginByPhone("acc-push-msg");
        String me = UserManager.getManager().getUserId();
        // Waits up to 30 s for the IM client to come online before the peer signs in.
        assertTrue(ChatTest.await(() -> StartFlow.im.isOnline(me), 30000));
        Peer peer = new Peer(backend, "peer-push-msg", "Neha");

        ((App) application).onAppForeground(false); // the user left the app (its last activity stopped)
        // The text goes to the backend over HTTP and reaches the app over its IM connection; with
        // the app in the background it becomes a notification.
        peer.sendText(me, "are you there?");
        NotificationManager nm = (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE);
        // Waits up to 20 s for a notification tagged with the peer's uid and id 1002.
        assertTrue(ChatTest.await(() -> shadowOf(nm).getNotification(peer.uid, 1002) != null, 20000));
        android.view.View content = shadowOf(nm).getNotification(peer.uid, 1002).contentView.apply(application, null);
        assertEquals("are you there?", ((android.widget.TextView) content.findViewById(R.id.msg)).getText().toString());

        Intent opened = tap(shadowOf(nm).getNotification(peer.uid, 1002));
        assertEquals(Chat.class.getName(), opened.getComponent().getClassName());
        assertEquals(peer.uid, opened.getStringExtra("aid"));
    }

    /** A VIP notice that comes while Settings shows is kept; Main shows it once it is back, and not again. */
    @Test
    public void vipNoticeOverSettingsShowsOnceMainIsBack() {
        Activity main = StartFlow.loginByPhone("acc-push-vip");
        MeTest.openMe(main).getView().findViewById(R.id.settings).performClick();
        Activity settings = StartFlow.awaitNext(main);
        // Records how many dialogs were shown so far, so the checks below count only new ones.
        int shown = ShadowDialog.getShownDialogs().size();
        service().onMessageReceived(message("1030", "{\"type\":2}"));
        ShadowLooper.idleMainLooper();
        // While Settings is in front, the VIP event shows no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size());

        settings.finish();
        // Pausing and resuming Main, as it comes back to the front, is what shows the kept notice.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        Dialog vip = HomePageTest.dialogWith(R.id.text_vip);
        HomePageTest.nextClick();
        // Closing the VIP dialog uses up the notice.
        vip.findViewById(R.id.button_image_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(vip.isShowing());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ShadowLooper.idleMainLooper();
        // The second resume shows nothing new, so exactly one dialog, the VIP one, was added in
        // all.
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
    }

    /** Logged-out users get nothing; a message without custom data is dropped; a dismissed sender is muted. */
    @Test
    public void pushesThatPostNothing() {
        // No user is signed in yet, so this push posts nothing.
        service().onMessageReceived(message("1002", "{\"aid\":\"u-1\",\"title\":\"T\",\"body\":\"B\"}"));
        assertTrue(posted().isEmpty());

        StartFlow.loginByPhone("acc-push-rules");
        // A message without custom data is dropped even for a signed-in user.
        service().onMessageReceived(message("1002", null));
        assertTrue(posted().isEmpty());

        // Marks u-2 as dismissed so its push is muted; the mark is removed at the end so it does
        // not outlive this test.
        NotificationHelper.markDismissed("u-2");
        service().onMessageReceived(message("1002", "{\"aid\":\"u-2\",\"title\":\"T\",\"body\":\"B\"}"));
        assertTrue(posted().isEmpty());
        NotificationHelper.unmarkDismissed("u-2");
    }
}
