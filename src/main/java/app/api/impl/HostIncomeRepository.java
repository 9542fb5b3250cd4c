/*
 * Implements IncomeApi by routing each income query to one service request. Unlike the other
 * repositories here, it wraps the request with SchedulerProvider2.transformer() only and does not
 * apply SchedulerProvider.applySchedulers().
 */
package app.api.impl;

import in.evvelio.videochat.model.HostIncomeResponse;

import app.api.IncomeApi;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider2;
import io.reactivex.Observable;

public class HostIncomeRepository implements IncomeApi {

    public Observable<HostIncomeResponse> getHostIncome2(String token) {
        return ApiClient.getApiService().getChatCount(token)
                .compose(SchedulerProvider2.transformer());
    }

    public final Observable<HostIncomeResponse> getHostIncomeAlt(String token) {
        return ApiClient.getApiService().getHostBill(token)
                .compose(SchedulerProvider2.transformer());
    }

    @Override
    public Observable<HostIncomeResponse> getHostIncome(String token) {
        // Delegates to the overridable getHostIncome2, so a subclass that overrides it changes
        // this result too, while getHostIncomeDetail goes through the final getHostIncomeAlt.
        return getHostIncome2(token);
    }

    @Override
    public Observable<HostIncomeResponse> getHostIncomeDetail(String token) {
        return getHostIncomeAlt(token);
    }

    @Override
    public void reportHostIncome(String amount, String token, HostIncomeResponse info) {

    }
}
