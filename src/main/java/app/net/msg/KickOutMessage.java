/*
 * Decodes a server kick-out notice by parsing the body as a protobuf CallStatus and copying its
 * code and text into public fields.
 */
package app.net.msg;

import com.google.protobuf.InvalidProtocolBufferException;
import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;

public class KickOutMessage extends EmptyBodyMessage {
    public int code;
    public String message;

    @Override
    public int getType() {
        return MsgType.KICK_OUT.getMsgType();
    }

    @Override
    public void decodeBody(byte[] body) {
        try {
            CallProto.CallStatus callStatus = CallProto.CallStatus.parseFrom(body);
            if (callStatus != null) {
                code = callStatus.getCode();
                message = callStatus.getMsg();
            }
        } catch (InvalidProtocolBufferException e) {
            // Only logs a malformed body; code and message keep their earlier values.
            e.printStackTrace();
        }
    }
}
