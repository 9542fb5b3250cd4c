/*
 * Carries a client heartbeat. The constructor stores cid, status, interval and scene, and getBody
 * writes them into a protobuf SceneStatus for the wire, tagged with the heartbeat type code.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

/**
 * 发送心跳消息
 */
public class HeartbeatMessage extends UnparsedMessage {
    public String mCid;
    public int mStatus;
    public int interval,scene;
    public HeartbeatMessage(String cid, int status,int interval,int scene) {
        this.mCid = cid;
        this.mStatus = status;
        this.interval = interval;
        this.scene = scene;
    }


    @Override
    public int getType() {
        return MsgType.HEARTBEAT.getMsgType();
    }

    @Override
    public String toString() {
        return "发送心跳消息{" +
               "header=" + header +
               ", mCid='" + mCid + '\'' +
               ", mStatus=" + mStatus +
               ", mInterval=" + interval +
               ", mScene=" + scene +
               '}';
    }

    @Override
    public byte[] getBody() {

        CallProto.SceneStatus.Builder builder = CallProto.SceneStatus.newBuilder();
        // Protobuf string setters reject null, so a null cid is sent as an empty string; the int
        // fields go out unchecked.
        builder.setCid(mCid == null ? "" : mCid);
        builder.setStatus(mStatus);
        builder.setInterval(interval);
        builder.setScene(scene);
        CallProto.SceneStatus status = builder.build();
        return status.toByteArray();
    }
}
