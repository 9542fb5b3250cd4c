/*
 * A BaseEvent with one toUid string, which stays null until a caller assigns it.
 */
package app.event.model;

public class TargetUidEvent implements BaseEvent {
    public String toUid;
}
