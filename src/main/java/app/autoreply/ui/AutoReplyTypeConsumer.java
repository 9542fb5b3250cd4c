/*
 * Success callback for a save: it hides the loading indicator, then calls
 * setAutoReplyEnabled(true) for a bean of reply type 2 and shows the empty state for any other or
 * null type.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

import app.http.model.ApiResult;
import io.reactivex.functions.Consumer;

public final class AutoReplyTypeConsumer<T> implements Consumer<ApiResult> {
    public final AutoReplyPresenterImpl presenter;
    public final AutoReplyBean replyBean;

    public AutoReplyTypeConsumer(AutoReplyPresenterImpl presenter, AutoReplyBean replyBean) {
        this.presenter = presenter;
        this.replyBean = replyBean;
    }

    @Override
    public final void accept(ApiResult t) {
        this.presenter.getView().hideLoading();
        Integer replyType = this.replyBean.getReplyType();
        if (replyType != null && replyType.intValue() == 2) {
            this.presenter.getView().setAutoReplyEnabled(true);
        } else {
            this.presenter.getView().showEmptyState();
        }
    }
}
