/*
 * Success handler that tells the message view to show its empty view whatever ApiResult arrives;
 * the result's contents are never read.
 */
package app.ui.msg;

import in.evvelio.videochat.activity.mvp.msg.MessagePresenter;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class  MessagePresenterConsumer implements Consumer<ApiResult> {

    public final MessagePresenter presenter;

    public MessagePresenterConsumer(MessagePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult apiResult) {
        presenter.getView().showEmptyView();
    }
}
