/*
 * Outgoing message that reports a function scene together with an aid. The constructor fills both
 * fields, and getBody packs them into a CallProto.SceneInfo protobuf sent under the
 * SEND_FUNC_SCENE type.
 */
package app.net.msg;

import im.net.msg.MsgType;
import im.protocol.message.UnparsedMessage;
import app.call.proto.CallProto;

/**
 * 发送功能场景消息
 */
public class FuncSceneMsg extends UnparsedMessage {

    public int funcScene;
    public String aid;

    public FuncSceneMsg(int funcScene, String aid) {
        this.funcScene = funcScene;
        this.aid = aid;
    }

    @Override
    public int getType() {
        return MsgType.SEND_FUNC_SCENE.getMsgType();
    }

    @Override
    public String toString() {
        return "发送功能场景{" +
                "\"fucScene\":" + funcScene +
                ",\"aid\":\"" + aid +
                "\",\"header\":" + header +
                '}';
    }

    @Override
    public byte[] getBody() {
        CallProto.SceneInfo.Builder builder = CallProto.SceneInfo.newBuilder();
        builder.setScene(funcScene);
        // aid must not be null here, because generated protobuf setters throw a
        // NullPointerException on a null value.
        builder.setAid(aid);
        return builder.build().toByteArray();
    }
}
