/*
 * Drives the app under Robolectric the way a device and its user would, for the tests in this
 * package. backend() has to run before any sign-in: it clears what earlier tests left in
 * process-wide statics, starts Backend and ImServer, and wires them to each other through
 * sessionCheck, commands, connected and a listener. It also points ApiClient and the im.server and
 * s3.endpoint settings at them. start() and loginByPhone() then walk from Splash to Main by
 * following each started intent with follow() and awaitNext(), answering permission requests with
 * grantRequested() and running the main looper with idle(); the other helpers read, lay out,
 * touch, draw and call into what is shown.
 */
package in.evvelio.videochat;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

import in.evvelio.videochat.activity.Splash;

import app.network.ApiClient;
import app.util.DesUtil;
import app.call.proto.CallProto;
import app.user.UserManager;
import app.util.S3Uploader;
import backend.Backend;
import com.google.gson.JsonObject;
import com.stringcare.library.SC;
import imserver.ImServer;

/**
 * The host's part of the start: Robolectric has created the App from the manifest; this launches
 * Splash, answers its permission request as a user who grants it, lets the splash delay pass and
 * follows the activity that Splash starts.
 */
public final class StartFlow {
    private StartFlow() {}

    /** Launches Splash, grants what it asks for, and returns the activity showing afterwards. */
    public static Activity start() {
        // setup() runs the create, start and resume steps, so Splash has made its permission
        // request and posted its delayed work before it is answered.
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        grantRequested(splash);
        // Moves the paused main looper's clock 1500 ms ahead, which runs the posted splash step
        // that starts the next activity; follow() then finds that start in Splash's queue.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        return follow(splash);
    }

    /** The IM stand-in started with the last backend(), sharing its sessions; stopped with it. */
    public static ImServer im;

