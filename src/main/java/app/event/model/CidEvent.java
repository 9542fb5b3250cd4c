/*
 * Carries one cid string, fixed at construction because the field is final.
 */
package app.event.model;

public class CidEvent {
    public final String cid;

    public CidEvent(String cid) {
        this.cid = cid;
    }
}
