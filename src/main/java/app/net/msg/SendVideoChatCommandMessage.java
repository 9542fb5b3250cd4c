/*
 * Builds an outgoing call command. The constructor records action, cid, aid and reason, and
 * getBody serializes them as a protobuf ActionReport.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

public class SendVideoChatCommandMessage extends UnparsedMessage {
    public int action;

    public String cid;
    public String aid;
    public int reason;

    public SendVideoChatCommandMessage(int action, String cid, String aid, int reason) {
        this.action = action;
        this.cid = cid;
        this.aid = aid;
        this.reason = reason;
    }

    @Override
    public int getType() {
        return MsgType.SEND_VIDEO_CHAT_COMMAND.getMsgType();
    }

    @Override
    public String toString() {
        return "发送通话命令消息{" + "header=" + header + ", action=" + action + ", cid='" + cid + '\'' + ", aid='" + aid
                + '\'' + ", reason=" + reason + '}';
    }

    @Override
    public byte[] getBody() {
        CallProto.ActionReport.Builder builder = CallProto.ActionReport.newBuilder();
        builder.setAction(action);
        builder.setCid(cid == null ? "" : cid);
        // Unlike cid, aid is passed through unchanged, so callers must supply a non-null aid,
        // because protobuf string setters reject null.
        builder.setAid(aid);
        builder.setReason(reason);
        CallProto.ActionReport report = builder.build();
        return report.toByteArray();
    }

}
