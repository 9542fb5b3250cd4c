/*
 * Declares host income requests. The two getters return Observables, while reportHostIncome is
 * void and takes a HostIncomeResponse as input.
 */
package app.api;

import in.evvelio.videochat.model.HostIncomeResponse;

import io.reactivex.Observable;

/**
 * 收入接口
 */
public interface IncomeApi {
    void reportHostIncome(String timeStamp, String day, HostIncomeResponse response);

    Observable<HostIncomeResponse> getHostIncome(final String day);

    Observable<HostIncomeResponse> getHostIncomeDetail(final String time);
}
