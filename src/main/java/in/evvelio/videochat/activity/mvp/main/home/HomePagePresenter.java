/*
 * Loads one user's home page and acts on it: the profile, paged videos and gifts are requested
 * through the API objects, and each result is handed to the view. Follow, block, report and the
 * upload of the user's own videos change that profile or list. Every request goes through
 * addSubscription, which ties it to this presenter's subscriptions. The last loaded profile is
 * kept in userInfo; later actions change it in place and show it again, and they skip that step
 * while it is still null. The aid passed to loadUserInfo is remembered, so that an upload that
 * finishes later can reload the right video list.
 */
package in.evvelio.videochat.activity.mvp.main.home;

import android.content.Context;

import androidx.annotation.NonNull;

import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;

import java.io.File;

import app.api.RelationApi;
import app.api.UserApi;
import app.api.VideoApi;
import app.api.impl.SocialApiImpl;
import app.api.impl.UserRepository;
import app.api.impl.VideoApiImpl;
import app.aop.SingleClick;
import app.home.callback.HomePageErrorCallback;
import app.home.callback.HomePageHideAndShowErrorCallback;
import app.home.callback.HomePageHideLoadingErrorCallback;
import app.home.callback.HomePageNoopErrorCallback;
import app.home.callback.HomePageSilentErrorCallback;
import app.home.callback.HomePageToastConsumer;
import app.home.callback.HomePageToastErrorCallback;
import app.home.callback.HomePageView;
import app.home.callback.HomePresenter;
import app.home.callback.HomeStateConsumer;
import app.home.callback.VideoUploadListener;
import app.module.core.ui.mvp.base.BasePresenter;
import app.util.S3Uploader;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.UserInfoResponse;

/**
 * Presenter of a user's home page: profile, private videos, received gifts, follow, block, report
 * and the upload of the user's own videos. The view's showLoading starts a request's loading state
 * and hideLoading ends it.
 */
public class HomePagePresenter extends BasePresenter<HomePageView> implements HomePresenter {

    /**
     * Each presenter builds its own API objects, and every request on this page goes through them.
     */
    public final UserApi userApi = new UserRepository();
    public final RelationApi relationApi = new SocialApiImpl();
    public final VideoApi videoApi = new VideoApiImpl();
    /**
     * Maps an upload id to the URL it was stored at; entries are added by refreshItemAction.
     */
    public final java.util.Map<Integer, String> uploadedVideos = new java.util.HashMap<>();
    /**
     * Stays null until loadUserInfo succeeds, so the chat, block and follow paths check it before
     * they use it.
     */
    public UserInfoResponse userInfo;
    public String aid;
    /**
     * The next 1-based page to request; it goes up only after a page arrives, so a failed request
     * asks for the same page again.
     */
    public int videoPage = 1;

    public HomePagePresenter(@NonNull HomePageView view) {
        super(view);
        // Hands this presenter to the view, so the view's clicks can call back into it.
        getView().setPresenter(this);
    }

    public void loadUserInfo(String aid) {
        // Stored before the request, so refreshItemAction can later reload this user's videos even
        // if the profile request fails.
        this.aid = aid;
        addSubscription(userApi.fetchUserInfo(aid).subscribe(info -> {
            userInfo = info;
            getView().hideLoading();
            getView().showUserInfo(info);
        }, new HomePageHideLoadingErrorCallback(this)));
    }

    public void loadVideos(String aid, boolean isInit) {
        // A fresh load starts over at page 1. For example, after pages 1 and 2 have loaded,
        // videoPage is 3; calling with isInit true asks for page 1 again.
        if (isInit) {
            videoPage = 1;
        }
        addSubscription(userApi.getUserVideos(videoPage, aid).subscribe(list -> {
            videoPage++;
            // isInit tells the view whether to replace its list or append to it.
            getView().showVideoList(isInit, list);
        }, new HomePageSilentErrorCallback(this)));
    }

    public void loadGifts(String aid) {
        addSubscription(userApi.getHomePageGift(aid).subscribe(gifts -> getView().showGifts(gifts),
                new HomePageNoopErrorCallback(this)));
    }

    /** Uploads the picked video file; VideoUploadListener reports its progress and end. */
    public void uploadVideo(File file) {
        // The upload is started first, and the listener is then attached to the observer it
        // returns; that listener later ends in refreshItemAction.
        TransferObserver observer = S3Uploader.uploadVideo(file);
        observer.setTransferListener(new VideoUploadListener(this, observer));
    }

