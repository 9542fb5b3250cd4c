/*
 * Runs one video or voice call between the current user and a peer, sitting between a
 * VideoChatView and an RTC client picked by the call message's channel. Construction registers the
 * presenter on EventBus, configures the client and starts a 30-second stream health check. Once
 * the static setters have marked both publish and play streams as working, checkStartVideoChat
 * sends the start request and starts a one-second timer that drives the duration display and the
 * local gold balance. EventBus handlers filter incoming gifts, chats, commands, stop requests and
 * balance updates by peer, call id and timestamp. finishCall ends the call, but reason 7, which
 * zoomOut passes, leaves the timers running while the call moves into a floating window; onDestroy
 * skips all release work while zoomed out.
 */
package app.videochat.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import in.evvelio.videochat.activity.mvp.video.call.agora.AgoraVideoChat;
import in.evvelio.videochat.activity.mvp.video.call.zego.ZegoVideoChat;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.GroupMsgModel;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;
import in.evvelio.videochat.widgets.VideoLiveView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.api.CallApi;
import app.api.RelationApi;
import app.api.UserApi;
import app.api.impl.SocialApiImpl;
import app.api.impl.UserRepository;
import chat.connection.ChatManager;
import app.event.model.CodeEvent;
import app.event.model.DataEvent;
import app.event.model.EmptyEvent;
import app.event.model.GiftPushEvent;
import app.event.model.MessageEvent;
import app.event.model.PingEvent;
import app.event.model.ReasonCidEvent;
import app.event.model.UpdateMoneyEvent;
import app.module.core.ui.mvp.base.BasePresenter;
import app.net.msg.GoldUpdateMsg;
import app.net.msg.RecvSingleChatMessage;
import app.net.msg.VideoChatCommandMsg;
import app.user.UserManager;
import app.util.DensityUtils;
import app.util.RxTimer;
import app.util.ToastUtil;
import app.analytics.AnalyticsManager;
import app.gift.holder.InstanceHolder;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import lib.floatwindow.FloatWindow;
import lib.floatwindow.FloatWindow.FloatWindowBuilder;
import common.util.log.Logger;

public class VideoChatPresenter extends BasePresenter<VideoChatView> implements MessageSink {
    public UserApi userRepository = new UserRepository();
    public RelationApi relationRepository = new SocialApiImpl();
    public ZegoStreamInfo streamInfo;
    public boolean cameraEnabled = true;
    public String headUrl;
    public CallApi mApi;
    public UserInfoResponse userInfo;
    /**
     * mUid and mName belong to the local user, peerUid to the other side; peerUid is the filter
     * every incoming gift, chat and command handler checks against.
     */
    public String mUid, mName, peerUid;
    public boolean frontCamera = true;

    public Disposable timerDisposable;

    /**
     * True while the call lives in the floating window; zoomIn, zoomOut and onDestroy all branch
     * on it.
     */
    public boolean zoomedOut = false;

    /**
     * Minutes the caller can still talk, used only by the countdown branch of the timer when
     * mSpeed is 0.
     */
    public final int leftMinutes;
    public int mCallType = 0;
    /**
     * These two flags are written only through the static setters below; both must be true before
     * checkStartVideoChat starts the call, and the stream checker reports a problem whenever
     * either is false.
     */
    public boolean publishStatusOk = false;
    public boolean playStatusOk = false;

    public Disposable streamCheckDisposable;

    /**
     * Timestamps of commands already handled, so a redelivered command runs once; onDestroy sets
     * it to null, after which onReceiveCommand ignores every command.
     */
    public Set<Long> receivedTimestamps = new HashSet<>();

    public List<RoomMsgItem> roomMsgs;

    public String receiverName;
    public final VChatMsg callMsg;
    /**
     * Latest chat and gift timestamps shown; an event with an equal or older timestamp is dropped,
     * so duplicates and out-of-order deliveries never show twice.
     */
    public long lastChatTime;
    public long lastGiftTime;
    public boolean speakerOn = true;
    public boolean videoChatStarted = false;

