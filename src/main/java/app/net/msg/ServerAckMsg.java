/*
 * Incoming confirmation that the server received a message the client sent. decodeBody reads a
 * CallProto.MessageRef and keeps its message id in msgId, which callers read after decoding.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 服务端收到消息确认
 */
public class ServerAckMsg extends EmptyBodyMessage {

    public int msgId;

    @Override
    public int getType() {
        return MsgType.SERVER_RECEIVED_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "收到消息发送确认{" +
                "header=" + header +
                ", msgId=" + msgId +
                '}';
    }

    @Override
    public void decodeBody(byte[] body) {
        // If parsing fails, the trace is printed and msgId stays unchanged, which is 0 on a new
        // instance.
        try {
            CallProto.MessageRef ref = CallProto.MessageRef.parseFrom(body);
            if (ref != null) {
                this.msgId = ref.getMsgId();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
