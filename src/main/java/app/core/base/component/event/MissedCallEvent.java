/*
 * Event object implementing BaseEvent that only carries the aid string it was constructed with, as
 * a final field.
 */
package app.core.base.component.event;

import app.event.model.BaseEvent;

/**
 * Posted by the call-waiting screen when a call this user placed went unanswered; carries the aid
 * of the user who was called.
 */
public class MissedCallEvent implements BaseEvent {
    public final String aid;

    public MissedCallEvent(String aid) {
        this.aid = aid;
    }
}
