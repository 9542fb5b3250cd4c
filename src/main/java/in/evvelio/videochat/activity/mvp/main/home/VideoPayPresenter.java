/*
 * Connects the video playback screen to the user, video and follow APIs. Each action sends one
 * request, adds its subscription through addSubscription and on success calls back a single method
 * on the view. Errors go to a dedicated callback object that is given this presenter. Construction
 * is the entry point: the constructor registers the presenter on its view, and that registration
 * starts the first request.
 */
package in.evvelio.videochat.activity.mvp.main.home;

import app.api.RelationApi;
import app.api.UserApi;
import app.api.VideoApi;
import app.api.impl.SocialApiImpl;
import app.api.impl.UserRepository;
import app.api.impl.VideoApiImpl;
import app.aop.SingleClick;
import app.module.core.ui.mvp.base.BasePresenter;
import app.home.callback.VideoPayErrorRelay;
import app.home.callback.VideoPayErrorRelayThree;
import app.home.callback.VideoPayErrorRelayTwo;
import app.main.core.ui.mvp.home.play.VideoPayContract;
import app.home.callback.VideoPayErrorCallback;
import app.main.core.ui.mvp.home.play.VideoPayView;

public class VideoPayPresenter extends BasePresenter<VideoPayView>
        implements VideoPayContract {

    /**
     * The three API clients are field initializers, so they are set right after super(view)
     * returns and before the constructor body runs.
     */
    public UserApi api = new UserRepository();
    public VideoApi repository = new VideoApiImpl();
    public RelationApi followApi = new SocialApiImpl();

    public VideoPayPresenter(VideoPayView view) {
        super(view);
        // The view's setPresenter in VideoPlay calls loadVideoInfo at once, which works only
        // because repository was already set by its initializer.
        getView().setPresenter(this);
    }

    // 未登录时由切面拦截并跳转登录
    @Override
    @SingleClick(userDefine = 1)
    public void follow(String aid) {
        // Dialog type 2 is the plain loading dialog; it stays up until the success lambda
        // dismisses it.
        getView().showPopDialog(2);
        addSubscription(followApi.follow(aid).subscribe(result -> {
            getView().dismissDialog();
            getView().onFollowSuccess();
        }, new VideoPayErrorCallback(this)));
    }

    @Override
    public void sendPraise(String userId, String vid, int type) {
        // The caller chooses type: VideoPlay sends 1 to like and 0 to remove a like.
        addSubscription(repository.likeVideo(userId, vid, type)
                .subscribe(result -> {
                    getView().onPraiseSuccess();
                }, new VideoPayErrorRelay(this)));
    }

    @Override
    public void loadVideoInfo(String videoId) {
        addSubscription(repository.getVideoInfo(videoId)
                .subscribe(result -> {
                    getView().showVideoInfo(result);
                }, new VideoPayErrorRelayTwo(this)));
    }

    @Override
    public void purchaseVideo(String userId, String videoId) {
        // A successful purchase only tells the view, which then starts playback with the video
        // info it already holds.
        addSubscription(repository.updateVideo(userId, videoId)
                .subscribe(result -> {
                    getView().onPurchased();
                }, new VideoPayErrorRelayThree(this)));
    }

}
