/*
 * Presenter that fetches money-detail pages from the payment API and pushes results or errors to
 * its view, registering each subscription with the base presenter through addSubscription.
 */
package app.mvp.wallet;

import androidx.annotation.NonNull;

import app.api.PaymentApi;
import app.api.impl.PaymentRepository;

import app.module.core.ui.mvp.base.BasePresenter;

public class MoneyDetailPresenterImpl extends BasePresenter<MoneyDetailView> implements MoneyDetailPresenter {
    public final PaymentApi mApi = new PaymentRepository();

    public MoneyDetailPresenterImpl(@NonNull MoneyDetailView view) {
        super(view);
        getView().setPresenter(this);
    }

    @Override
    public void loadPage(int page) {
        // Loading is shown before subscribing; the success lambda never calls hideLoading, only
        // MoneyDetailErrorCallback does.
        getView().showLoading();
        addSubscription(mApi.getMoneyDetail(page).subscribe(
                response -> getView().showMoneyDetail(response),
                new MoneyDetailErrorCallback(this)
        ));
    }
}
