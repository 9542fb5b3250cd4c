/*
 * Handles server acknowledgements. When a ServerAckMsg arrives, the message id it carries is
 * removed from the connection's pending-reply tracker, and any other message type is ignored.
 */
package app.im.handler;

import im.client.ImConnection;
import im.protocol.message.Message2;
import app.net.msg.ServerAckMsg;

public class MessageAckListener implements MessageListener {

    public ImConnection mClient;

    public MessageAckListener(ImConnection client) {
        mClient = client;
    }

    @Override
    public void onMessage(Message2 msg) {
        if (msg instanceof ServerAckMsg) {
            ServerAckMsg serverAckMsg = (ServerAckMsg) msg;
            mClient.getReplyMessage().removeMessage(serverAckMsg.msgId);
        }
    }
}
