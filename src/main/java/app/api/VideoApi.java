package app.api;

import in.evvelio.videochat.model.VideoInfo;

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 视频API
 */
public interface VideoApi {
    /**
     * The video is uploaded by its URL together with a title.
     */
    u5e8_2<ApiResult> uploadVideo(final String videoUrl, final String title, final int video);

    u5e8_2<ApiResult> updateVideo(final String fromId, final String msgId);

    u5e8_2<VideoInfo> getVideoInfo(final String fromId);

    u5e8_2<ApiResult> deleteVideo(final String fromId);

    /**
     * Likes the video identified by toId.
     */
    u5e8_2<ApiResult> likeVideo(final String toId);
}
