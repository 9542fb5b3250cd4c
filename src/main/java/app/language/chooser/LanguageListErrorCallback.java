/*
 * Error handler for the language list request; for any code or message it only tells the view the
 * load failed.
 */
package app.language.chooser;

import app.network.ResponseErrorConsumer;

public class LanguageListErrorCallback extends ResponseErrorConsumer {

    public final LanguageChoosePresenterImpl presenter;

    public LanguageListErrorCallback(LanguageChoosePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().getLanguageListFail();
    }
}
