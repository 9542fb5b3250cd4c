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

import app.call.proto.CallProto;
import app.event.model.CidEvent;
import app.event.model.FailReasonEvent;
import app.event.model.GiftPushEvent;
import app.event.model.MessageEvent;
import app.event.model.TypeEvent;
import app.im.model.ImClient;
import app.net.contract.SessionInfo;
import app.net.msg.SendSingleChatMessage;
import app.user.UserManager;
import im.net.msg.ChatStatusCode;
import imserver.ImServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The app's IM socket against the IM server stand-in (stubs/imserver). */
@RunWith(RobolectricTestRunner.class)
public class ImSocketTest {

    private ImServer server;
    private String address;
    private final List<Object> events = new CopyOnWriteArrayList<>();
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
        server = new ImServer();
        address = "127.0.0.1:" + server.start(0);
        server.issueSession("u1", "s1");
        server.issueSession("u2", "s2");
        // The server list setting: the im.server property overrides the string resource.
        System.setProperty("im.server", address);
        UserManager.getManager().setServerIps(null);
        ChatManager.client = null;
        ImClient.instance = null;
        EventBus.getDefault().register(this);
        UserManager.getManager().setUserId("u1");
        UserManager.getManager().setSession("s1");
        ChatManager.getInstance().init(RuntimeEnvironment.getApplication());
        // The first heartbeat follows an accepted handshake.
        await(() -> server.lastHeartbeat.containsKey("u1"));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        ChatManager.getInstance().logout();
        for (ImClient peer : peers) peer.close();
        server.stop();
        System.clearProperty("im.server");
        UserManager.getManager().setServerIps(null);
        UserManager.getManager().logout();
    }

    @Test
    public void loggedInAppReceivesPushesAndChatFromAnotherUser() throws Exception {
        server.pushGift("u1", CallProto.ChatRecord.newBuilder().setAid("u9").setGid(7).setPrice(10)
                .setSendName("Ann").setTimestamp(100).build());
        GiftPushEvent gift = (GiftPushEvent) first(GiftPushEvent.class);
        assertEquals("u9", gift.model.sendId);
        assertEquals(7, gift.model.giftid);
        assertEquals(-10, gift.model.beans);
        await(() -> server.pendingFor("u1") == 0); // the client acked the push

        ImClient bob = peer("u2", "s2", new CopyOnWriteArrayList<>());
        await(() -> server.lastHeartbeat.containsKey("u2"));
        bob.sendMessage(new SendSingleChatMessage(1, "hello", 0, "u1", "Bob"), true);
        MessageEvent chat = (MessageEvent) first(MessageEvent.class);
        assertEquals("u2", chat.message.aid);
        assertEquals("hello", chat.message.msg);
        assertEquals("Bob", chat.message.name);
    }

    @Test
    public void wrongSessionIsRefusedRepeatsAreDroppedAndOlderLoginIsKickedOut() throws Exception {
        List<ChatStatusCode> statuses = new CopyOnWriteArrayList<>();
        ImClient intruder = peer("u2", "not-issued", statuses);
        await(() -> statuses.contains(ChatStatusCode.TOKEN_INCORRECT));
        assertTrue(intruder.isClosed());
        assertTrue(!server.isOnline("u2"));

        ImServer.Frame notice = server.pushSystemNotice("u1", 3, "vip");
        first(TypeEvent.class);
        server.resend("u1", notice);            // same msgId again: the client acks but drops it
        server.pushSystemNotice("u1", 4, "vip2");
        await(() -> count(TypeEvent.class) >= 2);
        Thread.sleep(200);
        assertEquals(2, count(TypeEvent.class));
        assertEquals(4, ((TypeEvent) events.get(events.size() - 1)).mType);

        peer("u1", "s1", new CopyOnWriteArrayList<>()); // the same user logs in elsewhere
        FailReasonEvent kicked = (FailReasonEvent) first(FailReasonEvent.class);
        assertEquals("KICK_OUT", kicked.reason);
        assertTrue(ChatManager.client.isClosed());
    }

    @Test
    public void unackedCommandIsResentAndRelayedOnce() throws Exception {
        ImClient bob = peer("u2", "s2", new CopyOnWriteArrayList<>());
        await(() -> server.lastHeartbeat.containsKey("u2"));
        server.ackClients = false;
        ChatManager.getInstance().sendAuthRequest(3, "call-1", "u2", -1);
        await(() -> commandsFromApp() >= 2);   // resent after 5 s with no ack
        server.ackClients = true;
        await(() -> ChatManager.client.getReplyMessage().pendingMessages.isEmpty());
        await(() -> server.pendingFor("u2") == 0); // relayed to u2 and acked by it, once
        CidEvent agreed = (CidEvent) first(CidEvent.class); // u2's app: action 3 = call agreed
        assertEquals("call-1", agreed.cid);
        Thread.sleep(300);
        assertEquals(1, count(CidEvent.class));
        assertTrue(bob.isActive());
    }

    private long commandsFromApp() {
        return server.received.stream().filter(f -> f.msgType == 1009).count();
    }

    private ImClient peer(String uid, String session, List<ChatStatusCode> statuses) {
        ImClient client = new ImClient();
        peers.add(client);
        client.setCredentials(uid, session, Collections.singleton(address));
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
        client.setStatusListener(statuses::add);
        client.connect();
        return client;
    }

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

    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(20);
        }
    }
}
