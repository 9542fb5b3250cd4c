/*
 * Declares the premium presenter operations, with a purchase identified by a pid string.
 */
package app.mvp.premium;

public interface PremiumActions {
    void loadPremiumItems();
    void getMyInfo();
    void buy(String pid);
    void showPurchaseResult(String msg, String orderId);
}
