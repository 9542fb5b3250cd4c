/*
 * Implements RankApi with one paged ranking request: page and flag go unchanged to getRank, and
 * the result passes through SchedulerProvider2.transformer() then
 * SchedulerProvider.applySchedulers().
 */
package app.api.impl;

import in.evvelio.videochat.model.RankResponse;

import app.api.RankApi;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import io.reactivex.Observable;

public class RankRepository implements RankApi {

    @Override
    public Observable<RankResponse> getRanking(int page, String flag) {
        return ApiClient.getApiService().getRank(page, flag)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }
}
