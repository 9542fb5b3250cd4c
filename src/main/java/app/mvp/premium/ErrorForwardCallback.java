/*
 * Forwards every request error code and message unchanged to the presenter's view, without
 * touching any loading indicator.
 */
package app.mvp.premium;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

import app.network.ResponseErrorConsumer;

// 将错误转发到 View 层
public class ErrorForwardCallback extends ResponseErrorConsumer {
    public final PremiumPresenter presenter;

    public ErrorForwardCallback(PremiumPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int errorCode, String msg) {
        presenter.getView().onError(errorCode, msg);
    }
}
