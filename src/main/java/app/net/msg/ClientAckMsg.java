/*
 * Outgoing acknowledgement that tells the server the client received a message. The constructor
 * stores the message id and type, getType tags the message as CLIENT_RECEIVED_ACK, and getBody
 * serializes both values into a CallProto.GroupMessage protobuf.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

/**
 * 客户端接受消息响应
 */
public class ClientAckMsg extends UnparsedMessage {
    public int msgId;
    public int msgType;

    public ClientAckMsg(int msgId, int msgType) {
        this.msgId = msgId;
        this.msgType = msgType;
    }

    @Override
    public int getType() {
        return MsgType.CLIENT_RECEIVED_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "发送收到消息确认{" +
                "header=" + header +
                ", msgId=" + msgId +
                ", msgType=" + msgType +
                '}';
    }

    @Override
    public byte[] getBody() {
        // Only msgId and msgType are set, so every other GroupMessage field is sent at its
        // protobuf default.
        CallProto.GroupMessage.Builder builder = CallProto.GroupMessage.newBuilder();
        builder.setMsgId(msgId);
        builder.setMsgType(msgType);
        return builder.build().toByteArray();
    }
}
