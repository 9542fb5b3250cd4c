/*
 * Success consumer that ignores the ApiResult contents and calls onEmpty on the presenter's view
 * whatever the result holds.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;

import app.http.model.ApiResult;

import io.reactivex.functions.Consumer;

public class ChatLoadedConsumer implements Consumer<ApiResult> {

    public final ChatPresenter presenter;

    public ChatLoadedConsumer(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void accept(ApiResult result) {
        presenter.getView().onEmpty();
    }
}
