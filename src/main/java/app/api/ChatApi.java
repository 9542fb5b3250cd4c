/*
 * Declares the chat requests: fetching a custom id, unread state, a conversation, paged messages,
 * history and official messages, sending text, and deleting or clearing a conversation. Each
 * returns an RxJava Observable typed to its response model, with ApiResult for the conversation,
 * delete and clear calls.
 */
package app.api;

import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.MessageResponse;
import in.evvelio.videochat.model.OfficialResponse;
import in.evvelio.videochat.model.SendMsgResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.UnReadResponse;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 聊天API
 */
public interface ChatApi {

    /**
     * 获取自定义id
     * @return
     */
    Observable<CustomIdResponse> getCustomId();

    Observable<UnReadResponse> getUnread();

    Observable<ApiResult> getConversation(final String fromId);

    Observable<MessageResponse> getChatMessage(final int page);

    Observable<SendMsgResponse> sendText(final SendTextBean bean);

    /**
     * History paging takes a timeStamp string alongside the page number.
     */
    Observable<ChatHistoryResponse> getChatHistory(final int page, final String timeStamp);

    Observable<OfficialResponse> getOfficialMessages(final int page);

    Observable<ApiResult> deleteConversation(final String msgId);

    Observable<ApiResult> clearConversation(final String msgId);
}
