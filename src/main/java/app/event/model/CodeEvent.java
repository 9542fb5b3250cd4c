/*
 * Carries one int reason code, which stays public and mutable after construction.
 */
package app.event.model;

public class CodeEvent {
    public int reason;
    public CodeEvent(int reason){
        this.reason = reason;
    }

}
