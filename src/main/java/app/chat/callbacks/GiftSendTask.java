/*
 * Confirm callback that sends the chosen gift to the chat's peer through the chat's gift
 * presenter.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.GiftSystemBean;

import app.dialog.DialogHelper.ConfirmCallback;

public class GiftSendTask implements ConfirmCallback {

    public final Chat chat;
    public final GiftSystemBean gift;

    public GiftSendTask(Chat chat, GiftSystemBean gift) {
        this.chat = chat;
        this.gift = gift;
    }

    @Override
    public void onConfirm() {
        // The quantity and aid are read from the chat at confirm time, not when the task is built.
        this.chat.giftPresenter.sendGift(gift, Chat.getGiftQuantity(this.chat), Chat.getAid(this.chat), 0);
    }
}
