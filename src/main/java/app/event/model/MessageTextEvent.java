/*
 * A BaseEvent with one msg string; it has no constructor, so msg stays null until assigned.
 */
package app.event.model;

public class MessageTextEvent implements BaseEvent {
    public String msg;
}
