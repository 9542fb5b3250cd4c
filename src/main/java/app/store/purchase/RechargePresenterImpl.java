/*
 * Runs the recharge screen's payments: Google Play billing through BillingProcessor, plus server
 * requests for Paytm, PayPal and UPI. loadDiamondStore fetches goods, shows them and sends their
 * Google Play ids to billingProcessor.ᘣ, and ቁ passes any ProductDetail list it receives to the
 * view. For Google Play, startGpPurchase starts the flow, ᘣ(PurchaseData) prices and saves the
 * purchase then calls handlePurchaseSuccess, and ࡃ(PurchaseData) sends it to the server through
 * verifyGpPurchase, which on success removes the saved copy and reloads the store. pendingBean and
 * consuming are shared between these callbacks, and every server request is registered with
 * addSubscription.
 */
package app.store.purchase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anjlab.android.iab.v3.BillingProcessor;

import in.evvelio.videochat.model.DiamondGPStoreListBean;
import in.evvelio.videochat.model.DiamondGPStoreResponse;
import in.evvelio.videochat.model.GPPurchase;
import in.evvelio.videochat.model.PaypallinkBean;
import in.evvelio.videochat.model.PaytmlinkBean;

import java.util.ArrayList;
import java.util.List;

import app.api.PaymentApi;
import app.api.UserApi;
import app.api.impl.PaymentRepository;
import app.api.impl.UserRepository;
import app.analytics.AnalyticsManager;
import app.module.core.ui.mvp.base.BasePresenter;
import app.network.JsonUtils;
import app.network.CancelMatchErrorCallback;
import app.store.DaoFactory;
import app.store.PurchaseDao;
import app.user.UserManager;
import app.util.PreferenceUtils;

import lib.billing.client.model.BillingResponse;
import lib.billing.client.model.PurchaseData;
import lib.billing.google.model.ProductDetail;
import common.util.log.Logger;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Google 支付
 * 1. 获取 sku 商品列表
 * 2. 下单
 * 3. 同步到服务器
 * 4. 刷新皇冠
 */
public class RechargePresenterImpl extends BasePresenter<RechargeView> implements RechargePresenter, BillingProcessor.IBillingHandler {

    /**
     * Built and initialized in the constructor with this object as its handler, and released in
     * onDestroy.
     */
    public BillingProcessor billingProcessor;

    public UserApi userApi = new UserRepository();
    public PaymentApi paymentApi = new PaymentRepository();
    /**
     * Local record of Google Play purchases: saved when ᘣ(PurchaseData) parses one, removed after
     * server verification succeeds or on verify error code 90, and deleted by SKU on billing
     * response 7.
     */
    public PurchaseDao purchaseDao;

    /**
     * The product last passed to startGpPurchase; the billing error callback uses its
     * googlePlayPid for codes 8 and 7 and skips those steps while it is null.
     */
    public DiamondGPStoreListBean pendingBean;
    /**
     * Set true only in handlePurchaseSuccess after it calls 㫆, and reset to false by
     * ࡃ(PurchaseData) and the billing error callback; while true, 㫆 is not called again from this
     * class.
     */
    public boolean consuming;

    public RechargePresenterImpl(Context context, RechargeView view) {
        super(view);
        billingProcessor = new BillingProcessor(context, "YOUR_GOOGLE_PLAY_LICENSE_KEY", this);
        billingProcessor.initialize();
        purchaseDao = DaoFactory.create();
        getView().setPresenter(this);
    }

    public static PurchaseDao getPurchaseDao(RechargePresenterImpl rechargePresenter) {
        return rechargePresenter.purchaseDao;
    }


