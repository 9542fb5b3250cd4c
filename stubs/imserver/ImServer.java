/* Stand-in for the app's IM server (a remote service that can't be had here). A Netty TCP server on
 * localhost speaking the client's framing ([u16 length incl. itself][u8 11 | i32 msgId | u16 type |
 * i32 timestamp][protobuf body], see im/codec/MessageEncoder and app/net/decoder) and its message
 * types (im/net/msg/MsgType, bodies from src/main/proto/call.proto). It accepts a handshake only for
 * a session issued through issueSession or sessionCheck (else code 2, TOKEN_INCORRECT), answers
 * heartbeats, acks what clients send, relays single chat (1007 -> 1008) and call commands
 * (1009 -> 1010) to the receiver (queued until the receiver connects) and tells the backend of those
 * commands (calls are billed from accept to hang-up), carries pushes (gift 1012,
 * call invite 1014, match request 1022, gold change 1026, system notice 1030, server heartbeat
 * 1018), resends pushes the client has not acked, and kicks out (1016) an older connection of the same user. */
package imserver;

import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;

import app.call.proto.CallProto;
import io.netty.bootstrap.ServerBootstrap;
import io.netty.buffer.ByteBuf;
import io.netty.buffer.ByteBufUtil;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioServerSocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;
import io.netty.util.AttributeKey;

public class ImServer {

    public static final int HANDSHAKE = 1001, HANDSHAKE_ACK = 1002, HEARTBEAT = 1003, HEARTBEAT_ACK = 1004,
            CLIENT_ACK = 1005, SERVER_ACK = 1006, SEND_CHAT = 1007, RECV_CHAT = 1008, SEND_COMMAND = 1009,
            RECV_COMMAND = 1010, RECV_GIFT = 1012, RECV_CALL_REQUEST = 1014, KICK_OUT = 1016,
            SERVER_HEARTBEAT = 1018, RECV_MATCH_REQUEST = 1022, UPDATE_MONEY = 1026, SYS_NOTIFICATION = 1030;

    /** One received or sent message: header fields and the raw protobuf body. */
    public static final class Frame {
        public final int msgId, msgType, timestamp;
        public final byte[] body;

        Frame(int msgId, int msgType, int timestamp, byte[] body) {
            this.msgId = msgId;
            this.msgType = msgType;
            this.timestamp = timestamp;
            this.body = body;
        }
    }

    private static final AttributeKey<String> UID = AttributeKey.valueOf("imserver.uid");

    private final Map<String, String> sessions = new ConcurrentHashMap<>();     // uid -> session issued
    private final Map<String, Channel> online = new ConcurrentHashMap<>();      // uid -> live channel
    private final Map<String, List<Frame>> waiting = new ConcurrentHashMap<>(); // uid -> unacked / queued pushes
    private final Map<String, Map<Integer, Boolean>> seen = new ConcurrentHashMap<>(); // uid -> msgIds received
    /** Every frame the server received, in order (what clients sent). */
    public final List<Frame> received = new CopyOnWriteArrayList<>();
    public final Map<String, CallProto.SceneStatus> lastHeartbeat = new ConcurrentHashMap<>();
    /** False holds back the server acks (1006), as a lost ack would. */
    public volatile boolean ackClients = true;
    public long resendMillis = 5000;
    public int maxResends = 4;

    private final long startMillis = System.currentTimeMillis();
    private final Random random = new Random();
    private NioEventLoopGroup group;
    private Channel serverChannel;

    /** Decides whether (uid, session) was issued; by default the sessions given to issueSession. The
     *  backend stand-in can put its own session table here so both share one state. */
    public volatile BiPredicate<String, String> sessionCheck = (uid, session) -> session.equals(sessions.get(uid));

    /** Told of each call command (1009) a user sent, with its sender; StartFlow hands them to the backend stand-in. */
    public volatile java.util.function.BiConsumer<String, CallProto.ActionReport> commands = (uid, cmd) -> {};

    /** Records a session the backend issued; only a handshake carrying it is accepted for uid. */
    public void issueSession(String uid, String session) {
        sessions.put(uid, session);
    }

