/*
 * Maps message types to listeners kept in one static, process-wide table; registering a type again
 * replaces its earlier listener.
 */
package app.im.handler;

import android.util.Log;
import android.util.SparseArray;

import im.client.ImConnection;
import im.net.msg.MsgType;

public class MessageDispatcher {

  public static final SparseArray<MessageListener> listeners = new SparseArray<>();

  public static void register(int msgType, MessageListener messageListener) {
    listeners.put(msgType, messageListener);
  }

  /**
   * Handshake acks always get a new AuthResponseHandler. Heartbeat replies are only logged and
   * then, like every other type, looked up in the table, which gives null if the type is
   * unregistered.
   */
  public static MessageListener createHandler(int msgType, ImConnection client){
    if (msgType == MsgType.HEARTBEAT.getMsgType()){
      Log.d("IM", "收到服务端心跳响应消息");
    } else if (msgType == MsgType.HANDSHAKE_ACK.getMsgType()){
      return new AuthResponseHandler(client);
    }
    return listeners.get(msgType);
  }
}
