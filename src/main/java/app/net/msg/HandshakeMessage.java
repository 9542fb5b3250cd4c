/*
 * Builds the outgoing handshake. The constructor fixes the user id, session and client details in
 * final fields, and getBody packs them into a protobuf SessionInfo whose bytes become the message
 * body.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

/**
 * 发送握手消息
 */
public class HandshakeMessage extends UnparsedMessage {
    public final String uid;
    public final String session;
    public final int version;
    public final int startTime;
    public final int clientSystem;

    /**
     * Argument order differs from the field order: clientSystem comes before startTime, so callers
     * must pass them in this order.
     */
    public HandshakeMessage(String uid, String session, int version,int clientSystem, int startTime) {
        this.uid = uid;
        this.session = session;
        this.version = version;
        this.clientSystem = clientSystem;
        this.startTime = startTime;
    }

    @Override
    public int getType() {
        return MsgType.HANDSHAKE.getMsgType();
    }

    @Override
    public String toString() {
        return "发送握手消息{" + "header=" + header + ", uid='" + uid + '\'' + ", session='" + session + '\''
                + ", clientSystem='" + clientSystem + '\'' + ", version=" + version + ", startTime="
                + Math.max(1, startTime) + '}';
    }

    @Override
    public byte[] getBody() {
        CallProto.SessionInfo.Builder builder = CallProto.SessionInfo.newBuilder();
        // Protobuf string setters reject null, so a missing uid or session is sent as an empty
        // string.
        builder.setUid(uid == null ? "" :uid);
        builder.setClientVersion(version);
        // The value is clamped to at least 1, so 0 or -5 are sent as 1; toString clamps the same
        // way, so the log matches the body.
        builder.setStartRunTime(Math.max(1, startTime));//客户端启动后运行多久了
        builder.setSession(session == null ? "" : session);
        builder.setClientSystem(clientSystem);
        CallProto.SessionInfo session = builder.build();
        return session.toByteArray();
    }
}
