/*
 * Handles a failed request by passing only its message to the presenter's view through onError;
 * the numeric error code is dropped.
 */
package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.network.ResponseErrorConsumer;

public class ErrorMessageCallback extends ResponseErrorConsumer {
    
    public final MePresenter presenter;
    
    public ErrorMessageCallback(MePresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onError(int code, String message) {
        this.presenter.getView().onError(message);
    }
}
