/*
 * Plays a locked or unlocked video and lets the user like it, follow its owner and pay to watch.
 * initData reads the video id and builds a VideoPayPresenter, whose constructor calls
 * setPresenter, which loads the video info. showVideoInfo then binds the result and either starts
 * playback or shows a blurred cover with a price. Click, touch and player callbacks are separate
 * classes that take this activity. They reach its fields and its private praise method through the
 * static accessors. Loading dialogs are counted across calls, so several overlapping requests
 * share one dialog.
 */
package in.evvelio.videochat.activity.mvp.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.shuyu.gsyvideoplayer.utils.GSYVideoType;
import com.stringcare.library.SC;

import app.aop.SingleClick;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.dialog.DialogHelper;
import app.ui.base.ToolbarActivity;
import app.home.callback.VideoPlayDismissTask;
import app.main.core.ui.mvp.home.play.VideoPayContract;
import app.main.core.ui.mvp.home.play.VideoPayView;
import app.home.callback.VideoPlayBackClick;
import app.home.callback.VideoPlayCloseClick;
import app.home.callback.VideoPlayControlListener;
import app.home.callback.VideoPlayControlsClick;
import app.home.callback.VideoPlayFollowListener;
import app.home.callback.VideoPlayClickListener;
import app.home.callback.VideoPlayHomeClick;
import app.home.callback.VideoPlayPrivateListener;
import app.home.callback.VideoPlayStateCallback;
import app.home.callback.VideoPlayWatchFreeListener;
import app.home.callback.ViewClearAnimationListener;
import app.user.UserManager;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import in.evvelio.videochat.R;
import in.evvelio.videochat.model.VideoInfo;
import in.evvelio.videochat.widgets.HeartImageView;
import in.evvelio.videochat.widgets.HeartStandardGSYVideoPlayer;

import java.util.ArrayList;

public class VideoPlay extends ToolbarActivity implements VideoPayView {

    public HeartStandardGSYVideoPlayer videoPlayer;
    public View rl_content, rl_guide_call, mLayout;
    public ImageView coverImage, closeImage, backImage, followButton, headImage, blurHeadImage, praise;
    public TextView payText, priceText, priceHintText;
    public HeartImageView leftHeartImage, rightHeartImage;

