package app.me.click;

import in.evvelio.videochat.activity.mvp.me.MePresenter;

import app.network.ResponseErrorConsumer;

public class HideLoadingErrorCallback extends ResponseErrorConsumer {
    
    public final MePresenter presenter;
    
    public HideLoadingErrorCallback(MePresenter presenter) {
        super();
        this.presenter = presenter;
    }
    
    @Override
    public void onError(int code, String message) {
        // Although the class is named for hiding, this calls showLoading on the view.
        this.presenter.getView().showLoading();
    }
}
