/* Stand-in for the customized anjlab billing fork's purchase (lib.billing, no published artifact
 * matches): the product bought and the purchase's JSON as the store gives it. */
package lib.billing.client.model;

public class PurchaseData {

    private final String productId;
    private final String json;

    public PurchaseData(String productId, String json) {
        this.productId = productId;
        this.json = json;
    }

    public String getProductId() {
        return productId;
    }

    public String getJson() {
        return json;
    }
}
