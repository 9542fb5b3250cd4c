/*
 * Error consumer for audio translation; on any error it ignores the code and message and calls the
 * view's applyTranslateText with the stored message id.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.TranslateAudioBean;

import app.network.ResponseErrorConsumer;

public class TranslateAudioErrorHandler extends ResponseErrorConsumer {

    public final ChatPresenter presenter;
    /**
     * onError reads only msgId from this bean.
     */
    public final TranslateAudioBean audioBean;

    public TranslateAudioErrorHandler(ChatPresenter presenter, TranslateAudioBean audioBean) {
        this.presenter = presenter;
        this.audioBean = audioBean;
    }

    @Override
    public void onError(int code, String e) {
        presenter.getView().applyTranslateText(audioBean.msgId);
    }
}
