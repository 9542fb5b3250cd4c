/*
 * Plays a second user against the test backend. The login constructor posts user/login and keeps
 * the uid and session, and get, post, sendText and recharge all go through call with that session.
 * connectIm opens a socket to the IM server named by the im.server property, sends a HANDSHAKE and
 * waits for its ack. A daemon reader thread acks every pushed frame and queues its type and body
 * for next, and command sends call frames on the same socket. freshApp separately resets EventBus
 * and the click throttle for each test.
 */
package in.evvelio.videochat;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.call.proto.CallProto;
import backend.Backend;
import imserver.ImServer;

/**
 * The other user of a two-user test: signs in to the backend stand-in over its HTTP API (as another
 * device would) and calls its endpoints with that session; its IM socket (connectIm) is a plain
 * client of the IM stand-in's framing that acks and keeps what it is pushed and sends call commands.
 */
final class Peer {
    final Backend backend;
    final String uid, name, session;
    /**
     * Holds frames pushed by the IM server as (type, body) pairs; the reader thread fills it and
     * next drains it on the test thread.
     */
    private final java.util.concurrent.BlockingQueue<java.util.Map.Entry<Integer, byte[]>> received = new java.util.concurrent.LinkedBlockingQueue<>();
    /**
     * Numbers outgoing frames, starting at 1; each send takes the next number.
     */
    private final java.util.concurrent.atomic.AtomicInteger msgIds = new java.util.concurrent.atomic.AtomicInteger(1);
    /**
     * Set by connectIm, which must run before command or any other send.
     */
    private java.io.DataOutputStream imOut;

    Peer(Backend backend, String token, String name) {
        this.backend = backend;
        JsonObject in = new JsonObject();
        in.addProperty("type", 3);
        in.addProperty("token", token);
        in.addProperty("name", name);
        in.addProperty("birthday", "1998-01-01");
        // Passes a null session because this call is the sign-in itself; the answer's data must
        // carry uid and session, or the constructor fails.
        JsonObject data = call("POST", "user/login", in.toString(), null);
        this.uid = data.get("uid").getAsString();
        this.name = name;
        this.session = data.get("session").getAsString();
    }

    /** A user already signed in (e.g. the app's own, by its session). */
    Peer(Backend backend, String uid, String name, String session) {
        this.backend = backend;
        this.uid = uid;
        this.name = name;
        this.session = session;
    }

    /** Sends a text message to uid over HTTP, as the other device's chat would. */
    void sendText(String to, String text) {
        JsonObject body = new JsonObject();
        body.addProperty("aid", to);
        body.addProperty("msg_body", text);
        body.addProperty("msg_type", 1);
        // Sent in milliseconds, while command's timestamp is in seconds.
        body.addProperty("timestamp", System.currentTimeMillis());
        post("message/send", body.toString());
    }

    /** Buys gold through the UPI order flow; the payment itself is the test's own call (Backend.markPaid). */
    void recharge(String pid) {
        JsonObject body = new JsonObject();
        body.addProperty("pid", pid);
        // The payment request answers with an order id under "tr", and markPaid records that order
        // as paid in the backend before the verify call.
        String order = post("pay/upi/payment", body.toString()).get("tr").getAsString();
        backend.markPaid(order, pid);
        get("pay/upi/verify", "orderId", order);
    }

