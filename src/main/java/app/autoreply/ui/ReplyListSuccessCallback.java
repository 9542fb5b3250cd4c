/*
 * Success callback for loading the auto reply: it always hides the loading indicator and shows the
 * returned bean only when one is present; a null result changes nothing else.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

import io.reactivex.functions.Consumer;

public final class ReplyListSuccessCallback<T> implements Consumer<AutoReplyBean> {
    public final AutoReplyPresenterImpl presenter;

    public ReplyListSuccessCallback(AutoReplyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void accept(AutoReplyBean it) {
        this.presenter.getView().hideLoading();
        if (it != null) {
            this.presenter.getView().showReply(it);
        }
    }
}
