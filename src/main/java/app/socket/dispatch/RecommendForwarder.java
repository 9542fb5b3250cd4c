/*
 * Wraps each single-chat message received over the socket in a MessageEvent and posts it on
 * EventBus; other message types have no effect.
 */
package app.socket.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.event.model.MessageEvent;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.RecvSingleChatMessage;

public class RecommendForwarder implements MessageListener {

    @Override
    public void onMessage(Message2 data) {
        if (data instanceof RecvSingleChatMessage) {
            EventBus.getDefault().post(new MessageEvent((RecvSingleChatMessage) data));
        }
    }
}
