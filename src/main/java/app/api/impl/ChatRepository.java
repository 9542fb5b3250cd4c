package app.api.impl;

import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.api.CallApi;
import app.network.ApiClient;
import app.network.response.ApiResult;
import app.network.rx.SchedulerProvider;
import app.network.rx.SchedulerProvider2;
import u423c.u1241.u5e8_2;

public class ChatRepository implements CallApi {

    @Override
    public u5e8_2<VChatMsg> sendCallMessage(
            String callToken, int flag, String uid, int exchange_time) {
        // Every call in this class applies SchedulerProvider2.transformer first and
        // SchedulerProvider.applySchedulers second. Keep that order consistent when adding calls.
        return ApiClient.getApiService().sendCallMessage(
                callToken, flag, uid, exchange_time)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<UserListResponse> getCallUsers(String my_token) {
        return ApiClient.getApiService().getCallUsers(
                my_token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<CallsRecordResponse> getCallsRecord(int page) {
        return ApiClient.getApiService().getCallsRecord(page)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ApiResult> hangUpCall() {
        return ApiClient.getApiService().hangUpCall()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }
}
