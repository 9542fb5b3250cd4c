package app.api.impl;

import in.evvelio.videochat.model.UserListResponse;

import app.api.RandomMatchApi;
import app.network.ApiClient;
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Random matching calls, each subscribed on io and observed on the main thread.
 */
public class MatchApiImpl implements RandomMatchApi {
    @Override
    public Observable2<ApiResult> startMatch() {
        return ApiClient.getApiService().startMatch()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<UserListResponse> getMatchUsers() {
        return ApiClient.getApiService().getMatchUsers()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * cancelMatch is a separate request; it does not dispose a pending startMatch stream.
     */
    @Override
    public Observable2<ApiResult> cancelMatch() {
        return ApiClient.getApiService().cancelMatch()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
