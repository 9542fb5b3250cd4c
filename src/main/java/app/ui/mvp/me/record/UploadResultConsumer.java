package app.ui.mvp.me.record;

import app.network.result.ApiResult;
import u423c.u1241.ud08.ud08_2;

public class UploadResultConsumer implements ud08_2<ApiResult> {

    public final UploadPresenter presenter;

    public UploadResultConsumer(UploadPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        // A server response of any kind ends the flow; the result body is not read.
        presenter.getView().showLoading();
        presenter.getView().onUploadFinished();
    }
}
