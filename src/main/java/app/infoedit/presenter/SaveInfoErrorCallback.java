package app.infoedit.presenter;

import app.network.ResponseErrorConsumer;

/**
 * Error consumer for building the header list; unlike the other error paths it does not call
 * hideLoading.
 */
public class SaveInfoErrorCallback extends ResponseErrorConsumer {
    public final InfoEditPresenter presenter;

    public SaveInfoErrorCallback(InfoEditPresenter presenter){

        this.presenter = presenter;
    }
    @Override
    public void onError(int code, String msg) {
        this.presenter.getView().onError(code, msg);

    }
}
