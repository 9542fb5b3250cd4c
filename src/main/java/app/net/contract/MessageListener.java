/*
 * Callback contract through which a received ChatStatusCode is handed to a listener.
 */
package app.net.contract;

import im.net.msg.ChatStatusCode;

public interface MessageListener {
	void onMessage(ChatStatusCode msg);
}
