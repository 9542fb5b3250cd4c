/*
 * A BaseEvent pairing an int type with an unread count; both are zero until set.
 */
package app.event.model;

public class TypeUnreadEvent implements BaseEvent {
    public int type;
    public int unread;
}
