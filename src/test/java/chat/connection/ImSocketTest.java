/*
 * Runs the app's ChatManager as user me against the IM server that StartFlow starts with the
 * backend, with extra ImClient instances acting as other devices. Events the app posts on the
 * default EventBus are collected in arrival order by the @Subscribe methods, and first, count and
 * await poll that list with timeouts. The tests cover gift pushes and chat from Bob, refusal of a
 * session issued to someone else, dropping a repeated notice, kick-out by a second login, and
 * resending a command that got no ack.
 */
package chat.connection;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import app.api.impl.LoginRepository;
import app.event.model.CidEvent;
import app.event.model.FailReasonEvent;
import app.event.model.GiftPushEvent;
import app.event.model.MessageEvent;
import app.event.model.TypeEvent;
import app.im.model.ImClient;
import app.net.contract.SessionInfo;
import app.net.msg.SendSingleChatMessage;
import app.network.ApiClient;
import app.user.UserManager;
import app.util.DesUtil;
import backend.Backend;
import com.stringcare.library.SC;
import im.net.msg.ChatStatusCode;
import imserver.ImServer;
import in.evvelio.videochat.R;
import in.evvelio.videochat.StartFlow;
import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.LoginInfo;
import in.evvelio.videochat.model.LoginResponse;
import in.evvelio.videochat.model.RequestFactory;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's IM socket against the IM server stand-in (stubs/imserver), linked to the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ImSocketTest {

    private Backend backend;
    private ImServer server;
    private LoginResponse me, bob;
    /**
     * A thread-safe list is used because EventBus delivers on the posting thread, which may be a
     * socket thread, while the test thread iterates the list.
     */
    private final List<Object> events = new CopyOnWriteArrayList<>();
    /**
     * Extra clients opened through peer; tearDown closes them.
     */
    private final List<ImClient> peers = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onChat(MessageEvent e) { events.add(e); }

    @Subscribe
    public void onGift(GiftPushEvent e) { events.add(e); }

    @Subscribe
    public void onNotice(TypeEvent e) { events.add(e); }

    @Subscribe
    public void onAgree(CidEvent e) { events.add(e); }

    @Subscribe
    public void onFail(FailReasonEvent e) { events.add(e); }

    @Before
    public void setUp() throws Exception {
        // Main-thread Rx work runs inline on the calling thread, since the test never idles the
        // Robolectric main looper.
        RxAndroidPlugins.setMainThreadSchedulerHandler(scheduler -> Schedulers.trampoline());
        backend = StartFlow.backend(); // also starts the IM stand-in; im.server points at it
        server = StartFlow.im;
        me = login("me-token");
        bob = login("bob-token");
        // The static singletons are reset so init builds a new client instead of reusing one left
        // by an earlier test.
        ChatManager.client = null;
        ImClient.instance = null;
        // Registered before init, so no event from the handshake is missed.
        EventBus.getDefault().register(this);
        // Credentials are set before init, which connects as this user.
        UserManager.getManager().setUserId(me.uid);
        UserManager.getManager().setSession(me.session);
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The first heartbeat follows an accepted handshake.
        await(() -> server.lastHeartbeat.containsKey(me.uid));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        // The chat is logged out before the backend stops and the Rx hooks are reset after it, so
        // nothing from this test carries into the next.
        ChatManager.getInstance().logout();
        for (ImClient peer : peers) peer.close();
        backend.stop();
        RxAndroidPlugins.reset();
        UserManager.getManager().logout();
    }

    @Test
    public void loggedInAppReceivesPushesAndChatFromAnotherUser() throws Exception {
        // Bob buys gold (an order the test marks paid) and sends a rose (rid 1, 10 gold) through the backend.
        UserManager.getManager().setSession(bob.session);
        backend.markPaid("order-1", "gold_100");
        ApiClient.getApiService().patchPayOrder("order-1", 1).blockingFirst();
        GiftSystemBean rose = new GiftSystemBean();
        rose.rid = 1;
        String request = RequestFactory.createSendGiftRequest(rose, 1, me.uid, 1);
        // The request is DES-encrypted and Base64-encoded with the key from resources before
        // sending; code 0 means the backend accepted it.
        assertEquals(0, ApiClient.getApiService().sendGift(DesUtil.encryptToBase64(request, SC.ⲱ(R.string.des_crypt_key))).blockingFirst().getCode());
        UserManager.getManager().setSession(me.session);
        GiftPushEvent gift = (GiftPushEvent) first(GiftPushEvent.class);
        assertEquals(bob.uid, gift.model.sendId);
        assertEquals(1, gift.model.giftid);
        // The push carries the rose's price as -10.
        assertEquals(-10, gift.model.beans);
        await(() -> server.pendingFor(me.uid) == 0); // the client acked the push

        // Bob connects as a second device with his own session; waiting for his heartbeat makes
        // sure his handshake was accepted before he sends.
        ImClient bobClient = peer(bob.uid, bob.session, new CopyOnWriteArrayList<>());
        await(() -> server.lastHeartbeat.containsKey(bob.uid));
        // The message is addressed to me.uid and must reach the app as a MessageEvent with Bob as
        // the sender.
        bobClient.sendMessage(new SendSingleChatMessage(1, "hello", 0, me.uid, "Bob"), true);
        MessageEvent chat = (MessageEvent) first(MessageEvent.class);
        assertEquals(bob.uid, chat.message.aid);
        assertEquals("hello", chat.message.msg);
        assertEquals("Bob", chat.message.name);
    }

    @Test
    public void wrongSessionIsRefusedRepeatsAreDroppedAndOlderLoginIsKickedOut() throws Exception {
        List<ChatStatusCode> statuses = new CopyOnWriteArrayList<>();
        ImClient intruder = peer(bob.uid, me.session, statuses); // a session the backend issued to another user
        // The server refuses the handshake; the client is then closed and Bob never counts as
        // online.
        await(() -> statuses.contains(ChatStatusCode.TOKEN_INCORRECT));
        assertTrue(intruder.isClosed());
        assertTrue(!server.isOnline(bob.uid));

        ImServer.Frame notice = server.pushSystemNotice(me.uid, 3, "vip");
        first(TypeEvent.class);
        server.resend(me.uid, notice);            // same msgId again: the client acks but drops it
        server.pushSystemNotice(me.uid, 4, "vip2");
        await(() -> count(TypeEvent.class) >= 2);
        // Waiting for two notices and then 200 ms more gives a wrongly kept duplicate time to
        // arrive before the exact count is checked.
        Thread.sleep(200);
        assertEquals(2, count(TypeEvent.class));
        // The last event is the second notice, type 4, so the repeat did not slip in after it.
        assertEquals(4, ((TypeEvent) events.get(events.size() - 1)).mType);

        // A second login with the app user's uid and session must make the app's client receive
        // KICK_OUT and close.
        peer(me.uid, me.session, new CopyOnWriteArrayList<>()); // the same user logs in elsewhere
        FailReasonEvent kicked = (FailReasonEvent) first(FailReasonEvent.class);
        assertEquals("KICK_OUT", kicked.reason);
        assertTrue(ChatManager.client.isClosed());
    }

    @Test
    public void unackedCommandIsResentAndRelayedOnce() throws Exception {
        ImClient bobClient = peer(bob.uid, bob.session, new CopyOnWriteArrayList<>());
        await(() -> server.lastHeartbeat.containsKey(bob.uid));
        // With acks off, the app's command stays pending, and its client sends it again.
        server.ackClients = false;
        ChatManager.getInstance().sendAuthRequest(3, "call-1", bob.uid, -1);
        await(() -> commandsFromApp() >= 2);   // resent after 5 s with no ack
        // With acks back on, the app's pending list must empty and Bob's pending count must fall
        // to zero.
        server.ackClients = true;
        await(() -> ChatManager.client.getReplyMessage().pendingMessages.isEmpty());
        await(() -> server.pendingFor(bob.uid) == 0); // relayed to Bob and acked by him, once
        CidEvent agreed = (CidEvent) first(CidEvent.class); // Bob's app: action 3 = call agreed
        assertEquals("call-1", agreed.cid);
        // The pause gives a relayed duplicate time to arrive; exactly one CidEvent shows the
        // resent command reached Bob once.
        Thread.sleep(300);
        assertEquals(1, count(CidEvent.class));
        // Bob's client is still connected after the exchange.
        assertTrue(bobClient.isActive());
    }

    /**
     * Logs in through the app's repository with the given token and blocks for the response that
     * carries uid and session.
     */
    private static LoginResponse login(String token) {
        LoginInfo info = new LoginInfo();
        info.type = 1;
        info.token = token;
        return new LoginRepository().login(info).blockingFirst();
    }

    /**
     * Counts received frames with msgType 1009; the resend test uses this count to see the app's
     * command arrive more than once.
     */
    private long commandsFromApp() {
        return server.received.stream().filter(f -> f.msgType == 1009).count();
    }

    private ImClient peer(String uid, String session, List<ChatStatusCode> statuses) {
        ImClient client = connect(uid, session, statuses);
        peers.add(client);
        return client;
    }

    /** Another device's IM client signing in to the IM stand-in (im.server) with this uid and session. */
    public static ImClient connect(String uid, String session, List<ChatStatusCode> statuses) {
        // The client gets only credentials and the server address; the SessionInfo values are
        // fixed, so every peer presents the same device data apart from its session.
        ImClient client = new ImClient();
        client.setCredentials(uid, session, Collections.singleton(System.getProperty("im.server")));
        client.setAccount(new SessionInfo() {
            public int getUid() { return -1; }
            public int getVersionCode() { return 75; }
            public String getToken() { return session; }
            public int getPlatform() { return 1; }
            public int getStartTime() { return 1; }
            public String getCid() { return ""; }
            public int getStatus() { return 1; }
            public boolean isVip() { return true; }
        });
        // Every status the server sends is appended to the caller's list.
        client.setStatusListener(statuses::add);
        client.connect();
        return client;
    }

    /**
     * Returns the earliest matching event in arrival order; the AssertionError is reached only if
     * await returned without one.
     */
    private Object first(Class<?> type) throws InterruptedException {
        await(() -> count(type) > 0);
        for (Object e : events) if (type.isInstance(e)) return e;
        throw new AssertionError();
    }

    private int count(Class<?> type) {
        int n = 0;
        for (Object e : events) if (type.isInstance(e)) n++;
        return n;
    }

    /**
     * Polls every 20 ms on the test thread and fails with "timed out" after 10 s.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
