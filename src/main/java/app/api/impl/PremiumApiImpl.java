package app.api.impl;

import in.evvelio.videochat.model.PremiumItemResponse;

import app.api.PremiumApi;
import app.network.ApiClient;
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Premium purchase and catalogue requests, subscribed on io and observed on the main thread.
 */
public class PremiumApiImpl implements PremiumApi {
    @Override
    public Observable2<ApiResult> buyPremium(String id) {
        return ApiClient.getApiService().buyPremium(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<PremiumItemResponse> getPremiumItems() {
        return ApiClient.getApiService().getPremiumItems()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

}
