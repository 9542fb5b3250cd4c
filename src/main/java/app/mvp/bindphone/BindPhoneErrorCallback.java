/*
 * Handles a failed bind-phone request by hiding the loading indicator, then passing the error code
 * and message to the view.
 */
package app.mvp.bindphone;

import app.network.ResponseErrorConsumer;

public class BindPhoneErrorCallback extends ResponseErrorConsumer {

    public final BindPhonePresenter presenter;

    public BindPhoneErrorCallback(BindPhonePresenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onError(int errCode, String msg) {
        presenter.getView().hideLoading();
        presenter.getView().onError(errCode, msg);
    }
}
