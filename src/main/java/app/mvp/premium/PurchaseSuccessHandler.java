/*
 * RxJava consumer for a successful request that ignores the ApiResult contents, hides the loading
 * indicator and then shows the view's empty state.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

import io.reactivex.functions.Consumer;

import app.http.model.ApiResult;

public class PurchaseSuccessHandler implements Consumer<ApiResult> {
    public final PremiumPresenter presenter;

    public PurchaseSuccessHandler(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult data) {
        presenter.getView().hideLoading();
        presenter.getView().showEmpty();
    }
}
