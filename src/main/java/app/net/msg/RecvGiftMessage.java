/*
 * Decodes an incoming gift notification. decodeBody parses the body as a protobuf ChatRecord and
 * copies each field into public fields that callers read directly.
 */
package app.net.msg;

import com.google.protobuf.InvalidProtocolBufferException;
import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;

/**
 * 接收礼物消息
 */
public class RecvGiftMessage extends EmptyBodyMessage {

    public int type; //消息类型
    public int price;
    public int gid;
    public String gicon;
    public String gname;
    public String sendName;//赠送人名称
    public String head;//赠送人头像
    public String aid;//赠送人id
    /**
     * Stored exactly as received from the record; no unit conversion is applied here, unlike
     * RecvSingleChatMessage.
     */
    public int timestamp;
    /**
     * Filled from the record's name field, which is separate from gname.
     */
    public String giftShowName;
    public int device;

    @Override
    public int getType() {
        return MsgType.RECV_GIFT.getMsgType();
    }

    @Override
    public String toString() {
        // giftShowName and device are left out of this log text.
        return "收到礼物消息{" +
               "header=" + header +
               ", type=" + type +
               ", price=" + price +
               ", gid=" + gid +
               ", gicon='" + gicon + '\'' +
               ", gname='" + gname + '\'' +
               ", sendName='" + sendName + '\'' +
               ", head='" + head + '\'' +
               ", aid='" + aid + '\'' +
               ", timestamp=" + timestamp +
               '}';
    }

    @Override
    public void decodeBody(byte[] body) {

        try {
            CallProto.ChatRecord chatRecord = CallProto.ChatRecord.parseFrom(body);
            if (chatRecord != null) {
                type = chatRecord.getType();
                gicon = chatRecord.getGicon();
                aid = chatRecord.getAid();
                gid = chatRecord.getGid();
                price = chatRecord.getPrice();
                head = chatRecord.getHead();
                gname = chatRecord.getGname();
                sendName = chatRecord.getSendName();
                timestamp = chatRecord.getTimestamp();
                // Reads the record's name field, not gname.
                giftShowName = chatRecord.getName();
                device = chatRecord.getDevice();
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed body is only logged, leaving every field at its earlier value.
            e.printStackTrace();
        }
    }
}
