/*
 * Exposes two matching requests from ApiClient.getApiService() as Observables, each composed with
 * SchedulerProvider2.io() then SchedulerProvider.mainThread().
 */
package app.api.impl;

import in.evvelio.videochat.model.MatchHostResponse;

import app.api.MatchApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class MatchHostApiImpl implements MatchApi {
    @Override
    public Observable<ApiResult> getMatchedHost(String uid) {
        // getMatchedHost sends the uid to the service's cancelMatch request and returns its
        // ApiResult.
        return ApiClient.getApiService().cancelMatch(uid)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<MatchHostResponse> getMatchHost() {
        // getMatchHost maps to the service's findMatch request.
        return ApiClient.getApiService().findMatch()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
