/*
 * Pairs a ReceiveGiftPushModel with an int status. Both are public mutable fields and it does not
 * implement BaseEvent.
 */
package app.event.model;

import in.evvelio.videochat.model.ReceiveGiftPushModel;

public class GiftPushEvent {
    public ReceiveGiftPushModel model;
    public int status;
    public GiftPushEvent(ReceiveGiftPushModel model, int status) {
        this.model = model;
        this.status = status;
    }
}
