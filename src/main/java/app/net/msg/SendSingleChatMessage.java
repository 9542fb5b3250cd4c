/*
 * Builds an outgoing one-to-one chat message. The constructor fills the content and addressing,
 * creates a random message id and stamps the current time in seconds. getBody then packs these
 * into a protobuf ChatEntry.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

import java.util.UUID;

public class SendSingleChatMessage extends UnparsedMessage {
    public int msgContentType;//消息类型
    public int type;// 发送方类型
    /**
     * Whole seconds since the epoch, as set in the constructor.
     */
    public int timestamp;
    public boolean isFollowed;
    public String msg;
    public String name;
    public String head;
    public String duration;
    public String aid;
    public String mid;

    public SendSingleChatMessage(int msgContentType, String msg, int type, String aid, String name) {
        this.msgContentType = msgContentType;
        this.msg = msg;
        this.type = type;
        this.aid = aid;
        this.name = name;
        // A random UUID gives each instance its own identifier in the body, separate from the
        // header message id.
        this.mid = UUID.randomUUID().toString();
        // Milliseconds divided by 1000 give whole seconds, so 1700000000123 ms becomes 1700000000.
        this.timestamp = (int) (System.currentTimeMillis() / 1000);
    }

    @Override
    public int getType() {
        return MsgType.SEND_SINGLE_CHAT.getMsgType();
    }

    @Override
    public String toString() {
        return "发送文字聊天消息{" + "header=" + header + ", msgContentType=" + msgContentType + ", msg='" + msg + '\''
                + ", type=" + type + ", aid='" + aid + '\'' + ", head='" + head + '\'' + ", name='" + name + '\''
                + ", duration='" + duration + '\'' + ", timestamp=" + timestamp + ", isFollowed=" + isFollowed
                + ", mid='" + mid + '\'' + '}';
    }

    @Override
    public byte[] getBody() {
        // head, duration and isFollowed are not written into the body.
        CallProto.ChatEntry.Builder builder = CallProto.ChatEntry.newBuilder();
        builder.setAid(aid == null ? "" : aid);
        builder.setMsgContentType(msgContentType);
        builder.setName(name == null ? "" : name);
        builder.setTimestamp(timestamp);
        builder.setType(type);
        // mid is always set by the constructor, so it needs no null guard here.
        builder.setMid(mid);
        builder.setMsg(msg == null ? "" : msg);
        CallProto.ChatEntry entry = builder.build();
        return entry.toByteArray();
    }
}
