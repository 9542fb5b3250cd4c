package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.network.ResponseErrorConsumer;

/**
 * Ignores every error code and message; the presenter is held but never read.
 */
public class IgnoreErrorCallback extends ResponseErrorConsumer {
    
    public final MePresenter presenter;
    
    public IgnoreErrorCallback(MePresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onError(int code, String message) {
        /*no action*/
    }
}
