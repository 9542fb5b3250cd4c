/* Stand-in for Branch's ContentMetadata (Branch is an analytics network service with no function
 * offline). It keeps what it is given. */
package io.branch.referral.util;

public class ContentMetadata {

    /**
     * Branch's CONDITION lists further conditions; only EXCELLENT exists here.
     */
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

    public ContentMetadata setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        return this;
    }

    public ContentMetadata setPrice(double price, CurrencyType currencyType) {
        this.price = price;
        this.currencyType = currencyType;
        return this;
    }

    public ContentMetadata setProductCategory(ProductCategory productCategory) {
        this.productCategory = productCategory;
        return this;
    }

    public ContentMetadata setProductCondition(CONDITION condition) {
        this.condition = condition;
        return this;
    }

    public ContentMetadata setQuantity(double quantity) {
        this.quantity = quantity;
        return this;
    }

    public ContentMetadata setSku(String sku) {
        this.sku = sku;
        return this;
    }

    public ContentMetadata setContentSchema(BranchContentSchema contentSchema) {
        this.contentSchema = contentSchema;
        return this;
    }
}
