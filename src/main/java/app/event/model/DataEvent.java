/*
 * Carries a VideoChatCommandMsg together with a cid. The constructor takes the data first; cid is
 * final, but data can be reassigned.
 */
package app.event.model;

import app.net.msg.VideoChatCommandMsg;

public class DataEvent {

    public final String cid;
    public VideoChatCommandMsg  data;

    public DataEvent(VideoChatCommandMsg data, String cid) {
        this.data = data;
        this.cid = cid;
    }
}
