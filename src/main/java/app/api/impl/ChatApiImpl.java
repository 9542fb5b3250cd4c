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
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Chat requests, each subscribed on io and observed on the main thread.
 */
public class ChatApiImpl implements ChatApi {
    @Override
    public Observable2<CustomIdResponse> getCustomId() {
        return ApiClient.getApiService().getCustomId()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<UnReadResponse> getUnread() {
        return ApiClient.getApiService().getUnread()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> getConversation(String customId) {
        return ApiClient.getApiService().getConversation(customId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * The int argument is forwarded to the service unchanged.
     */
    @Override
    public Observable2<MessageResponse> getChatMessage(int c) {
        return ApiClient.getApiService().getChatMessage(c)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<SendMsgResponse> sendText(SendTextBean sendTextBean) {
        return ApiClient.getApiService().sendText(sendTextBean)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * target is an int while cursor is a String; both are passed through untouched for server-side
     * paging.
     */
    @Override
    public Observable2<ChatHistoryResponse> getChatHistory(int target, String cursor) {
        return ApiClient.getApiService().getChatHistory(target, cursor)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * Unlike getChatHistory, the official-message cursor is an int.
     */
    @Override
    public Observable2<OfficialResponse> getOfficialMessages(int cursor) {
        return ApiClient.getApiService().getOfficialMessages(cursor)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> deleteConversation(String id) {
        return ApiClient.getApiService().deleteConversation(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> clearConversation(String id) {
        return ApiClient.getApiService().clearConversation(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
