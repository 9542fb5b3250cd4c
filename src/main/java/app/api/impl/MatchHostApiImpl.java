package app.api.impl;

import in.evvelio.videochat.model.MatchHostResponse;

import app.api.MatchApi;
import app.network.ApiClient;
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Host matching requests, each subscribed on io and observed on the main thread.
 */
public class MatchHostApiImpl implements MatchApi {
    @Override
    public Observable2<ApiResult> getMatchedHost(String uid) {
        return ApiClient.getApiService().getMatchedHost(uid)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<MatchHostResponse> getMatchHost() {
        return ApiClient.getApiService().getMatchHost()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
