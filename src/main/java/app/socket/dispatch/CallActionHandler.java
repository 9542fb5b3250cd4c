/*
 * Turns incoming call-command socket messages into EventBus events, choosing the event by the
 * message's action code; any other message type is ignored.
 */
package app.socket.dispatch;

import org.greenrobot.eventbus.EventBus;

import app.event.model.CidEvent;
import app.event.model.DataEvent;
import app.event.model.ReasonCidEvent;
import app.im.handler.MessageListener;
import im.protocol.message.Message2;
import app.net.msg.VideoChatCommandMsg;

public class CallActionHandler implements MessageListener{

    @Override
    public void onMessage(Message2 data) {
        // Action 3 posts only the cid, and action 2 posts the reason with the cid. Every other
        // action value posts the whole message with its cid, so a new action code lands in the
        // last branch.
        if (data instanceof VideoChatCommandMsg) {
            if (((VideoChatCommandMsg)data).action == 3) {
                EventBus.getDefault().post(new CidEvent(((VideoChatCommandMsg)data).cid));
            } else if (((VideoChatCommandMsg)data).action == 2) {
                EventBus.getDefault().post(new ReasonCidEvent(((VideoChatCommandMsg)data).reason, ((VideoChatCommandMsg)data).cid));
            } else {
                EventBus.getDefault().post(new DataEvent((VideoChatCommandMsg)data, ((VideoChatCommandMsg)data).cid));
            }
        }
    }
}
