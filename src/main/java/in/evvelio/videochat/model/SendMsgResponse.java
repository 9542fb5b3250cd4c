/*
 * Holds the message id, mid, read from a send-message reply.
 */
package in.evvelio.videochat.model;

public class SendMsgResponse {
    public String mid;
}
