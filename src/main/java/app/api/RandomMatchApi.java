/*
 * Declares random matching as three requests, each an Observable: start a match, read the match
 * users, and cancel.
 */
package app.api;

import in.evvelio.videochat.model.UserListResponse;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 随机匹配接口
 */
public interface RandomMatchApi {
    Observable<ApiResult> startMatch();

    Observable<UserListResponse> getMatchUsers();

    Observable<ApiResult> cancelMatch();
}
