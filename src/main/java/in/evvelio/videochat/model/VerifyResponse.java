/*
 * Holds gold and first_charge read from a verify reply.
 */
package in.evvelio.videochat.model;

public class VerifyResponse {
    public int gold;
    public int first_charge;
}
