package app.api;

import in.evvelio.videochat.model.HostIncomeResponse;

import u423c.u1241.u5e8_2;

/**
 * 收入接口
 */
public interface IncomeApi {
    /**
     * Returns nothing; it only reports the given income response for a day.
     */
    void reportHostIncome(String timeStamp, String day, HostIncomeResponse response);

    /**
     * day selects the day whose income is returned.
     */
    u5e8_2<HostIncomeResponse> getHostIncome(final String day);

    u5e8_2<HostIncomeResponse> getHostIncomeDetail(final String time);
}
