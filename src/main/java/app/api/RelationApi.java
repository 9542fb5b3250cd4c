package app.api;

import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.model.UserListResponse;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 关系API
 */
public interface RelationApi {

    u5e8_2<ApiResult> follow(final String userId);

    u5e8_2<ApiResult> unFollow(final String userId);

    /**
     * Blocks the user; the anchor and the reason text are also sent.
     */
    u5e8_2<ApiResult> blockUser(final String userId, final String anchor, final String reasonStr);

    /**
     * Sets the relation to toId using the given status value.
     */
    u5e8_2<ApiResult> updateRelation(final String toId, final int fromIdStatus);

    u5e8_2<BlockListResponse> getBlockList();

    u5e8_2<UserListResponse> getFollowingList(final int page);

    /**
     * The int argument is sent as it stands.
     */
    u5e8_2<UserListResponse> getFanList(final int follow);
}
