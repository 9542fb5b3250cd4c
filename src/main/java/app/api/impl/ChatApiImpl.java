/*
 * Gives each chat operation an Observable: custom id, unread counts, message lists, sending text,
 * history, official messages, and deleting or clearing a conversation. Every method gets the
 * service from ApiClient.getApiService() on each call and makes one service request with its
 * arguments unchanged. It then composes the result with SchedulerProvider2.io() followed by
 * SchedulerProvider.mainThread(). No state is kept here, so the methods can be called in any
 * order.
 */
package app.api.impl;

import in.evvelio.videochat.model.ChatHistoryResponse;
import in.evvelio.videochat.model.CustomIdResponse;
import in.evvelio.videochat.model.MessageResponse;
import in.evvelio.videochat.model.OfficialResponse;
import in.evvelio.videochat.model.SendMsgResponse;
import in.evvelio.videochat.model.SendTextBean;
import in.evvelio.videochat.model.UnReadResponse;

import app.api.ChatApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class ChatApiImpl implements ChatApi {
    @Override
    public Observable<CustomIdResponse> getCustomId() {
        return ApiClient.getApiService().getCustomId()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UnReadResponse> getUnread() {
        return ApiClient.getApiService().getUnread()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> getConversation(String customId) {
        // The customId goes to the service's deleteChatRecord request, and its ApiResult is what
        // subscribers of getConversation receive.
        return ApiClient.getApiService().deleteChatRecord(customId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<MessageResponse> getChatMessage(int c) {
        // The int c is passed straight to getMessageList with no range check.
        return ApiClient.getApiService().getMessageList(c)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<SendMsgResponse> sendText(SendTextBean sendTextBean) {
        return ApiClient.getApiService().sendMessage(sendTextBean)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ChatHistoryResponse> getChatHistory(int target, String cursor) {
        // Target and cursor go to getChatHistory as given, so paging depends on the cursor value
        // the caller supplies.
        return ApiClient.getApiService().getChatHistory(target, cursor)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<OfficialResponse> getOfficialMessages(int cursor) {
        // Here the cursor is an int, unlike the String cursor used by getChatHistory.
        return ApiClient.getApiService().getOfficialList(cursor)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> deleteConversation(String id) {
        // The id goes to deleteMessageList, and the reply is a plain ApiResult with no payload
        // type.
        return ApiClient.getApiService().deleteMessageList(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> clearConversation(String id) {
        // Clearing a conversation is sent as the service's clearUnread request for the same id.
        return ApiClient.getApiService().clearUnread(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
