/*
 * Incoming reply to a heartbeat that carries no payload, so decodeBody ignores the body and only
 * the type and header matter.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;

public class HeartbeatAckMsg extends EmptyBodyMessage {
    public HeartbeatAckMsg() {
    }

    public int getType() {
        return MsgType.HEARTBEAT_ACK.getMsgType();
    }

    public String toString() {
        return "收到心跳消息响应{header=" + this.header + '}';
    }

    public void decodeBody(byte[] body) {
    }
}
