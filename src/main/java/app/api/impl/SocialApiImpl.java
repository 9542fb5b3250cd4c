package app.api.impl;

import in.evvelio.videochat.model.BlockListResponse;
import in.evvelio.videochat.model.UserListResponse;

import app.api.RelationApi;
import app.network.ApiClient;
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Each call runs the request on the io scheduler and delivers results on the main thread; the two
 * compose steps keep that order.
 */
public class SocialApiImpl implements RelationApi {
    @Override
    public Observable2<ApiResult> follow(String userId) {
        return ApiClient.getApiService().follow(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> unFollow(String userId) {
        return ApiClient.getApiService().unFollow(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> blockUser(String userId, String reasonName, String reason) {
        return ApiClient.getApiService().blockUser(userId, reasonName, reason)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * isRemove is passed through unchanged as an int flag; its meaning is set by the server.
     */
    @Override
    public Observable2<ApiResult> updateRelation(String userId, int isRemove) {
        return ApiClient.getApiService().updateRelation(userId, isRemove)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<BlockListResponse> getBlockList() {
        return ApiClient.getApiService().getBlockList()
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * page is forwarded as is; paging starts wherever the service expects.
     */
    @Override
    public Observable2<UserListResponse> getFollowingList(int page) {
        return ApiClient.getApiService().getFollowingList(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<UserListResponse> getFanList(int page) {
        return ApiClient.getApiService().getFanList(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