    @Override
    public void onDestroy() {
        if (billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        billingProcessor.㜈();
    }

    @Override
    public void ڃ() {
        getView().setPresenter(this);
        billingProcessor.௹();
    }

    /**
     * 通用的存储支付信息
     */
    public final void savePaymentPrefs(DiamondGPStoreListBean response) {
        // Google Play, Paytm and PayPal starts call this first; startUpiPurchase does not, so UPI
        // leaves earlier values in place.
        PreferenceUtils.saveString("currency", response.currency);
        PreferenceUtils.saveString("default_price", response.default_price);
        PreferenceUtils.saveInt("pay_gold", response.gold);
    }

    /**
     * UPI 校验
     */
    @Override
    public void verifyUpi(String upiId) {
        getView().showDefaultLoading();
        addSubscription(paymentApi.verifyUpi(upiId).subscribe(new UpiVerifySuccessConsumer(this), new UpiVerifyErrorCallback(this)));
    }

    /**
     * 获取联系方式
     */
    @Override
    public void loadContact() {
        addSubscription(paymentApi.getContact().subscribe(contactResponse -> getView().showContact(contactResponse),
                new DefaultContactErrorCallback(this)));
    }

    /**
     * Calls 㫆 only while consuming is false, but unlike handlePurchaseSuccess it never sets
     * consuming, so a loop such as ࡃ(List) reaches 㫆 once per SKU.
     */
    public final void consumeUnconsumed(String productId) {
        if (!consuming) {
            AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_start_unconsumed");
            billingProcessor.㫆(productId);
        }
    }

    @Override
    public void startPaytmPurchase(DiamondGPStoreListBean beanData) {
        savePaymentPrefs(beanData);
        AnalyticsManager.getInstance().onEvent("evvelio_paytm_purchase_start");
        getView().showDefaultLoading();
        PaytmlinkBean paytmDetail = new PaytmlinkBean();
        paytmDetail.pid = beanData.pid;
        addSubscription(paymentApi.linkPaytm(paytmDetail).subscribe(paytmlinkBean -> {
            getView().hideLoading();
            getView().launchPaytm(paytmlinkBean);
        }, new PersonalInfoErrorCallback(this)));
    }

    public final void logGpPurchaseFailed() {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_failed");
    }

    @Override
    public void startPaypalPurchase(DiamondGPStoreListBean beanData) {
        savePaymentPrefs(beanData);
        AnalyticsManager.getInstance().onEvent("evvelio_paypal_purchase_start");
        getView().showDefaultLoading();
        PaypallinkBean paypalDetail = new PaypallinkBean(beanData);
        addSubscription(paymentApi.linkPaypal(paypalDetail).subscribe(paypallinkBean -> {
            getView().hideLoading();
            String link = paypallinkBean.link;
            if (!TextUtils.isEmpty(link)) {
                getView().openPaypal(link);
            }
        }, new DialogRegistry(this)));
    }

    @Override
    public void loadDiamondStore() {
        getView().showLoading(0);
        addSubscription(paymentApi.getDiamondStore().subscribe(this::handleGpGoods // success
                , new CancelMatchSuccessConsumer(this))); // error
    }

    @Override
    public void startGpPurchase(Activity activity, DiamondGPStoreListBean storeListBean) {
        // Prices are saved and pendingBean is set before the readiness check, so both stay set
        // even when the method returns early.
        savePaymentPrefs(storeListBean);
        AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_start");
        pendingBean = storeListBean;
        // The failure dialog appears only when the processor reports initialized and 㚗 returns
        // false; an uninitialized processor falls through to the SKU calls.
        if (billingProcessor.isInitialized() && !billingProcessor.㚗()) {
            getView().showPayInitFailure();
            return;
        }
        Logger.log("sku : " + storeListBean.googlePlayPid);
        // When ᆥ returns true for the SKU the product goes through consumeUnconsumed; otherwise ࡃ
        // is called with the activity, the SKU and the current user id.
        if (billingProcessor.ᆥ(storeListBean.googlePlayPid)) {
            consumeUnconsumed(storeListBean.googlePlayPid);
        } else {
            billingProcessor.ࡃ(activity, storeListBean.googlePlayPid, UserManager.getManager().getUserId());
        }
    }

    @Override
    public void ቁ(List<ProductDetail> list) {
        getView().updateGooglePrices(list);
    }

    /**
     * Logs success, shows loading and calls 㫆; because consuming is set afterwards, a second call
     * before it is cleared skips 㫆.
     */
    public final void handlePurchaseSuccess(GPPurchase purchase) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_success");
        getView().showDefaultLoading();
        if (!consuming) {
            billingProcessor.㫆(purchase.productId);
            consuming = true;
        }
    }

    /*===Server side===*/
    public final void handleGpGoods(DiamondGPStoreResponse serverResponse) {
        // A null response returns before hideLoading, so the loading shown by loadDiamondStore
        // stays visible.
        if (serverResponse == null) return;
        getView().hideLoading();
        getView().onGpGoodsLoaded(serverResponse);
        // Collects each product's googlePlayPid in server order and requests them as "inapp"
        // items.
        ArrayList<String> skuList = new ArrayList<>();
        for (DiamondGPStoreListBean bean : serverResponse.list) {
            skuList.add(bean.googlePlayPid);
        }
        billingProcessor.ᘣ(skuList, "inapp");
    }

