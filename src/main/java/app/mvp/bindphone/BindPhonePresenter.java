/*
 * Presenter for the bind-phone screen. Each request shows loading, calls the API service, applies
 * both scheduler transformers, and hands the result or error to a consumer that hides loading and
 * updates the view. Each subscription is registered with the base presenter through
 * addSubscription.
 */
package app.mvp.bindphone;

import androidx.annotation.NonNull;

import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import app.module.core.ui.mvp.base.BasePresenter;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> implements BindPhoneContract {

    public BindPhonePresenter(@NonNull BindPhoneView view) {
        super(view);
        // Registers itself on the view during construction, so the view must accept setPresenter
        // at that point.
        getView().setPresenter(this);
    }

    @Override
    public void bindPhone(String token, String phoneNumber) {
        getView().showLoading();
        addSubscription(
                ApiClient.getApiService()
                        .bindPhone(token, phoneNumber)
                        .compose(SchedulerProvider2.applySchedulers())
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(new BindPhoneResultConsumer(this, phoneNumber),
                                new BindPhoneErrorCallback(this))
        );
    }

    @Override
    public void loadConfig() {
        getView().showLoading();
        addSubscription(
                ApiClient.getApiService()
                        .getConfig()
                        .compose(SchedulerProvider2.applySchedulers())
                        .compose(SchedulerProvider.applySchedulers())
                        .subscribe(new ConfigConsumer(this),
                                new ConfigErrorCallback(this))
        );
    }

}
