/*
 * Error consumer for a translation request that tells the presenter's view which message failed,
 * using the msgId of the captured TranslateTextBean. The error code and message are not passed on.
 */
package app.videochat.presenter;

import in.evvelio.videochat.model.TranslateTextBean;

import app.network.ResponseErrorConsumer;

public class TranslateErrorHandler extends ResponseErrorConsumer {
    public final VideoChatPresenter presenter;
    public final TranslateTextBean bean;

    public TranslateErrorHandler(VideoChatPresenter presenter, TranslateTextBean bean) {

        this.presenter = presenter;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String msg) {
        presenter.getView().onTranslateFailed(bean.msgId);
    }
}
