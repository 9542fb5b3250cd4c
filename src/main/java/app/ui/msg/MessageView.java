/*
 * View contract for the message list: it shows a page of messages, ends refreshing, shows the
 * empty or load-error state and displays a custom id.
 */
package app.ui.msg;

import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.MessageResponse;

import app.module.core.ui.mvp.base.LoadingView;

public interface MessageView extends LoadingView<MessageListPresenter> {
    void showMessages(boolean refresh, MessageResponse response);
    void hideRefresh();
    void showEmptyView();
    void showCustomId(CustomIdResponse response);
    void showLoadError();
}
