/* Stand-in for the customized anjlab billing fork's error result (lib.billing, no published
 * artifact matches): a Play billing response code (1 user cancelled, 3 billing unavailable,
 * 6 error, 7 already owned, 8 not owned) and a message. */
package lib.billing.client.model;

public class BillingResponse {

    public static final int USER_CANCELED = 1;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ERROR = 6;
    public static final int ITEM_ALREADY_OWNED = 7;
    public static final int ITEM_NOT_OWNED = 8;

    private final int responseCode;
    private final String message;

    public BillingResponse(int responseCode, String message) {
        this.responseCode = responseCode;
        this.message = message;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getMessage() {
        return message;
    }
}
