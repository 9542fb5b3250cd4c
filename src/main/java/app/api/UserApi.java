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

import app.network.model.ApiResult;
import u423c.u1241.u5e8_2;

/**
 * 用户API
 */
public interface UserApi {


    /**
     * Checks whether an app update is available.
     */
    u5e8_2<UpdateInfo> checkUpdate();

    u5e8_2<PersonalInfoResponse> fetchMyInfo();

    /**
     * Fetches another user's profile by id.
     */
    u5e8_2<UserInfoResponse> fetchUserInfo(final String userId);

    u5e8_2<CustomeConfigResponse> getConfig();

    u5e8_2<PersonalInfoResponse> getUserData(final String userId);

    /**
     * The token is sent together with its type string.
     */
    u5e8_2<ApiResult> uploadPushToken(final String pushToken, final String type);

    /**
     * visitor is passed with the page when listing a user's videos.
     */
    u5e8_2<UserVideoListResponse> getUserVideos(final int page, final String visitor);

    u5e8_2<ApiResult> postComment(final CommentsData data);

    /**
     * Translation requests for audio and for text share one response type.
     */
    u5e8_2<TranslateTextResponse> translateAudio(final TranslateAudioBean bean);

    u5e8_2<TranslateTextResponse> translateText(final TranslateTextBean bean);

    u5e8_2<ApiResult> uploadInfo(final UploadInfo infoEdit);

    /**
     * country filters which online users are returned.
     */
    u5e8_2<UserListResponse> getOnlineUsers(final String country, final int page);

    u5e8_2<EvaluateConfigResponse> getEvaluateConfig(final String userId);

    u5e8_2<HomePageGiftResponse> getHomePageGift(final String userId);

    u5e8_2<ApiResult> reportUser(final String userId);

    /**
     * The headers are built from an already fetched profile.
     */
    u5e8_2<List<InfoEditHeaderBean>> getInfoEditHeaders(final PersonalInfoResponse bean);

    u5e8_2<GiftSystemResponse> getGiftSystem();

    u5e8_2<ApiResult> deleteAccount();

    /**
     * Deletes the account with the given reason text.
     */
    u5e8_2<ApiResult> deleteAccountWithReason(final String deleInfo);

    /**
     * Returns only the name of the user as a string.
     */
    u5e8_2<String> getDisplayName(final String userId);
}
