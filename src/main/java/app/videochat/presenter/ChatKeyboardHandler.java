/*
 * Handles the chat keyboard layout's callbacks for a video chat activity: back presses, the
 * translate toggle, sending typed text, height changes and one more callback with no arguments.
 * Sending builds a GroupMsgModel from the activity's own and peer identity fields and passes it to
 * the activity's presenter. A height change shows or hides the gift button, message label and
 * show-keyboard button together, resets the message list's bottom margin and starts a 600 ms timer
 * whose subscription the presenter keeps.
 */
package app.videochat.presenter;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.GroupMsgModel;

import app.analytics.AnalyticsManager;
import app.util.DensityUtils;
import app.util.RxTimer;
import app.dialog.ToggleItem;

public class ChatKeyboardHandler extends ChatKeyboardLayout.u2d96_2 {
    public final BaseVideoChatActivity activity;

    public ChatKeyboardHandler(BaseVideoChatActivity baseVideoChatActivity) {
        super();
        this.activity = baseVideoChatActivity;
    }

    @Override
    public void onBackPressed() {
        BaseVideoChatActivity.getChatKeyboard(activity).シ();
    }

    @Override
    public void ᶔ(boolean flag) {
        super.ᶔ(flag);
        AnalyticsManager.getInstance().onEvent("evvelio_open_or_close_translate_view");
        if (BaseVideoChatActivity.getRoomMsgAdapter(activity) != null) {
            // Translations are hidden when flag is false, so the list follows the new toggle
            // state; the null check skips this when the activity has no adapter.
            BaseVideoChatActivity.getRoomMsgAdapter(activity).setTranslateHidden(!flag);
        }
    }

    @Override
    public void ₕ(String s) {
        super.ₕ(s);
        // Null or empty text sends nothing, though the super call above has already run for it.
        if (!TextUtils.isEmpty(s)) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_send_text");
            BaseVideoChatActivity.getChatKeyboard(activity).ᔙ();
            GroupMsgModel groupMsgModel = new GroupMsgModel();
            // The sender fields come from the activity's own name and uid, while the peer is the
            // recipient: its name goes into userInfo.name and its aid into toUid.
            groupMsgModel.timestamp = System.currentTimeMillis();
            GroupMsgModel.UserInfo userInfo = new GroupMsgModel.UserInfo();
            userInfo.fromName = activity.mName;
            userInfo.fromUid = activity.mUid;
            userInfo.name = activity.otherName;
            groupMsgModel.toUid = activity.otherAid;
            groupMsgModel.msgBody = s;
            groupMsgModel.userInfo = userInfo;
            activity.presenter.sendGroupMessage(groupMsgModel);
        }
    }

    @Override
    public void 㹧(int i) {
        Log.v("test", "style=" + BaseVideoChatActivity.getChatKeyboard(activity).getKeyboardState() + ",h=" + i);
        // The three controls always share one visibility, so they appear or hide together
        // according to the layout's boolean query.
        if(!BaseVideoChatActivity.getChatKeyboard(activity).ᕰ()){
            activity.openGiftButton.setVisibility(View.VISIBLE);
            activity.findViewById(R.id.msgLabel).setVisibility(View.VISIBLE);
            activity.showKeyboardButton.setVisibility(View.VISIBLE);
        }else{
            activity.openGiftButton.setVisibility(View.GONE);
            activity.findViewById(R.id.msgLabel).setVisibility(View.GONE);
            activity.showKeyboardButton.setVisibility(View.GONE);
        }
        // The margin is 0 dp when the layout's other query is true or the keyboard state equals
        // 101, and 100 dp in every other case; for example, state 101 gives 0 px whatever the
        // query returns.
        BaseVideoChatActivity.callSetRecyclerBottomMargin(activity, DensityUtils.dp2px((float) (BaseVideoChatActivity.getChatKeyboard(activity).ۻ() || BaseVideoChatActivity.getChatKeyboard(activity).getKeyboardState() == 101 ? 0 : 100)));
        if (activity.presenter != null) {
            // The subscription is registered with the presenter, which ties the timer to it; with
            // no presenter the TimerTickConsumer never runs.
            activity.presenter.addSubscription(RxTimer.millisTimer(600L).subscribe(new TimerTickConsumer(this)));
        }
    }

    @Override
    public void ᶔ() {
        super.ᶔ();
        // Only an open popup menu is clicked; after the click its state is dispatched as 0 if it
        // is still open and as 8 if it is now closed.
        if (activity.popupMenu.isOpen()) {
            activity.popupMenu.onClick();
            ToggleItem toggleItem = activity.popupMenu;
            toggleItem.dispatchChange(toggleItem.isOpen() ? 0 : 8);
        }
        // The message list scrolls to its end whether or not the menu was open.
        BaseVideoChatActivity.callScrollMessagesToEnd(activity);
    }
}