    /**
     * Starts the backend stand-in (stubs/backend) on a free port and points ApiClient at it: the
     * app's own client and Retrofit setup, with the stand-in's base URL. Beside it starts the IM
     * stand-in (stubs/imserver), which accepts only sessions the backend issued, pushes the
     * gifts, gold changes, notices and call invites the backend records and tells it the call commands; the im.server setting points at it,
     * and the s3.endpoint setting points the app's S3 uploads at the backend.
     */
    public static Backend backend() {
        // These resets come before Backend.start() so that nothing from a previous test, such as
        // an IM client still holding an old session, talks to the new servers.
        forgetUser(); // what an earlier test left in the process: its user, its IM client, its last click
        releaseEventBus();
        forgetFileProviderRoots();
        Backend backend = Backend.start();
        // The backend reads request bodies with the same DesUtil call and the same key resource
        // the app encrypts with; without it, no encrypted request could be parsed.
        backend.bodyDecoder = body -> DesUtil.decrypt(body, SC.ⲱ(R.string.des_crypt_key), false);
        ImServer server = new ImServer();
        im = server;
        try {
            // start(0) hands back the port the IM server actually bound, and the app reads it as
            // host:port from the im.server property.
            System.setProperty("im.server", "127.0.0.1:" + server.start(0));
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        // Any server list UserManager holds is dropped so it does not sit beside the new im.server
        // setting; stopped() clears it again.
        UserManager.getManager().setServerIps(null);
        System.setProperty("s3.endpoint", "http://127.0.0.1:" + backend.port()); // S3 uploads go to the backend stand-in
        // Both are nulled so the next upload builds them again with the s3.endpoint just set,
        // instead of reusing one built against an earlier test's backend.
        S3Uploader.s3Client = null;
        S3Uploader.transferUtility = null;
        // The IM server accepts a login only when the backend maps that session to the same uid,
        // so a client must first sign in through the backend.
        server.sessionCheck = (uid, session) -> uid.equals(backend.uidOf(session));
        // Call commands the app sends over IM go on to the backend as (uid, cid, action), which
        // keeps the call state in one place.
        server.commands = (uid, cmd) -> backend.callCommand(uid, cmd.getCid(), cmd.getAction());
        // The backend asks the IM server whether a uid is connected, for example to decide whether
        // a call invite can reach it.
        backend.connected = server::isOnline;
        // Each backend event becomes an IM push to the receiving uid, built as the protobuf
        // message the app's IM client decodes.
        backend.listener = new Backend.Listener() {
            public void giftSent(String from, String fromName, String fromHead, String to, JsonObject gift, long ts) {
                // Each gift field is read with getAs*; a missing key yields null from get() and
                // fails here. The milliseconds become whole seconds, so ts 5_999 gives timestamp
                // 5.
                server.pushGift(to, CallProto.ChatRecord.newBuilder().setAid(from).setSendName(fromName).setHead(fromHead)
                        .setGid(gift.get("rid").getAsInt()).setPrice(gift.get("price").getAsInt()).setGicon(gift.get("gicon").getAsString())
                        .setGname(gift.get("gname").getAsString()).setName(gift.get("name").getAsString()).setTimestamp((int) (ts / 1000)).build());
            }
            public void goldChanged(String uid, int gold, int change, int reason) { server.pushGoldChange(uid, gold, change, reason); }
            public void notice(String uid, int type, String desc) { server.pushSystemNotice(uid, type, desc); }
            public void messageSent(String from, String fromName, String fromHead, String to, String mid, String body, int type, String duration, long ts) {
                // Null head, body and duration become "" because protobuf setters refuse null.
                server.push(to, ImServer.RECV_CHAT, CallProto.ChatEntry.newBuilder().setAid(from).setName(fromName).setHead(fromHead == null ? "" : fromHead)
                        .setMid(mid).setMsg(body == null ? "" : body).setMsgContentType(type).setDuration(duration == null ? "" : duration).setTimestamp((int) (ts / 1000)).build());
            }
            public void callInvite(String to, JsonObject c) {
                // Every key from aid through timestamp has to be present in c; unlike the chat
                // push, no default is given.
                server.pushCallInvite(to, CallProto.CallInfo.newBuilder().setAid(c.get("aid").getAsString()).setName(c.get("name").getAsString())
                        .setHead(c.get("head").getAsString()).setCid(c.get("cid").getAsString()).setChannel(c.get("channel").getAsInt())
                        .setCallType(c.get("call_type").getAsInt()).setPrice(c.get("price").getAsInt()).setFromType(c.get("from_type").getAsInt())
                        .setTimestamp(c.get("timestamp").getAsLong()).build());
            }
            public void stopped() {
                // Runs when the backend stops: the IM server goes down with it and the settings it
                // put in place are removed, so the next backend() starts from nothing.
                server.stop();
                System.clearProperty("im.server");
                System.clearProperty("s3.endpoint");
                UserManager.getManager().setServerIps(null);
            }
        };
        // All three are cleared first so getRetrofit() builds from the app's own client setup;
        // newBuilder() keeps that client and its converters and replaces only the base URL.
        ApiClient.mClient = null;
        ApiClient.retrofit = null;
        ApiClient.apiService = null;
        ApiClient.retrofit = ApiClient.getRetrofit().newBuilder().baseUrl(backend.baseUrl()).build();
        return backend;
    }

    /**
     * A new user signs in from the start with the phone button (the Account Kit stand-in signs in
     * the given device account), picks the language that LanguageChoose offers first time and
     * lands on Main, which is returned once its first loads have come back.
     */
    public static Activity loginByPhone(String accountId) {
        // The phone number is derived from the account id. For a hashCode of -123456789, the
        // remainder is -23456789, Math.abs makes it 23456789, and the number is "9823456789". The
        // remainder stays below 100000000 in size, so Math.abs cannot overflow, but small
        // remainders give shorter numbers.
        com.facebook.accountkit.AccountKit.setDeviceAccount(accountId,
                new com.facebook.accountkit.PhoneNumber("91", "98" + Math.abs(accountId.hashCode() % 100000000)), "token-" + accountId);
        Activity login = start();
        login.findViewById(R.id.button_mobile).performClick();
        // Tapping the phone button starts the account activity for a result.
        ShadowActivity.IntentForResult request = shadowOf(login).getNextStartedActivityForResult();
        // The same start also sits in the plain started-activity queue; taking it off keeps
        // awaitNext(login) from following it instead of the screen shown after sign-in.
        shadowOf(login).getNextStartedActivity();
        Activity accountKit = Robolectric.buildActivity(com.facebook.accountkit.ui.AccountKitActivity.class, request.intent).setup().get();
        // The account activity's result code and data are delivered back to login as the system
        // would on its return.
        shadowOf(login).receiveResult(request.intent, shadowOf(accountKit).getResultCode(), shadowOf(accountKit).getResultIntent());
        Activity language = awaitNext(login);
        // Chooses the option with this id; Main is what that choice starts.
        language.findViewById(R.id.language_choose_118).performClick();
        Activity main = awaitNext(language);
        // Half a second of real and looper time lets Main's first network loads answer and be
        // shown before it is returned.
        idle(500);
        return main;
    }

    /**
     * Waits (up to 10 s, running the main looper) until the activity starts another one, granting
     * the permissions it asks for on the way, and shows that one.
     */
    public static Activity awaitNext(Activity from) {
        // Up to 200 rounds of idle(50), about 10 s in all.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).peekNextStartedActivity();
            // An intent naming no component is not an activity to follow. It is taken off the
            // queue and the pending permission request answered, and the loop goes on waiting.
            if (next != null && next.getComponent() == null) {
                shadowOf(from).getNextStartedActivity();
                grantRequested(from);
            } else if (next != null) {
                return follow(from);
            }
            idle(50);
        }
        throw new AssertionError("nothing started from " + from);
    }

