package app.api.impl;

import in.evvelio.videochat.model.UnlockVideoModel;
import in.evvelio.videochat.model.VideoInfo;

import app.api.VideoApi;
import app.network.ApiClient;
import app.base.main.network.result.ApiResult;
import app.base.main.network.transformer.SchedulerProvider;
import app.base.main.network.transformer.SchedulerProvider2;

import streams.core.Observable2;

/**
 * Video requests, each subscribed on io and observed on the main thread.
 */
public class VideoApiImpl implements VideoApi {
    @Override
    public Observable2<ApiResult> uploadVideo(String video, String thumb, int type) {
        return ApiClient.getApiService().uploadVideo(video, thumb, type)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    /**
     * The id and new cover are sent together in one UnlockVideoModel body rather than as separate
     * parameters.
     */
    @Override
    public Observable2<ApiResult> updateVideo(String videoId, String newCoverUrl) {
        return ApiClient.getApiService().updateVideo(new UnlockVideoModel(videoId, newCoverUrl))
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<VideoInfo> getVideoInfo(String videoId) {
        return ApiClient.getApiService().getVideoInfo(videoId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> deleteVideo(String videoId) {
        return ApiClient.getApiService().deleteVideo(videoId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }

    @Override
    public Observable2<ApiResult> likeVideo(String videoId) {
        return ApiClient.getApiService().likeVideo(videoId)
                .compose(SchedulerProvider2.io())
                .compose(SchedulerProvider.mainThread());
    }
}
