/*
 * Runs the call-waiting screen for both sides of a one-to-one call: the caller waits for the other
 * side to agree, and the callee sees accept and hang-up buttons. startCallWaitActivity filters and
 * launches it, and initData then builds a CallingWaitPresenter whose callbacks (setPresenter,
 * showChatMessage, onCallFailed, onCallMissed and the rest) drive the screen. EventBus events for
 * the same cid either hand off to the video chat through LoginManager or close the screen. Shared
 * flags (mCallStarted, mCallEnded, mFuncScene) and the user status kept in UserManager decide what
 * onDestroy reports and resets.
 */
package in.evvelio.videochat.activity.mvp.video.waiting;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.UserListResponse;
import in.evvelio.videochat.model.VChatMsg;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import chat.connection.ChatManager;
import app.dialog.DialogHelper;
import app.event.callback.PermissionConstants;
import app.event.model.CidEvent;
import app.core.base.component.event.MissedCallEvent;
import app.event.model.PingEvent;
import app.event.model.ReasonCidEvent;
import app.notification.NotificationFactory;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.util.DensityUtils;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.util.RxTimer;
import app.util.PermissionUtils;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.gift.holder.InstanceHolder;
import app.callwait.MatchHostConsumer;
import app.callwait.CallingPermissionListener;
import app.callwait.CallingWaitPresenter;
import app.callwait.SettingsClickListener;
import app.callwait.CancelConfirmClickListener;
import app.callwait.SecondCallingClickListener;
import app.callwait.CallingWaitPresenter2;
import app.callwait.CallingPermissionGrantCallback;
import app.callwait.CallPermissionGrantCallback;
import app.callwait.RecommendDialogDelayAction;
import app.callwait.CallingWaitView;
import app.callwait.FirstCallingClickListener;
import app.callwait.CallingPermissionDialogListener;
import app.videochat.presenter.BaseVideoChatActivity;
import app.user.UserManager;
import app.ui.base.ToolbarActivity;
import app.network.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import callview.core.controller.CallViewController;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import common.util.log.Logger;

public class CallingWait extends ToolbarActivity implements CallingWaitView, AudioManager.OnAudioFocusChangeListener {

    /**
     * Assigned only in setPresenter, which initData triggers by constructing CallingWaitPresenter;
     * every presenter call below depends on that having happened.
     */
    public CallingWaitPresenter2 mPresenter;
    public ImageView mBackgroundView;
    public ImageView mAvatarView;
    public TextView mNameView;
    public TextView mTitleView;
    public TextView mMessageView;
    /**
     * The call this screen is for, read from the "data" extra and replaced by showChatMessage;
     * most branches key on its isSelfCaller, fromType, type and fakeCall.
     */
    public VChatMsg mChatMsg;
    public LinearLayout mAnimationContainer;
    public ImageView mAcceptView;
    public ImageView mHangUpView;
    public Disposable mTitleDisposable;
    public UserInfoResponse mOtherUserInfo;
    public DialogFragment mCancelDialog;
    public CallViewController mCallViewController;
    /**
     * Grows by one on each title tick and is taken modulo TITLE_RES_IDS.length, so it is never
     * reset.
     */
    public int mTitleIndex = 0;
    public MediaPlayer mMediaPlayer;
    /**
     * 声音管理控制器
     */
    public AudioManager mAudioManager;
    /**
     * Set once the screen hands off to the video chat; onDestroy then leaves the user status alone
     * instead of resetting it to 1.
     */
    public boolean mCallStarted = false;
    public boolean mIsVirtualCall;
    /**
     * Waiting titles shown in turn by startTitleLoop, one every 3 seconds.
     */
    public static final int[] TITLE_RES_IDS = {R.string.calling_wait_13e, R.string.calling_wait_26c, R.string.calling_wait_185, R.string.calling_wait_29b, R.string.calling_wait_1d3, R.string.calling_wait_2ab};
    /**
     * Scene code sent through ChatManager.sendSceneRequest in onDestroy when above zero; the last
     * of the 1, 3 or 4 assignments wins.
     */
    public int mFuncScene;
    /**
     * 访问接口返回结果锁
     */
    public volatile boolean mCallEnded = false;
    /**
     * Container for the host-call setting; initData shows it only for a non-female user on a
     * non-fake call with fromType 2.
     */
    public View mSettingsView;
    /**
     * Kept so onDestroy can cancel the endless rotation.
     */
    private ObjectAnimator mRotateAnimator;

