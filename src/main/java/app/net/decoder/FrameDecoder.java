/*
 * Cuts a Netty byte stream into frames led by an unsigned big-endian two-byte length counting the
 * whole frame, prefix included, and passes each complete frame to the subclass's decode, emitting
 * only non-null results.
 */
package app.net.decoder;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.ByteToMessageDecoder;
import java.util.List;
import common.util.log.Logger;

/**
 *
 *  消息为 [MsgLength | Header | Body]
 */
public abstract class FrameDecoder extends ByteToMessageDecoder {

    @Override
    public void decode(ChannelHandlerContext ctx, ByteBuf in, List<Object> out) {
        if (in.readableBytes() < 2) {
            return;
        }
        in.markReaderIndex();
        // 大端, 2 字节无符号长度
        int msgLength = in.getUnsignedShort(in.readerIndex());
        // Example: prefix 0x000A with 6 bytes buffered waits for more data; once 10 are readable
        // all 10, prefix included, are copied into frameBuf.
        if (in.readableBytes() < msgLength) {
            in.resetReaderIndex();
            return;
        }

        ByteBuf frameBuf = Unpooled.buffer(msgLength);
        in.readBytes(frameBuf, msgLength);
        try {
            Object msg = decode(ctx, frameBuf);
            if (msg != null) {
                out.add(msg);
            }
        } catch (Exception e) {
            // The frame's bytes are already consumed here, so a failed decode drops only that
            // frame and the next one is read normally.
            Logger.e("IM", "msg decode error", e);
        }
    }

    public abstract Object decode(ChannelHandlerContext ctx, ByteBuf frameBuf);

}
