/*
 * Handles a successful report response by hiding the loading indicator and telling the view the
 * upload has finished.
 */
package app.ui.mvp.me.record;

import app.http.model.ApiResult;
import io.reactivex.functions.Consumer;

public class UploadResultConsumer implements Consumer<ApiResult> {

    public final UploadPresenter presenter;

    public UploadResultConsumer(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().hideLoading();
        presenter.getView().onUploadFinished();
    }
}