    @Override
    public int getLayoutId() {
        return R.layout.edtactivity_calling_wait;
    }

    @Override
    public void initViews() {
        ImmersionBar.with(this).reset().init();
        mBackgroundView = (ImageView) findViewById(R.id.call_wait_bg);
        mAvatarView = (ImageView) findViewById(R.id.call_wait_icon);
        mNameView = (TextView) findViewById(R.id.call_wait_name);
        mTitleView = (TextView) findViewById(R.id.call_wait_title);
        mMessageView = (TextView) findViewById(R.id.call_wait_msg);
        mAnimationContainer = (LinearLayout) findViewById(R.id.animation_container);
        mAcceptView = (ImageView) findViewById(R.id.call_wait_add);
        mHangUpView = (ImageView) findViewById(R.id.call_wait_remove);
        startRotateAnimation((ImageView) findViewById(R.id.call_wait_icon_bg));

        CallViewController.Builder builder = CallViewController.with(mMessageView);
        builder.enableAnimation();
        mCallViewController = builder.build();

        mAcceptView.setOnClickListener(new FirstCallingClickListener(this));
        mHangUpView.setOnClickListener(new SecondCallingClickListener(this));
        mSettingsView = findViewById(R.id.call_wait_setting_bottom);
        ImageView settings_enable = (ImageView) findViewById(R.id.settings_enable);
        settings_enable.setEnabled(false);
        settings_enable.setFocusable(false);
        mSettingsView.setOnClickListener(new SettingsClickListener(this));
    }

    public final void startRotateAnimation(View domView) {
        // 动画效果，循环执行动画效果
        ObjectAnimator rotate = ObjectAnimator.ofFloat(domView, "rotation", 0.0F, 360.0F).setDuration(2000);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the view turns once every 2 seconds
        // until cancelled.
        rotate.setRepeatCount(-1);
        rotate.start();
        mRotateAnimator = rotate;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Status 3 marks the user as busy; startCallWaitActivity treats any status of 3 or more as
        // a call already in progress.
        UserManager.getManager().setUserStatus(3);
        mChatMsg = (VChatMsg) getIntent().getSerializableExtra("data");
        // mChatMsg must already be set here, because setPresenter, reached through this
        // construction, reads it straight away.
        new CallingWaitPresenter(this);
        // The caller cannot accept its own call, so the accept button is hidden; the callee gets
        // it, the buttons slide up 120dp and the wait timer starts.
        if (mChatMsg.isSelfCaller) {
            mAcceptView.setVisibility(View.GONE);
        } else {
            mAcceptView.setVisibility(View.VISIBLE);
            animateTranslationY(mAnimationContainer, 0, -DensityUtils.dp2px(120));
            mPresenter.startWaitTimer();
        }
        // GONE when the user is female, the call is not fromType 2, or the call is fake; so it is
        // visible only for a male user on a real host call.
        mSettingsView.setVisibility(UserManager.getManager().isFemale() || (mChatMsg.fromType != 2 || mChatMsg.fakeCall) ? View.GONE : View.VISIBLE);
        startRingtone();

        // Only the callee gets the per-type message text; the caller keeps the layout's default.
        if (mChatMsg != null && mChatMsg.isSelfCaller) {
            return;
        }
        if (mChatMsg != null && mChatMsg.type == 1) {
            ViewUtils.setText(mMessageView, SC.ⲱ(2131755546));
        } else if (mChatMsg != null && mChatMsg.type == 0) {
            ViewUtils.setText(mMessageView, SC.ⲱ(2131755244));
        }
    }

