/*
 * Declares paged user list requests. Recommended users and following take a page plus an extra int
 * i, while followers and fans take only a page.
 */
package app.api;

import in.evvelio.videochat.model.UserListResponse;

import io.reactivex.Observable;

/**
 * 用户列表API
 */
public interface UserListApi {
    Observable<UserListResponse> getRecommendedUsers(final int page, final int i);

    Observable<UserListResponse> getFollowers(final int page);

    Observable<UserListResponse> getFollowing(final int page, final int i);

    Observable<UserListResponse> getFans(final int page);
}
