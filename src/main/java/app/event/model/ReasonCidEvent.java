/*
 * Pairs an int reason with a cid string; the constructor takes the reason first.
 */
package app.event.model;

public class ReasonCidEvent {
    public String cid;
    public int reason;

    public ReasonCidEvent(int reason, String cid) {
        this.cid = cid;
        this.reason = reason;
    }
}
