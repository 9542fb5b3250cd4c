/*
 * Wraps the match start, match-user list and match-end requests from ApiClient.getApiService(),
 * composing each with SchedulerProvider2.io() then SchedulerProvider.mainThread().
 */
package app.api.impl;

import in.evvelio.videochat.model.UserListResponse;

import app.api.RandomMatchApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class MatchApiImpl implements RandomMatchApi {
    @Override
    public Observable<ApiResult> startMatch() {
        // The reply is a bare ApiResult, so callers learn only whether the start request
        // succeeded.
        return ApiClient.getApiService().startMatch()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getMatchUsers() {
        return ApiClient.getApiService().getRandomCallList()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> cancelMatch() {
        // cancelMatch sends the service's endRandomMatch request.
        return ApiClient.getApiService().endRandomMatch()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