    /** Connects this user's IM socket (im.server) with its session, as the other device's app would. */
    void connectIm() {
        try {
            // im.server must hold host:port. Without the property, split fails on null; a value
            // that is not host:port fails in the indexing, in parseInt or in the socket open.
            String[] at = System.getProperty("im.server").split(":");
            java.net.Socket socket = new java.net.Socket(at[0], Integer.parseInt(at[1]));
            imOut = new java.io.DataOutputStream(socket.getOutputStream());
            java.io.DataInputStream in = new java.io.DataInputStream(socket.getInputStream());
            Thread reader = new Thread(() -> {
                try {
                    while (true) { // [u16 length][u8 11][i32 msgId][u16 type][i32 time][body]
                        // The length field counts its own two bytes, so the rest of the frame is
                        // length − 2 bytes. For example, a 20-byte body has length 33, and frame
                        // holds 31 bytes: 11 header bytes, then the body.
                        byte[] frame = new byte[in.readUnsignedShort() - 2];
                        in.readFully(frame);
                        java.nio.ByteBuffer header = java.nio.ByteBuffer.wrap(frame);
                        // Offsets are within frame, after the length field: byte 0 holds 11, bytes
                        // 1–4 the msgId, 5–6 the type (masked so it stays unsigned), 7–10 the
                        // time, and the body starts at 11.
                        int msgId = header.getInt(1), type = header.getShort(5) & 0xffff;
                        // Every frame is acked with its own msgId before it is queued, whatever
                        // its type.
                        send(ImServer.CLIENT_ACK, CallProto.GroupMessage.newBuilder().setMsgId(msgId).build());
                        received.add(java.util.Map.entry(type, java.util.Arrays.copyOfRange(frame, 11, frame.length)));
                    }
                } catch (IOException e) {
                    // closed with the IM stand-in
                }
            });
            // A daemon thread does not keep the JVM alive while blocked in a read; the loop ends
            // when reading fails, as when the server closes the socket.
            reader.setDaemon(true);
            reader.start();
            // The reader is started first, so the HANDSHAKE_ACK that next waits for is already
            // being read.
            send(ImServer.HANDSHAKE, CallProto.SessionInfo.newBuilder().setUid(uid).setSession(session).setStartRunTime(1).setClientSystem(1).build());
            next(ImServer.HANDSHAKE_ACK);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The body of the next message of the given type on this user's IM socket (the app's main looper runs meanwhile). */
    byte[] next(int type) {
        // Makes up to 200 polls, and an empty queue costs a 50 ms idle of the app, so the wait
        // lasts at most about 10 s. Frames of other types are taken off the queue and dropped, so
        // a later next for those types will not see them.
        for (int i = 0; i < 200; i++) {
            java.util.Map.Entry<Integer, byte[]> f = received.poll();
            if (f == null) StartFlow.idle(50);
            else if (f.getKey() == type) return f.getValue();
        }
        throw new AssertionError(name + " got no IM message " + type);
    }

    /** A call command (1009) to the other user, as this user's app sends it (3 accept, 2 hang up / refuse). */
    void command(String to, String cid, int action, int reason) {
        try {
            send(ImServer.SEND_COMMAND, CallProto.ActionReport.newBuilder().setAction(action).setCid(cid).setReason(reason).setAid(to)
                    .setTimestamp(System.currentTimeMillis() / 1000).build());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Synchronized so the reader's acks and the test thread's frames are each written whole, one
     * at a time.
     */
    private synchronized void send(int type, com.google.protobuf.MessageLite message) throws IOException {
        byte[] body = message.toByteArray();
        // The length is 2 for itself plus 11 header bytes plus the body, which matches what the
        // reader subtracts.
        imOut.writeShort(13 + body.length);
        imOut.writeByte(11);
        imOut.writeInt(msgIds.getAndIncrement());
        imOut.writeShort(type);
        // The time field is always sent as 0.
        imOut.writeInt(0);
        imOut.write(body);
        imOut.flush();
    }

    /** GET path?query with this user's session; returns the envelope's data or fails on a non-zero code. */
    JsonObject get(String path, String... query) {
        StringBuilder q = new StringBuilder();
        // Takes name/value pairs; a trailing name without a value is ignored, and only values are
        // URL-encoded. For example, get("chat/start", "aid", "u1", "call_type", "1") requests
        // chat/start?aid=u1&call_type=1.
        for (int i = 0; i + 1 < query.length; i += 2) {
            q.append(q.length() == 0 ? "?" : "&").append(query[i]).append('=').append(URLEncoder.encode(query[i + 1], StandardCharsets.UTF_8));
        }
        return call("GET", path + q, null, session);
    }

    JsonObject post(String path, String body) {
        return call("POST", path, body, session);
    }

    private JsonObject call(String method, String path, String body, String session) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(backend.baseUrl() + path).openConnection();
            c.setRequestMethod(method);
            // Sends the session in a header named session; the sign-in call passes null and sends
            // no header.
            if (session != null) c.setRequestProperty("session", session);
            if (body != null) {
                // Only a call with a body writes one, as JSON; GET calls pass null.
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/json");
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            try (InputStream in = c.getInputStream()) {
                JsonObject answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
                // Every answer is an envelope with a code, and any non-zero code fails the test
                // with the path and the whole answer.
                if (answer.get("code").getAsInt() != 0) throw new AssertionError(path + ": " + answer);
                JsonElement data = answer.get("data");
                // Returns an empty object when data is missing, JSON null or not an object, such
                // as an array, so callers then find no fields.
                return data == null || !data.isJsonObject() ? new JsonObject() : data.getAsJsonObject();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * A fresh app for each test: EventBus's default instance (a static) outlives Robolectric's
     * per-test main looper and would keep the last test's screens and a main-thread poster bound
     * to it, so each test gets a new bus with only the current App registered; and no click of a
     * previous test counts for the app's 1 s click throttle.
     */
    static void freshApp() {
        try {
            // Reflection clears the static defaultInstance, so the next getDefault() call builds a
            // new bus.
            java.lang.reflect.Field field = org.greenrobot.eventbus.EventBus.class.getDeclaredField("defaultInstance");
            field.setAccessible(true);
            field.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Object application = org.robolectric.RuntimeEnvironment.getApplication();
        // The new bus starts with only the application registered.
        org.greenrobot.eventbus.EventBus.getDefault().register(application);
        // Resets the last click time to 0, so the first tap of this test is not treated as a
        // repeat.
        app.aop.SingleClickAspect.setLastClickTime(0);
    }
}
