/*
 * Declares host matching requests: one takes a status string and yields an ApiResult, the other
 * fetches the matched host.
 */
package app.api;

import in.evvelio.videochat.model.MatchHostResponse;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 匹配API
 */
public interface MatchApi {
    Observable<ApiResult> getMatchedHost(final String status);

    Observable<MatchHostResponse> getMatchHost();
}
