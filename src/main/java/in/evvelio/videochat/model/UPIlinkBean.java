/*
 * Wraps one pid string, set by the only constructor, for a UPI link request.
 */
package in.evvelio.videochat.model;

public class UPIlinkBean {
    public String pid;
    public UPIlinkBean(String id){
        this.pid=id;
    }
}
