package app.api;

import in.evvelio.videochat.model.MatchHostResponse;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 匹配API
 */
public interface MatchApi {
    /**
     * status is sent as a string.
     */
    u5e8_2<ApiResult> getMatchedHost(final String status);

    u5e8_2<MatchHostResponse> getMatchHost();
}
