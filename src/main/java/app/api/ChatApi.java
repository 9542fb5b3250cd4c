package app.api;

import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.MessageResponse;
import in.evvelio.videochat.model.OfficialResponse;
import in.evvelio.videochat.model.SendMsgResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.UnReadResponse;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 聊天API
 */
public interface ChatApi {

    /**
     * 获取自定义id
     * @return
     */
    u5e8_2<CustomIdResponse> getCustomId();

    /**
     * Fetches the unread message counts.
     */
    u5e8_2<UnReadResponse> getUnread();

    u5e8_2<ApiResult> getConversation(final String fromId);

    /**
     * page selects which page of chat messages is returned.
     */
    u5e8_2<MessageResponse> getChatMessage(final int page);

    u5e8_2<SendMsgResponse> sendText(final SendTextBean bean);

    /**
     * timeStamp is passed as a string together with the page.
     */
    u5e8_2<ChatHistoryResponse> getChatHistory(final int page, final String timeStamp);

    u5e8_2<OfficialResponse> getOfficialMessages(final int page);

    /**
     * The conversation is identified by the msgId argument.
     */
    u5e8_2<ApiResult> deleteConversation(final String msgId);

    /**
     * This clears the conversation's messages, selected by msgId.
     */
    u5e8_2<ApiResult> clearConversation(final String msgId);
}