    /**
     * Stream quality values, -1 until the static setters provide a reading; they are passed to the
     * view when the health check finds a failed stream.
     */
    public int upQuality = -1;
    public int downQuality = -1;

    public String mCid;
    public String playStreamId;
    public int mSpeed;
    /**
     * Local copy of the balance, seeded from UserManager and then adjusted by gifts, the timer and
     * server updates before each updateCallDuration call.
     */
    public int gold;
    public String publishStreamId;
    /**
     * Selects the RTC client in initRtcEngine and, throughout, which of the two stream and
     * activity code paths is used.
     */
    public int channel;
    public RtcClient rtcClient;
    public boolean zoomInPending = false;

    /**
     * Chooses who keeps the balance current: when true only server GoldUpdateMsg events change
     * gold, when false the timer charges or credits at each minute boundary.
     */
    public boolean goldSyncEnabled = true;
    public boolean remoteVideoEnabled = true;
    public boolean speakerEnabled = true;
    public int elapsedSeconds = 0;

    /**
     * Copies the call parameters out of the call message; the order matters, because initRtcEngine
     * reads channel, mCallType, cameraEnabled, frontCamera and speakerOn, so they must all be set
     * before it runs.
     */
    public VideoChatPresenter(VideoChatView view, CallApi mApi, String mUid, String receiverName, String peerUid,
            String mName, VChatMsg msg, boolean speakerOn) {
        super(view);
        this.speakerOn = speakerOn;
        this.mApi = mApi;
        this.mUid = mUid;
        this.mName = mName;
        this.peerUid = peerUid;
        this.receiverName = receiverName;
        callMsg = msg;
        mCid = msg.cid;
        gold = UserManager.getManager().getGold();
        leftMinutes = msg.leftMinutes;
        mSpeed = msg.speed;
        mCallType = msg.type;
        channel = msg.channel;
        // camera is only used for video calls
        if (mCallType == 0) {
            cameraEnabled = true;
            frontCamera = true;
        } else {
            cameraEnabled = false;
            frontCamera = false;
        }
        UserManager.getManager().setCid(mCid);
        // Registration happens before the RTC client exists, so event handlers that reach
        // rtcClient can only do so once initRtcEngine has returned.
        EventBus.getDefault().register(this);
        initRtcEngine();
        getView().setPresenter(this);
        registerStreamStatusChecker();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushEvent event) {
        if (event.status != 1) {
            return;
        }
        if (!TextUtils.equals(peerUid, event.model.sendId)) return;
        if (event.model.timestamp <= lastGiftTime) return;
        getView().showGiftPush(false, event.model);
        lastGiftTime = event.model.timestamp;

        if (UserManager.getManager().isFemale()) {
            gold += Math.floor(-event.model.beans * 0.3);
            getView().updateCallDuration(gold, mSpeed);
        }
    }

