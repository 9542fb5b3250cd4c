/*
 * Maps follow, unfollow, report, block-list and follower-list operations onto single requests from
 * ApiClient.getApiService(). Arguments are passed unchanged, and each result is composed with
 * SchedulerProvider2.io() then SchedulerProvider.mainThread().
 */
package app.api.impl;

import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.model.UserListResponse;

import app.api.RelationApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class SocialApiImpl implements RelationApi {
    @Override
    public Observable<ApiResult> follow(String userId) {
        return ApiClient.getApiService().follow(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> unFollow(String userId) {
        // unFollow sends the service's cancelFollow request for the same userId.
        return ApiClient.getApiService().cancelFollow(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> blockUser(String userId, String reasonName, String reason) {
        // blockUser sends the userId, reasonName and reason to the service's reportUser request in
        // that order.
        return ApiClient.getApiService().reportUser(userId, reasonName, reason)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> updateRelation(String userId, int isRemove) {
        // The int isRemove goes to handleBlocker unchanged, so its meaning is set by the service
        // request, not here.
        return ApiClient.getApiService().handleBlocker(userId, isRemove)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<BlockListResponse> getBlockList() {
        return ApiClient.getApiService().getBlockList()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFollowingList(int page) {
        // Following and fan lists are paged by an int page that is passed as given.
        return ApiClient.getApiService().getFollowingList(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFanList(int page) {
        // getFanList maps to the service's getFansList request.
        return ApiClient.getApiService().getFansList(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
