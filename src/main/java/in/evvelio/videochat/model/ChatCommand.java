/*
 * Holds a cid, uid and status, and stamps the creation time in epoch milliseconds when
 * constructed.
 */
package in.evvelio.videochat.model;

public class ChatCommand {
    public ChatCommand(String cid, String uid, int status) {
        this.cid = cid;
        this.uid = uid;
        this.status = status;
        this.timestamp = System.currentTimeMillis();
    }

    public String cid;
    public String uid;
    public int status;
    public long timestamp;
}
