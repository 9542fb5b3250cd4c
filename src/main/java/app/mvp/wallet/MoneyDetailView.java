package app.mvp.wallet;

import in.evvelio.videochat.model.MoneyDetailResponse;

import app.module.core.ui.mvp.base.LoadingView;

/**
 * View contract for the money-detail screen: a loaded page, an error message, and LoadingView's
 * loading calls.
 */
public interface MoneyDetailView extends LoadingView<MoneyDetailPresenter> {
    void showMoneyDetail(MoneyDetailResponse response);

    void onError(String errorMsg);

}
