/*
 * Decodes the server's reply to a handshake. decodeBody parses the body as a protobuf
 * StatusResponse and copies its code and text into public fields, which getCode and toString then
 * read.
 */
package app.net.msg;

import com.google.protobuf.InvalidProtocolBufferException;
import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;

public class HandshakeAckMessage extends EmptyBodyMessage {
    public int mCode;
    public String mMessage;

    public int getCode() {
        return mCode;
    }

    @Override
    public int getType() {
        return MsgType.HANDSHAKE_ACK.getMsgType();
    }

    @Override
    public String toString() {
        return "收到握手消息响应{" + "header=" + header + ", mCode=" + mCode + ", mMessage='" + mMessage + '\'' + '}';
    }

    @Override
    public void decodeBody(byte[] body) {
        try {
            CallProto.StatusResponse statusResponse = CallProto.StatusResponse.parseFrom(body);
            if (statusResponse != null) {
                mCode = statusResponse.getCode();
                mMessage = statusResponse.getMsg();
            }
        } catch (InvalidProtocolBufferException e) {
            // A malformed body is only logged, so mCode and mMessage keep their earlier values (0
            // and null on a new object).
            e.printStackTrace();
        }
    }
}
