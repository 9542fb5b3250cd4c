/*
 * Reply holding one link string, filled from the link key.
 */
package in.evvelio.videochat.model;

public class PaypalResponse {

    public String link;
}
