/*
 * Callback contract for listeners that receive one decoded Message2 per call from the dispatcher.
 */
package app.im.handler;

import im.protocol.message.Message2;

public interface MessageListener {

    void onMessage(Message2 msg);
}
