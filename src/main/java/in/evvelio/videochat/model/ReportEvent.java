/*
 * Value object that compares and hashes by cid and name.
 */
package in.evvelio.videochat.model;

import java.util.Objects;

public class ReportEvent {
    public String cid;
    public String name;

    public ReportEvent(String cid, String name) {
        this.name = name;
        this.cid = cid;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares exact classes, so a subclass never equals a ReportEvent. equals and hashCode
        // use the same two fields, which keeps hash-based sets and maps consistent.
        if (o == null || ReportEvent.class != o.getClass()) return false;
        ReportEvent that = (ReportEvent) o;
        return Objects.equals(name, that.name) &&
                Objects.equals(cid, that.cid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, cid);
    }
}
