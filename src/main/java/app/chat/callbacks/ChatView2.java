/*
 * View contract for the chat screen, listing the callbacks a presenter uses to show errors, sent
 * and failed texts, translations, history pages, user info, removals and the empty state.
 */
package app.chat.callbacks;

import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;

import app.module.core.ui.mvp.base.BaseView;

public interface ChatView2 extends BaseView<ChatView> {
    void onError(int code, String msg);

    void showSentText(SendTextBean sentData);

    void showTranslatedText(TranslateTextResponse respData);

    void showChatHistory(boolean isRefresh, ChatHistoryResponse value);

    void removeMessage(long msgId);

    void showUserInfo(UserInfoResponse info);

    void showSendTextFailed(SendTextBean text);

    /**
     * A translation update is keyed by both the message's mid string and its numeric msgId.
     */
    void updateTranslation(String mid, long msgId);

    void showEmptyView();

    void onTranslateError(String mid);
}
