/*
 * Implements the Zego IM callback so that changes to the user list are logged at debug level; its
 * other callbacks have empty bodies.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.entity.ZegoBigRoomMessage;
import com.zego.zegoliveroom.entity.ZegoConversationMessage;
import com.zego.zegoliveroom.entity.ZegoRoomMessage;
import com.zego.zegoliveroom.entity.ZegoUserState;

import common.util.log.Logger;

public class ImUserUpdateCallback implements IZegoIMCallback {

    public final VideoCallEngine engine;

    public ImUserUpdateCallback(VideoCallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onUpdateOnlineCount(String roomID, int Count) {

    }

    @Override
    public void onUserUpdate(ZegoUserState[] userList, int updateType) {
        // One log line per user: an update flag of 1 is printed as "add" and any other value as
        // "offline", so a user with flag 2 is logged as offline.
        for (ZegoUserState user : userList) {
            Logger.debug(String.format("onUserUpdate userId=%s,userName=%s,flag=%s", user.userID, user.userName, (user.updateFlag == 1 ? "add" : "offline")));
        }
    }

    @Override
    public void onRecvRoomMessage(String roomID, ZegoRoomMessage[] message) {

    }

    @Override
    public void onRecvBigRoomMessage(String bigRoomID, ZegoBigRoomMessage[] message) {

    }

    @Override
    public void onRecvConversationMessage(String fromUserID, String fromUserName, ZegoConversationMessage message) {

    }
}
