/*
 * Handles the server's handshake acknowledgement. It first drops the acknowledged message id from
 * the connection's pending-reply tracker. Then, by result code, it starts heartbeats, reports an
 * incorrect token, or resets the connection.
 */
package app.im.handler;

import im.client.ImConnection;
import im.net.msg.ChatStatusCode;
import im.net.msg.MsgType;
import im.protocol.message.Message2;
import app.net.msg.HandshakeAckMessage;

public class AuthResponseHandler implements MessageListener {

    public final ImConnection mClient;


    public AuthResponseHandler(ImConnection client) {
        this.mClient = client;
    }

    @Override
    public void onMessage(Message2 msg) {
        if (msg instanceof HandshakeAckMessage) {
            mClient.getReplyMessage().removeMessage(msg.getHeader().getMsgId());
            long code = ((HandshakeAckMessage) msg).getCode();
            // On code 1, every queued handshake-type message is cleared, not only this reply's id,
            // before heartbeats start.
            if (code == 1) {

                mClient.getReplyMessage().removeMessagesByType(MsgType.HANDSHAKE.getMsgType());

                mClient.startHeartbeat();

            } else if (code == 2) {
                mClient.onChatStatus(ChatStatusCode.TOKEN_INCORRECT);
            } else {
                // Any code other than 1 or 2, for example 0 or 3, resets the connection.
                mClient.resetConnection();
            }
        }
    }

}
