package app.api.impl;

import in.evvelio.videochat.model.RankResponse;

import app.api.RankApi;
import app.network.ApiClient;
import app.network.rx.SchedulerProvider;
import app.network.rx.SchedulerProvider2;
import u423c.u1241.u5e8_2;

public class RankRepository implements RankApi {

    @Override
    public u5e8_2<RankResponse> getRanking(int page, String flag) {
        // flag is passed through unchanged with the page number.
        return ApiClient.getApiService().getRanking(page, flag)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }
}
