/*
 * Handles a failed save of an auto reply: it hides the loading indicator, turns the view's auto
 * reply switch off when the bean sent had reply type 2, then reports the error code and message.
 */
package app.autoreply.ui;

import in.evvelio.videochat.model.AutoReplyBean;

import app.network.ResponseErrorConsumer;

public final class AutoReplySaveErrorCallback extends ResponseErrorConsumer {
    public final AutoReplyPresenterImpl presenter;
    public final AutoReplyBean replyBean;

    public AutoReplySaveErrorCallback(AutoReplyPresenterImpl presenter, AutoReplyBean replyBean) {
        this.presenter = presenter;
        this.replyBean = replyBean;
    }

    @Override
    public void onError(int errorCode, String message) {
        this.presenter.getView().hideLoading();
        Integer replyType = this.replyBean.getReplyType();
        // A null or other reply type skips the switch update and only reports the error.
        if (replyType != null && replyType.intValue() == 2) {
            this.presenter.getView().setAutoReplyEnabled(false);
        }
        this.presenter.getView().onError(errorCode, message);
    }
}
