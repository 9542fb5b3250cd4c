package app.api.impl;

import android.text.TextUtils;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import in.evvelio.videochat.model.AutoReplyBean;
import in.evvelio.videochat.model.CommentsData;
import in.evvelio.videochat.model.CustomeConfigResponse;
import in.evvelio.videochat.model.EvaluateConfigResponse;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.HomePageGiftResponse;
import in.evvelio.videochat.model.InfoEditHeaderBean;
import in.evvelio.videochat.model.LanguageListResponse;
import in.evvelio.videochat.model.PersonalInfoResponse;
import in.evvelio.videochat.model.TranslateAudioBean;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UpdateInfo;
import in.evvelio.videochat.model.UploadInfo;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.UserVideoListResponse;

import java.util.ArrayList;
import java.util.List;

import app.api.UserApi;
import app.network.ApiClient;
import app.network.ExponentialBackoffRetry;
import app.network.UserInfoConsumer;
import app.network.response.ApiResult;
import app.network.rx.SchedulerProvider;
import app.network.rx.SchedulerProvider2;
import u423c.u1241.u5e8_2;

public class UserRepository implements UserApi {

    @Override
    public u5e8_2<UpdateInfo> checkUpdate() {
        return ApiClient.getApiService().checkUpdate()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<PersonalInfoResponse> fetchMyInfo() {
        return ApiClient.getApiService().getMyInfo()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers())
                .ᘣ(new UserInfoConsumer());
    }

    @Override
    public u5e8_2<UserInfoResponse> fetchUserInfo(String uid) {
        // The retry sits before the transformers, so each of up to 4 retries resubscribes to the
        // raw service call.
        return ApiClient.getApiService().getUserInfo(uid)
                .ቁ(new ExponentialBackoffRetry(4))
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<CustomeConfigResponse> getConfig() {
        return ApiClient.getApiService().getConfig()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<PersonalInfoResponse> getUserData(String token) {
        return ApiClient.getApiService().getMyInfo()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers())
                .ᘣ(new UserInfoConsumer());
    }

    @Override
    public u5e8_2<ApiResult> uploadPushToken(String token, String push_token) {
        return ApiClient.getApiService().uploadPushToken(token, push_token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<UserVideoListResponse> getUserVideos(int page, String uid) {
        // The service takes uid before page, the reverse of this method's parameters.
        return ApiClient.getApiService().getUserVideos(uid, page)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<UserListResponse> getOnlineUsers(String token, int page) {
        return ApiClient.getApiService().getOnlineUsers(token, page)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    public u5e8_2<AutoReplyBean> getAutoReply() {
        return ApiClient.getApiService().getAutoReply()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    public u5e8_2<ApiResult> saveAutoReply(AutoReplyBean msg) {
        return ApiClient.getApiService().saveAutoReply(msg)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<EvaluateConfigResponse> getEvaluateConfig(String token) {
        return ApiClient.getApiService().getEvaluateConfig(token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<HomePageGiftResponse> getHomePageGift(String token) {
        return ApiClient.getApiService().getHomePageGift(token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ApiResult> reportUser(String token) {
        return ApiClient.getApiService().reportUser(token)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<List<InfoEditHeaderBean>> getInfoEditHeaders(PersonalInfoResponse personalInfoBean) {

        List<InfoEditHeaderBean> picList = new ArrayList<>();

        // At most 8 pictures; an "add" entry is appended while there is room left
        if (personalInfoBean.banner != null && personalInfoBean.banner.length > 0) {
            // The index limit counts empty URLs too. With 10 banners where the third is empty,
            // only indices 0 to 7 are looked at, 7 are kept, and one add entry brings the list to
            // 8.
            for (int i = 0; i < personalInfoBean.banner.length && i < 8; i++) {
                InfoEditHeaderBean bean = new InfoEditHeaderBean();
                bean.headUrl = personalInfoBean.banner[i];
                // Empty or null URLs are skipped, so they never show as pictures.
                if (!TextUtils.isEmpty(bean.headUrl)) {
                    // Marks the picture whose URL equals the head URL exactly. If head matches no
                    // banner, none is marked.
                    bean.isHead = personalInfoBean.banner[i].equals(personalInfoBean.head);
                    picList.add(bean);
                }
            }
        }

        // The add entry is only appended while fewer than 8 pictures are kept. A full list of 8
        // has no add entry.
        if (picList.size() < 8) {
            boolean isAdd = false;
            // Guards against a second add entry if the list already holds one.
            for (InfoEditHeaderBean bean : picList) {
                if (bean.isAdd) {
                    isAdd = true;break;
                }
            }
            if (!isAdd) {
                InfoEditHeaderBean addItem = new InfoEditHeaderBean();
                addItem.isAdd = true;
                picList.add(addItem);
            }
        }

        // Emitted directly, without the scheduler transformers that the network calls use.
        return u5e8_2.ṷ(picList);
    }

    @Override
    public u5e8_2<GiftSystemResponse> getGiftSystem() {
        return ApiClient.getApiService().getGiftSystem()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ApiResult> deleteAccount() {
        return ApiClient.getApiService().deleteAccount()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ApiResult> deleteAccountWithReason(String reason) {
        return ApiClient.getApiService().deleteAccountWithReason(reason)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<ApiResult> uploadInfo(in.evvelio.videochat.model.UploadInfo info) {
        return ApiClient.getApiService().uploadInfo(info)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<String> getDisplayName(String token) {
        // The stream is built from a TransferSource holding this repository and the token.
        return u5e8_2.ࡃ(new TransferSource(this, token));
    }

    @Override
    public u5e8_2<ApiResult> postComment(CommentsData commentsData) {
        return ApiClient.getApiService().postComment(commentsData)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    public u5e8_2<LanguageListResponse> getLanguageList() {
        return ApiClient.getApiService().getLanguageList()
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<TranslateTextResponse> translateText(TranslateTextBean textBean) {
        return ApiClient.getApiService().translateText(textBean)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    @Override
    public u5e8_2<TranslateTextResponse> translateAudio(TranslateAudioBean audioBean) {
        return ApiClient.getApiService().translateAudio(audioBean)
                .ࡃ(SchedulerProvider2.transformer())
                .ࡃ(SchedulerProvider.applySchedulers());
    }

    public TransferObserver observer;

    /**
     * Stores the observer on the given instance and returns that same observer, so a call can be
     * chained.
     */
    public static TransferObserver setObserver(UserRepository thiz,TransferObserver observer){
        thiz.observer = observer;
        return observer;
    }

    /**
     * Returns null until setObserver has been called on this instance.
     */
    public static TransferObserver getObserver(UserRepository thiz) {
        return thiz.observer;
    }
}
