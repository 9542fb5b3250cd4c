/*
 * Converts a gift received over the socket into a ReceiveGiftPushModel addressed to the logged-in
 * user, and posts it on EventBus as a GiftPushEvent tagged with the message's type.
 */
package app.socket.dispatch;

import in.evvelio.videochat.model.ReceiveGiftPushModel;

import org.greenrobot.eventbus.EventBus;

import app.event.model.GiftPushEvent;
import app.user.UserManager;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.RecvGiftMessage;

public class GiftPushHandler implements MessageListener {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof RecvGiftMessage) {
            ReceiveGiftPushModel model = new ReceiveGiftPushModel();
            model.sendId = ((RecvGiftMessage)data).aid;
            // Receiver id and name come from the current user session, not from the message.
            model.receiveId = UserManager.getManager().getUserId();
            model.receiveName = UserManager.getManager().getUserName();
            model.sendName = ((RecvGiftMessage)data).sendName;
            model.head = ((RecvGiftMessage)data).head;
            model.gicon = ((RecvGiftMessage)data).gicon;
            model.giftid = ((RecvGiftMessage)data).gid;
            // The price is stored negated, so a gift priced 50 appears as beans of -50.
            model.beans = -((RecvGiftMessage)data).price;
            model.timestamp = ((RecvGiftMessage)data).timestamp;
            // The copied timestamp is then multiplied by 1000, so 1700 becomes 1700000; the model
            // therefore holds a value a thousand times the incoming one.
            model.timestamp *= 1000L;
            // Each push counts as a single gift.
            model.number = 1;
            model.gname = ((RecvGiftMessage)data).gname;
            model.giftShowName = ((RecvGiftMessage)data).giftShowName;
            model.device = ((RecvGiftMessage)data).device;
            EventBus.getDefault().post(new GiftPushEvent(model, ((RecvGiftMessage)data).type));
        }
    }
}
