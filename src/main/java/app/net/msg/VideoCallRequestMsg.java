/*
 * Incoming request from another user to start a call. decodeBody parses the body as a
 * CallProto.CallInfo and copies the caller identity, channel, call id, price, call type, timestamp
 * and flags into public fields. The timestamp is the only value changed, scaled by 1000 after
 * copying; every other field is taken as received. A parse failure is printed and leaves the
 * fields untouched.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 用户请求通话消息
 */
public class VideoCallRequestMsg extends EmptyBodyMessage {
    public String aid;
    public int channel;
    public String name;
    public String cid;
    public int price;
    public int fromType;
    public String head;
    public int callType;
    public long timestamp;
    public boolean fakeCall;
    public int svipFreeTime;

    public VideoCallRequestMsg() {
    }

    public int getType() {
        return MsgType.RECV_VIDEO_CHAT_REQUEST.getMsgType();
    }

    public String toString() {
        return "收到通话请求{header=" + this.header + ", aid=\'" + this.aid + '\'' + ", channel=" + this.channel + ", name=\'" + this.name + '\'' + ", cid=\'" + this.cid + '\'' + ", price=" + this.price + ", fromType=" + this.fromType + ", head=\'" + this.head + '\'' + ", callType=" + this.callType + ", timestamp=" + this.timestamp + ", svipFreeTime=" + this.svipFreeTime + '}';
    }

    public void decodeBody(byte[] body) {
        try {
            CallProto.CallInfo e = CallProto.CallInfo.parseFrom(body);
            if (e != null) {
                this.aid = e.getAid();
                this.channel = e.getChannel();
                this.name = e.getName();
                this.cid = e.getCid();
                this.head = e.getHead();
                this.callType = e.getCallType();
                this.timestamp = e.getTimestamp();
                // Multiplies the wire timestamp by 1000, so a wire value of 1500 is stored as
                // 1500000, and callers only ever see the scaled value.
                this.timestamp *= 1000L;
                this.fromType = e.getFromType();
                this.price = e.getPrice();
                this.fakeCall = e.getFakeCall();
                this.svipFreeTime = e.getSvipFreeTime();
            }
        } catch (InvalidProtocolBufferException ex) {
            ex.printStackTrace();
        }

    }
}
