/*
 * Decodes an incoming one-to-one chat message. decodeBody parses a protobuf ChatEntry, copies its
 * fields into public fields and turns the timestamp from seconds into milliseconds, so readers get
 * a millisecond value.
 */
package app.net.msg;

import com.google.protobuf.InvalidProtocolBufferException;
import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;

/**
 * 接收文字聊天消息
 */
public class RecvSingleChatMessage extends EmptyBodyMessage {

    /*
     * 1、文字2、声音3、图片4、视频
     * */
    public int msgContentType;//消息类型
    public String msg;
    public int type;// 发送方类型
    public String aid;// 对话ID
    public String head;// 发送方头像地址
    public String name;// 发送方姓名
    /**
     * Kept as the string sent by the server; it is not parsed into a number here.
     */
    public String duration;// 时长
    public boolean isFollowed;// 是否已经关注
    public String mid;// 消息ID
    /**
     * Holds milliseconds once decodeBody has run, even though the wire value is in seconds.
     */
    public long timestamp;//时间戳
    public int device;
    public int vipLevel;

    @Override
    public int getType() {
        return MsgType.RECV_SINGLE_CHAT.getMsgType();
    }

    @Override
    public String toString() {
        return "收到文字聊天消息{" + "header=" + header + ", msgContentType=" + msgContentType + ", msg='" + msg + '\''
                + ", type=" + type + ", aid='" + aid + '\'' + ", head='" + head + '\'' + ", name='" + name + '\''
                + ", duration='" + duration + '\'' + ", timestamp=" + timestamp + ", isFollowed=" + isFollowed
                + ", mid='" + mid + '\''+", device='" + device + '\'' +", vipLevel='" + vipLevel + '\'' + '}';
    }

    @Override
    public void decodeBody(byte[] body) {
        try {
            CallProto.ChatEntry chatEntry = CallProto.ChatEntry.parseFrom(body);
            if (chatEntry != null) {
                msgContentType = chatEntry.getMsgContentType();
                msg = chatEntry.getMsg();
                type = chatEntry.getType();
                aid = chatEntry.getAid();
                head = chatEntry.getHead();
                name = chatEntry.getName();
                duration = chatEntry.getDuration();
                isFollowed = chatEntry.getFollowed();
                mid = chatEntry.getMid();
                timestamp = chatEntry.getTimestamp();
                // The field is a long, so the multiply is done in 64 bits: 1700000000 seconds
                // becomes 1700000000000 ms without int overflow.
                timestamp *= 1000;//从秒数换成毫秒数
                device = chatEntry.getDevice();
                vipLevel = chatEntry.getVipLevel();
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed body is only logged; the fields keep their earlier values and the
            // timestamp is not scaled.
            e.printStackTrace();
        }
    }
}
