/*
 * Declares the user requests: update checks, your own and other users' profiles, app
 * configuration, push token upload, and paged videos and online users by country. It also covers
 * comments, audio and text translation, profile upload, evaluation and home-page gift data,
 * reporting, gift system data, and account deletion with or without a reason. Each returns an
 * RxJava Observable typed to its response, with ApiResult where the call yields only a generic
 * result.
 */
package app.api;

import in.evvelio.videochat.model.CommentsData;
import in.evvelio.videochat.model.CustomeConfigResponse;
import in.evvelio.videochat.model.EvaluateConfigResponse;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.HomePageGiftResponse;
import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UpdateInfo;
import in.evvelio.videochat.model.UploadInfo;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.UserVideoListResponse;

import java.util.List;

import app.http.model.ApiResult;
import io.reactivex.Observable;

/**
 * 用户API
 */
public interface UserApi {


    Observable<UpdateInfo> checkUpdate();

    /**
     * Takes no id. getUserData returns the same PersonalInfoResponse type for a given userId.
     */
    Observable<PersonalInfoResponse> fetchMyInfo();

    Observable<UserInfoResponse> fetchUserInfo(final String userId);

    Observable<CustomeConfigResponse> getConfig();

    Observable<PersonalInfoResponse> getUserData(final String userId);

    Observable<ApiResult> uploadPushToken(final String pushToken, final String type);

    Observable<UserVideoListResponse> getUserVideos(final int page, final String visitor);

    Observable<ApiResult> postComment(final CommentsData data);

    /**
     * Audio and text translation share TranslateTextResponse as their result type.
     */
    Observable<TranslateTextResponse> translateAudio(final TranslateAudioBean bean);

    Observable<TranslateTextResponse> translateText(final TranslateTextBean bean);

    Observable<ApiResult> uploadInfo(final UploadInfo infoEdit);

    Observable<UserListResponse> getOnlineUsers(final String country, final int page);

    Observable<EvaluateConfigResponse> getEvaluateConfig(final String userId);

    Observable<HomePageGiftResponse> getHomePageGift(final String userId);

    Observable<ApiResult> reportUser(final String userId);

    /**
     * Takes a PersonalInfoResponse instead of an id and yields a list of InfoEditHeaderBean.
     */
    Observable<List<InfoEditHeaderBean>> getInfoEditHeaders(final PersonalInfoResponse bean);

    Observable<GiftSystemResponse> getGiftSystem();

    Observable<ApiResult> deleteAccount();

    Observable<ApiResult> deleteAccountWithReason(final String deleInfo);

    /**
     * Yields a plain String rather than a response model.
     */
    Observable<String> getDisplayName(final String userId);
}
