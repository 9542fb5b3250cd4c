/*
 * Success handler for the bind request: stops the loading indicator and tells the view a code was
 * sent to the number captured when the request was made; the response body is not inspected.
 */
package app.mvp.bindphone;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class BindPhoneResultConsumer implements Consumer<ApiResult> {

    public final BindPhonePresenter presenter;
    public final String phone;

    public BindPhoneResultConsumer(BindPhonePresenter presenter, String phone){
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().hideLoading();
        presenter.getView().showCodeSent(phone);
    }
}
