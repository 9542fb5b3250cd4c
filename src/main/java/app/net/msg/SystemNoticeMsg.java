/*
 * Incoming system notification. decodeBody parses the body as a CallProto.TypedDesc and stores its
 * numeric type and text description, which toString prints for logs.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

public class SystemNoticeMsg extends EmptyBodyMessage {
    /**
     * This type field is the notice's own category taken from the payload, separate from getType,
     * which returns the message type constant.
     */
    public int type;
    public String desc;

    public SystemNoticeMsg() {
    }

    public int getType() {
        return MsgType.REC_SYS_NOTIFICATION.getMsgType();
    }

    public String toString() {
        return "收到系统通知{header=" + this.header + ", type=" + this.type + ", desc=" + this.desc + '}';
    }

    public void decodeBody(byte[] body) {
        try {
            CallProto.TypedDesc e = CallProto.TypedDesc.parseFrom(body);
            this.type = e.getType();
            this.desc = e.getDesc();
        } catch (InvalidProtocolBufferException ex) {
            ex.printStackTrace();
        }

    }
}
