/*
 * Represents the heartbeat the server sends. Its type comes from MsgType.RECV_SERVER_HEARTBEAT, it
 * inherits an empty body from EmptyBodyMessage, and decoding ignores any body bytes.
 */
package im.protocol.message;

import im.net.msg.MsgType;

/**
 * Server heartbeat message.
 */
public class ServerHeartbeatMessage extends EmptyBodyMessage {

    @Override
    public int getType() {
        return MsgType.RECV_SERVER_HEARTBEAT.getMsgType();
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("收到服务端心跳消息").append("{");
        builder.append("header=").append(header);
        builder.append("}");
        return builder.toString();
    }

    @Override
    public void decodeBody(byte[] body) {
        // ignore
    }

}
