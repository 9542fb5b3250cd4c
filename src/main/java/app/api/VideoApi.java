/*
 * Declares video requests: uploading by URL, title and an int named video, updating, reading info,
 * deleting, and liking with user id, video id and mode.
 */
package app.api;

import in.evvelio.videochat.model.VideoInfo;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 视频API
 */
public interface VideoApi {
    Observable<ApiResult> uploadVideo(final String videoUrl, final String title, final int video);

    Observable<ApiResult> updateVideo(final String fromId, final String msgId);

    Observable<VideoInfo> getVideoInfo(final String fromId);

    Observable<ApiResult> deleteVideo(final String fromId);

    Observable<ApiResult> likeVideo(final String uid, final String vid, final int mode);
}
