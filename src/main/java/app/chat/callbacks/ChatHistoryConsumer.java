/*
 * RxJava consumer that hands a loaded chat history response to the presenter's view.
 */
package app.chat.callbacks;

import in.evvelio.videochat.activity.mvp.msg.chat.ChatPresenter;
import in.evvelio.videochat.model.ChatHistoryResponse;

import io.reactivex.functions.Consumer;

/**
 * The refresh flag is fixed at construction and passed unchanged to onHistoryLoaded with each
 * result, so each load mode needs its own consumer.
 */
public class ChatHistoryConsumer implements Consumer<ChatHistoryResponse> {
    public final boolean refresh;
    public final ChatPresenter presenter;

    public ChatHistoryConsumer(ChatPresenter presenter, boolean refresh) {
        this.presenter = presenter;
        this.refresh = refresh;
    }

    @Override
    public void accept(ChatHistoryResponse data) {
        presenter.getView().onHistoryLoaded(refresh, data);
    }

}
