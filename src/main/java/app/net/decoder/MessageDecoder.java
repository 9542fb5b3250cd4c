/*
 * Turns one frame into a Message2: reads the length prefix, parses a MessageHeader, reflectively
 * creates the class MsgType registers for its type, then feeds the bytes after the header to
 * decodeBody; any failed step returns null, which FrameDecoder leaves out.
 */
package app.net.decoder;

import im.net.msg.MsgType;
import im.protocol.message.Message2;
import im.protocol.message.MessageHeader;
import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.CodecException;
import java.util.Locale;
import common.util.log.Logger;

public class MessageDecoder extends FrameDecoder{

	public Message2 createMessage(int msgType) {
		Class<?> cls = MsgType.get(msgType);
		if (cls == null) {
			return null;
		}
		try {
			// Needs an accessible no-argument constructor on the registered class; a failure is
			// logged and handled like an unknown type.
			return (Message2) cls.newInstance();
		} catch (Exception e) {
			Logger.e("IM", e.getMessage(), e);
			/**
			 * 返回空, 上层忽略这个消息
			 */
			return null;
		}
	}

	@Override
	public Message2 decode(ChannelHandlerContext ctx, ByteBuf frame) {
		return this.decode(frame);
	}

	public Message2 decode(ByteBuf frame) {
		if(frame == null) {
			return null;
		}
		
		int size = frame.readUnsignedShort();
		int startReaderIndex = frame.readerIndex();
		
		MessageHeader header = new MessageHeader();
		try {
			header.readFrom(frame);
		} catch (CodecException e) {
			Logger.e("IM", "decode error size:" + size);
			return null;
		}
		// size counted the two prefix bytes; now it covers header plus body, e.g. 10 becomes 8,
		// and a 5-byte header leaves a 3-byte body.
		size -= 2; //length
		Message2 msg = this.createMessage(header.getMsgType());
		if (msg == null) {
			return null;
		}
		msg.setHeader(header);
		int bodySize = size - header.getHeaderLength();
		if (bodySize < 0) {
			Logger.e("IM", String.format(Locale.ENGLISH, "decode error msgType:%d, size:%d. header.length:%d", header.getMsgType(), size, header.getHeaderLength()));
			return null;
		}
		
		// Whatever readFrom consumed, the body is taken to start exactly headerLength bytes after
		// the prefix.
		int bodyReaderIndex = startReaderIndex + header.getHeaderLength();
		try {
			frame.readerIndex(bodyReaderIndex);
		} catch (Exception e) {
			Logger.e("IM", String.format(Locale.ENGLISH,"decode error msgType:%d, size:%d. header.length:%d", header.getMsgType(), size, header.getHeaderLength()));
		}
		
		byte[] body = new byte[bodySize];
		if (bodySize > 0) {
			frame.readBytes(body);
		}
        msg.decodeBody(body);
        Logger.i("IM", msg.toString());
        return msg;
	}

}
