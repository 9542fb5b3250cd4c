/*
 * Holds the amount, currency and gold count from a UPI verify reply.
 */
package in.evvelio.videochat.model;

public class UPIVerifyResponse {
    public String amount;
    public int gold;
    public String currency;
}
