/*
 * Outgoing notice that the client moved from one scene to another. The constructor takes both
 * scene numbers, and getBody writes them as the old and new scene of a CallProto.FeedItemBuilder
 * protobuf sent under CHANGE_SCENE.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

/**
 * 场景切换消息
 */
public class SceneChangeMsg extends UnparsedMessage {

    public int oldScene;
    public int newScene;

    public SceneChangeMsg(int oldScene, int newScene) {
        this.oldScene = oldScene;
        this.newScene = newScene;
    }

    @Override
    public int getType() {
        return MsgType.CHANGE_SCENE.getMsgType();
    }

    @Override
    public String toString() {
        return "发送场景切换消息{" +
                "header=" + header +
                ", oldScene=" + oldScene +
                ", newScene=" + newScene +
                '}';
    }

    @Override
    public byte[] getBody() {
        // FeedItemBuilder is the proto message type itself, and its nested Builder is what
        // newBuilder returns.
        CallProto.FeedItemBuilder.Builder builder = CallProto.FeedItemBuilder.newBuilder();
        builder.setOldScene(oldScene);
        builder.setNewScene(newScene);
        return builder.build().toByteArray();
    }
}