    public void animateTranslationY(View sub, int from, int to) {
        // from and to are in pixels and ObjectAnimator animates them as floats over 500 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(sub, "translationY", from, to).setDuration(500);
        animator.start();
    }

    @Override
    public void showChatMessage(VChatMsg message) {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_request_chat_start_success");
        // gender and fromRecommend from the launching message are saved before it is replaced,
        // since onCallFailed, onCallMissed and onDestroy still read them.
        int gender = mChatMsg.gender;
        boolean fromRecommend = mChatMsg.fromRecommend;
        mChatMsg = message;
        if (mChatMsg.isSelfCaller) {
            mChatMsg.gender = gender;
            mChatMsg.fromRecommend = fromRecommend;
        }
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_start_call_wait_show_" + (mChatMsg.channel == 0 ? "zego" : "agora"));
        animateTranslationY(mAnimationContainer, 0, -DensityUtils.dp2px(120));
        // The caller's wait timer starts only now, after the presenter reports the call was set
        // up.
        mPresenter.startWaitTimer();
    }

    @Override
    public void onCallAccepted() {
        // Reports the timeout for this aid and cid, then marks scene 4 when the caller started an
        // active call (fromType 1) to a woman.
        AnalyticsManager.getInstance().onEvent("evvelio_chat_request_chat_start_timeout");
        mPresenter.sendTimeout(mChatMsg.aid, mChatMsg.cid);
        // The other side counts as a woman if either the message's gender or the fetched user
        // info's gender is 2; mOtherUserInfo is null until showUserInfo runs.
        boolean isWoman = mChatMsg.gender == 2;
        if (mChatMsg.gender != 2 && mOtherUserInfo != null && mOtherUserInfo.gender == 2) {
            isWoman = true;
        }
        if (mChatMsg.fromType == 1 && mChatMsg.isSelfCaller && isWoman) {
            mFuncScene = 4;
        }
    }

