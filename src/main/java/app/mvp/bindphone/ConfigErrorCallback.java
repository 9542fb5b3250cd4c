/*
 * Failure handler for the config request: hides the loading indicator, then reports the error code
 * and message to the view.
 */
package app.mvp.bindphone;

import app.network.ResponseErrorConsumer;

public class ConfigErrorCallback extends ResponseErrorConsumer {

    public final BindPhonePresenter presenter;

    public ConfigErrorCallback(BindPhonePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errCode, msg);
    }
}
