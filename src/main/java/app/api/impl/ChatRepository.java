/*
 * Implements CallApi as a stateless layer over the service from ApiClient.getApiService(). Each
 * method maps to one service request and passes the result through
 * SchedulerProvider2.transformer() and then SchedulerProvider.applySchedulers(), in that order.
 * The Observables are returned unsubscribed, so the caller decides when to subscribe.
 */
package app.api.impl;

import in.evvelio.videochat.model.CallsRecordResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import app.api.CallApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import io.reactivex.Observable;

public class ChatRepository implements CallApi {

    @Override
    public Observable<VChatMsg> sendCallMessage(
            String callToken, int flag, String uid, int exchange_time) {
        // Arguments go to startChat in the order they arrive, with nothing checked here, so a null
        // token or uid is passed on as is.
        return ApiClient.getApiService().startChat(
                callToken, flag, uid, exchange_time)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<UserListResponse> getCallUsers(String my_token) {
        // getCallUsers is served by the getRecommendHosts request with the caller's token
        // unchanged.
        return ApiClient.getApiService().getRecommendHosts(
                my_token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<CallsRecordResponse> getCallsRecord(int page) {
        return ApiClient.getApiService().getCallRecords(page)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> hangUpCall() {
        return ApiClient.getApiService().invalidateChatRequest()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }
}
