/*
 * Sends the conversation-list requests of a MessageView to the chat API and routes each result
 * back to the view. Every call subscribes to an API observable and hands the subscription to
 * addSubscription, so the base presenter holds it. Success goes to a lambda or consumer, and
 * failure goes to a separate handler object that is given this presenter. loadData always fetches
 * page 1 as a fresh list, while loadPage appends further pages.
 */
package in.evvelio.videochat.activity.mvp.msg;

import androidx.annotation.NonNull;

import app.api.ChatApi;
import app.api.impl.ChatApiImpl;
import app.module.core.ui.mvp.base.BasePresenter;
import app.ui.msg.MessageErrorHandler;
import app.ui.msg.MessageListPresenter;
import app.ui.msg.MessageLoadErrorCallback;
import app.ui.msg.MessageLoadErrorHandler;
import app.ui.msg.MessagePresenterConsumer;
import app.ui.msg.MessagePresenterErrorCallback;
import app.ui.msg.MessageSimpleErrorCallback;
import app.ui.msg.MessageView;

/**
 * Loads the conversation list page by page, deletes a conversation, clears a conversation's unread
 * count and fetches the customer-service id.
 */
public class MessagePresenter extends BasePresenter<MessageView> implements MessageListPresenter {

    /**
     * One API instance per presenter, shared by every request below.
     */
    public final ChatApi mApi = new ChatApiImpl();

    public MessagePresenter(@NonNull MessageView view) {
        super(view);
        // Registers itself with the view while being constructed, so the view can call into the
        // presenter as soon as it exists.
        getView().setPresenter(this);
    }

    @Override
    public void loadData() {
        // Like the calls record list: loading is hidden first and the load error callback shows
        // it again before the error.
        getView().hideLoading();
        addSubscription(mApi.getChatMessage(1).subscribe(response -> {
            getView().hideRefresh();
            getView().showMessages(true, response);
        }, new MessageLoadErrorCallback(this)));
    }

    @Override
    public void loadPage(int page) {
        // showMessages(false, …) tells the view this response is a further page, not a
        // replacement. Unlike loadData, the refresh indicator is not touched here.
        addSubscription(mApi.getChatMessage(page).subscribe(response -> getView().showMessages(false, response),
                new MessageLoadErrorHandler(this)));
    }

    @Override
    public void deleteMessage(String aid) {
        addSubscription(mApi.deleteConversation(aid).subscribe(new MessagePresenterConsumer(this),
                new MessageErrorHandler(this)));
    }

    @Override
    public void remove(String aid) {
        // Clears the conversation's unread count on the server; the row was already updated.
        addSubscription(mApi.clearConversation(aid).subscribe(result -> { },
                new MessagePresenterErrorCallback(this)));
    }

    @Override
    public void getCustomId() {
        addSubscription(mApi.getCustomId().subscribe(response -> getView().showCustomId(response),
                new MessageSimpleErrorCallback(this)));
    }
}
