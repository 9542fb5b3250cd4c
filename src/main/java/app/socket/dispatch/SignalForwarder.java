/*
 * Reposts gold-update socket messages unchanged on EventBus.
 */
package app.socket.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.GoldUpdateMsg;

public class SignalForwarder implements MessageListener {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof GoldUpdateMsg) {
            // The message object itself is the event, so subscribers must accept GoldUpdateMsg or
            // a supertype of it.
            EventBus.getDefault().post(data);
        }
    }
}
