package app.api;

import in.evvelio.videochat.model.UserListResponse;

import u423c.u1241.u5e8_2;

/**
 * 用户列表API
 */
public interface UserListApi {
    /**
     * The extra int argument is passed through as it stands.
     */
    u5e8_2<UserListResponse> getRecommendedUsers(final int page, final int i);

    /**
     * page selects which page of followers is returned.
     */
    u5e8_2<UserListResponse> getFollowers(final int page);

    u5e8_2<UserListResponse> getFollowing(final int page, final int i);

    u5e8_2<UserListResponse> getFans(final int page);
}
