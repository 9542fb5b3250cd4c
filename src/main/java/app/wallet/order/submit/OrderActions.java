/*
 * One operation, through which the view asks for an order number to be submitted.
 */
package app.wallet.order.submit;

public interface OrderActions {
    void submitOrder(String number,int mode);
}
