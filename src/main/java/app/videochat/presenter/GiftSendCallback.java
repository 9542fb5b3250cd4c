/*
 * Confirmation callback that sends the captured gift to the peer through the activity's gift
 * actions. The count is read from the activity when onConfirm runs, not when the callback was
 * created.
 */
package app.videochat.presenter;

import in.evvelio.videochat.model.GiftSystemBean;

import app.dialog.DialogHelper.ConfirmCallback;

public class GiftSendCallback implements ConfirmCallback {
    public final BaseVideoChatActivity activity;
    public final GiftSystemBean gift;

    public GiftSendCallback(BaseVideoChatActivity baseVideoChatActivity, GiftSystemBean giftSystemBean) {
        super();
        this.activity = baseVideoChatActivity;
        this.gift = giftSystemBean;
    }

    @Override
    public void onConfirm() {
        activity.giftActions.sendGift(gift, BaseVideoChatActivity.getCount(activity), activity.otherAid, 1);
    }
}
