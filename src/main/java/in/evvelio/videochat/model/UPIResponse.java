/*
 * Holds seven string fields read as they are from a UPI reply.
 */
package in.evvelio.videochat.model;

public class UPIResponse {

    public String pa;
    public String pn;
    public String tr;
    public String tn;
    public String am;
    public String cu;
    public String mc;
}
