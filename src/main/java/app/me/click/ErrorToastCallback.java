/*
 * On a failed request, drops the numeric code and hands the message to the presenter's view
 * through its onError method.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.network.ResponseErrorConsumer;

public class ErrorToastCallback extends ResponseErrorConsumer {
    
    public final MePresenter presenter;
    
    public ErrorToastCallback(MePresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onError(int code, String message) {
        this.presenter.getView().onError(message);
    }
}
