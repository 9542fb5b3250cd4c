/*
 * Operations the recharge screen calls on its presenter: lifecycle hooks, loading the diamond
 * store and contact, starting Google Play, UPI, Paytm or PayPal purchases, and UPI verification.
 */
package app.store.purchase;

import android.app.Activity;

import in.evvelio.videochat.model.DiamondGPStoreListBean;

public interface RechargePresenter {

    void onDestroy();

    void onResume();

    void startGpPurchase(Activity activity, DiamondGPStoreListBean storeListBean);

    void startUpiPurchase(DiamondGPStoreListBean beanData);

    void verifyUpi(String upiId);

    void loadContact();

    void startPaytmPurchase(DiamondGPStoreListBean beanData);

    void startPaypalPurchase(DiamondGPStoreListBean beanData);

    void loadDiamondStore();
}
