/*
 * Carries one reason string, set at construction and reassignable afterwards.
 */
package app.event.model;

public class FailReasonEvent {
    public String reason;
    public FailReasonEvent(String reason){
        this.reason = reason;
    }
}
