/*
 * Reply holding a single gold count, filled from the gold key.
 */
package in.evvelio.videochat.model;

public class PayOrderPatchResponse {

    public int gold;
}
