package in.evvelio.videochat.activity.mvp.main;

import androidx.annotation.NonNull;

import app.api.ChatApi;
import app.api.PaymentApi;
import app.api.SettingsApi;
import app.api.UserApi;
import app.api.impl.ChatApiImpl;
import app.api.impl.PaymentRepository;
import app.api.impl.SettingsRepository;
import app.api.impl.UserRepository;
import app.main.listeners.MainPresenterActions;
import app.main.listeners.MainPresenterErrorCallback;
import app.main.listeners.MainView;
import app.main.listeners.MatchHostErrorCallback;
import app.main.listeners.NoOpErrorCallback;
import app.main.listeners.PurchaseErrorCallback;
import app.module.core.ui.mvp.base.BasePresenter;
import app.network.JsonUtils;
import app.store.PurchaseDao;
import app.user.UserManager;

import in.evvelio.videochat.model.GPPurchase;

import io.reactivex.disposables.Disposable;

/**
 * Presenter of the main shell: update check, unread counts, own info, push token, logout, host
 * report, and the re-check of Google Play purchases the server has not confirmed yet.
 */
public class MainPresenter extends BasePresenter<MainView> implements MainPresenterActions {

    public UserApi userApi = new UserRepository();
    public ChatApi chatApi = new ChatApiImpl();
    public SettingsApi settingsApi = new SettingsRepository();
    public PaymentApi paymentApi = new PaymentRepository();
    public PurchaseDao purchaseDao = new PurchaseDao();

    public MainPresenter(@NonNull MainView view) {
        super(view);
        getView().setPresenter(this);
    }

    /** The presenter keeps the pending purchases itself. */
    public static MainPresenter getPurchaseStore(MainPresenter presenter) {
        return presenter;
    }

    @Override
    public void uploadPushToken(String token, String account) {
        addSubscription(userApi.uploadPushToken(token, account)
                .subscribe(result -> { }, new NoOpErrorCallback(this)));
    }

    @Override
    public void requestHostInfo(String aid) {
        addSubscription(userApi.getUserData(aid)
                .subscribe(info -> getView().showPersonalInfo(info), new MatchHostErrorCallback(this)));
    }

    @Override
    public void logout() {
        addSubscription(settingsApi.logout()
                .subscribe(result -> UserManager.getManager().logout(), new MainPresenterErrorCallback(this)));
    }

    @Override
    public void loadBanners() {
        addSubscription(userApi.getConfig()
                .subscribe(config -> getView().showConfig(config), new NoOpErrorCallback(this)));
    }

    @Override
    public void checkUpdate() {
        addSubscription(userApi.checkUpdate()
                .subscribe(info -> getView().showUpdateInfo(info), new NoOpErrorCallback(this)));
    }

    @Override
    public void getUnread() {
        addSubscription(chatApi.getUnread()
                .subscribe(unread -> getView().showUnRead(unread), new NoOpErrorCallback(this)));
    }

    @Override
    public void reportHost(String mAid) {
        addSubscription(userApi.reportUser(mAid)
                .subscribe(result -> { }, new MainPresenterErrorCallback(this)));
    }

    @Override
    public void fetchMyInfo() {
        addSubscription(userApi.fetchMyInfo()
                .subscribe(info -> getView().showPersonalInfo(info), new NoOpErrorCallback(this)));
    }

    @Override
    public void attachView(Disposable disposable) {
        addSubscription(disposable);
    }

    /**
     * Sends every stored purchase to the server again; a confirmed one is removed from storage.
     * Errors reach the view, and code 90 gets one more try through {@link #verifyPurchase}.
     */
    public void checkPendingPurchases() {
        for (GPPurchase purchase : purchaseDao.getAllPurchases()) {
            addSubscription(paymentApi.verifyPayment(JsonUtils.toJson(purchase))
                    .subscribe(result -> purchaseDao.removePurchase(purchase),
                            new PurchaseErrorCallback(this, purchase)));
        }
    }

    public void verifyPurchase(GPPurchase purchase) {
        addSubscription(paymentApi.verifyPayment(JsonUtils.toJson(purchase))
                .subscribe(result -> purchaseDao.removePurchase(purchase), new NoOpErrorCallback(this)));
    }
}