    public View playContainer;
    public DialogFragment loadingDialog;
    /**
     * Set just before a like request is sent and cleared by onPraiseSuccess or onError, so only
     * one request is in flight.
     */
    public boolean likeInProgress = false;
    public VideoInfo videoInfo;
    public String videoId;
    public VideoPayContract mPresenter;
    /**
     * Incremented by showPopDialog and decremented by dismissDialog; the dialog closes only when
     * the count falls to zero or below.
     */
    public int dialogCount;
    /**
     * Lets a helper ask for the heart loops to start on the next onResume instead of at once.
     */
    public boolean pendingHeartAnim;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player after the superclass teardown, so player resources do not outlive
        // the activity.
        videoPlayer.release();
    }

    @Override
    public void onError(int code, String msg) {
        // Clearing the flag here means a failed like or unlike request does not block the next
        // tap.
        likeInProgress = false;
        if (!TextUtils.isEmpty(msg)) {
            ToastUtil.showToast(msg);
        }
    }

    public enum VisibilityState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    /**
     * These static accessors let the callback classes in another package read views and state and
     * call startPlay, animateGuideViews and the private praise method.
     */
    public static HeartStandardGSYVideoPlayer getVideoPlayer(VideoPlay play) {
        return play.videoPlayer;
    }

    public static View getRlContent(VideoPlay play) {
        return play.rl_content;
    }

    public static HeartImageView getLeftHeartImage(VideoPlay play) {
        return play.leftHeartImage;
    }

    public static View getPlayContainer(VideoPlay play) {
        return play.playContainer;
    }

    public static ImageView getCoverImage(VideoPlay play) {
        return play.coverImage;
    }

    public static HeartImageView getRightHeartImage(VideoPlay play) {
        return play.rightHeartImage;
    }

    public static String getVideoId(VideoPlay play) {
        return play.videoId;
    }

    public static View getGuideCallView(VideoPlay play) {
        return play.rl_guide_call;
    }

    public static void playVideo(VideoPlay play) {
        play.startPlay();
    }

    public static VideoPayContract getPresenter(VideoPlay play) {
        return play.mPresenter;
    }

    public static VideoInfo getVideoInfo(VideoPlay play) {
        return play.videoInfo;
    }

    public static boolean setPendingHeartAnim(VideoPlay play, boolean pending) {
        play.pendingHeartAnim = pending;
        // Returns its argument so a caller can set the flag and use the same value in one
        // expression.
        return pending;
    }

    public static void animateGuide(VideoPlay play, View left, View right) {
        play.animateGuideViews(left, right);
    }

    public static void invokePraise(VideoPlay play, boolean cancel) {
        play.praise(cancel);
    }

    @Override
    public void onPause() {
        super.onPause();
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
        // The flag is cleared before the loops start, so a request made once runs exactly once on
        // a later resume.
        if (pendingHeartAnim) {
            pendingHeartAnim = false;
            leftHeartImage.startLoop();
            rightHeartImage.startLoop();
        }
    }

    /**
     * Swaps the locked layout for the player; used both for videos that are already unlocked and
     * after a purchase succeeds.
     */
    public final void startPlay() {
        AnalyticsManager.getInstance().onEvent("evvelio_private_video_play_success");
        playContainer.setVisibility(View.VISIBLE);
        mLayout.setVisibility(View.GONE);
        videoPlayer.setVisibility(View.VISIBLE);
        // With no bound info or an empty URL the player is shown but not set up, so nothing plays.
        if (videoInfo != null && !TextUtils.isEmpty(videoInfo.url)) {
            videoPlayer.setUp(videoInfo.url, true, "");
            // These are static GSYVideoType settings, so they apply to every player in the
            // process, not just this one.
            GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT);
            GSYVideoType.setRenderType(0);
            videoPlayer.startPlayLogic();
        }
        // The state callback is attached on every call, even when no URL was set up.
        videoPlayer.setVideoAllCallBack(new VideoPlayStateCallback(this));
    }

    @Override
    public void initViews() {
        AnalyticsManager.getInstance().onEvent("evvelio_private_video_activity_enter");
        videoPlayer = findViewById(R.id.private_video_player);
        // The player's own back button is hidden; backImage below handles going back.
        videoPlayer.getBackButton().setVisibility(View.INVISIBLE);
        rl_guide_call = findViewById(R.id.rl_guide_call);
        View guideClickView = findViewById(R.id.select_layout);
        guideClickView.setOnClickListener(new VideoPlayClickListener(this));
        ArrayList<View> guideClickViewList = new ArrayList<>();
        guideClickViewList.add(findViewById(getResources().getIdentifier("retry_btn", "id", getPackageName())));
        guideClickViewList.add(findViewById(getResources().getIdentifier("start", "id", getPackageName())));
        guideClickViewList.add(guideClickView);
        // Double taps on the player go to VideoPlayControlListener.
        videoPlayer.setOnTouchDoubleUp(new VideoPlayControlListener(this));

        playContainer = findViewById(R.id.play_content_layout);
        backImage = findViewById(R.id.back_image);
        backImage.setOnClickListener(new VideoPlayBackClick(this));
        followButton = findViewById(R.id.follow_button);
        praise = findViewById(R.id.iv_praise);
        followButton.setOnClickListener(new VideoPlayFollowListener(this));
        praise.setOnClickListener(new VideoPlayControlsClick(this));
        headImage = findViewById(R.id.head_image);
        headImage.setOnClickListener(new VideoPlayHomeClick(this));
        leftHeartImage = findViewById(R.id.heart_left_image);
        rightHeartImage = findViewById(R.id.heart_right_image);
        blurHeadImage = findViewById(R.id.blur_head_image);
        rl_content = findViewById(R.id.rl_content);
        // 未付费时显示的加密布局
        mLayout = findViewById(R.id.private_layout);
        coverImage = findViewById(R.id.cover_image);
        closeImage = findViewById(R.id.view_close_image);
        priceText = findViewById(R.id.price_text);
        payText = findViewById(R.id.private_pay_text);
        payText.setText(SC.ⲱ(R.string.app_watch_for_free));
        priceHintText = findViewById(R.id.price_hint_text);
        closeImage.setOnClickListener(new VideoPlayCloseClick(this));
        priceText.setOnClickListener(new VideoPlayPrivateListener(this));
        payText.setOnClickListener(new VideoPlayWatchFreeListener(this));
    }

    @Override
    public void onPurchased() {
        startPlay();
    }

    // 1：8 秒后自动关闭的进度框；2：加载框
    @Override
    public void showPopDialog(int popDialog) {
        // Both dialog types add to the count. For example, two overlapping follow requests raise
        // it to 2. The first dismissDialog drops it to 1 and leaves the dialog up, and the second
        // drops it to 0 and closes it.
        dialogCount++;
        if (popDialog == 1) {

            loadingDialog = DialogHelper.showProgressDialog(this,false);
            // The progress dialog is closed by a task posted 8000 ms later rather than by a
            // response.
            dismissDialogDelayed(8000L, loadingDialog);
        } else if (popDialog == 2) {

            // The first type-2 call creates the dialog; later calls show the same fragment again
            // under the activity's class-name tag.
            if (loadingDialog == null) {
                loadingDialog = DialogHelper.showLoading(this);
            } else {
                loadingDialog.show(getSupportFragmentManager(), getLocalClassName());
            }
        }
    }

    @Override
    public void showNotPremiumDialog() {
        // Shows a warning image with an insufficient-balance message and a recharge button label.
        DialogHelper.showNotPremiumDialog(this, R.drawable.img_waring, R.string.insufficient_balance, R.string.go_recharge);
    }

    @Override
    public void onPraiseSuccess() {
        likeInProgress = false;
        // Both praise paths always request the opposite of the current is_like, so flipping the
        // local flag after success matches the server state.
        videoInfo.is_like=!videoInfo.is_like;
        praise.setImageResource(videoInfo.is_like ? R.drawable.icon_like : R.drawable.icon_dislike);
    }

    @Override
    public void dismissDialog() {
        dialogCount--;
        // The dialog is found again by the tag used in showPopDialog, so the field reflects what
        // the fragment manager holds now.
        loadingDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag(getLocalClassName());
        if (loadingDialog != null) {
            if (dialogCount <= 0) {
                loadingDialog.dismiss();
            }
        }
    }

    @Override
    public void onFollowSuccess() {
        AnalyticsManager.getInstance().onEvent("evvelio_video_play_follow_succeed");
        followButton.setVisibility(View.GONE);
        // Keeps the bound model in step with the hidden button.
        videoInfo.isFollowed = true;
    }

    @Override
    public void initData(Bundle bundle) {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra under this key carries the video id as a string; with no intent, no
            // presenter is created and nothing loads.
            videoId = intent.getStringExtra("intent_video_bean");
            // The instance is not kept here; the constructor hands it back through setPresenter.
            new VideoPayPresenter(this);
        }
    }

    @Override
    public void setPresenter(VideoPayContract presenter) {
        this.mPresenter = presenter;
        // Loading starts as soon as the presenter is attached; videoId is whatever initData read,
        // possibly null.
        this.mPresenter.loadVideoInfo(this.videoId);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_playback;
    }

    @Override
    public void showVideoInfo(VideoInfo videoInfo) {
        bindVideoInfo(videoInfo);

    }

    public final void bindVideoInfo(VideoInfo videoInfo) {
        // A null result is ignored and leaves the screen as it was.
        if (videoInfo == null) {
            return;
        }
        this.videoInfo = videoInfo;
        // A new thumbnail ImageView is created on every bind and handed to the player before the
        // cover image is loaded into it.
        ImageView imageView = new ImageView(VideoPlay.this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoPlayer.setThumbImageView(imageView);
        ImageLoaderProxy.getInstance().load(this, new ImageRequest.Builder()
                .setUrl(this.videoInfo.image)
                .setImageView((ImageView) videoPlayer.getThumbImageView())
                .setDiskCacheStrategy(3)
                .build());
        // The owner's head URL is loaded twice, once into blurHeadImage and once into headImage.
        ImageLoaderProxy.getInstance().load(VideoPlay.this, new ImageRequest.Builder()
                .setUrl(this.videoInfo.head)
                .setCenterCrop()
                .setDiskCacheStrategy(3)
                .setImageView(blurHeadImage)
                .build());
        ImageLoaderProxy.getInstance().load(VideoPlay.this, new ImageRequest.Builder()
                .setUrl(this.videoInfo.head)
                .setCenterCrop()
                .setDiskCacheStrategy(3)
                .setImageView(headImage)
                .build());
        // The follow button and like icon follow the server flags; onFollowSuccess and
        // onPraiseSuccess update the same flags later.
        followButton.setVisibility(this.videoInfo.isFollowed ? View.GONE : View.VISIBLE);
        praise.setImageResource(this.videoInfo.is_like ? R.drawable.icon_like : R.drawable.icon_dislike);
        // Playback starts at once if the video is paid, its status equals 2, or the current user
        // is premium or VIP; otherwise the locked layout with a blurred cover and the price is
        // shown.
        if (this.videoInfo.paid || this.videoInfo.status == 2 || UserManager.getManager().isPremium() || UserManager.getManager().isVip()) {
            startPlay();
        } else {
            // 展示封面
            mLayout.setVisibility(View.VISIBLE);
            videoPlayer.setVisibility(View.GONE);
            ImageLoaderProxy.getInstance().load(this, new ImageRequest.Builder()
                    .setUrl(this.videoInfo.image)
                    .setBlur()
                    .setPlaceholder(R.drawable.vtab_video_big)
                    .setImageView(coverImage)
                    .build());
            if (videoInfo != null) {
                priceText.setText(String.valueOf(videoInfo.price));
                priceHintText.setText(SC.ᘣ(R.string.app_cost_coins, String.valueOf(videoInfo.price)));
            }
        }
    }

    public void dismissDialogDelayed(long dismissTimeInMs, DialogFragment dialog) {
        // The task runs on the activity's handler after the given delay and receives the dialog to
        // close.
        getHandler().postDelayed(new VideoPlayDismissTask(this, dialog), dismissTimeInMs);
    }

    /**
     * Staggers two views. The left one fades in over 1000 ms. The right one is hidden first, then
     * starts its own 1500 ms fade after 1000 ms, so it is fully shown at about 2500 ms.
     */
    public final void animateGuideViews(View left, View right) {
        animateVisibility(left, VisibilityState.STATE_SHOW, 1000L);
        right.setVisibility(View.INVISIBLE);
        right.postDelayed(() -> {
            animateVisibility(right, VisibilityState.STATE_SHOW, 1500L);
        }, 1000L);
    }

    public final void animateVisibility(View view, VisibilityState state, long duration) {
        AlphaAnimation alphaAnimation;
        if (state == VisibilityState.STATE_SHOW) {
            // The view is made visible before the 0-to-1 fade, so the fade can be seen from
            // transparent.
            view.setVisibility(View.VISIBLE);
            alphaAnimation = new AlphaAnimation(0, 1);
        } else if (state == VisibilityState.STATE_HIDDEN) {
            alphaAnimation = new AlphaAnimation(1, 0);
            view.setVisibility(View.INVISIBLE);
        } else {
            alphaAnimation = new AlphaAnimation(0, 0);
        }
        alphaAnimation.setDuration(duration);
        // Fill-after keeps the final alpha once the animation ends instead of snapping back.
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setAnimationListener(new ViewClearAnimationListener(this, view));
        view.setAnimation(alphaAnimation);
        alphaAnimation.start();
    }

    @SingleClick
    private void praise(boolean cancel) {
        // Does nothing until video info has been bound, since the like state comes from it.
        if (videoInfo == null) {
            return;
        }
        // Blocks overlapping requests; cleared by the success and error callbacks.
        if (likeInProgress) {
            return;
        }
        // With cancel false this only adds a like and does nothing if the video is already liked.
        // With cancel true it toggles, sending 0 when liked and 1 when not.
        if (!cancel) {
            // 喜欢
            if (!videoInfo.is_like) {
                likeInProgress = true;
                mPresenter.sendPraise(UserManager.getManager().getUserId(), videoId, 1);
                // Event name includes the state before the change, e.g. "evvelio_video_like_false"
                // for a new like.
                AnalyticsManager.getInstance().onEvent("evvelio_video_like_" + videoInfo.is_like);
            }
        } else {
            likeInProgress = true;
            mPresenter.sendPraise(UserManager.getManager().getUserId(), videoId, videoInfo.is_like ? 0 : 1);
            AnalyticsManager.getInstance().onEvent("evvelio_video_like_" + videoInfo.is_like);
        }
    }
}