    /** Lets the given time pass in real time (for the app's background threads) and on the main looper. */
    public static void idle(long millis) {
        // The loop body always runs once, so even idle(0) runs the looper twice. Each 10 ms sleep
        // gives background threads real time to post results, which the next looper pass then
        // delivers.
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        } while (System.currentTimeMillis() < end);
        // A last pass after the deadline delivers what background threads posted during the final
        // sleep.
        ShadowLooper.idleMainLooper();
    }

    /**
     * FileProvider keeps the roots it resolved (the app's files and cache folders) for the life of
     * the process; each test's App has folders of its own, so an earlier test's roots are dropped.
     */
    private static void forgetFileProviderRoots() {
        try {
            // sCache is a static map, so clearing it affects every FileProvider authority in the
            // process.
            java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((java.util.Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Grants the runtime permissions that the activity asked for, as the system dialog would. */
    public static void grantRequested(Activity activity) {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Nothing was requested, so there is nothing to answer.
        if (request == null) {
            return;
        }
        Application app = RuntimeEnvironment.getApplication();
        // Granting in the shadow package manager first means checkSelfPermission agrees with the
        // result the activity is about to receive.
        shadowOf(app).grantPermissions(request.requestedPermissions);
        // One PERMISSION_GRANTED per requested permission, in the request's order; an empty
        // request gives an empty array.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        // The callback is invoked directly, and the looper pass after it runs whatever the
        // activity posted in response.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        ShadowLooper.idleMainLooper();
    }

    /** Builds and shows the activity that the given one started last, or returns it if none. */
    public static Activity follow(Activity from) {
        // Takes the oldest queued start; with none, the same activity is returned, so start() can
        // return Splash itself.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return from;
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            // The intent goes to the new activity so it sees its extras; setup() brings it to
            // resumed and the looper pass runs its first posted work.
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, next).setup();
            ShadowLooper.idleMainLooper();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The texts of the visible TextViews (buttons included) under the activity's window. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, so texts inside a
        // GONE container are never collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the rest come in depth-first order as the views are laid out
        // in the tree.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /**
     * Another user's own request to the backend stand-in (as a second app would send it): GET of
     * path (with its query) when body is null, else POST of the JSON body; answers the data of the
     * envelope and fails on an error code. session may be null (a guest).
     */
    public static JsonObject api(Backend backend, String session, String path, String body) {
        try {
            // baseUrl() ends with a slash, so one leading slash is cut from path: "/user/info?x=1"
            // becomes baseUrl + "user/info?x=1".
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(backend.baseUrl() + path.replaceFirst("^/", "")).openConnection();
            if (session != null) c.setRequestProperty("session", session);
            if (body != null) {
                // setDoOutput and the method have to be set before getOutputStream(), which sends
                // the request with its body.
                c.setDoOutput(true);
                c.setRequestMethod("POST");
                c.getOutputStream().write(body.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            }
            JsonObject answer;
            // For an error HTTP status getInputStream() throws IOException, which is reported as
            // IllegalStateException.
            try (java.io.InputStreamReader in = new java.io.InputStreamReader(c.getInputStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                answer = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
            }
            // Any nonzero code in the envelope fails the test and shows the path and the whole
            // answer.
            if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
            // A missing data field, or one that is not an object (an array, null or a number),
            // gives an empty object rather than failing.
            return answer.has("data") && answer.get("data").isJsonObject() ? answer.getAsJsonObject("data") : new JsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * For a test's end: closes the app's IM client and drops what the process holds in memory of
     * the signed-in user (the settings it was read from are gone with the test), so that the next
     * test in the class starts as a new user.
     */
    public static void forgetUser() {
        // logout() goes through the current instance while its client is still set; only after
        // that are the static references cleared.
        chat.connection.ChatManager.getInstance().logout();
        chat.connection.ChatManager.client = null;
        app.im.model.ImClient.instance = null;
        UserManager.sInstance = null;
        app.aop.SingleClickAspect.lastClickTime = 0; // a click of the next test is not "too soon" after this one's
        app.notification.NotificationHelper.dismissedTags.clear(); // a Chat an earlier test left open silenced its peer's uid
    }

    /** Lays the activity's window out now, as the next frame would (rows of a list just shown get their views). */
    public static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // A fixed 1080×1920 pass with EXACTLY specs, whatever the display metrics say; layoutPhone
        // uses the display's size instead.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    /** Lays the window out at the display's size, as the phone's next frame would. */
    public static void layoutPhone(Activity activity) {
        android.util.DisplayMetrics m = activity.getResources().getDisplayMetrics();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(m.widthPixels, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(m.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, m.widthPixels, m.heightPixels);
    }

    /** A finger's event on the view at (x, y), at the time given (the gesture went down at down). */
    public static void touch(View view, int action, int x, int y, long down, long time) {
        // obtain(downTime, eventTime, action, x, y, metaState); every event of one gesture shares
        // the same down time.
        MotionEvent event = MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        // The event goes back to MotionEvent's pool once dispatch has returned.
        event.recycle();
    }

    /** A finger pulls the laid-out refresh layout down by nearly half its height and lets go. */
    public static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        // Eleven events 30 ms apart: DOWN at i=0, MOVE for 1 to 9, and UP at i=10.
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // y steps by height/20 and stops growing at step 9. For a height of 1920 that is 96
            // per step, ending at 10+864 = 874, about 45% of the height. The UP event repeats that
            // last y.
            touch(layout, action, layout.getWidth() / 2, 10 + layout.getHeight() / 20 * Math.min(i, 9), t, t + 30 * i);
        }
        // The layout tells its listener once the spinner has landed (View.onAnimationEnd), which
        // Robolectric never calls: that call is made here.
        if (layout.isRefreshing()) {
            try {
                java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // A window not yet laid out has zero size and is drawn at 1080×1920 instead.
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The parent folders are created so FileOutputStream can open the file.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument is ignored, since the format is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * EventBus's main-thread poster is one Handler for the whole test run: an event that an earlier
     * test posted from a background thread and left on the main looper when it ended keeps it
     * marked busy, and no later main-thread event is delivered. A message to it lets it drain the
     * leftovers and free itself, as its next turn on a device's looper would.
     */
    public static void releaseEventBus() {
        try {
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("mainThreadPoster");
            field.setAccessible(true);
            Object poster = field.get(org.greenrobot.eventbus.EventBus.getDefault());
            // The message is sent only when the poster is a Handler; the looper pass after it runs
            // that message and any earlier events it drains.
            if (poster instanceof android.os.Handler) {
                ((android.os.Handler) poster).sendEmptyMessage(0);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ShadowLooper.idleMainLooper();
    }
}
