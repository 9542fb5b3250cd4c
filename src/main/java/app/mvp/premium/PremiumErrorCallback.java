/*
 * Reports a failed premium request's error code and message to the premium view; it does not
 * change the loading indicator itself.
 */
package app.mvp.premium;

import app.network.ResponseErrorConsumer;

import in.evvelio.videochat.activity.mvp.me.premium.PremiumPresenter;

public class PremiumErrorCallback extends ResponseErrorConsumer {

    public final PremiumPresenter presenter;

    public PremiumErrorCallback(PremiumPresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
        presenter.getView().onError(errCode, msg);
    }
}
