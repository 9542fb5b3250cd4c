/* Stand-in for Branch's ContentMetadata (Branch is an analytics network service with no function
 * offline). It keeps what it is given. The setters keep the names the app calls them by:
 * ࡃ(lat,lng) location, ࡃ(price,currency) price, ࡃ(category), ࡃ(condition), ࡃ(quantity),
 * 㐽(sku), ࡃ(schema). */
package io.branch.referral.util;

public class ContentMetadata {

    public enum CONDITION {
        EXCELLENT
    }

    public Double latitude;
    public Double longitude;
    public Double price;
    public CurrencyType currencyType;
    public ProductCategory productCategory;
    public CONDITION condition;
    public Double quantity;
    public String sku;
    public BranchContentSchema contentSchema;

    public ContentMetadata ࡃ(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public ContentMetadata ࡃ(double price, CurrencyType currencyType) {
        this.price = price;
        this.currencyType = currencyType;
        return this;
    }

    public ContentMetadata ࡃ(ProductCategory productCategory) {
        this.productCategory = productCategory;
        return this;
    }

    public ContentMetadata ࡃ(CONDITION condition) {
        this.condition = condition;
        return this;
    }

    public ContentMetadata ࡃ(double quantity) {
        this.quantity = quantity;
        return this;
    }

    public ContentMetadata 㐽(String sku) {
        this.sku = sku;
        return this;
    }

    public ContentMetadata ࡃ(BranchContentSchema contentSchema) {
        this.contentSchema = contentSchema;
        return this;
    }
}
