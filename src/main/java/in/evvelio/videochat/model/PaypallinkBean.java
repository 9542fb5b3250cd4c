/*
 * Builds a one-item order body from a store product, where the amount and the single item share
 * the same price and currency.
 */
package in.evvelio.videochat.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PaypallinkBean implements Serializable {

    public Amount amount = new Amount();
    public List<Item> items;
    public PaypallinkBean(DiamondGPStoreListBean bean) {
        // A null or empty price falls back to default_price; for example price "" with
        // default_price "4.99" gives total "4.99".
        amount.total = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        // A null or empty currency becomes "USD", and the item copies this resolved value.
        amount.currency = TextUtils.isEmpty(bean.currency) ? "USD" : bean.currency;
        Item item = new Item();
        item.currency = amount.currency;
        item.price = TextUtils.isEmpty(bean.price) ? bean.default_price : bean.price;
        item.sku = bean.pid;
        // Quantity is fixed at one, so the total always equals the item price.
        item.quantity = "1";
        items = new ArrayList<>();
        items.add(item);
    }

    public static class Amount implements Serializable {
        public String total;
        public String currency;

    }

    public static class Item implements Serializable {

        public String currency;
        public String price;
        public String quantity;
        public String sku;
    }
}
