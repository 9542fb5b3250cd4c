/*
 * Callback interface through which the chat presenter reports to the chat screen. It covers errors
 * as a code and message, history pages flagged as first load or not, the peer's user info, text
 * send progress and results, the empty case, translation results keyed by message id, and video
 * messages given as an uploaded URL with a timestamp. Every method returns void, so the view
 * answers nothing back to the caller.
 */
package app.base.core.ui.module.chat.callbacks;

import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;

import app.chat.callbacks.ChatView;
import app.module.core.ui.mvp.base.BaseView;

/**
 * View side of the chat screen, called by ChatPresenter and its callbacks.
 */
public interface ChatMsgView extends BaseView<ChatView> {
    void onError(int code, String msg);

    void onHistoryLoaded(boolean isFirstLoad, ChatHistoryResponse data);

    void showUserInfo(UserInfoResponse response);

    /** The text reached the server; its mid is set. */
    void onSendResult(SendTextBean textBean);

    /** Sending the text failed; the row with its timestamp is marked failed. */
    void onTextSendStarted(SendTextBean textBean);

    void onMessageSendFailed(long timestamp);

    void onEmpty();

    void onTranslated(TranslateTextResponse response);

    /** Translation of the message with this id failed. */
    void applyTranslateText(String msgId);

    /** An uploaded video is sent as a message under its URL. */
    void sendVideoMessage(String url, long timestamp);
}
