/*
 * Holds the single timestamp value read from a gift-send reply.
 */
package in.evvelio.videochat.model;

public class SendGiftResponse {
    public long timestamp;
}
