/*
 * Presenter for the premium screen: each method starts one network request and registers its
 * subscription with addSubscription, while results and errors go to callback objects built with
 * this presenter. The constructor attaches itself to the view right away through setPresenter, so
 * a view that fetches data there starts requests before the constructor returns.
 */
package in.evvelio.videochat.activity.mvp.me.premium;

import androidx.annotation.NonNull;

import app.aop.SingleClick;
import app.api.PremiumApi;
import app.api.UserApi;
import app.api.impl.PremiumApiImpl;
import app.api.impl.UserRepository;
import app.module.core.ui.mvp.base.BasePresenter;
import app.mvp.premium.ErrorForwardCallback;
import app.mvp.premium.HideLoadingErrorCallback;
import app.mvp.premium.PersonalInfoConsumer;
import app.mvp.premium.PremiumActions;
import app.mvp.premium.PremiumErrorCallback;
import app.mvp.premium.PremiumItemsConsumer;
import app.mvp.premium.PremiumView;
import app.mvp.premium.PurchaseErrorCallback;
import app.mvp.premium.PurchaseSuccessHandler;
import app.mvp.premium.PurchaseSuccessWithOrderAction;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

public class PremiumPresenter extends BasePresenter<PremiumView> implements PremiumActions {

    /**
     * Source of personal info for getMyInfo; mApi serves price items and purchases.
     */
    public UserApi infoRepository = new UserRepository();
    public PremiumApi mApi = new PremiumApiImpl();

    public PremiumPresenter(@NonNull PremiumView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    @SingleClick
    public void getMyInfo() {
        addSubscription(this.infoRepository.fetchMyInfo()
                .subscribe(new PersonalInfoConsumer(this),
                        new ErrorForwardCallback(this))
        );
    }

    @Override
    public void buy(String payType) {
        // buy shows loading itself, while getMyInfo and loadPremiumItems leave that to the caller,
        // as refreshPremiumState does.
        getView().showLoading();
        addSubscription(mApi.buyPremium(payType)
                .subscribe(new PurchaseSuccessHandler(this),
                        new PurchaseErrorCallback(this))
        );
    }

    /**
     * The bind-phone step: PremiumBindPhoneCallback passes the phone login's token and number
     * (as goodsId and orderId), which go to the service's bindPhone (/user/bind/phone). The
     * request runs on the io scheduler and the result is delivered on the UI scheduler. An error
     * only hides the loading indicator.
     */
    @Override
    public void showPurchaseResult(String goodsId, String orderId) {
        getView().showLoading();

        // The success action is built with orderId so that value is available to it along with the
        // response.
        PurchaseSuccessWithOrderAction action =
                new PurchaseSuccessWithOrderAction(this, orderId);

        addSubscription(ApiClient.getApiService().bindPhone(goodsId, orderId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.ui())
                .subscribe(action, new HideLoadingErrorCallback(this))
        );
    }

    @Override
    public void loadPremiumItems() {
        // No loading dialog and no scheduler composition here, unlike showPurchaseResult.
        addSubscription(this.mApi.getPremiumItems()
                .subscribe(new PremiumItemsConsumer(this),
                        new PremiumErrorCallback(this)));
    }
}
