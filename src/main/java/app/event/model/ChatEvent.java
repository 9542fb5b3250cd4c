/*
 * Bundles a VChatMsg with an EvaluateConfigResponse, a UserInfoResponse and an int index. Each
 * value is a public field and also has a getter. Because the fields stay writable, a getter
 * returns whatever value a caller last assigned, not necessarily the one passed to the
 * constructor.
 */
package app.event.model;

import in.evvelio.videochat.model.EvaluateConfigResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;

public class ChatEvent {
    public VChatMsg msg;
    public UserInfoResponse userInfo;
    public int index;
    public EvaluateConfigResponse evaluateConfig;

    /**
     * The arguments come in a different order from the fields: message, evaluate config, user
     * info, then index.
     */
    public ChatEvent(VChatMsg msg, EvaluateConfigResponse evaluateConfig, UserInfoResponse userInfo, int index) {
        this.msg = msg;
        this.evaluateConfig = evaluateConfig;
        this.userInfo = userInfo;
        this.index = index;
    }

    public VChatMsg getMsg() {
        return msg;
    }

    public UserInfoResponse getUserInfo() {
        return userInfo;
    }

    public int getIndex() {
        return index;
    }

    public EvaluateConfigResponse getEvaluateConfig() {
        return evaluateConfig;
    }
}
