/*
 * Callbacks the recharge presenter and its error handlers use to drive the screen: loading state,
 * errors, goods and prices, contact display, external payment launches and success reporting.
 */
package app.store.purchase;

import in.evvelio.videochat.model.ContactResponse;
import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.PaytmResponse;
import in.evvelio.videochat.model.UPIResponse;

import java.util.List;

import app.module.core.ui.mvp.base.BaseView;

import lib.billing.google.model.ProductDetail;

public interface RechargeView extends BaseView<RechargePresenter> {

    void onError(String message);

    void showCancelToast();

    void showContact(ContactResponse response);

    void onGpGoodsLoaded(DiamondGPStoreResponse response);

    void launchPaytm(PaytmResponse response);

    void launchUpi(UPIResponse response);

    /**
     * Used for both Google Play and UPI success; the UPI path always passes false for firstCharge.
     */
    void onGpPaySuccess(boolean firstCharge, String currency, String price, int gold);

    void showDefaultContact();

    /**
     * Maps a Google Play product id back to a store item; a null result makes the purchase
     * callback skip saving.
     */
    DiamondGPStoreListBean findBeanByPid(String productId);

    void openPaypal(String link);


    void showPayInitFailure();

    void showLoading(int progress);

    void hideLoading();

    void showMissingOrderDialog(String orderId);

    void showDefaultLoading();

    void updateGooglePrices(List<ProductDetail> list);
}
