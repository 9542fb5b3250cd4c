/*
 * Wraps the premium purchase and product-list requests from ApiClient.getApiService(), composing
 * each with SchedulerProvider2.io() then SchedulerProvider.mainThread().
 */
package app.api.impl;

import in.evvelio.videochat.model.PremiumItemResponse;

import app.api.PremiumApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class PremiumApiImpl implements PremiumApi {
    @Override
    public Observable<ApiResult> buyPremium(String id) {
        // The id is passed unchanged to buyPremiumUser, and the outcome is only an ApiResult.
        return ApiClient.getApiService().buyPremiumUser(id)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<PremiumItemResponse> getPremiumItems() {
        // The product list comes from getPremiumProducts as a PremiumItemResponse.
        return ApiClient.getApiService().getPremiumProducts()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

}
