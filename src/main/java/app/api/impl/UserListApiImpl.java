package app.api.impl;

import in.evvelio.videochat.model.UserListResponse;

import app.api.UserListApi;
import app.network.ApiClient;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * User list requests, each subscribed on io and observed on the main thread.
 */
public class UserListApiImpl implements UserListApi {

    @Override
    public Observable2<UserListResponse> getRecommendedUsers(int cursor, int sex) {
        return ApiClient.getApiService().getRecommendedUsers(cursor, sex)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * Takes both a cursor and a page, passed through in that order.
     */
    @Override
    public Observable2<UserListResponse> getFollowing(int cursor, int page) {
        return ApiClient.getApiService().getFollowing(cursor, page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<UserListResponse> getFans(int page) {
        return ApiClient.getApiService().getFans(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<UserListResponse> getFollowers(int userId) {
        return ApiClient.getApiService().getFollowers(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
