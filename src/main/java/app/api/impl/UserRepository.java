/*
 * Implements UserApi, mostly as one service request per method, passed through
 * SchedulerProvider2.transformer() then SchedulerProvider.applySchedulers(). Some methods add
 * behaviour: fetchMyInfo and getUserData run MatchRestartConsumer on each profile response,
 * fetchUserInfo resubscribes according to MatchHostPresenter, getInfoEditHeaders builds the
 * picture editing list locally, and getDisplayName hands emission to TransferSource, which is
 * given this instance. The only state is the public observer field, set and read through the
 * static accessors at the end.
 */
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
import app.network.MatchHostPresenter;
import app.network.MatchRestartConsumer;
import app.http.model.ApiResult;
import app.http.rx.SchedulerProvider;
import app.http.rx.SchedulerProvider2;
import io.reactivex.Observable;

public class UserRepository implements UserApi {

    @Override
    public Observable<UpdateInfo> checkUpdate() {
        return ApiClient.getApiService().checkUpdate()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<PersonalInfoResponse> fetchMyInfo() {
        // doOnNext comes after both transformers, so MatchRestartConsumer sees each successful
        // response as they deliver it, before subscribers get it; errors bypass it.
        return ApiClient.getApiService().getMyInfo()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers())
                .doOnNext(new MatchRestartConsumer());
    }

    @Override
    public Observable<UserInfoResponse> fetchUserInfo(String uid) {
        // retryWhen sits before the transformers, so each retry resubscribes to the bare
        // getUserProfile request and the transformers see only the final outcome. When to retry is
        // decided by MatchHostPresenter, built here with 4.
        return ApiClient.getApiService().getUserProfile(uid)
                .retryWhen(new MatchHostPresenter(4))
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<CustomeConfigResponse> getConfig() {
        return ApiClient.getApiService().getConfig()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<PersonalInfoResponse> getUserData(String token) {
        // Builds the same chain as fetchMyInfo, including the MatchRestartConsumer side effect, so
        // keep the two in step when either changes.
        return ApiClient.getApiService().getMyInfo()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers())
                .doOnNext(new MatchRestartConsumer());
    }

    @Override
    public Observable<ApiResult> uploadPushToken(String token, String push_token) {
        // Both tokens are passed unchanged and in this order, and nothing here checks that either
        // is non-empty.
        return ApiClient.getApiService().uploadPushToken(token, push_token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<UserVideoListResponse> getUserVideos(int page, String uid) {
        // The service takes uid before page, the reverse of this method's parameter order.
        return ApiClient.getApiService().getUserVideos(uid, page)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<UserListResponse> getOnlineUsers(String token, int page) {
        return ApiClient.getApiService().searchUsers(token, page)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    public Observable<AutoReplyBean> getAutoReply() {
        return ApiClient.getApiService().getAutoReplyData()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    public Observable<ApiResult> saveAutoReply(AutoReplyBean msg) {
        return ApiClient.getApiService().updateAutoReply(msg)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<EvaluateConfigResponse> getEvaluateConfig(String token) {
        return ApiClient.getApiService().getEvaluateConfig(token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<HomePageGiftResponse> getHomePageGift(String token) {
        return ApiClient.getApiService().getHomePageGifts(token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> reportUser(String token) {
        return ApiClient.getApiService().uploadDailyVideo(token)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<List<InfoEditHeaderBean>> getInfoEditHeaders(PersonalInfoResponse personalInfoBean) {

        // Runs synchronously at call time and reads personalInfoBean directly, so it must be
        // non-null. No request is made; the result is only wrapped with Observable.just.
        List<InfoEditHeaderBean> picList = new ArrayList<>();

        // At most 8 pictures; an "add" entry is appended while there is room left
        if (personalInfoBean.banner != null && personalInfoBean.banner.length > 0) {
            // The cap counts array positions, not kept entries: with 10 banners where index 3 is
            // empty, indices 0 to 7 are read and 7 pictures are kept.
            for (int i = 0; i < personalInfoBean.banner.length && i < 8; i++) {
                InfoEditHeaderBean bean = new InfoEditHeaderBean();
                bean.headUrl = personalInfoBean.banner[i];
                if (!TextUtils.isEmpty(bean.headUrl)) {
                    // An entry is marked as the head picture when its URL equals head exactly. A
                    // null head matches nothing, and duplicate URLs equal to head are all marked.
                    bean.isHead = personalInfoBean.banner[i].equals(personalInfoBean.head);
                    picList.add(bean);
                }
            }
        }

        // In the example above, 7 pictures leave room, so an add entry follows and the list has 8
        // items. A null or empty banner yields a list holding only the add entry.
        if (picList.size() < 8) {
            boolean isAdd = false;
            // The scan stops at the first entry already marked isAdd, so this step never appends a
            // second add entry.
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

        return Observable.just(picList);
    }

    @Override
    public Observable<GiftSystemResponse> getGiftSystem() {
        return ApiClient.getApiService().getGiftBackpack()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> deleteAccount() {
        return ApiClient.getApiService().getUserConfig()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> deleteAccountWithReason(String reason) {
        return ApiClient.getApiService().setTranslateLang(reason)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<ApiResult> uploadInfo(in.evvelio.videochat.model.UploadInfo info) {
        // The fully qualified UploadInfo is the same model class imported above, and it is sent to
        // updateUser unchanged.
        return ApiClient.getApiService().updateUser(info)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<String> getDisplayName(String token) {
        // Observable.create leaves all work to TransferSource, which receives this repository and
        // the token. Nothing runs until a subscriber attaches, and each subscriber triggers its
        // own run.
        return Observable.create(new TransferSource(this, token));
    }

    @Override
    public Observable<ApiResult> postComment(CommentsData commentsData) {
        return ApiClient.getApiService().uploadEvaluate(commentsData)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    public Observable<LanguageListResponse> getLanguageList() {
        return ApiClient.getApiService().getLanguageList()
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<TranslateTextResponse> translateText(TranslateTextBean textBean) {
        return ApiClient.getApiService().translateText(textBean)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    @Override
    public Observable<TranslateTextResponse> translateAudio(TranslateAudioBean audioBean) {
        // Text and audio translation both return TranslateTextResponse, so callers can handle
        // their results the same way.
        return ApiClient.getApiService().translateAudio(audioBean)
                .compose(SchedulerProvider2.transformer())
                .compose(SchedulerProvider.applySchedulers());
    }

    /**
     * The field is public, so it can be set directly as well as through setTransferObserver; it
     * stays null until one of those assigns it.
     */
    public TransferObserver observer;

    /**
     * The static helpers take the instance explicitly. This one stores observer on thiz and
     * returns that same object so the call can be used inline; a null thiz throws
     * NullPointerException.
     */
    public static TransferObserver setTransferObserver(UserRepository thiz,TransferObserver observer){
        thiz.observer = observer;
        return observer;
    }

    /**
     * Returns null until setTransferObserver has been called on this instance.
     */
    public static TransferObserver getTransferObserver(UserRepository thiz) {
        // Reads the field as it is at call time, so a later setTransferObserver call replaces what
        // is returned.
        return thiz.observer;
    }
}
