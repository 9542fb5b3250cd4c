/*
 * Success consumer for a text send: it copies the server's mid into the sent SendTextBean, then
 * hands that bean to the view's onSendResult.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.SendMsgResponse;
import in.evvelio.videochat.model.SendTextBean;

import io.reactivex.functions.Consumer;

public class SendTextSuccessConsumer implements Consumer<SendMsgResponse> {

    public final ChatPresenter presenter;
    public final SendTextBean text;

    public SendTextSuccessConsumer(ChatPresenter presenter, SendTextBean text) {
        this.presenter = presenter;
        this.text = text;
    }

    @Override
    public void accept(SendMsgResponse souce) {
        // mid is set first so the view receives the bean already carrying the server id.
        text.mid = souce.mid;
        presenter.getView().onSendResult(text);
    }
}
