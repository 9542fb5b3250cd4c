/*
 * Holds the fixed 11-byte header of each protocol message. It writes and reads the header as a
 * one-byte length, an int msgId, an unsigned short type and an int timestamp, in that order. The
 * type constructor fills a new outgoing header, while readFrom fills one from incoming bytes.
 */
package im.protocol.message;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.CodecException;

import java.util.Random;

import app.user.UserManager;

public class MessageHeader {
    public int headerLength;
    public int timestamp;// 相对登录时间的秒数
    public int msgId;
    public int msgType;

    /**
     * Leaves every field zero, headerLength included.
     */
    public MessageHeader() {
    }

    public MessageHeader(int type) {
        headerLength = 11;
        Random random = new Random();

        timestamp = (int) ((System.currentTimeMillis() - UserManager.getManager().getLoginTime()) / 1000);

        int part1 = timestamp << 16;

        int part2 = random.nextInt(0xffff); // 保持在低16位，避免覆盖时间戳部分

        // The timestamp fills the high 16 bits and a random value in 0..65534 fills the low 16.
        // For example, timestamp 3 and random 42 give 3 << 16 | 42 = 196650. Timestamp bits above
        // 16 are shifted out of the int.
        msgId = part1 | part2;

        msgType = type;
    }

    /**
     * 获取消息类型
     */
    public int getMsgType() {
        return msgType;
    }

    /**
     * 消息建立时间
     */
    public int getTimestamp() {
        return timestamp;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("msgId=").append(msgId).append(", ");
        builder.append("msgType=").append(msgType).append(", ");
        builder.append("timestamp=").append(timestamp).append("}");

        return builder.toString();
    }

    public void readFrom(ByteBuf byteBuf) {
        headerLength = byteBuf.readUnsignedByte();
        if (headerLength < 11) {
            throw new CodecException("header length less then {}11");
        }
        // Exactly 11 bytes are consumed whatever headerLength says, so any extra declared header
        // bytes stay in the buffer.
        msgId = byteBuf.readInt();
        msgType = byteBuf.readUnsignedShort();
        timestamp = byteBuf.readInt();
    }

    public int getMsgId() {
        return msgId;
    }

    public void writeTo(ByteBuf byteBuf) {
        byteBuf.writeByte(headerLength);
        byteBuf.writeInt(msgId);
        // writeShort keeps the low 16 bits of msgType, and readFrom reads them back as unsigned.
        byteBuf.writeShort(msgType);
        byteBuf.writeInt(timestamp);
    }

    public int getHeaderLength() {
        return headerLength;
    }
}
