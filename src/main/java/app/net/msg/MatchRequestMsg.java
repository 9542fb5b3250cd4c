/*
 * Incoming match video chat request. decodeBody parses the body as a CallProto.Record and copies
 * the sender's aid, head, rid, name and timestamp into the from-prefixed fields, which toString
 * then prints for logging.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

public class MatchRequestMsg extends EmptyBodyMessage {
    public String fromHead;
    public String fromName;
    public String fromUid;
    public int fromRid;
    public long timestamp;

    public MatchRequestMsg() {
    }

    public int getType() {
        return MsgType.RECV_MATCH_VIDEO_CHAT_REQUEST.getMsgType();
    }

    public String toString() {
        return "收到匹配消息{header=" + this.header + ", fromHead=\'" + this.fromHead + '\'' + ", fromName=\'" + this.fromName + '\'' + ", fromUid=\'" + this.fromUid + '\'' + ", fromRid=" + this.fromRid + ", timestamp=" + this.timestamp + '}';
    }

    public void decodeBody(byte[] body) {
        // On a parse failure the exception is printed and all fields keep their previous values,
        // which are null strings and zero numbers on a fresh instance.
        try {
            CallProto.Record e = CallProto.Record.parseFrom(body);
            if (e != null) {
                // fromUid is filled from the record's aid field, not from a field named uid.
                this.fromUid = e.getAid();
                this.fromHead = e.getHead();
                this.fromRid = e.getRid();
                this.fromName = e.getName();
                this.timestamp = e.getTimestamp();
            }
        } catch (InvalidProtocolBufferException ex) {
            ex.printStackTrace();
        }

    }
}
