/*
 * Declares the user relation requests: follow and unfollow by user id, and blocking with anchor
 * and reason strings. They also update a relation by target id and an int status, and read the
 * block list and the paged following and fan lists.
 */
package app.api;

import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.model.UserListResponse;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 关系API
 */
public interface RelationApi {

    Observable<ApiResult> follow(final String userId);

    Observable<ApiResult> unFollow(final String userId);

    Observable<ApiResult> blockUser(final String userId, final String anchor, final String reasonStr);

    Observable<ApiResult> updateRelation(final String toId, final int fromIdStatus);

    Observable<BlockListResponse> getBlockList();

    Observable<UserListResponse> getFollowingList(final int page);

    Observable<UserListResponse> getFanList(final int follow);
}