    public final void verifyGpPurchase(GPPurchase purchase) {
        AnalyticsManager.getInstance().onEvent("evvelio_gp_purchase_verify");
        String purchaseJson = JsonUtils.toJson(purchase);
        // Failures pass through retryWhen with app.network.CancelMatchErrorCallback(4, 5) before
        // reaching MatchHostPresenterImpl, and observeOn delivers both the success lambda and the
        // error handler on the Android main thread.
        addSubscription(paymentApi.verifyPayment(purchaseJson).retryWhen(new CancelMatchErrorCallback(4, 5)).observeOn(AndroidSchedulers.mainThread()).subscribe(gpVerifyData -> {
                    purchaseDao.removePurchase(purchase);
                    getView().onGpPaySuccess(gpVerifyData != null && gpVerifyData.first_charge == 1, purchase.currency, purchase.price, gpVerifyData.gold);
                    loadDiamondStore(); //刷新余额
                },
                new MatchHostPresenterImpl(this, purchase)));
    }
    /*===Google Purchase SDK Callbacks===*/
    // 购买成功
    @Override
    public void ᘣ(@Nullable PurchaseData purchaseData) {
        Logger.log("on product purchased");
        if (purchaseData == null) {
            logGpPurchaseFailed();
            return;
        }
        // Price and currency come from the server store item with the same product id; if that
        // item or the parsed purchase is missing, nothing is saved or consumed.
        DiamondGPStoreListBean bean = getView().findBeanByPid(purchaseData.getProductId());
        GPPurchase purchase = JsonUtils.fromJson(purchaseData.getJson(), GPPurchase.class);
        if (bean != null && purchase != null) {
            purchase.price = bean.price;
            purchase.currency = bean.currency;
            purchaseDao.savePurchase(purchase);
            // 正常流程的回调
            handlePurchaseSuccess(purchase);
        }
    }

    /**
     * 恢复的购买：补全价格后向服务器校验
     */
    @Override
    public void ࡃ(PurchaseData purchaseData) {
        consuming = false;
        ProductDetail skuDetails = billingProcessor.㨓(purchaseData.getProductId());
        GPPurchase purchase = JsonUtils.fromJson(purchaseData.getJson(), GPPurchase.class);
        if (skuDetails != null) {
            purchase.currency = skuDetails.getCurrency();
            // Price is rebuilt from micros, e.g. 1990000 gives "1.99" and 15000000 gives "15.0";
            // when 㨓 returns null the parsed currency and price are left as they are.
            purchase.price = String.valueOf(skuDetails.getPriceMicros() / 1000000.0);
        }
        purchase.state = 1;
        verifyGpPurchase(purchase);
    }

    @Override
    public void ᘣ(BillingResponse billingResponse) {
        consuming = false;
        AnalyticsManager.getInstance().logFormattedEvent("evvelio_gp_sdk_failed_%d", billingResponse.getResponseCode());
        getView().hideLoading();
        // Code 1 shows the cancel toast, code 8 retries consumeUnconsumed for the pending product,
        // code 7 deletes that product's record, and any other code shows the SDK message.
        if (billingResponse.getResponseCode() == 1) {
            getView().showCancelToast();
        } else if (billingResponse.getResponseCode() == 8) {
            if (pendingBean != null) {
                consumeUnconsumed(pendingBean.googlePlayPid);
            }
        } else if (billingResponse.getResponseCode() == 7) {
            if (pendingBean != null) {
                purchaseDao.delete(pendingBean.googlePlayPid);
            }
        } else {
            getView().onError(billingResponse.getMessage());
        }
    }

    /**
     * 对返回的商品逐个尝试消耗
     */
    @Override
    public void ࡃ(List<String> list) {
        // A null or empty list does nothing; each SKU goes to consumeUnconsumed.
        if (list != null && list.size() > 0) {
            for (String sku : list) {
                consumeUnconsumed(sku);
            }
        }
    }

    /**
     * 开始 UPI 下单
     */
    @Override
    public void startUpiPurchase(DiamondGPStoreListBean beanData) {
        AnalyticsManager.getInstance().onEvent("evvelio_upi_purchase_start");
        getView().showDefaultLoading();
        // Only the product pid is sent; on success loading is hidden before launchUpi.
        addSubscription(paymentApi.getUpi(beanData.pid).subscribe(upiResponse -> {
                    getView().hideLoading();
                    getView().launchUpi(upiResponse);
                },
                new HostRequestFunction(this)));
    }

}
