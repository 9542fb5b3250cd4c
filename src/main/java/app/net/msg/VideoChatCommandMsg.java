/*
 * Incoming call control command. decodeBody parses the body as a CallProto.ActionReport and copies
 * its action code, call id, reason, timestamp and aid into public fields. Unlike the call request,
 * the timestamp here is stored exactly as received, without scaling.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

public class VideoChatCommandMsg extends EmptyBodyMessage {
    public int action;
    public String cid;
    public String aid;
    public int reason;
    public long timestamp;

    public VideoChatCommandMsg() {
    }

    public int getType() {
        return MsgType.RECV_VIDEO_CHAT_COMMAND.getMsgType();
    }

    public String toString() {
        return "收到通话命令{header=" + this.header + ", action=" + this.action + ", cid=\'" + this.cid + '\'' + ", aid=\'" + this.aid + '\'' + ", reason=" + this.reason + ", timestamp=" + this.timestamp + '}';
    }

    public void decodeBody(byte[] body) {
        // A malformed body is printed and leaves every field at its earlier value, so action stays
        // 0 on a new instance.
        try {
            CallProto.ActionReport e = CallProto.ActionReport.parseFrom(body);
            if (e != null) {
                this.action = e.getAction();
                this.cid = e.getCid();
                this.reason = e.getReason();
                this.timestamp = e.getTimestamp();
                this.aid = e.getAid();
            }
        } catch (InvalidProtocolBufferException ex) {
            ex.printStackTrace();
        }

    }
}
