/*
 * Listener that calls stopHeartbeat on the connection for any message it receives, whatever its
 * type or content.
 */
package app.im.handler;

import im.client.ImConnection;
import im.protocol.message.Message2;

public class ReconnectListener implements MessageListener {

  public final ImConnection mClient;


  public ReconnectListener(ImConnection client) {
    this.mClient = client;
  }

  @Override
  public void onMessage(Message2 msg) {
    mClient.stopHeartbeat();
  }
}
