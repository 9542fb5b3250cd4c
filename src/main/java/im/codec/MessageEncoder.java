/*
 * Turns each outgoing Message2 into one length-prefixed frame: a 2-byte length, the header's
 * bytes, then the body. The length is first written as a placeholder and patched once the body is
 * in, and it counts the two length bytes themselves. Any exception while encoding is logged
 * instead of propagated.
 */
package im.codec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CodecException;
import io.netty.handler.codec.MessageToByteEncoder;

import java.util.Locale;

import common.util.log.Logger;
import im.protocol.message.Message2;

/**
 * 发送消息
 */
public class MessageEncoder extends MessageToByteEncoder<Object> {

    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, Object o, ByteBuf byteBuf) {
        try {
            // An object that is not a Message2 fails this cast and is logged like any other
            // encoding error.
            writeMessage(byteBuf, (Message2) o);
        } catch (Exception e) {
            Logger.i("IM", "msg encode error.{}", e);
        }
    }

    public void writeMessage(ByteBuf byteBuf, Message2 msg) {
        if (msg == null) {
            return;
        }
        if (msg.getHeader() == null) {
            throw new CodecException("msg.header is null");
        }

        Logger.i("IM", msg.toString());

        //写一个short 大小占位符号，消息最终大小留着最后修改
        int msgLenPositionStart = byteBuf.writerIndex();
        byteBuf.writeShort(0);

        msg.getHeader().writeTo(byteBuf);

        // MessageHeader.writeTo produces 11 bytes, which matches the default headerLength of 11.
        int headerBytesLen = byteBuf.writerIndex() - (msgLenPositionStart + 2);
        if (headerBytesLen != msg.getHeader().getHeaderLength()) {
            Logger.i("IM", String.format(Locale.ENGLISH, "writer index header is less or more then header length. cmd:%d, writerIndex:%d, startIndex:%d, headerLength:%d",
                    msg.getMsgType(), byteBuf.writerIndex(), msgLenPositionStart, msg.getHeader().getHeaderLength() + 2));
            // On a mismatch the writer index is moved so the body starts right after the declared
            // header length.
            byteBuf.writerIndex(msg.getHeader().getHeaderLength() + msgLenPositionStart + 2);
        }

        byte[] body = null;
        // If getBody fails, the failure is logged and the frame goes out with the header alone.
        try {
            body = msg.getBody();
        } catch (Throwable t) {
            Logger.error("IM writeBody exception " + t.getMessage());
        }
        if (body != null) {
            byteBuf.writeBytes(body, 0, body.length);
        }

        int msgLenSize = byteBuf.writerIndex() - msgLenPositionStart;
        // Example: an 11-byte header and a 5-byte body give 2 + 11 + 5 = 18. setShort keeps only
        // the low 16 bits, so the field can hold at most 65535.
        byteBuf.setShort(msgLenPositionStart, msgLenSize);
    }

}
