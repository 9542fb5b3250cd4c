/*
 * Wraps four paged user-list requests from ApiClient.getApiService(), composing each with
 * SchedulerProvider2.io() then SchedulerProvider.mainThread().
 */
package app.api.impl;

import in.evvelio.videochat.model.UserListResponse;

import app.api.UserListApi;
import app.network.ApiClient;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class UserListApiImpl implements UserListApi {

    @Override
    public Observable<UserListResponse> getRecommendedUsers(int cursor, int sex) {
        // getRecommendedUsers sends cursor and sex to the service's getManUsers request.
        return ApiClient.getApiService().getManUsers(cursor, sex)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFollowing(int cursor, int page) {
        // getFollowing sends cursor and page to the service's getHotList request.
        return ApiClient.getApiService().getHotList(cursor, page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFans(int page) {
        // getFans sends page to the service's getChatUserList request.
        return ApiClient.getApiService().getChatUserList(page)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<UserListResponse> getFollowers(int userId) {
        // getFollowers passes userId to the service's getExploreList request.
        return ApiClient.getApiService().getExploreList(userId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
