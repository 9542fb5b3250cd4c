/*
 * Handles a request error by first hiding the loading indicator on the presenter's view, then
 * passing the same code and message to the view's onError.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

import app.network.ResponseErrorConsumer;

// 错误处理回调
public class HideLoadingErrorCallback extends ResponseErrorConsumer {
    public final PremiumPresenter presenter;

    public HideLoadingErrorCallback(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errorCode, msg);
    }
}