    @Override
    public String getCid() {
        return mCid;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveChatMessage(MessageEvent event) {
        final RecvSingleChatMessage message = event.message;
        if (message.type != 1) {
            return;
        }
        if (message.timestamp <= lastChatTime) return;
        if (!TextUtils.equals(message.aid, peerUid)) return;
        getView().showPopup(event.message);
        lastChatTime = event.message.timestamp;
    }

    @Override
    public void followUser() {
        // Follow errors are handled by FollowErrorAction; the subscription is tracked so presenter
        // cleanup disposes it.
        Disposable subscribe = relationRepository.follow(peerUid)
            .subscribe(integer -> getView().showInsufficientBalance(),
                new FollowErrorAction(this));
        addSubscription(subscribe);
    }

    /**
     * Callback contract for the streaming engine's room login, stream, publish, play and error
     * events, each carrying the engine's raw codes.
     */
    public interface ZegoEventHandler {
        void onDisconnect(int errorCode, String roomID);

        void onError(int code);

        void onStreamUpdated(int type, ZegoStreamInfo[] streams, String roomID);

        void onUserOffline(int reason, int uid);

        void onLoginResult(int errorCode, String roomID);

        void onPublishStateUpdate(int stateCode, String s, int errorCode);

        void onPlayStreamUpdate(int type, ZegoStreamInfo[] streams);

        void onPlayStateUpdate(int state);

        void onStreamExtraInfo(int i, String s);
    }

    @Override
    public void unfollowUser() {
        // Errors are routed to NoOpErrorCallback, and the subscription is tracked so presenter
        // cleanup disposes it.
        Disposable subscribe = relationRepository.unFollow(peerUid)
            .subscribe(integer -> getView().showEndCall(), new NoOpErrorCallback(this));
        addSubscription(subscribe);
    }

    /**
     * Starts, at most once per disposable, a timer that fires every 30 seconds after a 30-second
     * delay. When either stream is not working it logs both flags, sends auth request action 2 for
     * this call and updates the view, passing 8 when publishing works (so playing failed) and 4
     * when publishing failed.
     */
    public void registerStreamStatusChecker() {
        if (streamCheckDisposable == null) {
            Logger.i("VideoChat", "registerStreamStatusCheckerDisposable");
            streamCheckDisposable = RxTimer.secondsTimer(30L, 30L).subscribe(aLong -> {
                Logger.i("VideoChat", "streamStatusChecker publishStreamStatus=" + publishStatusOk +
                    ",playStreamStatus=" + playStatusOk);
                if (publishStatusOk && playStatusOk) {
                    return;
                }
                logFormatted("evvelio_stream_status_error_%s_%s", publishStatusOk, playStatusOk);
                ChatManager.getInstance().sendAuthRequest(2,
                    mCid, peerUid, publishStatusOk ? 8 : 4);
                getView().updateStreamQuality(publishStatusOk ? 8 : 4, upQuality, downQuality);
            });
        }
        // This runs even when the checker already exists, so the current disposable is tracked
        // again by the presenter.
        addSubscription(streamCheckDisposable);
    }

    /**
     * Applies a command from the peer. Action 5 turns the shown video off and clears
     * remoteVideoEnabled, action 4 turns both back on, action 6 enables the microphone on the view
     * and action 7 shows the VIP tip; other actions are only logged.
     */
    public final void handleReceiveCommand(@NonNull VideoChatCommandMsg msg) {
        logEvent("evvelio_receive_command_" + msg);
        final int action = msg.action;
        if (action == 7) {
            getView().showVipTip();
        } else if (action == 5) {
            getView().setCameraEnabled(false);
            remoteVideoEnabled = false;
        } else if (action == 4) {
            getView().setCameraEnabled(true);
            remoteVideoEnabled = true;
        } else if (6 == action) {
            getView().setMicrophoneEnabled(true);
        }
    }

    /**
     * Called through tryStartVideoChat each time a stream status changes; videoChatStarted guards
     * against a second start once both streams are up.
     */
    public final void checkStartVideoChat() {
        if (publishStatusOk && playStatusOk && !videoChatStarted) {
            startVideoChat();
        }
    }

    @Override
    public void loginRoom() {
        AnalyticsManager.getInstance()
            .onEvent("evvelio_video_chat_login_room_" + (channel == 0 ? "zgeo:" : "agora") + "_" +
                (mCallType == 0 ? "video" : "voice"));
        Logger.i("VideoChat", "login room");
        // Joins using the call id as room id and the local user's rid.
        rtcClient.joinRoom(mCid, UserManager.getManager().getRid());
    }

    @Override
    public void setStreamIds(String publishId, String playId) {
        this.publishStreamId = publishId;
        this.playStreamId = playId;
    }

    @Override
    public boolean isCameraEnabled() {
        return cameraEnabled;
    }

    @Override
    public boolean isRemoteVideoEnabled() {
        return remoteVideoEnabled;
    }

    @Override
    public List<RoomMsgItem> getRoomMsgs() {
        // Created on first request, so callers always get the same list back for the life of the
        // presenter.
        if (roomMsgs == null) {
            roomMsgs = new ArrayList<>();
        }
        return roomMsgs;
    }

    /**
     * Sends auth request action 1, sets user status 4 and starts the call timer; videoChatStarted
     * is set last, after the timer is running.
     */
    public final void startVideoChat() {
        Logger.i("VideoChat", "startVideoChat");
        ChatManager.getInstance().sendAuthRequest(1,
            mCid, peerUid, -1);

        UserManager.getManager().setUserStatus(4);
        getView().hideLoading();
        startTimer();
        videoChatStarted = true;
    }

    @Override
    public boolean isVideoChatStarted() {
        return videoChatStarted;
    }

    @Override
    public void addGold(int amount) {
        // Adds the amount to the local balance and redraws the duration with the per-minute speed.
        gold += amount;
        getView().updateCallDuration(gold, mSpeed);
    }

    /**
     * Full teardown used when onDestroy held back its unregister and base cleanup after requesting
     * settlement.
     */
    public final void destroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Channel 0 takes VideoCallEngine and channel 1 AgoraEngine, both shared singletons. The
     * listener is set before any setting is applied; video is enabled only for call type 0, and
     * the camera flag is applied last so a voice call leaves it off.
     */
    public final void initRtcEngine() {
        if (channel == 0) {
            rtcClient = VideoCallEngine.getInstance();
        } else if (channel == 1) {
            rtcClient = AgoraEngine.getInstance();
        }
        rtcClient.setListener(new VideoChatEventListener(this));
        rtcClient.enableSpeaker(speakerEnabled);
        rtcClient.setFrontCam(frontCamera);
        rtcClient.setBuiltInSpeakerOn(speakerOn);
        if (mCallType == 0) {//show video
            rtcClient.enableVideo();
        }
        rtcClient.enableCamera(cameraEnabled);
    }

    @Override
    public void fetchUserInfo() {
        Logger.d("VideoChat", "fetch user info");
        Disposable d =
            userRepository.fetchUserInfo(peerUid).subscribe(userInfoResponse -> {
                    userInfo = userInfoResponse;
                    if (userInfo != null) {
                        headUrl = userInfo.head;
                    }
                    Logger.d("VideoChat", "fetch user success");
                    callMsg.rid = userInfoResponse.rid;
                    getView().showUserInfo(userInfoResponse);
                },
                new FetchUserErrorAction(this));
        addSubscription(d);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveCommand(DataEvent event) {
        final VideoChatCommandMsg data = event.data;
        if (data == null) {
            return;
        }
        if (receivedTimestamps == null) {
            return;
        }
        if (receivedTimestamps.contains(data.timestamp)) return;

        if (TextUtils.equals(event.cid, mCid) &&
            TextUtils.equals(event.data.aid, peerUid)) {
            receivedTimestamps.add(event.data.timestamp);
            handleReceiveCommand(event.data);
        }
    }

    @Override
    public boolean isSpeakerOn() {
        return speakerOn;
    }

    @Override
    public boolean isSpeakerEnabled() {
        return speakerEnabled;
    }

    @Override
    public String getPeerUid() {
        return peerUid;
    }

    @Override
    public String getHeadUrl() {
        return headUrl;
    }

    @Override
    public int getChannel() {
        return channel;
    }

    @Override
    public int getElapsedSeconds() {
        return elapsedSeconds;
    }

    public final void settleCall() {
        // Asks for the evaluation config of this call; success and failure are handled by
        // SettleSuccessAction and ChatErrorCallback.
        Disposable subscribe =
            userRepository.getEvaluateConfig(callMsg.cid)
                .subscribe(new SettleSuccessAction(this), new ChatErrorCallback(this));
        addSubscription(subscribe);
    }

    public final void logEvent(String eventName) {
        AnalyticsManager.getInstance().onEvent(eventName);
    }

    @Override
    public void attachView(@NonNull VideoChatView view) {
        super.setView(view);
    }

    /**
     * Shows the current balance first, then reuses an existing timer rather than creating a second
     * interval that would count each second twice. Ticks run on the main thread because they touch
     * the view and gold.
     */
    public void startTimer() {
        getView().updateCallDuration(gold, mSpeed);
        if (timerDisposable != null) {
            addSubscription(timerDisposable);
            return;
        }
        timerDisposable = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(aLong -> {
                int seconds = elapsedSeconds;
                // Free-time rule: for a male VIP at level 2 on a qualifying call, seconds past
                // svipFreeTime are counted from the end of the free time. With svipFreeTime 60 and
                // 90 seconds elapsed, seconds becomes 30; up to 60 seconds it stays unchanged.
                if (callMsg != null &&
                    callMsg.svipFreeTime > 0 &&
                    !UserManager.getManager().isFemale() &&
                    ((callMsg.isSelfCaller && callMsg.gender == 2)
                        || callMsg.fromType == 2) &&
                    UserManager.getManager().isVip() &&
                    UserManager.getManager().getVipLevel() == 2) {
                    if (seconds > callMsg.svipFreeTime) {
                        seconds = elapsedSeconds - callMsg.svipFreeTime;
                    }
                }

                int minutes;
                int hours;
                int secs;
                int gold1;
                // Per-minute pricing counts up: 3725 seconds gives 1 hour, 2 minutes, 5 seconds.
                // At each whole minute (secs 0), and only when gold sync is off, the billing
                // caller pays mSpeed and a female non-billing user gains floor(mSpeed * 0.3), for
                // example 3 for a speed of 10.
                if (mSpeed != 0) {
                    minutes = seconds / 60;
                    secs = seconds % 60;
                    hours = minutes / 60;
                    minutes -= hours * 60;

                    if (secs == 0) {
                        if (!goldSyncEnabled) {
                            if (isBillingCaller()) {
                                gold -= mSpeed;
                                getView().updateCallDuration(gold, mSpeed);
                            } else {
                                if (UserManager.getManager().isFemale()) {
                                    gold += Math.floor(mSpeed * 0.3);
                                    getView().updateCallDuration(gold, mSpeed);
                                }
                            }
                        }
                    }
                } else {
                    // Speed 0 counts down the remaining time for the billing caller: 5 left
                    // minutes after 65 seconds leaves 235 seconds, shown as 0:03:55. At zero or
                    // below the view is reset, user status goes to 1 and the tick ends before
                    // elapsedSeconds advances. The other side sees 0:00:00.
                    if (isBillingCaller()) {
                        gold1 = leftMinutes * 60 - seconds;
                        if (gold1 <= 0) {
                            getView().resetView();
                            UserManager.getManager().setUserStatus(1);
                            return;
                        }
                        minutes = gold1 / 60;
                        secs = gold1 % 60;
                        hours = minutes / 60;
                        minutes -= hours * 60;
                    } else {
                        minutes = 0;
                        secs = 0;
                        hours = 0;
                    }
                }
                // The last argument is true only while free time is being subtracted.
                // elapsedSeconds counts real ticks, and each time it reaches a multiple of 10 the
                // chat client is suspended.
                getView().updateVideoState(hours, minutes, secs, elapsedSeconds != seconds);
                elapsedSeconds++;
                if (elapsedSeconds % 10 == 0) {
                    ChatManager.getInstance().suspendClient();
                }
            });
        addSubscription(timerDisposable);
    }

    /**
     * Takes the server balance as the new base. Inside the first 6 seconds of any minute after the
     * call started, for example at 62 seconds where 62 % 60 is 2, one more minute's charge or
     * credit is applied on top of it.
     */
    @Override
    public void setGold(int gold) {
        this.gold = gold;

        if (elapsedSeconds > 0) {
            if (elapsedSeconds % 60 < 6) {
                if (isBillingCaller()) {
                    this.gold -= mSpeed;
                } else {
                    if (UserManager.getManager().isFemale()) {
                        this.gold += Math.floor(mSpeed * 0.3);
                    }
                }
            }
        }
        getView().updateCallDuration(this.gold, mSpeed);
    }

    @Subscribe
    public void onEvent(UpdateMoneyEvent event) {
        if (event.type == 2) {
            this.gold = event.golds;

            if (elapsedSeconds > 0) {
                if (elapsedSeconds % 60 < 6) {
                    if (isBillingCaller()) {
                        this.gold -= mSpeed;
                    } else {
                        if (UserManager.getManager().isFemale()) {
                            this.gold += Math.floor(mSpeed * 0.3);
                        }
                    }
                }
            }
            getView().updateCallDuration(this.gold, mSpeed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveUpdateMoney(GoldUpdateMsg event) {
        ToastUtil.show("gold=" + event.gold + ",changeGold=" + event.changeGold +
            ",reason=" + event.reason);
        if (goldSyncEnabled) {
            if (event.reason == 1) {
                UserManager.getManager().setGold(event.gold);
                gold = event.gold;
                getView().updateCallDuration(gold, mSpeed);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopVideoChat(ReasonCidEvent event) {
        if (!TextUtils.equals(event.cid, mCid)) {
            return;
        }
        if (event.reason != 2
            && event.reason != 1) {
            finishCall(false, false, event.reason, "receive_" + event.reason);
        }
    }

    @Override
    public void toggleCamera() {
        // Camera toggling and switching do nothing for voice calls, so the camera state stays off
        // for them.
        if (mCallType == 0) {
            cameraEnabled = !cameraEnabled;
        } else {
            return;
        }
        rtcClient.enableCamera(cameraEnabled);
    }

    @Override
    public void toggleSpeaker() {
        // speakerEnabled drives enableSpeaker on the client, while speakerOn below drives
        // setBuiltInSpeakerOn; the two flags are toggled independently.
        speakerEnabled = !speakerEnabled;
        rtcClient.enableSpeaker(speakerEnabled);
    }

    @Override
    public void switchCamera() {
        if (mCallType == 0) {
            frontCamera = !frontCamera;
        } else {
            return;
        }

        rtcClient.setFrontCam(frontCamera);
    }

    @Override
    public boolean isFrontCamera() {
        return frontCamera;
    }

    @Override
    public void dismissFloatingWindow() {
        // The flag is cleared before destroying the window, so it is false even when destroy
        // throws; such errors are swallowed.
        zoomedOut = false;
        try {
            FloatWindow.destroy();
        } catch (Throwable ignored) {
        }
    }

    @Override
    public void setSpeakerOn(boolean speakerOn) {
        this.speakerOn = speakerOn;
        logEvent("evvelio_enable_speaker_" + this.speakerOn);
        rtcClient.setBuiltInSpeakerOn(this.speakerOn);
    }

    @Override
    public void zoomIn(Context context, boolean dismiss) {
        Logger.i("VideoCall", "zoom in activity");
        if (!zoomedOut) {
            return;
        }
        if (dismiss) {
            dismissFloatingWindow();
        }

        Intent intent = new Intent();
        if (channel == 0) {
            intent.setClass(context, ZegoVideoChat.class);
        } else {
            intent.setClass(context, AgoraVideoChat.class);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("info", callMsg);
        intent.putExtra("isZoomIn", true);
        context.startActivity(intent);
        InstanceHolder.setInstance(this);
    }

    /**
     * fromType 1 makes the local user the billing side when they placed the call, fromType 2 when
     * they received it, and any other value always counts the local user as billing; this decides
     * whether ticks charge or credit.
     */
    public boolean isBillingCaller() {
        if (callMsg.fromType == 1) {
            return callMsg.isSelfCaller;
        } else if (callMsg.fromType == 2) {
            return !callMsg.isSelfCaller;
        }
        return true;
    }

    @Override
    public void translateText(TranslateTextBean param) {
        // Shows the translated text on success; failures go to TranslateErrorHandler together with
        // the original request.
        Disposable d =
            userRepository.translateText(param)
                .subscribe(new Consumer<TranslateTextResponse>() {
                    @Override
                    public void accept(TranslateTextResponse translateTextResponse) {
                        getView().showTranslation(translateTextResponse);
                    }
                }, new TranslateErrorHandler(VideoChatPresenter.this, param));
        addSubscription(d);
    }

    @Override
    public void reportUser(Context context, String payAmount, String receiverId, String payType) {
        // The blockUser result is shown through ToastResultConsumer and failures through
        // ContextErrorCallback, both tied to the given context.
        Disposable d = relationRepository.blockUser(payAmount, receiverId, payType)
            .subscribe(new ToastResultConsumer(this, context),
                new ContextErrorCallback(this, context));
        addSubscription(d);
    }

    @Override
    public void sendGift(ReceiveGiftPushModel giftPushModel) {
        logEvent("evvelio_send_text_room_msg");
        giftPushModel.head = headUrl;
        giftPushModel.sendName = mName;
        giftPushModel.receiveName = receiverName;
        giftPushModel.receiveId = peerUid;
        giftPushModel.sendId = mUid;
    }

    @Override
    public void sendGroupMessage(GroupMsgModel msgModel) {
        logEvent("evvelio_send_text_room_msg");
        // Sends with mode 1, then echoes the text in the local view as own message without waiting
        // for a reply.
        ChatManager.getInstance().sendGroupMessage(msgModel, 1);
        getView().showTextMessage(true, msgModel.msgBody);
    }

    @Override
    public void zoomOut() {
        Logger.i("VideoCall", "zoom out activity");
        if (zoomedOut) {
            return;
        }
        zoomedOut = true;
        finishCall(true, false, 7, "zoom");
        attachView(new ZoomOutView(App.getInstance()));
        getView().setPresenter(this);
        try {
            if (FloatWindow.get() != null) {
                FloatWindow.destroy();
            }
        } catch (Throwable ignored) {
        }

        FloatWindowBuilder builder = FloatWindow.builder(App.getInstance());
        builder.setView(getView().getRootView());
        builder.setWidthRatio(0, 0.4f);
        builder.setHeightRatio(0, 0.6f);
        builder.setMarginRatio(0, 0.6f);
        builder.setY(DensityUtils.dp2px(16.0f));
        builder.setMargins(3, DensityUtils.dp2px(16.0f),
            DensityUtils.dp2px(16.0f), DensityUtils.dp2px(16.0f),
            DensityUtils.dp2px(16.0f));
        builder.setAnimation(300L, new AccelerateInterpolator());
        builder.setDraggable(true);
        builder.build();
    }

    @Override
    public void sendHangup(int action) {
        ChatManager.getInstance().sendAuthRequest(action, mCid,
            peerUid, -1);
    }

    @Override
    public void stopVideoChat(int reason) {
        Logger.i("VideoChat", "stopVideoChat reason=" + reason);
        if (reason != 7) {
            disposeTimer();
            EventBus.getDefault().post(new CodeEvent(reason));
            disposeStreamChecker();
            UserManager.getManager().setUserStatus(1);
        }

        getView().dismissDialogs();
    }

    /**
     * Only channel 0 needs explicit stopping here: publishing and preview stop, and the peer
     * stream stops only if its info was recorded.
     */
    public final void releaseZegoPreview() {
        if (channel == 0) {//zgeo
            VideoCallEngine.getInstance().stopPublish();
            VideoCallEngine.getInstance().stopPreview();
            if (streamInfo != null) {
                VideoCallEngine.getInstance().stopPlayStream(streamInfo.streamID);
            }
        }
    }

    @Override
    public void finishCall(boolean isSelfStop, boolean isAutoStop, int reason, String reasonDesc) {
        final Map<String, String> event = new HashMap<>();
        event.put("cid", getCid());
        event.put("otherUid", getPeerUid());
        event.put("reason", "" + reason);
        event.put("reasonDesc", reasonDesc);
        AnalyticsManager.getInstance().trackEvent(
            (mCallType == 0 ? "video" : "voice") +
                "_" + "evvelio_chat_finish", event);
        Logger.i("VideoChat", "onUserHangup isSelfStop=" + isSelfStop
            + ", isAutoStop=" + isAutoStop + ", reason=" + reason + ",reasonDesc=" + reasonDesc);

        if (reason != 7) {
            UserManager.getManager().setUserStatus(1);
            if (isSelfStop) {
                ChatManager.getInstance().sendAuthRequest(2,
                    mCid, peerUid, reason);
            }
            if (!isAutoStop) {
                getView().showCountdown(reason);
            }
        }
        stopVideoChat(reason);
    }

    /**
     * The field is left set, so a later startTimer reuses the disposed timer instead of creating a
     * new interval.
     */
    public final void disposeTimer() {
        if (timerDisposable != null) {
            removeSubscription(timerDisposable);
        }
    }

    /**
     * The field is cleared, so a later registerStreamStatusChecker starts a fresh timer.
     */
    public void disposeStreamChecker() {
        if (streamCheckDisposable != null) {
            removeSubscription(streamCheckDisposable);
            streamCheckDisposable = null;
        }
    }

    @Override
    public void onViewAttached() {
        if (userInfo != null) {
            getView().showUserInfo(userInfo);
        } else {
            fetchUserInfo();
        }
        getView().updateCallDuration(gold, mSpeed);
        getView().setCameraEnabled(remoteVideoEnabled);
    }

    /**
     * Does nothing while zoomed out, so the floating window keeps the call. Settlement is
     * requested only when the call ran at least one second and the peer's gender is 2.
     */
    @Override
    public void onDestroy() {
        if (zoomedOut) {
            return;
        }
        int isFirstCall = 0;
        if (getElapsedSeconds() > 0 && userInfo.gender == 2) {
            settleCall();
            isFirstCall = 0x01;
        }

        // Nulling the set makes onReceiveCommand drop every later command.
        if (receivedTimestamps != null) {
            receivedTimestamps.clear();
            receivedTimestamps = null;
        }

        //只有用户接通并为女生的时候才出评价页面 其他情况反注册
        releaseZegoPreview();
        rtcClient.logoutRoom();
        UserManager.getManager().clearCallingInfo();

        UserManager.getManager().setUserStatus(1);
        EventBus.getDefault().post(new PingEvent());

        EventBus.getDefault().post(new EmptyEvent());
        // When settlement was requested, EventBus unregistration and the base cleanup are skipped
        // here; destroy() does both later.
        if (isFirstCall == 0) {
            EventBus.getDefault().unregister(this);
            super.onDestroy();
        }
    }

    public final void logFormatted(String s, Object... objects) {
        AnalyticsManager.getInstance().logFormattedEvent(s, objects);
    }

    /**
     * The static accessors read or write one field on the given presenter; each setter returns the
     * value it stored so it can be used inside an expression.
     */
    public static ZegoStreamInfo setStreamInfo(VideoChatPresenter presenter, ZegoStreamInfo info) {
        presenter.streamInfo = info;
        return info;
    }

    public static VChatMsg getCallMsg(VideoChatPresenter presenter) {
        return presenter.callMsg;
    }

    public static void destroyPresenter(VideoChatPresenter presenter) {
        presenter.destroy();
    }

    public static boolean setPublishStatusOk(VideoChatPresenter presenter, boolean ok) {
        presenter.publishStatusOk = ok;
        return ok;
    }

    public static boolean setPlayStatusOk(VideoChatPresenter presenter, boolean ok) {
        presenter.playStatusOk = ok;
        return ok;
    }

    public static int setUpQuality(VideoChatPresenter presenter, int quality) {
        presenter.upQuality = quality;
        return quality;
    }

    /**
     * Entry point for stream status updates to start the call once both streams are ready.
     */
    public static void tryStartVideoChat(VideoChatPresenter presenter) {
        presenter.checkStartVideoChat();
    }

    public static UserInfoResponse getUserInfo(VideoChatPresenter presenter) {
        return presenter.userInfo;
    }

    public static boolean isZoomInPending(VideoChatPresenter presenter) {
        return presenter.zoomInPending;
    }

    public static int setDownQuality(VideoChatPresenter presenter, int quality) {
        presenter.downQuality = quality;
        return quality;
    }

    public static boolean setZoomInPending(VideoChatPresenter presenter, boolean zoomInPending) {
        presenter.zoomInPending = zoomInPending;
        return zoomInPending;
    }

    @Override
    public void bindPlayStream(VideoLiveView playView) {
        if (0 == channel) {
            playView.playStream(streamInfo);
        } else {
            playView.setPlayingStream(userInfo.rid);
        }
    }

    @Override
    public void bindPublishStream(VideoLiveView liveView) {
        if (0 == channel) {
            liveView.setStreamUrl(publishStreamId, playStreamId);
        } else {
            liveView.setPublishStream(UserManager.getManager().getRid());
        }
    }

}
