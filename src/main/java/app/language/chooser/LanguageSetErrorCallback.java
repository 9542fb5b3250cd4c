/*
 * Error handler for the language change request. It hides the loading dialog shown by
 * changeLanguage and shows a failure toast, ignoring code and message.
 */
package app.language.chooser;

import app.network.ResponseErrorConsumer;
import app.util.ToastUtil;

public class LanguageSetErrorCallback extends ResponseErrorConsumer {

    public final LanguageChoosePresenterImpl presenter;

    public LanguageSetErrorCallback(LanguageChoosePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onError(final int code, final String msg) {
        presenter.getView().hideLoading();
        ToastUtil.showToast("fail");
    }


}
