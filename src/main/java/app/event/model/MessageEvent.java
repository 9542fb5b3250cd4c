/*
 * A BaseEvent wrapping one RecvSingleChatMessage in a final field that is set at construction.
 */
package app.event.model;

import app.net.msg.RecvSingleChatMessage;

public class MessageEvent implements BaseEvent {

    public final RecvSingleChatMessage message;

    public MessageEvent(RecvSingleChatMessage message) {
        this.message = message;
    }
}
