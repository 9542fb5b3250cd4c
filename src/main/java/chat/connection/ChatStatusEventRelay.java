/*
 * Turns IM connection status callbacks into EventBus posts: token and kick-out failures become a
 * FailReasonEvent carrying a name string, a successful connect becomes a TagEvent, and any other
 * status is ignored. Statuses are compared by getValue, and each failure check returns early.
 */
package chat.connection;

import org.greenrobot.eventbus.EventBus;

import app.event.model.FailReasonEvent;
import app.event.model.TagEvent;
import app.net.contract.MessageListener;
import im.net.msg.ChatStatusCode;

/**
 * Translates low-level IM status codes into EventBus notifications
 * so the UI layer can react without being coupled to the SDK.
 */
public class ChatStatusEventRelay implements MessageListener {
    public final ChatManager chatManager;

    public ChatStatusEventRelay(ChatManager chatManager) {
        this.chatManager = chatManager;
    }

    @Override
    public void onMessage(ChatStatusCode status) {
        if (status.getValue() == ChatStatusCode.TOKEN_INCORRECT.getValue()) {
            // Subscribers receive these literal strings as the failure reason.
            EventBus.getDefault().post(new FailReasonEvent("TOKEN_INCORRECT"));
            return;
        }

        if (status.getValue() == ChatStatusCode.KICK_OUT.getValue()) {
            EventBus.getDefault().post(new FailReasonEvent("KICK_OUT"));
            return;
        }

        if (status.getValue() == ChatStatusCode.CONNECTED.getValue()) {
            EventBus.getDefault().post(new TagEvent());
        }
    }
}