    /** Listens on 127.0.0.1:port (0 = a free port) and returns the port bound. */
    public int start(int port) throws InterruptedException {
        group = new NioEventLoopGroup(1);
        serverChannel = new ServerBootstrap().group(group).channel(NioServerSocketChannel.class)
                .childHandler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // The length field counts itself: adjust by -2, keep it in the frame.
                        ch.pipeline().addLast(new LengthFieldBasedFrameDecoder(0xffff, 0, 2, -2, 0), new Handler());
                    }
                }).bind("127.0.0.1", port).sync().channel();
        return ((InetSocketAddress) serverChannel.localAddress()).getPort();
    }

    public void stop() {
        if (serverChannel != null) serverChannel.close().syncUninterruptibly();
        for (Channel c : online.values()) c.close();
        if (group != null) group.shutdownGracefully(0, 1, TimeUnit.SECONDS);
    }

    public boolean isOnline(String uid) {
        Channel c = online.get(uid);
        return c != null && c.isActive();
    }

    /** Pushes still waiting for the client's 1005 ack (or for the user to connect). */
    public int pendingFor(String uid) {
        List<Frame> q = waiting.get(uid);
        return q == null ? 0 : q.size();
    }

    // ---- pushes a test or the backend stand-in asks for ----

    public Frame pushGift(String uid, CallProto.ChatRecord gift) { return push(uid, RECV_GIFT, gift); }

    public Frame pushCallInvite(String uid, CallProto.CallInfo call) { return push(uid, RECV_CALL_REQUEST, call); }

    public Frame pushMatchRequest(String uid, CallProto.Record match) { return push(uid, RECV_MATCH_REQUEST, match); }

    public Frame pushGoldChange(String uid, int gold, int changeGold, int reason) {
        return push(uid, UPDATE_MONEY, CallProto.GoldChange.newBuilder().setGold(gold).setChangeGold(changeGold).setReason(reason).build());
    }

    public Frame pushSystemNotice(String uid, int type, String desc) {
        return push(uid, SYS_NOTIFICATION, CallProto.TypedDesc.newBuilder().setType(type).setDesc(desc).build());
    }

    /** A server heartbeat (1018, empty body); not acked by clients, so not kept. */
    public void pushServerHeartbeat(String uid) {
        Channel c = online.get(uid);
        if (c != null) write(c, newFrame(SERVER_HEARTBEAT, new byte[0], 0));
    }

    /** Queues an acked push for uid and writes it when the user is online; resent until acked. */
    public Frame push(String uid, int msgType, MessageLite body) {
        Frame f = newFrame(msgType, body.toByteArray(), 0);
        waiting.computeIfAbsent(uid, k -> new CopyOnWriteArrayList<>()).add(f);
        Channel c = online.get(uid);
        if (c != null) deliver(uid, c, f, 0);
        return f;
    }

    /** Sends a frame carrying a given msgId again (as a resend would): the client should drop it. */
    public void resend(String uid, Frame f) {
        Channel c = online.get(uid);
        if (c != null) write(c, f);
    }

    private void deliver(String uid, Channel c, Frame f, int attempt) {
        write(c, f);
        if (attempt >= maxResends) return;
        c.eventLoop().schedule(() -> {
            List<Frame> q = waiting.get(uid);
            if (q != null && q.contains(f) && c.isActive() && online.get(uid) == c) deliver(uid, c, f, attempt + 1);
        }, resendMillis, TimeUnit.MILLISECONDS);
    }

    private Frame newFrame(int msgType, byte[] body, int msgId) {
        int ts = (int) ((System.currentTimeMillis() - startMillis) / 1000);
        return new Frame(msgId != 0 ? msgId : (ts << 16) | random.nextInt(0xffff), msgType, ts, body);
    }

    private static ChannelFuture write(Channel c, Frame f) {
        ByteBuf out = c.alloc().buffer(13 + f.body.length);
        out.writeShort(13 + f.body.length);
        out.writeByte(11);
        out.writeInt(f.msgId);
        out.writeShort(f.msgType);
        out.writeInt(f.timestamp);
        out.writeBytes(f.body);
        return c.writeAndFlush(out);
    }

    private class Handler extends SimpleChannelInboundHandler<ByteBuf> {

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, ByteBuf in) throws InvalidProtocolBufferException {
            int length = in.readUnsignedShort();
            int headerLength = in.getUnsignedByte(in.readerIndex());
            if (headerLength < 11 || length < 2 + headerLength) {
                ctx.close();
                return;
            }
            int start = in.readerIndex();
            in.skipBytes(1);
            Frame f = new Frame(in.readInt(), in.readUnsignedShort(), in.readInt(), null);
            in.readerIndex(start + headerLength);
            f = new Frame(f.msgId, f.msgType, f.timestamp, ByteBufUtil.getBytes(in));
            received.add(f);
            Channel ch = ctx.channel();
            String uid = ch.attr(UID).get();
            if (f.msgType == HANDSHAKE) {
                handshake(ch, f);
                return;
            }
            if (uid == null) { // nothing but a handshake before authentication
                ctx.close();
                return;
            }
            // A client resends what the server has not acked yet: ack it again, relay it once.
            boolean repeat = seen.computeIfAbsent(uid, k -> new ConcurrentHashMap<>()).put(f.msgId, Boolean.TRUE) != null
                    && f.msgType != HEARTBEAT && f.msgType != CLIENT_ACK;
            switch (repeat ? -1 : f.msgType) {
                case HEARTBEAT:
                    lastHeartbeat.put(uid, CallProto.SceneStatus.parseFrom(f.body));
                    write(ch, newFrame(HEARTBEAT_ACK, new byte[0], 0));
                    return;
                case CLIENT_ACK: {
                    int acked = CallProto.GroupMessage.parseFrom(f.body).getMsgId();
                    List<Frame> q = waiting.get(uid);
                    if (q != null) q.removeIf(p -> p.msgId == acked);
                    return;
                }
                case SEND_CHAT: {
                    CallProto.ChatEntry chat = CallProto.ChatEntry.parseFrom(f.body);
                    // The receiver sees the conversation under the sender's id.
                    push(chat.getAid(), RECV_CHAT, chat.toBuilder().setAid(uid).build());
                    break;
                }
                case SEND_COMMAND: {
                    CallProto.ActionReport cmd = CallProto.ActionReport.parseFrom(f.body);
                    push(cmd.getAid(), RECV_COMMAND, cmd.toBuilder().setAid(uid)
                            .setTimestamp(System.currentTimeMillis() / 1000).build());
                    commands.accept(uid, cmd);
                    break;
                }
                default: // scene changes (1019, 1023) and anything else: recorded and acked
                    break;
            }
            if (ackClients) write(ch, newFrame(SERVER_ACK, CallProto.MessageRef.newBuilder().setMsgId(f.msgId).build().toByteArray(), 0));
        }

        private void handshake(Channel ch, Frame f) throws InvalidProtocolBufferException {
            CallProto.SessionInfo info = CallProto.SessionInfo.parseFrom(f.body);
            boolean ok = !info.getSession().isEmpty() && sessionCheck.test(info.getUid(), info.getSession());
            // The ack carries the handshake's msgId: the client clears its pending handshake by it.
            byte[] body = CallProto.StatusResponse.newBuilder().setCode(ok ? 1 : 2)
                    .setMsg(ok ? "ok" : "TOKEN_INCORRECT").build().toByteArray();
            Frame ack = newFrame(HANDSHAKE_ACK, body, f.msgId);
            if (!ok) {
                write(ch, ack).addListener(ChannelFutureListener.CLOSE);
                return;
            }
            ch.attr(UID).set(info.getUid());
            Channel old = online.put(info.getUid(), ch);
            if (old != null && old != ch) {
                write(old, newFrame(KICK_OUT, CallProto.CallStatus.newBuilder().setCode(1)
                        .setMsg("logged in elsewhere").build().toByteArray(), 0));
                old.eventLoop().schedule(() -> old.close(), 200, TimeUnit.MILLISECONDS);
            }
            write(ch, ack);
            List<Frame> q = waiting.get(info.getUid());
            if (q != null) for (Frame p : new ArrayList<>(q)) deliver(info.getUid(), ch, p, 0);
        }

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            String uid = ctx.channel().attr(UID).get();
            if (uid != null) online.remove(uid, ctx.channel());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            ctx.close();
        }
    }
}
