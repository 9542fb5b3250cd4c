/*
 * Wraps the video requests from ApiClient.getApiService() as Observables: add, cover or unlock,
 * info, delete and like. Each is composed with SchedulerProvider2.io() then
 * SchedulerProvider.mainThread(), and nothing is cached between calls.
 */
package app.api.impl;

import in.evvelio.videochat.model.UnlockVideoModel;
import in.evvelio.videochat.model.VideoInfo;

import app.api.VideoApi;
import app.network.ApiClient;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;

import io.reactivex.Observable;

public class VideoApiImpl implements VideoApi {
    @Override
    public Observable<ApiResult> uploadVideo(String video, String thumb, int type) {
        // uploadVideo posts the video string through the service's addVideo request.
        return ApiClient.getApiService().addVideo(video)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> updateVideo(String videoId, String newCoverUrl) {
        // The videoId and newCoverUrl are wrapped in an UnlockVideoModel and sent through the
        // service's payForVideo request.
        return ApiClient.getApiService().payForVideo(new UnlockVideoModel(videoId, newCoverUrl))
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<VideoInfo> getVideoInfo(String videoId) {
        return ApiClient.getApiService().getVideoInfo(videoId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> deleteVideo(String videoId) {
        // Deleting returns a bare ApiResult for the given videoId.
        return ApiClient.getApiService().deleteVideo(videoId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable<ApiResult> likeVideo(String uid, String vid, int mode) {
        // uid, vid and the int mode are forwarded as given, so the like or unlike meaning of mode
        // is set by the service request.
        return ApiClient.getApiService().likeVideo(uid, vid, mode)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
