/*
 * Error consumer for text translation that, whatever the code or message, calls applyTranslateText
 * on the presenter's view with the msgId of the text it was built for.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.TranslateTextBean;

import app.network.ResponseErrorConsumer;

public class TranslateTextErrorHandler extends ResponseErrorConsumer {

    public final ChatPresenter presenter;
    public final TranslateTextBean textBean;

    public TranslateTextErrorHandler(ChatPresenter presenter, TranslateTextBean data) {
        this.presenter = presenter;
        this.textBean = data;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().applyTranslateText(textBean.msgId);
    }
}
