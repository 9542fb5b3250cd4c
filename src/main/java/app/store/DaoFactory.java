/*
 * Returns a new PurchaseDao on each call; nothing is cached.
 */
package app.store;

public class DaoFactory {

    public static PurchaseDao create() {
        return new PurchaseDao();
    }
}
