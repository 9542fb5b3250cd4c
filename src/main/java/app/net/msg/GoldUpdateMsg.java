/*
 * Incoming notice that the gold balance changed. decodeBody parses the body as a
 * CallProto.GoldChange and copies the new total, the change amount and a reason code into public
 * fields, which callers read after decoding.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.EmptyBodyMessage;
import app.call.proto.CallProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 金币更新消息
 */
public class GoldUpdateMsg extends EmptyBodyMessage {

    public int gold;
    public int reason;
    public int changeGold;

    @Override
    public int getType() {
        return MsgType.REC_UPDATE_MONEY.getMsgType();
    }

    @Override
    public String toString() {
        return "收到金币更新通知{" +
                "header=" + header +
                ", gold=" + gold +
                ", changeGold=" + changeGold +
                ", reason=" + reason +
                '}';
    }

    @Override
    public void decodeBody(byte[] body) {
        // A malformed body is only printed, so gold, changeGold and reason keep whatever they held
        // before, which is 0 on a fresh instance.
        try {
            CallProto.GoldChange change = CallProto.GoldChange.parseFrom(body);
            changeGold = change.getChangeGold();
            gold = change.getGold();
            reason = change.getReason();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
