package app.api;

import in.evvelio.videochat.model.UserListResponse;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 随机匹配接口
 */
public interface RandomMatchApi {
    /**
     * Starting a match, fetching matched users and cancelling are separate calls.
     */
    u5e8_2<ApiResult> startMatch();

    u5e8_2<UserListResponse> getMatchUsers();

    u5e8_2<ApiResult> cancelMatch();
}
