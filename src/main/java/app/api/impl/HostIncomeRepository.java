package app.api.impl;

import in.evvelio.videochat.model.HostIncomeResponse;

import app.api.HostIncomeApi;
import app.network.ApiClient;
import app.network.rx.SchedulerProvider2;
import u423c.u1241.u5e8_2;

public class HostIncomeRepository implements HostIncomeApi {

    public u5e8_2<HostIncomeResponse> getHostIncome2(String token) {
        return ApiClient.getApiService().getHostIncome(token)
                .ࡃ(SchedulerProvider2.transformer());
    }

    public final u5e8_2<HostIncomeResponse> getHostIncomeAlt(String token) {
        return ApiClient.getApiService().getHostIncomeDetail(token)
                .ࡃ(SchedulerProvider2.transformer());
    }

    /**
     * getHostIncome only forwards to getHostIncome2, so both entry points get the same
     * SchedulerProvider2 transformer. Change the chain in one place.
     */
    @Override
    public u5e8_2<HostIncomeResponse> getHostIncome(String token) {
        return getHostIncome2(token);
    }

    /**
     * getHostIncomeDetail forwards to getHostIncomeAlt, which calls the detail endpoint rather
     * than the plain income endpoint.
     */
    @Override
    public u5e8_2<HostIncomeResponse> getHostIncomeDetail(String token) {
        return getHostIncomeAlt(token);
    }

    @Override
    public void reportHostIncome(String amount, String token, HostIncomeResponse info) {

    }
}