    @Override
    public void onCallFailed(int errCode, String msg, int callType) {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_request_chat_start_failed_error_" + errCode);
        // errCode 1 opens the gold dialog and keeps the screen open; every other code shows the
        // message and closes, with code 20 also setting scene 4 under the same woman test as
        // onCallAccepted.
        if (errCode == 1) {
            if (mChatMsg.isSelfCaller && mChatMsg.fromRecommend) {
                mFuncScene = 1;
            }
            DialogHelper.showGoldNotEnoughDialog(this, callType, true);
        } else if (errCode == 20) {
            boolean isWoman = mChatMsg.gender == 2;
            if (mChatMsg.gender != 2 && mOtherUserInfo != null && mOtherUserInfo.gender == 2) {
                isWoman = true;
            }
            if (mChatMsg.fromType == 1 && mChatMsg.isSelfCaller && isWoman) {
                mFuncScene = 4;
            }
            ToastUtil.show(msg);
            finish();
        } else {
            ToastUtil.show(msg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatAgree(CidEvent event) {
        // Ignored when the cid belongs to another call or when this side has already ended the
        // call, so an agree that arrives after a cancel does not open the video chat.
        if (TextUtils.equals(event.cid, mChatMsg.cid) && !mCallEnded) {
            dismissCancelDialog();
            AnalyticsManager.getInstance().onEvent("evvelio_chat_start_recv_agree");
            mPresenter.sendStartCall();
            // Set before finish so that onDestroy keeps the busy status for the video chat.
            mCallStarted = true;
            LoginManager.getInstance().videoChat(this, mChatMsg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoChatStop(ReasonCidEvent event) {
        if (TextUtils.equals(event.cid, mChatMsg.cid)) {
            // Set for every reason, so a later agree for this cid is ignored even when the reason
            // below is neither 1 nor 2 and the screen stays open.
            mCallEnded = true;
            dismissCancelDialog();
            if (event.reason == 2) {// refuse
                mPresenter.sendStartCall();
                AnalyticsManager.getInstance().onEvent("evvelio_chat_start_recv_refuse");
                ToastUtil.show(SC.ⲱ(2131755358));
                UserManager.getManager().setUserStatus(1);
                finish();
            } else if (event.reason == 1) {
                mPresenter.sendStartCall();
                AnalyticsManager.getInstance().onEvent("evvelio_chat_start_recv_cancel");
                ToastUtil.show(SC.ⲱ(2131755353));
                UserManager.getManager().setUserStatus(1);
                finish();
            }
        }
    }

    @Override
    public void setPresenter(CallingWaitPresenter2 presenter) {
        mPresenter = presenter;
        // Starts loading the other user's info; showUserInfo stores it in mOtherUserInfo when it
        // arrives.
        mPresenter.fetchUserInfo(mChatMsg.aid);
        // Read here, not in initData, because call() below needs it and this method runs while
        // initData is still executing.
        this.mIsVirtualCall = getIntent().getBooleanExtra("isVirtualCall", false);
        Log.v("CallWait", "mChatMsg=" + JsonUtils.toJson(mChatMsg) + ",isVirtualCall=" + this.mIsVirtualCall);
        // The callee starts the call flow at once; the caller asks for call permissions first and
        // relies on the dialog listener to go on.
        if (!mChatMsg.isSelfCaller) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_start_call_wait_show_" + (mChatMsg.channel == 0 ? "zego" : "agora"));
            call();
        } else {
            PermissionUtils.requestPermissions(this, new CallingPermissionDialogListener(this), PermissionConstants.CALL_PERMISSIONS);
        }
    }

    public final void call() {
        // Virtual calls skip the source-specific server flow and run startVirtualCall instead;
        // both paths start the rotating title.
        if (!this.mIsVirtualCall) {
            handleCallSource();
        } else {
            startVirtualCall();
        }
        startTitleLoop();
    }

    @Override
    public void showUserInfo(UserInfoResponse info) {
        this.mOtherUserInfo = info;
        ImageRequest.Builder avatarBuilder = new ImageRequest.Builder();
        avatarBuilder.setUrl(info.head);
        // Avatar and background load the same head URL; only the background is blurred and uses a
        // drawable placeholder instead of the gender-based avatar one.
        avatarBuilder.setDiskCacheStrategy(3);
        avatarBuilder.setCenterCrop();
        avatarBuilder.setDuration(2000);
        avatarBuilder.setPlaceholder(UserManager.getAvatarResId(info.aid, info.gender));
        avatarBuilder.setImageView(mAvatarView);
        ImageLoaderProxy.getInstance().load(this, avatarBuilder.build());
        ImageRequest.Builder backgroundBuilder = new ImageRequest.Builder();
        backgroundBuilder.setUrl(info.head);
        backgroundBuilder.setDiskCacheStrategy(3);
        backgroundBuilder.setBlur();
        backgroundBuilder.setPlaceholder(R.drawable.calling_wait_23d);
        backgroundBuilder.setDuration(2000);
        backgroundBuilder.setImageView(mBackgroundView);
        ImageLoaderProxy.getInstance().load(this, backgroundBuilder.build());
        mNameView.setText(info.name);
    }

    @Override
    public void onLoginResult(int requestType, String result, String userId, int type) {
        if (!this.mIsVirtualCall) {
            // Nothing is sent for virtual or fake calls; acceptCall relies on this, so accepting
            // such a call sends no auth request.
            if (this.mChatMsg != null && this.mChatMsg.fakeCall) {
                return;
            }
            ChatManager.getInstance().sendAuthRequest(requestType, result, userId, type);
        }
    }

    public final void requestCallPermissions() {
        // A fake call never asks for permissions; it only shows the gold dialog and marks scene 3
        // when the user is short of gold.
        if (mChatMsg != null && mChatMsg.fakeCall) {
            if (isGoldNotEnough(mChatMsg.type)) {
                DialogHelper.showGoldNotEnoughDialog(this, mChatMsg.type, true);
                mFuncScene = 3;
            }
            return;
        }
        // The ringtone stops before the system permission prompt appears.
        stopRingtone();
        PermissionUtils.requestPermissions(this, new CallPermissionGrantCallback(this), PermissionConstants.CALL_PERMISSIONS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 1000 and 1001 re-request the same call permissions with different
        // callbacks; any other code is ignored.
        if (requestCode == 1000) {
            PermissionUtils.requestPermissions(this, new CallingPermissionGrantCallback(this), PermissionConstants.CALL_PERMISSIONS);
        } else if (requestCode == 1001) {
            PermissionUtils.requestPermissions(this, new CallingPermissionListener(this), PermissionConstants.CALL_PERMISSIONS);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume: a male user who has turned off host calls ("is_accept_host_call",
        // default true) refuses a real host call (fromType 2) as soon as the screen shows.
        if (mChatMsg.fromType == 2 && !UserManager.getManager().isFemale()
                && !PreferenceUtils.getBoolean("is_accept_host_call", true) && !mChatMsg.fakeCall) {
            cancelCall();
        }
    }

    public final void handleCallSource() {
        // fromType 1 is an active call and fromType 2 goes to scheduleAutoStart; any other value
        // starts nothing here.
        if (mChatMsg.fromType == 1) {
            handleActiveCall();
        } else if (mChatMsg.fromType == 2) {
            scheduleAutoStart();
        }
    }

    public final void handleActiveCall() {
        // Only the caller starts the call here; for the callee this method does nothing.
        if (!mChatMsg.isSelfCaller) {
            return;
        }
        if (isGoldNotEnough(mChatMsg.type)) {
            mPresenter.reportMoneyNotEnough();
            AnalyticsManager.getInstance().onEvent("evvelio_call_wait_report_money_not_enough");
            // The gold dialog appears 3000 ms after the shortfall report; the delay's Disposable
            // is passed to mPresenter.sendGift like the other delayed tasks here.
            mPresenter.sendGift(RxTimer.delay(3000).subscribe((Consumer<Long>) l -> {
                if (mChatMsg.isSelfCaller && mChatMsg.fromRecommend) {
                    mFuncScene = 1;
                }
                DialogHelper.showGoldNotEnoughDialog(this, mChatMsg.type, true);
            }));
        } else {
            // The final 1 matches fromType 1; scheduleAutoStart passes 2 for the same call.
            mPresenter.startChat(mChatMsg.aid, mChatMsg.type, 1);
        }
    }

    public final void scheduleAutoStart() {
        if (!mChatMsg.isSelfCaller) {
            // A callee on a real call who is short of gold gets the gold dialog after 3 seconds
            // but stays on the screen.
            if (!mChatMsg.fakeCall && isGoldNotEnough(mChatMsg.type)) {
                mPresenter.sendGift(RxTimer.delay(3000).subscribe((Consumer<Long>) l -> {
                    DialogHelper.showGoldNotEnoughDialog(this, mChatMsg.type, true);
                }));
            }
        } else {
            mPresenter.startChat(mChatMsg.aid, mChatMsg.type, 2);
        }
        // Non-female users see the price line; the numbers match the isGoldNotEnough thresholds,
        // for example a regular user on type 0 sees "62" and a premium or VIP user sees "56".
        if (!UserManager.getManager().isFemale()) {
            findViewById(R.id.calling_wait_43b).setVisibility(View.VISIBLE);
            TextView view = (TextView) findViewById(R.id.calling_wait_43c);
            // This plain text is replaced right away by one of the formatted versions below.
            view.setText(SC.ⲱ(2131755545));
            view.setVisibility(View.VISIBLE);
            // 按用户类型显示所需金币数
            if (!UserManager.getManager().isPremium() && !UserManager.getManager().isVip()) {
                view.setText(SC.ᘣ(2131755545, mChatMsg.type == 0 ? "62" : "10"));
            } else {
                view.setText(SC.ᘣ(2131755545, mChatMsg.type == 0 ? "56" : "9"));
            }
        }
    }

    public final void startVirtualCall() {
        animateTranslationY(mAnimationContainer, 0, -DensityUtils.dp2px(120));
        // Only the caller moves on: short of gold, the dialog appears after 3 seconds; otherwise
        // MatchHostConsumer runs after 1 second.
        if (mChatMsg.isSelfCaller) {
            if (isGoldNotEnough(mChatMsg.type)) {
                mPresenter.reportMoneyNotEnough();
                AnalyticsManager.getInstance().onEvent("evvelio_call_wait_report_money_not_enough");
                mPresenter.sendGift(RxTimer.delay(3000).subscribe((Consumer<Long>) l -> {
                    DialogHelper.showGoldNotEnoughDialog(this, mChatMsg.type, true);
                }));
            } else {
                mPresenter.sendGift(RxTimer.delay(1000).subscribe(new MatchHostConsumer(this)));
            }
        }
    }

    public final void dismissCancelDialog() {
        // Uses the fragment registered under "cancel_wait" rather than the mCancelDialog field, so
        // the field is only trusted after this lookup.
        mCancelDialog = (DialogFragment) getSupportFragmentManager().findFragmentByTag("cancel_wait");
        if (mCancelDialog != null) {
            mCancelDialog.dismiss();
            mCancelDialog = null;
        }
    }

    public final void cancelCall() {
        stopRingtone();
        // The hang-up button is disabled so a second tap cannot send a second cancel or refuse.
        mHangUpView.setEnabled(false);
        mHangUpView.setImageResource(R.drawable.calling_wait_1aa);
        mPresenter.sendStartCall();
        // The caller sends cancel and sets mCallEnded so a late agree is ignored; the callee sends
        // refuse and waits for the stop event or for onBackPressed to close the screen.
        if (mChatMsg.isSelfCaller) {
            AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_cancel");
            mPresenter.sendCancel(mChatMsg.aid, mChatMsg.cid);
            mCallEnded = true;
        } else {
            AnalyticsManager.getInstance().onEvent("evvelio_chat_start_send_refuse");
            mPresenter.sendRefuse(mChatMsg.aid, mChatMsg.cid);
        }
        // Scene 3 is kept only for a callee refusing a host call or a fake call.
        if (!mChatMsg.isSelfCaller && (mChatMsg.fromType == 2 || mChatMsg.fakeCall)) {
            mFuncScene = 3;
        }
    }

    public final boolean isGoldNotEnough(int callType) {
        // Thresholds by call type: type 0 needs 56 gold for premium or VIP and 62 for a regular
        // user; type 1 needs 9 and 10. For example, a regular user with 61 gold on type 0 is
        // short, and a VIP with 56 is not.
        if (callType == 0 && (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) && UserManager.getManager().getGold() < 56) {
            return true;
        }
        if (callType == 0 && UserManager.getManager().isRegularUser() && UserManager.getManager().getGold() < 62) {
            return true;
        }
        if (callType == 1 && (UserManager.getManager().isPremium() || UserManager.getManager().isVip()) && UserManager.getManager().getGold() < 9) {
            return true;
        }
        // Any other call type, or a user who is neither premium, VIP nor regular, is never counted
        // as short.
        return callType == 1 && UserManager.getManager().isRegularUser() && UserManager.getManager().getGold() < 10;
    }

    public static void startCallWaitActivity(Context context, VChatMsg chatMsg, boolean virtual) {
        Logger.v("CallingWait", "current " + App.getInstance().getActivity() + ",state=" + UserManager.getManager().getUserStatus());
        // With a busy status the launch is dropped while the foreground is a video chat, an
        // InstanceHolder entry exists, another CallingWait is up, or the store or billing screen
        // is open; otherwise the status is taken as stale and reset to 1.
        if (UserManager.getManager().getUserStatus() >= 3) {
            AnalyticsManager.getInstance().onEvent("evvelio_call_wait_start_fail_calling");
            if (App.getInstance().getActivity() instanceof BaseVideoChatActivity || InstanceHolder.get() != null) {
                return;
            }
            if (App.getInstance().getActivity() instanceof CallingWait) {
                return;
            }
            if (App.getInstance().getActivity() instanceof Store || (App.getInstance().getActivity() != null && TextUtils.equals("com.android.billingclient.api.ProxyBillingActivity", App.getInstance().getActivity().getComponentName().getClassName()))) {
                return;
            }
            UserManager.getManager().setUserStatus(1);
        }

        //拉取本地缓存里的时间
        long timestamp = PreferenceUtils.getLong(context, "chat_timestamp", 0);
        if (!chatMsg.isSelfCaller && chatMsg.timestamp <= timestamp) {
            return;
        }

        // Saved for outgoing calls too, so the stored value can move backwards when the caller's
        // timestamp is older.
        PreferenceUtils.saveLong(context, "chat_timestamp", chatMsg.timestamp);

        Intent intent = new Intent(context, CallingWait.class);
        intent.putExtra("data", chatMsg);
        intent.putExtra("isVirtualCall", virtual);
        // NEW_TASK lets this start from a non-activity context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Launch failures are logged and sent to analytics with the exception message instead of
        // being thrown to the caller.
        try {
            context.startActivity(intent);
        } catch (Throwable ex) {
            Logger.e("VideoChat", "CallingWait start failed " + ex);
            AnalyticsManager.getInstance().onEvent("evvelio_call_wait_start_fail");
            HashMap<String, String> map = new HashMap<>();
            map.put("reason", ex.getMessage());
            AnalyticsManager.getInstance().trackEvent("evvelio_call_wait_start_fail", map);
        }
    }

    @Override
    public void showRecommendList(UserListResponse response) {
        ToastUtil.showLong(SC.ⲱ(2131755470));
        // The event name ends with the list size, or 0 when the list is null; the recommend dialog
        // opens 2500 ms later.
        AnalyticsManager.getInstance().onEvent("evvelio_call_wait_show_recommend_dialog_" + (response.list == null ? 0 : response.list.size()));
        mPresenter.sendGift(RxTimer.delay(2500).subscribe(new RecommendDialogDelayAction(this, response)));
    }

    @Override
    public void showWaiting() {
        UserManager.getManager().setUserStatus(1);
        finish();
    }

    @Override
    public void onCallMissed() {
        // A callee gets a missed-call notification only once user info has loaded; a caller gets
        // the failed toast.
        if (!mChatMsg.isSelfCaller) {
            UserInfoResponse response = mOtherUserInfo;
            if (response != null) {
                NotificationFactory.showVideoCallNotification(this, response.name, response.head, response.aid);
            }
        } else {
            ToastUtil.showById(R.string.calling_wait_failed);
        }
        UserManager.getManager().setUserStatus(1);
        // A caller whose own gender is 1 posts MissedCallEvent only when the other side is a woman
        // by either the message or the fetched info; every path ends in finish.
        if (mChatMsg != null && mChatMsg.isSelfCaller && UserManager.getManager().getGender() == 1) {
            if (mChatMsg.gender != 2 && (mOtherUserInfo == null || mOtherUserInfo.gender != 2)) {
                finish();
                return;
            }
            EventBus.getDefault().post(new MissedCallEvent(mChatMsg.aid));
        }
        finish();
    }

    @Override
    public void onCallUnavailable() {
        ToastUtil.show(SC.ⲱ(2131755470));
        finish();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.show(msg);
    }

    public void startRingtone() {
        try {
            // The player and AudioManager are created together and nulled together in
            // stopRingtone, so a later call builds both again.
            if (mMediaPlayer == null) {
                mMediaPlayer = MediaPlayer.create(this, R.raw.call_ring);
                //建立AudioManager的实例
                mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            }
            if (mMediaPlayer == null) return;
            //循环播放
            mMediaPlayer.setLooping(true);
            // Playback starts only if audio focus is granted; any failure, including a null player
            // from create, leaves the screen silent with no error.
            int i = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            if (i == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                //开始播放
                mMediaPlayer.start();
            }
        } catch (Throwable ignored) {
        }
    }

    public void stopRingtone() {
        // release leaves the player unusable, so the field is nulled and focus given back;
        // startRingtone can then create a new one.
        if (mMediaPlayer != null) {
            //停止播放
            mMediaPlayer.stop();
            //重置音乐源
            mMediaPlayer.reset();
            //释放资源
            mMediaPlayer.release();
            //置空
            mMediaPlayer = null;
            //取消音频焦点
            mAudioManager.abandonAudioFocus(this);
            //置空
            mAudioManager = null;
        }
    }

    /**
     * 每 3 秒轮换一次等待标题
     */
    public void startTitleLoop() {
        // The guard stops a second call() from adding another timer; the first title changes only
        // after the first 3 seconds.
        if (mTitleDisposable != null) return;
        // For example, with six titles the ticks show indexes 0, 1, 2, 3, 4, 5, 0 and so on.
        mTitleDisposable = Observable.interval(3, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe((Consumer<Long>) aLong -> mTitleView.setText(SC.ⲱ(TITLE_RES_IDS[mTitleIndex++ % TITLE_RES_IDS.length])));
        mPresenter.sendGift(mTitleDisposable);
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.d("audio focus change");
    }

    @Override
    public void onDestroy() {
        // The scene request goes out before super.onDestroy; the female flag is only logged and
        // does not affect the send.
        if (mFuncScene > 0) {
            boolean female = (mOtherUserInfo != null && mOtherUserInfo.gender == 2) ||
                    (mChatMsg.isSelfCaller && mChatMsg.gender == 2) || (!mChatMsg.isSelfCaller && mChatMsg.fakeCall);
            Logger.i("canSend " + female + " mFuncScene=" + mFuncScene + ",mOtherUserInfo=" + mOtherUserInfo + ",mChatMsg=" + mChatMsg);
            ChatManager.getInstance().sendSceneRequest(mFuncScene, mChatMsg.aid);
        }
        super.onDestroy();
        stopRingtone();
        if (mRotateAnimator != null) {
            mRotateAnimator.cancel();
            mRotateAnimator = null;
        }
        if (mCallViewController != null) {
            mCallViewController.release();
            mCallViewController = null;
        }
        // When no video chat took over, the user goes back to status 1 and a PingEvent is posted.
        if (!mCallStarted) {
            UserManager.getManager().setUserStatus(1);
            EventBus.getDefault().post(new PingEvent());
        }
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The caller must confirm before cancelling; the callee refuses and closes at once.
        if (mChatMsg.isSelfCaller) {
            showCancelConfirmDialog();
        } else {
            cancelCall();
            finish();
        }
    }

    public final void acceptCall() {
        // mCallStarted guards against double taps and keeps onDestroy from resetting the status to
        // 1.
        if (!mCallStarted) {
            mHangUpView.setEnabled(false);
            mCallStarted = true;                            // 标记为已接听
            mAcceptView.setImageResource(R.drawable.calling_wait_1aa);    // 更换图标
            // Request type 3 with the cid as result and the aid as user id; onLoginResult drops it
            // for virtual or fake calls.
            onLoginResult(3, mChatMsg.cid, mChatMsg.aid, -1);
            mPresenter.sendStartCall();
            LoginManager.getInstance().videoChat(this, mChatMsg);// 调用视频通话逻辑
        }
    }

    /**
     * 管理取消等待的界面
     */
    public final void showCancelConfirmDialog() {
        AnalyticsManager.getInstance().onEvent("evvelio_chat_start_cancel_confirm_dialog_show");

        // The dialog text is formatted with the other user's name; CancelConfirmClickListener
        // handles the choice.
        mCancelDialog = DialogHelper.showWaitDialog(this, SC.ᘣ(2131755409,
                mChatMsg.name), new CancelConfirmClickListener(this));
    }
}
