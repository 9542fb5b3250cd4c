/*
 * Holds the call type the user picks for a chat and, when a call starts, builds a VChatMsg from
 * the chat's peer data and opens the call-waiting screen with it. onCallTypeChosen must run before
 * startCall can succeed, because startCall refuses to start while the stored type is -1.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.model.VChatMsg;

import in.evvelio.videochat.R;

import app.dialog.DialogHelper.CallTypeCallback;
import app.user.UserManager;
import app.util.ToastUtil;

public class CallInitiator implements CallTypeCallback {

    public final Chat chat;

    public CallInitiator(Chat chat) {
        this.chat = chat;
    }

    @Override
    public void onCallTypeChosen(int value) {
        Chat.setCallType(chat, value);
    }

    @Override
    public boolean startCall() {
        // A stored type of -1 means nothing was picked, so the user gets a toast and the caller
        // gets false.
        if (Chat.getCallType(chat) == -1) {
            ToastUtil.show(R.string.chat_first_select_call_type);
            return false;
        }
        VChatMsg msg = new VChatMsg();
        msg.isSelfCaller = true;
        msg.aid = Chat.getAid(chat);
        msg.type = Chat.getCallType(chat);
        msg.name = Chat.getPeerName(chat);
        msg.gender = Chat.getUserInfo(chat) != null ? Chat.getUserInfo(chat).gender : 0;
        // This is the difference in milliseconds between now and the login time; for example, now
        // 1,060,000 and login 1,000,000 give 60,000.
        msg.timestamp = System.currentTimeMillis() - UserManager.getManager().getLoginTime();
        // The last argument is true only when user info exists and its virtual_online is 1; when
        // the info is missing it is false, just as gender falls back to 0 above.
        CallingWait.startCallWaitActivity(chat, msg,
                Chat.getUserInfo(chat) != null && Chat.getUserInfo(chat).virtual_online == 1);
        return true;
    }
}