    /** An upload finished: remember its URL, add it to the user's videos and reload the list. */
    public static void refreshItemAction(HomePagePresenter presenter, int id, String videoUrl) {
        presenter.uploadedVideos.put(id, videoUrl);
        presenter.getView().hideLoading();
        // Registers the stored URL with the video API, empty text and 0 as the last two arguments.
        // On success it reloads the list from page 1, so the new video shows up.
        presenter.addSubscription(presenter.videoApi.uploadVideo(videoUrl, "", 0).subscribe(result -> {
            presenter.getView().hideLoading();
            presenter.loadVideos(presenter.aid, true);
        }, new HomePageErrorCallback(presenter)));
    }

    /** Reports the user with the reason picked in the report dialog (see HomeSearchCallback). */
    @Override
    public void openCall(Context context, String userId, String aid, String subId) {
        getView().showLoading();
        // Sends userId, aid and subId through relationApi.blockUser; the toast consumer and the
        // error callback tell the user how it went.
        addSubscription(relationApi.blockUser(userId, aid, subId).subscribe(new HomePageToastConsumer(this, context),
                new HomePageToastErrorCallback(this, context)));
    }

    @Override
    public void openChat(Context context, String aid) {
        // Before the profile has loaded, the name, head and gender needed to open the chat are not
        // known, so the click does nothing.
        if (userInfo != null) {
            LoginManager.getInstance().textChat(context, aid, userInfo.name, userInfo.head, userInfo.gender);
        }
    }

    /** The follow button: follows when not followed yet, otherwise unfollows. */
    @Override
    public void showFollowState(String aid, int isFollow) {
        // 1 means already followed; any other value is treated as not followed and leads to
        // follow.
        if (isFollow == 1) {
            unFollow(aid);
        } else {
            follow(aid);
        }
    }

    @Override
    @SingleClick(userDefine = 1)
    public void follow(String aid) {
        getView().showLoading();
        // HomeStateConsumer gets the state the request sets: 1 after follow, 0 after unfollow.
        addSubscription(relationApi.follow(aid).subscribe(new HomeStateConsumer(this, 1),
                new HomePageHideAndShowErrorCallback(this)));
    }

    @Override
    @SingleClick(userDefine = 1)
    public void unFollow(String aid) {
        getView().showLoading();
        addSubscription(relationApi.unFollow(aid).subscribe(new HomeStateConsumer(this, 0),
                new HomePageHideAndShowErrorCallback(this)));
    }

    /** Blocks the user (relation act_type 0; 1 takes the user off the block list). */
    @Override
    public void blockUser(String aid) {
        updateBlock(aid, 0);
    }

    /** Takes the user off the block list (act_type 1): the sheet's unblock on a blocked user's page. */
    public void unblockUser(String aid) {
        updateBlock(aid, 1);
    }

    /**
     * Shared by block and unblock. When it succeeds, the block state is written into the cached
     * profile and the profile is shown again, so the page updates without a new load.
     */
    private void updateBlock(String aid, int actType) {
        getView().showLoading();
        addSubscription(relationApi.updateRelation(aid, actType).subscribe(result -> {
            getView().hideLoading();
            if (userInfo != null) {
                // actType 0 blocks, so in_block becomes 1; actType 1 unblocks, so it becomes 0.
                userInfo.in_block = actType == 0 ? 1 : 0;
            }
            getView().showUserInfo(userInfo);
        }, new HomePageHideAndShowErrorCallback(this)));
    }

    /** Nothing on the page reports without a reason: the report dialog goes through openCall. */
    @Override
    public void reportUser(String aid) {
    }

    /** The page has no share action. */
    @Override
    public void shareUser(String aid) {
    }

    @Override
    public void onFollowResult(boolean success, int isFollow, String msg) {
        // The local follower count changes by one to match the new state. For example, 10
        // followers with isFollow 0 gives 9, and with isFollow 1 gives 11. On failure only the
        // message is shown.
        if (success && userInfo != null) {
            userInfo.isFollowed = isFollow;
            userInfo.follower += isFollow == 1 ? 1 : -1;
        } else if (!success) {
            getView().showToast(msg);
        }
    }
}
