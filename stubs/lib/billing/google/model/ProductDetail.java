/* Stand-in for the customized anjlab billing fork's product details (lib.billing, no published
 * artifact matches; Play billing is a network service with no function offline): a product's id,
 * display price, currency and price in micro-units. */
package lib.billing.google.model;

public class ProductDetail {

    private final String productId;
    private final String price;
    private final String currency;
    private final long priceMicros;

    public ProductDetail(String productId, String price, String currency, long priceMicros) {
        this.productId = productId;
        this.price = price;
        this.currency = currency;
        this.priceMicros = priceMicros;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrency() {
        return currency;
    }

    public long getPriceMicros() {
        return priceMicros;
    }
}
