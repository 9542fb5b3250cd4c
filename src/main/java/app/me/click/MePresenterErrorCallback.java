/*
 * On any error response, tells the presenter's view to hide its loading indicator, whatever the
 * code or message.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.network.ResponseErrorConsumer;

public class MePresenterErrorCallback extends ResponseErrorConsumer {

    public final MePresenter presenter;
    public MePresenterErrorCallback(MePresenter presenter) {
        this.presenter = presenter;
    }
    @Override
    public void onError(int responseCode, String message) {
        presenter.getView().hideLoading();
    }
}
