/*
 * Success handler for the language change request. It ignores the result body, hides the loading
 * dialog, tells the view the language changed and shows a success toast.
 */
package app.language.chooser;

import app.util.ToastUtil;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class LanguageSetSuccessConsumer implements Consumer<ApiResult> {
    public final LanguageChoosePresenterImpl presenter;

    public LanguageSetSuccessConsumer(LanguageChoosePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().hideLoading();
        presenter.getView().showLanguageChanged();
        ToastUtil.showToast("success");
    }
}
