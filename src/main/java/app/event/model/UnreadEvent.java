/*
 * A BaseEvent with one int unread field that stays zero until set.
 */
package app.event.model;

public class UnreadEvent implements BaseEvent {
    public int unread;
}
