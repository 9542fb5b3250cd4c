/*
 * Runs the call screen for a one-to-one chat: it binds the call, gift and menu views, hands them
 * to a MessageSink presenter and a GiftActions presenter, and draws the chat messages, gift
 * banners, countdowns and warning slides those presenters ask for. onCreate reads the VChatMsg
 * from the intent before any view is bound, because mCallType decides the message-list margin,
 * which menu items appear and whether the camera controls exist. It then either reattaches a
 * presenter already held in InstanceHolder (the zoom-in path) or constructs a new
 * VideoChatPresenter. Taps on views registered with this activity as listener enter onClick(View),
 * pass the one-second throttle in throttleClick, and are routed by view id in handleClick. Room
 * messages are appended to presenter.getRoomMsgs(), after which the list is scrolled to its last
 * row. onDestroy cancels the countdown, unregisters the headset receiver and tears down both
 * presenters.
 */
package app.videochat.presenter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.model.GiftSystemBean;
import in.evvelio.videochat.model.GiftSystemResponse;
import in.evvelio.videochat.model.ReceiveGiftPushModel;
import in.evvelio.videochat.model.RoomMsgItem;
import in.evvelio.videochat.model.TranslateTextBean;
import in.evvelio.videochat.model.TranslateTextResponse;
import in.evvelio.videochat.model.UserInfoResponse;
import in.evvelio.videochat.model.VChatMsg;
import in.evvelio.videochat.widgets.AnimatedImageView;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;
import in.evvelio.videochat.widgets.CircleImageView;
import in.evvelio.videochat.widgets.GridViewPager;
import in.evvelio.videochat.widgets.PageIndicator;
import in.evvelio.videochat.widgets.SVipAdmissionView;
import in.evvelio.videochat.widgets.VideoLiveView;
import in.evvelio.videochat.widgets.adapter.impl.VideoChatMsgAdapter;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.aop.LoginCheck;
import app.aop.SingleClickAspect;
import app.api.impl.ChatRepository;
import app.api.impl.GiftApiImpl;
import app.event.model.IntentEvent;
import app.net.msg.RecvSingleChatMessage;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.network.JsonUtils;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.base.BaseActivity;
import app.user.UserManager;
import app.util.AnimatorUtils;
import app.util.AppInfo;
import app.util.CountryCodeUtils;
import app.util.DensityUtils;
import app.util.EmojiFilter;
import app.util.PermissionUtils;
import app.util.PreferenceUtils;
import app.util.RxTimer;
import app.util.ToastUtil;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.gift.holder.InstanceHolder;
import app.gift.send.GiftActions;
import app.gift.send.GiftFileUtils;
import app.gift.send.GiftPresenter;
import app.gift.send.GiftView;
import app.dialog.CheckableItemView;
import app.dialog.DialogHelper;
import app.dialog.PageChangeListener;
import app.dialog.ToggleItem;
import app.dialog.decoration.GridSpacingDecoration;
import com.afollestad.materialdialogs.MaterialDialog;
import common.util.log.Logger;
import io.reactivex.Observable;
import widget.timer.TimerLike;

/**
 * Abstract base for the call screens; a subclass supplies only the layout through getLayoutResId.
 * That layout must contain the ids looked up in bindViews, bindCallViews and setupMenuItems,
 * because most of those lookups are used at once with no null check.
 */
@SuppressLint("Registered")
public abstract class BaseVideoChatActivity extends BaseActivity implements GiftView, VideoChatView, AudioManager.OnAudioFocusChangeListener, View.OnClickListener, AutoLinkStyleTextView.OnClickCallBack, VideoChatMsgAdapter.OnTranslateClickListener {
    /**
     * Static join-point descriptor for onClick(View), built once by initJoinPoints in the static
     * initializer and reused on every tap to build the join point passed to throttleClick.
     */
    public static JoinPoint.StaticPart onClickStaticPart;
    /**
     * Request code that onActivityResult compares against to recognise the result of the
     * overlay-permission request; the static initializer sets it to 1234.
     */
    public static int permissionRequestCode;
    // 用于判断布局大小
    public int[] locations;
    /**
     * Call type copied from callInfo.type in onCreate. Type 0 gets the mute and front-camera menu
     * items, the zoom-out button and swappable video views; type 1 hides the local video and shows
     * the speaker item instead. bindViews and setupMenuItems read it, so it must be set before
     * they run.
     */
    public int mCallType;
    public String mCid;
    public GridViewPager recyclerView;
    public Spinner spinner;
    public ImageView smallVideoCover;
    public TextView giftTitleText;
    public Button sendGiftButton;
    public TextView ridText;
    public LinearLayout warningLayout;
    public RecyclerView rv_room_msg;
    public TextView tipText;
    public RelativeLayout topBar;
    public TextView countdownText;
    public ImageView showKeyboardButton;
    /**
     * Call description read from the "info" intent extra; isOutgoingCall, registerHeadsetReceiver
     * and updateVideoState all read its fields.
     */
    public VChatMsg callInfo;
    public TextView hintText;
    public PageIndicator pageIndicator;
    public UserInfoResponse userInfo;
    public CheckableItemView frontCameraToggle;
    public LinearLayout giftPanel;
    public RelativeLayout giftTipLayout;
    public CheckableItemView speakerToggle;
    public TextView goldCountText;
    public SVipAdmissionView svipAdmissionView;
    /**
     * Timestamp of the newest gift push shown from this side; showGiftPush(ReceiveGiftPushModel)
     * displays a push only when its timestamp is larger, so a repeated push with the same
     * timestamp is not shown twice.
     */
    public long lastGiftTimestamp;
    public CheckableItemView followToggle;
    /**
     * Anchor level names, loaded from R.array.anchor_level on the first showUserInfo call and
     * reused afterwards.
     */
    public String[] levels;
    public ImageView giftCountTensView;
    public TextView nameText;
    /**
     * Gift quantity passed to giftActions.sendGift; sendGift resets it to 1 before each send.
     */
    public int count;
    public VideoLiveView localVideoView;
    public ImageView openGiftButton;
    public AnimatedImageView giftAnimationView;
    public TextView receiverNameText;
    public ImageView giftCountExtraView;
    public RelativeLayout spinnerContainer;
    public ImageView giftCountHundredsView;
    public GiftActions giftActions;
    public AutoLinkStyleTextView warningText;
    public VideoChatMsgAdapter roomMsgAdapter;
    /**
     * Countdown timer created in setPresenter on a fresh call; updateVideoState and onDestroy
     * cancel it and set it back to null.
     */
    public TimerLike timerDisposable;
    public FrameLayout slidePanel;
    public CheckableItemView muteToggle;
    public ImageView zoomOutButton;
    public RelativeLayout giftBanner;
    public ChatKeyboardLayout chatKeyboard;
    public ToggleItem popupMenu;
    public CheckableItemView audioToggle;
    /**
     * Headset plug receiver, created and registered only when callInfo.channel is 1, so onDestroy
     * unregisters it only when non-null.
     */
    public HeadsetPlugReceiver headsetReceiver;
    public ImageView hangUpButton;
    public ImageView giftIconView;
    /**
     * Intent carried by an IntentEvent, stored just before onEvent triggers the zoom-out button.
     */
    public Intent pendingIntent;
    public TextView remainingCountText;
    public CircleImageView avatarView;
    public TextView goToStoreText;
    public View dimView;
    public ImageView giftCountOnesView;
    public ImageView defaultGiftIcon;
    public VideoLiveView remoteVideoView;
    public LinearLayout giftAnimLayout;
    public MessageSink presenter;
    public RelativeLayout tipLayout;
    /**
     * True when the screen is reopened over a call that is already running; then the presenter is
     * taken from InstanceHolder, and the user-info fetch, countdown timer, warning slides and SVIP
     * banner are skipped.
     */
    public boolean isZoomIn = false;
    public List<GiftSystemBean> giftList = new ArrayList<>();
    public String otherAid = "";
    public String otherHead = "";
    public String otherName = "";
    public String mUid = "";
    public String mName = "";
    /**
     * Mirrors dimView's visibility; starts true, and each tap on the remote video flips it while
     * the chat keyboard check in handleClick allows it.
     */
    public boolean dimVisible = true;
    /**
     * Whether the slide panel is raised; setPanelOpen is the only place that changes it, and
     * onBackPressed, showChatKeyboard and the menu click all check it.
     */
    public boolean isPanelOpen = false;
    /**
     * Follow state of the peer, set from userInfo.isFollowed and read by the follow menu click to
     * choose between follow and unfollow.
     */
    public boolean isFollowed = false;
    /**
     * Index into giftList of the selected gift; -1 means nothing is selected, and sendGift refuses
     * to send and shows a toast in that case.
     */
    public int givingGiftIndex = -1;
    /**
     * Adapter position of the selected gift, used to refresh that single pager cell after its
     * stock is lowered.
     */
    public int givingGiftPosition = -1;
    /**
     * 控制跳转到充值页面
     */
    public boolean isGotoStore = false;
    /**
     * Gift animation files queued by queueGiftFile; a file is appended even when it starts playing
     * at once.
     */
    public List<File> giftFiles = new ArrayList<>();

    // AOP单击事件
    static {
        // Builds onClickStaticPart before any instance can receive a click, since onClick(View)
        // passes it to Factory.makeJP.
        initJoinPoints();
        permissionRequestCode = 1234;
    }

    /**
     * Static pass-throughs from here down let code outside an instance read or write its fields
     * and call its methods; each setter returns the value it stored.
     */
    public static int getGivingGiftIndex(BaseVideoChatActivity activity) {
        return activity.givingGiftIndex;
    }

    public static List<File> getGiftFiles(BaseVideoChatActivity activity) {
        return activity.giftFiles;
    }

    public static SVipAdmissionView getSvipAdmissionView(BaseVideoChatActivity activity) {
        return activity.svipAdmissionView;
    }

    public static ChatKeyboardLayout getChatKeyboard(BaseVideoChatActivity activity) {
        return activity.chatKeyboard;
    }

    public static int getCount(BaseVideoChatActivity activity) {
        return activity.count;
    }

    public static Intent getPendingIntent(BaseVideoChatActivity activity) {
        return activity.pendingIntent;
    }

    public static int getGivingGiftPosition(BaseVideoChatActivity activity) {
        return activity.givingGiftPosition;
    }

    public static VideoChatMsgAdapter getRoomMsgAdapter(BaseVideoChatActivity activity) {
        return activity.roomMsgAdapter;
    }

    public static boolean callSendGift(BaseVideoChatActivity activity) {
        return activity.sendGift();
    }

    public static GridViewPager getRecyclerView(BaseVideoChatActivity activity) {
        return activity.recyclerView;
    }

    public static void callScrollMessagesToEnd(BaseVideoChatActivity activity) {
        activity.scrollMessagesToEnd();
    }

    public static CheckableItemView getSpeakerToggle(BaseVideoChatActivity activity) {
        return activity.speakerToggle;
    }

    public static PageIndicator getPageIndicator(BaseVideoChatActivity activity) {
        return activity.pageIndicator;
    }

    public static void callPlayGiftFile(BaseVideoChatActivity activity, File file) {
        activity.playGiftFile(file);
    }

    public static int setGivingGiftPosition(BaseVideoChatActivity activity, int position) {
        activity.givingGiftPosition = position;
        return position;
    }

    public static int setGivingGiftIndex(BaseVideoChatActivity activity, int index) {
        activity.givingGiftIndex = index;
        return index;
    }

    public static void callClickReport(BaseVideoChatActivity activity) {
        activity.clickReport();
    }

    public static void callShowGiftDigits(BaseVideoChatActivity activity, int count, int giftId, boolean usePNG) {
        activity.showGiftDigits(count, giftId, usePNG);
    }

    public static void callQueueGiftFile(BaseVideoChatActivity activity, File file) {
        activity.queueGiftFile(file);
    }

    public static Intent setPendingIntent(BaseVideoChatActivity activity, Intent intent) {
        activity.pendingIntent = intent;
        return intent;
    }

    public static void callSetRecyclerBottomMargin(BaseVideoChatActivity activity, int margin) {
        activity.setRecyclerBottomMargin(margin);
    }

    /**
     * Layout resource passed to setContentView in onCreate; the ids the bind methods look up must
     * exist in it.
     */
    public abstract int getLayoutResId();

    /**
     * Looks up the shared call views and wires their click handling. It reads mCallType, so
     * onCreate calls it only after the intent has been parsed, and it calls setupChatKeyboard and
     * setupMenuItems, which need chatKeyboard bound first.
     */
    public void bindViews() {
        topBar = findViewById(R.id.top_bar);
        nameText = findViewById(R.id.name_text);
        dimView = findViewById(R.id.dim_view);
        countdownText = findViewById(R.id.countdown_text);
        zoomOutButton = findViewById(R.id.zoom_out_btn);
        // Kept invisible until hideLoading shows it, and hideLoading does so only for call type 0.
        zoomOutButton.setVisibility(View.INVISIBLE);
        hintText = findViewById(R.id.hint_text);
        warningText = findViewById(R.id.warning_text);
        tipText = findViewById(R.id.tip_text);
        hangUpButton = findViewById(R.id.hang_up_btn);
        rv_room_msg = findViewById(R.id.rv_room_msg);
        // Sets the message list's end margin by call type: 114 dp for type 0, 16 dp for type 1,
        // left unchanged for any other type. The guard skips layouts where the list is missing or
        // its parent is not a RelativeLayout.
        if (rv_room_msg != null && rv_room_msg.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams roomMsgParams = (RelativeLayout.LayoutParams) rv_room_msg.getLayoutParams();
            if(mCallType==0){
                roomMsgParams.setMarginEnd(DensityUtils.dp(114.0F));
            }else if(mCallType==1){
                roomMsgParams.setMarginEnd(DensityUtils.dp(16.0F));
            }
            rv_room_msg.setLayoutParams(roomMsgParams);
        }
        avatarView = findViewById(R.id.to_avatar);
        ridText = findViewById(R.id.rid_text);
        goldCountText = findViewById(R.id.gold_count_text);
        showKeyboardButton = findViewById(R.id.show_keyboard_btn);
        giftAnimationView = findViewById(R.id.gift_animation_view);
        chatKeyboard = findViewById(R.id.chat_keyboard);
        // These views report to onClick(View), so their taps go through the throttle before
        // handleClick runs.
        hangUpButton.setOnClickListener(this);
        showKeyboardButton.setOnClickListener(this);
        warningText.setOnClickCallBack(this);
        zoomOutButton.setOnClickListener(this);
        // Must follow the chatKeyboard lookup above, because setupChatKeyboard uses chatKeyboard
        // at once.
        setupChatKeyboard();
        setupMenuItems();
        remoteVideoView = findViewById(R.id.remote_video_view);
        localVideoView = findViewById(R.id.local_video_view);
        localVideoView.setOnClickListener(this);
        remoteVideoView.setOnClickListener(this);
        smallVideoCover = findViewById(R.id.small_video_cover);
    }

    /**
     * Builds the message adapter from presenter.getRoomMsgs(), so it can run only after the
     * presenter is set; setPresenter calls it. It scrolls to the last row and hides the list when
     * there are no messages yet.
     */
    public void setupChatAdapter() {
        roomMsgAdapter = new VideoChatMsgAdapter(presenter.getRoomMsgs());
        rv_room_msg.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rv_room_msg.addItemDecoration(new GridSpacingDecoration(DensityUtils.dp(8.0F)));
        roomMsgAdapter.setOnTranslateClickListener(this);
        roomMsgAdapter.openLoadAnimation(4);
        rv_room_msg.setAdapter(roomMsgAdapter);
        // With an empty list the item count is 0, giving -1, which skips the scroll.
        int positionToScroll = roomMsgAdapter.getItemCount() - 1;
        if (positionToScroll > -1) {
            rv_room_msg.scrollToPosition(positionToScroll);
        }
        if (presenter.getRoomMsgs().size() > 0) {
            rv_room_msg.setVisibility(View.VISIBLE);
        } else {
            rv_room_msg.setVisibility(View.GONE);
        }

    }

    /**
     * Builds one CheckableItemView per menu entry, each with an unchecked and a checked icon and,
     * for most of them, text. All of them are registered as listeners of the popup ToggleItem so
     * they follow its open and closed state. Which entries are registered and shown depends on
     * mCallType, so this must run after the intent has been parsed.
     */
    public final void setupMenuItems() {
        CheckableItemView.Builder menuBuilder = new CheckableItemView.Builder(this);
        menuBuilder.uncheckedIcon(R.drawable.ic_menu_gold);
        menuBuilder.checkedIcon(R.drawable.inactive_menu_gold);
        menuBuilder.setImageView(R.id.submenu_btn);
        CheckableItemView menuButton = menuBuilder.build();
        popupMenu = new ToggleItem(menuButton);
        CheckableItemView.Builder muteBuilder = new CheckableItemView.Builder(this);
        muteBuilder.uncheckedIcon(R.drawable.ic_menu_mute);
        muteBuilder.checkedIcon(R.drawable.inactive_menu_mute);
        muteBuilder.setImageView(R.id.submenu_mute_btn);
        muteBuilder.setTextView(R.id.submenu_mute_text);
        muteBuilder.uncheckedText(R.string.video_menu_text_mute);
        muteBuilder.checkedText(R.string.video_menu_text_unmute);
        muteToggle = muteBuilder.build();
        CheckableItemView.Builder audioBuilder = new CheckableItemView.Builder(this);
        audioBuilder.uncheckedIcon(R.drawable.ic_menu_audio);
        audioBuilder.checkedIcon(R.drawable.inactive_menu_audio);
        audioBuilder.setImageView(R.id.submenu_mode_btn);
        audioBuilder.setTextView(R.id.submenu_mode_text);
        audioBuilder.uncheckedText(R.string.video_menu_text_earphones);
        audioBuilder.checkedText(R.string.video_menu_text_speaker);
        audioToggle = audioBuilder.build();
        CheckableItemView.Builder cameraBuilder = new CheckableItemView.Builder(this);
        cameraBuilder.uncheckedIcon(R.drawable.ic_menu_camera);
        cameraBuilder.checkedIcon(R.drawable.ic_menu_camera);
        cameraBuilder.setImageView(R.id.submenu_front_btn);
        cameraBuilder.setTextView(R.id.submenu_front_text);
        cameraBuilder.uncheckedText(R.string.video_menu_text_front_camera);
        cameraBuilder.checkedText(R.string.video_menu_text_front_camera);
        frontCameraToggle = cameraBuilder.build();
        CheckableItemView.Builder followBuilder = new CheckableItemView.Builder(this);
        followBuilder.setImageView(R.id.submenu_follow_btn);
        followBuilder.setTextView(R.id.submenu_follow_text);
        followBuilder.checkedIcon(R.drawable.ic_menu_followed);
        followBuilder.uncheckedIcon(R.drawable.ic_menu_follow);
        followBuilder.checkedText(R.string.video_menu_followed);
        followBuilder.uncheckedText(R.string.video_menu_follow);
        followToggle = followBuilder.build();
        CheckableItemView.Builder speakerBuilder = new CheckableItemView.Builder(this);
        speakerBuilder.uncheckedIcon(R.drawable.ic_menu_speaker);
        speakerBuilder.checkedIcon(R.drawable.ic_menu_speaker_open);
        speakerBuilder.setImageView(R.id.submenu_speaker_btn);
        speakerBuilder.setTextView(R.id.submenu_speaker_text);
        speakerBuilder.uncheckedText(R.string.video_menu_text_open_speaker);
        speakerBuilder.checkedText(R.string.video_menu_text_close_speaker);
        speakerToggle = speakerBuilder.build();
        // The audio-mode and follow entries are always listed; type 0 adds mute and front camera,
        // and every other type adds the speaker entry and hides the camera entries.
        popupMenu.addListener(audioToggle);
        popupMenu.addListener(followToggle);
        if(mCallType==0){
            popupMenu.addListener(muteToggle);
            popupMenu.addListener(frontCameraToggle);
            findViewById(R.id.submenu_mute_container).setVisibility(View.VISIBLE);
            findViewById(R.id.front_camera_container).setVisibility(View.VISIBLE);
            findViewById(R.id.submenu_speaker_container).setVisibility(View.GONE);
            findViewById(R.id.front_camera_container).setOnClickListener(this);
            findViewById(R.id.submenu_mute_container).setOnClickListener(this);
        }else{
            popupMenu.addListener(speakerToggle);
            findViewById(R.id.front_camera_container).setVisibility(View.GONE);
            findViewById(R.id.submenu_mute_container).setVisibility(View.GONE);
            findViewById(R.id.submenu_speaker_container).setVisibility(View.VISIBLE);
            findViewById(R.id.submenu_speaker_container).setOnClickListener(this);
        }
        // Starts the menu in its closed state; the submenu click later switches between VISIBLE
        // and GONE from popupMenu.isOpen().
        popupMenu.dispatchChange(View.GONE);
        findViewById(R.id.submenu_container).setOnClickListener(this);
        findViewById(R.id.submenu_mode_container).setOnClickListener(this);
        findViewById(R.id.submenu_follow_container).setOnClickListener(this);
    }

    /**
     * Sets up the chat keyboard with style 2, an 800-character input limit, the input hint and the
     * edit bar hidden, then hands its events to a ChatKeyboardHandler bound to this activity.
     */
    public final void setupChatKeyboard() {
        chatKeyboard.setKeyboardStyle(2);
        chatKeyboard.setEtFilters(new InputFilter[]{new InputFilter.LengthFilter(800)});
        chatKeyboard.setEtHint(R.string.text_input_hint);
        chatKeyboard.シ();
        chatKeyboard.setHideEditBar(true);
        chatKeyboard.setOnChatKeyBoardListener(new ChatKeyboardHandler(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Window flags are added before super.onCreate and before any content is set: they keep
        // the screen on, turn it on, dismiss the keyguard and show the window over the lock
        // screen, and FLAG_SECURE blocks screenshots and display on non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SECURE
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).keyboardEnable(true).init();
        // A user status of 1 is changed to 3 on entry; any other status is left as it is.
        if (UserManager.getManager().getUserStatus() == 1) {
            UserManager.getManager().setUserStatus(3);
        }
        // Reads the call description first, because mCallType and callInfo decide how the views
        // below are bound. Later code reads callInfo fields with no null check, so the "info"
        // extra must be present.
        Intent intent = getIntent();
        if (intent != null) {
            callInfo = (VChatMsg) intent.getSerializableExtra("info");
            otherAid = callInfo.aid;
            otherName = callInfo.name;
            mUid = UserManager.getManager().getUserId();
            mName = UserManager.getManager().getUserName();
            isZoomIn = intent.getBooleanExtra("isZoomIn", false);
            mCid = callInfo.cid;
            mCallType = callInfo.type;
        }
        // Binding order matters: setContentView must come before any findViewById, and
        // bindCallViews runs before bindViews.
        setContentView(getLayoutResId());
        bindCallViews();
        bindViews();
        // The gold counter stays visible only when isOutgoingCall reports this side as the payer.
        if(!isOutgoingCall()){
            hideGoldView();
        }
        // Zoom-in reuses the presenter held in InstanceHolder and attaches this view to it. A
        // fresh call builds a new VideoChatPresenter; nothing here stores that object, and the
        // presenter field is set only through setPresenter.
        if (isZoomIn) {
            presenter = InstanceHolder.get();
            if(presenter!=null){
                presenter.attachView(this);
                setPresenter(presenter);
            }
        } else {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
            // Defaults to speaker on when the audio service cannot report speakerphone state.
            boolean isSpeakerOn = true;
            try {
                isSpeakerOn = audioManager.isSpeakerphoneOn();
            } catch (Throwable ignored) {
            }
            ChatRepository usecase = new ChatRepository();
            new VideoChatPresenter(this, usecase, mUid, otherName, otherAid, mName, callInfo, isSpeakerOn);
        }
        // Runs after the intent has been parsed because registerHeadsetReceiver reads
        // callInfo.channel.
        registerHeadsetReceiver();
        new GiftPresenter(this, new GiftApiImpl());
        Logger.i("VideoChat", getClass().getSimpleName() + " onCreate");
        // Shows the stored gold balance at first; updateCallDuration later overwrites this text
        // with the remaining-time format.
        goldCountText.setText(String.valueOf(UserManager.getManager().getGold()));
        // The send button of the chat edit bar gets its own ClickAspectListener instead of this
        // activity's onClick(View).
        ViewUtils.setOnClickListener(findViewById(R.id.chat_edit_bar_send_btn), new ClickAspectListener(this));
    }

    /**
     * Binds the gift banner, gift count digits, slide panel and gift panel views, restyles a few
     * of them, and sets up the spinner and pager. The gift panel is hidden right after lookup, and
     * hideGiftLayout would fail if it came before the giftPanel lookup.
     */
    public void bindCallViews() {
        giftBanner = findViewById(R.id.gift_banner);
        giftAnimLayout = findViewById(R.id.gift_anim_layout);
        receiverNameText = findViewById(R.id.receiver_name);
        giftIconView = findViewById(R.id.from_avatar);
        giftCountHundredsView = findViewById(R.id.gift_count_hundreds_view);
        giftCountTensView = findViewById(R.id.gift_count_tens_view);
        giftCountOnesView = findViewById(R.id.gift_count_ones_view);
        defaultGiftIcon = findViewById(R.id.default_gift_icon);
        giftCountExtraView = findViewById(R.id.gift_count_extra_view);
        giftTitleText = findViewById(R.id.gift_title);
        openGiftButton = findViewById(R.id.open_gift_btn);
        openGiftButton.setOnClickListener(this);
        slidePanel = findViewById(R.id.slide_panel);
        ViewUtils.setBackgroundResource(findViewById(R.id.title_top), R.color.colorF08);
        ViewUtils.setBackgroundResource(findViewById(R.id.go_to_store_text), R.color.gift_txt_recommend);
        ViewUtils.setVisibility(findViewById(R.id.vip_is_follow_tv), View.GONE);
        ViewUtils.setTextColor((TextView) findViewById(R.id.remaining_count_warning_curry_tv), ContextCompat.getColor(this, R.color.textColor1C));
        spinner = findViewById(R.id.dropdown_spinner);
        recyclerView = findViewById(R.id.gift_pager);
        sendGiftButton = findViewById(R.id.send_gift_button);
        spinnerContainer = findViewById(R.id.spinner_container);
        pageIndicator = findViewById(R.id.indicator);
        remainingCountText = findViewById(R.id.remaining_count_warning_curry_tv);
        tipLayout = findViewById(R.id.tip_layout);
        giftTipLayout = findViewById(R.id.gift_tip_layout);
        warningLayout = findViewById(R.id.warning_layout);
        giftPanel = findViewById(R.id.gift_layout);
        hideGiftLayout();
        goToStoreText = findViewById(R.id.go_to_store_text);
        setupSpinner();
        setupGiftPager();
        goToStoreText.setOnClickListener(this);
        findViewById(R.id.retry_button).setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        spinnerContainer.setOnClickListener(this);
        svipAdmissionView = findViewById(R.id.svip_admission_view);
    }


    @Override
    public void showToast(String toast) {
        if(roomMsgAdapter!=null){
            roomMsgAdapter.onTranslateResult(true,new TranslateTextResponse(toast,"",""));
        }
    }


    @Override
    public void showInsufficientBalance() {
        isFollowed = true;
        followToggle.setChecked(true);
    }

    @Override
    public void onCallEnded() {
        Logger.i("VideoChat", "fetchUserInfoFailed");
    }

    /**
     * Runs the warning slide on the view with no extra delay.
     */
    public void startWarningAnim(View view) {
        animateWarningIn(view, 0L);
    }

    /**
     * Asks the user to confirm hanging up; on confirm the call is finished with code 0 once the
     * video chat has started, or 12 before that, tagged "self_back".
     */
    public final void showExitDialog() {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this);
        builder.setMessage(SC.ⲱ(R.string.confirm_to_hangup_call));
        builder.setPositiveButton(android.R.string.yes);
        builder.setNegativeButton(android.R.string.no);
        builder.setPositiveListener((dialog, which) -> presenter.finishCall(true,true,presenter.isVideoChatStarted() ? 0 : 12,"self_back"));
        builder.show();
    }

    /**
     * Back handling by priority: with the panel closed, the chat keyboard's two states are closed
     * first; an open panel is lowered; during a call in user status 4, back is ignored for the
     * first 10 elapsed seconds and asks for confirmation after that; otherwise the default back
     * runs.
     */
    @Override
    public void onBackPressed() {
        if (!isPanelOpen) {
            if (chatKeyboard.ۻ()) {
                chatKeyboard.䀦();
                return;
            } else if (chatKeyboard.ᕰ()) {
                chatKeyboard.シ();
                return;
            }
        }
        if (isPanelOpen) {
            setPanelOpen(false);
            return;
        }
        if (UserManager.getManager().getUserStatus() == 4) {
            // For example, 8 elapsed seconds returns with no effect, while 11 seconds shows the
            // exit dialog.
            if (presenter.getElapsedSeconds() <= 10) {
                return;
            }
            showExitDialog();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Delivered on the main thread; it stores the event's intent and then fires the zoom-out
     * button's click, which passes through onClick(View) and its throttle like a real tap.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntentEvent event) {
        pendingIntent = event.intent;
        zoomOutButton.callOnClick();
    }

    @Override
    public View getRootView() {
        return null;
    }

    /**
     * Cancels the countdown and unregisters the headset receiver before tearing down the call
     * presenter and gift presenter, then clears giftActions so no later call can reach it.
     */
    @Override
    public void onDestroy() {
        if (timerDisposable != null) {
            timerDisposable.cancel();
            timerDisposable = null;
        }
        if (headsetReceiver != null) {
            unregisterReceiver(headsetReceiver);
        }
        presenter.onDestroy();
        giftActions.onDestroy();
        giftActions = null;
        super.onDestroy();
    }

    /**
     * Hides the gift tip, sending tip, gift panel and warning layout together; updateGiftStatus
     * runs this first on every status update.
     */
    @Override
    public void refreshGiftPush() {
        giftTipLayout.setVisibility(View.GONE);
        tipLayout.setVisibility(View.GONE);
        hideGiftLayout();
        warningLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEndCall() {
        isFollowed = false;
        followToggle.setChecked(false);
    }

    public final void setupGiftPager() {
        // The same giftList object is handed to the adapter here; showGiftList refills it in place
        // with clear and addAll, so this reference stays the list that is updated. The page-change
        // listener moves the indicator's active marker.
        recyclerView.setGridViewPagerDataAdapter(new GiftPageAdapter(this, giftList, 2, 4));
        recyclerView.addOnPageChangeListener(new PageChangeListener(pageIndicator));
    }

    /**
     * Returns null when the list is null or the position is at or past its end. Negative positions
     * are not screened here, and sendGift checks for -1 before calling.
     */
    public GiftSystemBean getGiftAt(int position) {
        GiftSystemBean giftSystemBean = null;
        if (giftList == null) {
            return giftSystemBean;
        }
        if (position < giftList.size()) {
            giftSystemBean = giftList.get(position);
        }
        return giftSystemBean;
    }

    public boolean isViewBeyondPanel(View view) {
        // The slide panel's window location is measured on the first call only and then cached in
        // locations, so a later move of the panel is not re-measured.
        if (locations == null) {
            locations = new int[2];
            slidePanel.getLocationInWindow(locations);
        }
        return view.getX() > locations[1];
    }

    /**
     * Shares the keyboard state checks of onBackPressed: if either keyboard state is active, that
     * state is closed instead. Only when neither is active is the keyboard made visible and ᨦ
     * called. Nothing happens while the gift panel is open.
     */
    public final void showChatKeyboard() {
        if (!isPanelOpen) {
            if (chatKeyboard.ۻ()) {
                chatKeyboard.䀦();
                return;
            } else if (chatKeyboard.ᕰ()) {
                chatKeyboard.シ();
                return;
            } else {
                chatKeyboard.setVisibility(View.VISIBLE);
                chatKeyboard.ᨦ();
            }
        }
    }

    // 设置礼物页面指示器
    public final void setupPageIndicator(int numberOfPages) {
        // Adds one default marker per page and makes the first one active. For example, 3 pages
        // give three markers and a visible indicator, while 1 page hides it; 0 pages leaves it
        // visible because only a count of 1 hides it.
        ArrayList<PageIndicator.MarkerIcons> markers = new ArrayList<>();
        for (int i = 0; i < numberOfPages; i++) {
            markers.add(new PageIndicator.MarkerIcons());
        }
        pageIndicator.addMarkers(markers, true, true);
        pageIndicator.setActiveMarker(0);
        pageIndicator.setVisibility(numberOfPages == 1 ? View.GONE : View.VISIBLE);
    }

    public final void hideGiftLayout() {
        giftPanel.setVisibility(View.GONE);
    }

    public void hideGoldView() {
        goldCountText.setVisibility(View.GONE);
    }

    @Override
    public void showGiftPush(ReceiveGiftPushModel receiveGiftPush) {
        presenter.sendGift(receiveGiftPush);
        // Get the corresponding gift using the index
        GiftSystemBean receiveGift = getGiftAt(givingGiftIndex);
        int quantity = receiveGift.number;
        if (quantity > 0) {
            // For example, a stock of 3 drops to 2 and only that pager cell is refreshed through
            // givingGiftPosition.
            receiveGift.number = quantity - 1;
            recyclerView.notifyItemChanged(givingGiftPosition);
        } else {
            presenter.addGold(receiveGiftPush.beans);
        }
        if (receiveGiftPush.timestamp > lastGiftTimestamp) {
            receiveGiftPush.head = UserManager.getManager().getHead();
            receiveGiftPush.sendName = mName;
            receiveGiftPush.receiveName = otherName;
            Logger.json("Gift", JsonUtils.toJson(receiveGiftPush));
            showGiftPush(true,receiveGiftPush);
            lastGiftTimestamp = receiveGiftPush.timestamp;
        }
    }

    @Override
    public void showGiftPush(boolean self, ReceiveGiftPushModel receiveGiftPush) {
        RoomMsgItem item = new RoomMsgItem();
        item.setItemType(self ? 1 : 2);
        item.setHead(self ? UserManager.getManager().getHead() : presenter.getHeadUrl());
        String gname = TextUtils.isEmpty(receiveGiftPush.giftShowName)?receiveGiftPush.gname:receiveGiftPush.giftShowName;
        item.setGname(gname);
        item.setGicon(receiveGiftPush.gicon);
        item.setTimestamp(receiveGiftPush.timestamp);
        // The format string gets the gift name and the gift count, for example a name and 5; the
        // string resource used depends on who sent the gift.
        item.setContent(String.format(self ? SC.ⲱ(R.string.video_gift_tips_from_you_tips) : SC.ⲱ(R.string.video_gift_tips_info_tips), gname, receiveGiftPush.number));
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            rv_room_msg.setVisibility(View.VISIBLE);
        }
        int positionToScroll = roomMsgAdapter.getItemCount() - 1;
        if (positionToScroll > -1) {
            rv_room_msg.scrollToPosition(positionToScroll);
        }
        showGiftAnimation(self, receiveGiftPush);
    }

    /**
     * Always appends the file to the queue, but starts it only when the animation view is not
     * already visible.
     */
    public final void queueGiftFile(File file) {
        giftFiles.add(file);
        if (giftAnimationView.getVisibility() != View.VISIBLE) {
            playGiftFile(file);
        }
    }

    /**
     * Does nothing once the activity is destroyed, when the file is null or missing, or while
     * another animation is on screen. Otherwise it clears the old image, plays the file once and
     * shows the view, and AnimationFinishListener is told when playback ends.
     */
    public final void playGiftFile(File file) {
        if (isDestroyed()) {
            return;
        }
        if (file == null || !file.exists()) {
            return;
        }
        if (giftAnimationView.getVisibility() == View.VISIBLE) {
            return;
        }
        giftAnimationView.setImageResource(0);
        giftAnimationView.setLoopCount(1);
        giftAnimationView.setImageURI(Uri.fromFile(file));
        giftAnimationView.setOnFinishedListener(new AnimationFinishListener(this));
        giftAnimationView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showTextMessage(boolean self, String text) {
        RoomMsgItem item = new RoomMsgItem();
        item.setItemType(self ? 1 : 2);
        item.setHead(self ? UserManager.getManager().getHead() : presenter.getHeadUrl());
        item.setMsgType(1);
        item.setContent(text);
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            rv_room_msg.setVisibility(View.VISIBLE);
        }
        int positionToScroll = roomMsgAdapter.getItemCount() - 1;
        if (positionToScroll > -1) {
            rv_room_msg.scrollToPosition(positionToScroll);
        }
    }

    @Override
    public void showPopup(RecvSingleChatMessage receiveMessage) {
        RoomMsgItem item = new RoomMsgItem();
        item.setItemType(2);
        item.setHead(presenter.getHeadUrl());
        item.setMsgType(1);
        item.setTimestamp(receiveMessage.timestamp);
        item.setContent(receiveMessage.msg);
        presenter.getRoomMsgs().add(item);
        if (presenter.getRoomMsgs().size() > 0) {
            rv_room_msg.setVisibility(View.VISIBLE);
        }
        int positionToScroll = roomMsgAdapter.getItemCount() - 1;
        if (positionToScroll > -1) {
            rv_room_msg.scrollToPosition(positionToScroll);
        }
    }

    @Override
    public void showUserInfo(UserInfoResponse userInfo) {
        if (userInfo == null) return;
        otherHead = userInfo.head;
        this.userInfo = userInfo;
        roomMsgAdapter.setUserInfo(userInfo);
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.setUrl(userInfo.head);
        requestBuilder.setPlaceholder(UserManager.getAvatarResId(userInfo.aid, userInfo.gender));
        requestBuilder.setDiskCacheStrategy(3);
        requestBuilder.setImageView(avatarView);
        ImageLoaderProxy.getInstance().load(this, requestBuilder.build());
        nameText.setText(userInfo.name);
        isFollowed = (userInfo.isFollowed == 1);
        followToggle.setChecked(isFollowed);
        ridText.setText(SC.ⲱ(R.string.RID_txt) + userInfo.rid);

        // The SVIP banner appears only on a fresh call, and only when either this user is a male
        // level-2 VIP talking to a peer of gender 2, or this user is female and the peer is a
        // level-2 VIP. It is padded below the status bar and its delayed action runs after a 1000
        // ms timer.
        if (!isZoomIn && ((UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2 && !UserManager.getManager().isFemale()
                && userInfo.gender == 2)
                || (UserManager.getManager().isFemale() && userInfo.isVip && userInfo.vipLevel == 2))) {
            ViewUtils.setVisibility(svipAdmissionView, View.VISIBLE);
            svipAdmissionView.setPadding(0, DensityUtils.getStatusBarHeight(this), 0, 0);
            presenter.addSubscription(RxTimer.millisTimer(1000L).subscribe(new VipAdmissionDelayAction(this, userInfo)));
        }
        if (levels == null) {
            levels = getResources().getStringArray(R.array.anchor_level);
        }
        // The label is shown only when anchorLevel is between 1 and the number of level names. For
        // example, with 10 names a level of 3 shows levels[2], while 0 or 11 hides the label.
        if (UserManager.getManager().isVip() && UserManager.getManager().getVipLevel() == 2 && userInfo.gender == 2 && userInfo.anchorLevel <= levels.length && userInfo.anchorLevel - 1 >= 0) {
            ViewUtils.setVisibility(findViewById(R.id.other_anchor_level), View.VISIBLE);
            String levelStr = SC.ᮏ(levels[userInfo.anchorLevel - 1]);
            ViewUtils.setText((TextView) findViewById(R.id.other_anchor_level), levelStr);
        } else {
            ViewUtils.setVisibility(findViewById(R.id.other_anchor_level), View.GONE);
        }
    }

    @Override
    public void showGiftList(GiftSystemResponse model) {
        if (giftList.size() > 0) {
            giftList.clear();
        }
        giftList.addAll(model.list);
        updateGiftList(giftList, model.gold);
    }

    /**
     * Redraws every page, rebuilds the indicator from the new page count, and stores the gold
     * balance in the presenter and in preferences under "golds". The list parameter is not read.
     */
    public void updateGiftList(List<GiftSystemBean> giftList, int gold) {
        recyclerView.notifyDataSetChanged();
        setupPageIndicator(recyclerView.getPageCount());
        presenter.setGold(gold);
        PreferenceUtils.saveInt("golds", gold);
    }

    @Override
    public void updateGiftStatus(boolean status, int number, int position) {
        refreshGiftPush();
        if (position > giftList.size() - 1) {
            return;
        }
        GiftSystemBean gift = giftList.get(position);
        if (gift == null) {
            return;
        }
        if (status) {
            gift.status = 2;
        } else {
            gift.status = 1;
            giftTipLayout.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            hideGiftLayout();
            warningLayout.setVisibility(View.GONE);
        }
        recyclerView.notifyDataSetChanged();
    }

    @Override
    public void showGiftError(String error) {
        if (TextUtils.isEmpty(error)) {
            ToastUtil.showToast(SC.ⲱ(R.string.gift_send_failed));
        } else {
            ToastUtil.showToast(error);
        }
        hideGiftLayout();
        tipLayout.setVisibility(View.GONE);
    }

    @Override
    public void showCountdown(int channel) {
        if (channel == 0) {
            ToastUtil.showToast(SC.ⲱ(R.string.video_reject));
        } else if (channel == 5) {
            if (isOutgoingCall()) {
                ToastUtil.showToast(SC.ⲱ(R.string.warning_no_balance_with_vip_call));
            } else {
                ToastUtil.showToast(SC.ⲱ(R.string.callee_warning_no_balance));
            }
        } else if (channel == 4 || channel == 8 ||
                channel == 6 || channel == 9) {
            ToastUtil.showToast(SC.ⲱ(R.string.video_end));
        }
    }

    @Override
    public void updateCallDuration(int seconds, int threshold) {
        if (seconds < 0) {
            presenter.finishCall(true,false,5,"self_not_enough");
            return;
        }
        if (isOutgoingCall()) {
            if (seconds <= threshold && threshold != 0) {
                setMicrophoneEnabled(false);
                notifyPresenterAnswered();
            }
        }
        String timeText = String.format(Locale.US, SC.ⲱ(R.string.video_bottom_gold_vip_remain_str), seconds, threshold);
        goldCountText.setText(timeText);
        remainingCountText.setText(String.valueOf(seconds));
    }

    @Override
    public void setMicrophoneEnabled(boolean isEnabled) {
        if (!isEnabled) {
            warningText.setText(R.string.word_mute_your_mic_txt);
        } else {
            warningText.setText(R.string.word_open_your_mic_txt);
        }
        warningText.setDefaultTextValue(SC.ⲱ(R.string.mute_your_other));
        if (hintText.isShown()) {
            animateWarningIn(warningText, 5000L);
        } else {
            startWarningAnim(warningText);
        }
    }

    /**
     * Decides which side counts as the caller: fromType 1 returns isSelfCaller, fromType 2 returns
     * its inverse, and any other fromType counts as outgoing.
     */
    public boolean isOutgoingCall() {
        if(callInfo.fromType==1){
            return callInfo.isSelfCaller;
        }
        if(callInfo.fromType==2){
            return !callInfo.isSelfCaller;
        }
        return true;
    }

    /**
     * Swaps the local and remote video views and re-checks the small-view state; only call type 0
     * has swappable views.
     */
    public final void swapVideoViews() {
        if(mCallType==0){
            localVideoView.swapWith(remoteVideoView);
            updateSmallViewVisibility();
        }
    }

    @Override
    public void setCameraEnabled(boolean status) {
        if (status) {
            if (!localVideoView.isPublishing()) {
                localVideoView.resume();
                localVideoView.setVisibility(View.VISIBLE);
            } else {
                smallVideoCover.setVisibility(View.GONE);
            }
        } else {
            if(mCallType==0){
                ToastUtil.showToast(SC.ⲱ(R.string.word_video_close_txt));
            }
            if (!localVideoView.isPublishing()) {
                localVideoView.clearViews();
                localVideoView.setVisibility(View.GONE);
            } else {
                smallVideoCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends hangup signal 6 to the presenter; updateCallDuration calls it when the remaining time
     * reaches the threshold.
     */
    public void notifyPresenterAnswered() {
        presenter.sendHangup(6);
    }

    @Override
    public void resetView() {
        presenter.finishCall(true,false,5,"self_not_enough_card");
    }

    @Override
    public void onAudioFocusChange(int focusStatus) {
        Logger.v("audio focus change");
    }

    @Override
    public void setPresenter(MessageSink presenter) {
        this.presenter = presenter;
        audioToggle.setChecked(!presenter.isSpeakerEnabled());
        muteToggle.setChecked(!presenter.isCameraEnabled());
        frontCameraToggle.setChecked(!presenter.isFrontCamera());
        setupChatAdapter();
        hideLoading();
        if (!isZoomIn) {
            if (!TextUtils.isEmpty(otherAid)) {
                presenter.fetchUserInfo();
            }
            TimerLike.Builder builder = TimerLike.builder(countdownText);
            builder.setAnimated();
            timerDisposable = builder.build();
            startWarningAnim(tipText);
            presenter.addSubscription(Observable.timer(10L, TimeUnit.SECONDS).observeOn(
                    AndroidSchedulers.mainThread()).subscribe(aLong -> {
                startWarningAnim(hintText);
            }));
            if(mCallType==1){
                zoomOutButton.setVisibility(View.GONE);
                localVideoView.setVisibility(View.GONE);
                updateCameraVisibility(presenter.isCameraEnabled());
            }
        } else {
            presenter.bindPublishStream(localVideoView);
            presenter.bindPlayStream(remoteVideoView);
            if(mCallType==1){
                localVideoView.setVisibility(View.GONE);
                zoomOutButton.setVisibility(View.GONE);
            }
            presenter.onViewAttached();
            updateCameraVisibility(presenter.isCameraEnabled());
        }
    }

    /**
     * Runs two passes over the same views, one for the local camera state and one for the remote
     * video state, so the remote pass can override what the camera pass set. When remote video is
     * off, type 0 also shows a toast.
     */
    public final void updateSmallViewVisibility() {
        if (presenter.isCameraEnabled()) {
            if (localVideoView.isPublishing()) {
                localVideoView.resume();
                localVideoView.setVisibility(View.VISIBLE);
            } else {
                smallVideoCover.setVisibility(View.GONE);
            }
        } else {
            if (localVideoView.isPublishing()) {
                localVideoView.clearViews();
                localVideoView.setVisibility(View.GONE);
            } else {
                smallVideoCover.setVisibility(View.VISIBLE);
            }
        }
        if (presenter.isRemoteVideoEnabled()) {
            if (!localVideoView.isPublishing()) {
                localVideoView.resume();
                localVideoView.setVisibility(View.VISIBLE);
            } else {
                smallVideoCover.setVisibility(View.GONE);
            }
        } else {
            if(mCallType==0){
                ToastUtil.showToast(SC.ⲱ(R.string.word_video_close_txt));
            }
            if (!localVideoView.isPublishing()) {
                localVideoView.clearViews();
                localVideoView.setVisibility(View.GONE);
            } else {
                smallVideoCover.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows or hides the local video and its cover for the given camera state, then always sends
     * the matching signal through setVideoEnabled, so every call here also notifies the presenter.
     */
    public final void updateCameraVisibility(boolean isEnabled) {
        if (isEnabled) {
            if (localVideoView.isPublishing()) {
                localVideoView.resume();
                localVideoView.setVisibility(View.VISIBLE);
            } else {
                smallVideoCover.setVisibility(View.GONE);
            }
        } else {
            if (localVideoView.isPublishing()) {
                localVideoView.clearViews();
                localVideoView.setVisibility(View.GONE);
            } else {
                smallVideoCover.setVisibility(View.VISIBLE);
            }
        }
        setVideoEnabled(isEnabled);
    }

    @Override
    public void updateVideoState(int mLessTime2, int mLessTime, int mLessTime1, boolean agoraRecoveryFlag) {
        if (timerDisposable != null) {
            timerDisposable.cancel();
            timerDisposable = null;
        }
        if(callInfo!=null && callInfo.svipFreeTime>0 && !UserManager.getManager().isFemale()
                && (((callInfo.isSelfCaller&&callInfo.gender==2)||callInfo.fromType==2) && UserManager.getManager().isVip() && UserManager.getManager().getVipLevel()==2 && !agoraRecoveryFlag)){
            ViewUtils.setTextColor(countdownText, ContextCompat.getColor(this, R.color.colorF60));
            ViewUtils.setVisibility(findViewById(R.id.have_privilege), View.VISIBLE);
        }else{
            ViewUtils.setTextColor(countdownText, ContextCompat.getColor(this, R.color.textColor1C));
            ViewUtils.setVisibility(findViewById(R.id.have_privilege), View.GONE);
        }
        String durationText = String.format(Locale.US, SC.ⲱ(R.string.video_timer), mLessTime2, mLessTime, mLessTime1);
        countdownText.setText(durationText);
    }

    /**
     * Sends hangup signal 4 when the argument is true and 5 when it is false.
     */
    public void setVideoEnabled(boolean shouldDismiss) {
        if (shouldDismiss) {
            presenter.sendHangup(4);
        } else {
            presenter.sendHangup(5);
        }
    }

    /**
     * Slides the view in from 300 dp off-screen (to the right in RTL layouts, to the left
     * otherwise) to 10 dp over 2 s, then slides it back out over 2 s. Because the exit animation
     * is chained after the entry, its 3000 ms plus startDelay delay counts from the end of the
     * entry. With startDelay 0 the view rests for 3 s; with 5000 it waits 5 s, enters, and rests
     * for 8 s.
     */
    public void animateWarningIn(View view, long startDelay) {
        boolean isRtl = AppInfo.isRtl();
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator leaveAnimator = ObjectAnimator.ofFloat(view, "translationX", DensityUtils.dp(10F), isRtl? DensityUtils.dp(300F) : -DensityUtils.dp(300F));
        leaveAnimator.setDuration(2000L);
        leaveAnimator.setStartDelay(3000L + startDelay);
        ObjectAnimator enterAnimator = ObjectAnimator.ofFloat(view, "translationX", isRtl? DensityUtils.dp(300F) : -DensityUtils.dp(300F), DensityUtils.dp(10F));
        enterAnimator.setDuration(2000L);
        enterAnimator.setStartDelay(startDelay);
        animatorSet.play(enterAnimator).before(leaveAnimator);
        animatorSet.setTarget(view);
        // The listener is given this activity and the view, so it can change the view's visibility
        // around the animation.
        animatorSet.addListener(new ViewVisibilityAnimatorListener(this, view));
        animatorSet.start();
    }

    public final void registerHeadsetReceiver() {
        // Registers for headset plug broadcasts only on channel 1; on other channels
        // headsetReceiver stays null.
        if(callInfo.channel==1){
            headsetReceiver = new HeadsetPlugReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            registerReceiver(headsetReceiver, filter);
        }
    }

    public final void clickReport() {
        // Opens the report dialog, and the chosen report is handled by a ChatMessageListener bound
        // to this activity.
        DialogHelper.showReportDialog(this, new ChatMessageListener(this));
    }

    @Override
    public void onLoginFailed() {
        presenter.finishCall(true,false,9,"loginfailed");
    }

    @Override
    @CallSuper
    public void dismissDialogs() {
        Logger.i("VideoChat", "destroyView");
        localVideoView.release();
        remoteVideoView.release();
        finish();
    }

    @Override
    public void onDisconnected(int channel, String errorCode) {
        if (presenter.getChannel() == 1) {
            HashMap params = new HashMap<>();
            params.put("otherUid", presenter.getPeerUid());
            params.put("cid", presenter.getCid());
            params.put("state", "" + channel);
            params.put("reason", errorCode);
            params.put("channel", "agora");
            AnalyticsManager.getInstance().trackEvent("evvelio_video_chat_connect_change", params);
            if (channel == 5) {
                presenter.finishCall(true,false,6,"disconnect");
            }
        } else {
            HashMap params = new HashMap<>();
            params.put("cid", presenter.getCid());
            params.put("otherUid", presenter.getPeerUid());
            params.put("errorCode", "" + channel);
            params.put("roomId", errorCode);
            params.put("channel", "zego");
            AnalyticsManager.getInstance().trackEvent("evvelio_video_chat_connect_change", params);
            presenter.finishCall(true,false,6,"disconnect");
        }
    }

    @Override
    public void updateStreamQuality(int status, int sq, int rq) {
        presenter.finishCall(true,false,status,"stream_push_"+sq+"+pull_"+rq);
    }

    /**
     * Requires the message list to sit in a RelativeLayout, since the layout params are cast
     * without a check.
     */
    public final void setRecyclerBottomMargin(int margin) {
        RelativeLayout.LayoutParams layoutParams  = (RelativeLayout.LayoutParams) rv_room_msg.getLayoutParams();
        layoutParams.bottomMargin = margin;
        rv_room_msg.setLayoutParams(layoutParams);
    }

    /**
     * Takes the last index before redrawing the whole list, then smooth-scrolls to it. An empty
     * list gives -1 and no scroll, and an exception thrown during the scroll is printed instead of
     * passed on.
     */
    public final void scrollMessagesToEnd() {
        int positionToScroll = roomMsgAdapter.getItemCount() - 1;
        roomMsgAdapter.notifyDataSetChanged();
        if (positionToScroll > -1) {
            try {
                rv_room_msg.getLayoutManager().smoothScrollToPosition(rv_room_msg, null, positionToScroll);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Splits count into decimal digits and loads an image for each digit that should show. For
     * 105, hundreds is 1, tens 0 and ones 5, so all three views are shown and loaded. For 7, only
     * the ones view is loaded and the other two are hidden. Counts of 0 or less draw nothing, and
     * counts above 999 keep only their last three digits.
     */
    public final void showGiftDigits(int count, int index, boolean use) {
        if (count <= 0) {
            return;
        }
        int ones = count % 10;
        int tens = (count / 10) % 10;
        int hundreds = (count / 100) % 10;
        if (count > 99) {
            giftCountHundredsView.setVisibility(View.VISIBLE);
        } else {
            giftCountHundredsView.setVisibility(View.GONE);
        }
        if (count > 9) {
            giftCountTensView.setVisibility(View.VISIBLE);
        } else {
            giftCountTensView.setVisibility(View.GONE);
        }
        if (hundreds != 0) {
            loadGiftDigit(use, index, hundreds, giftCountHundredsView);
        }
        if (tens != 0 || hundreds != 0) {
            loadGiftDigit(use, index, tens, giftCountTensView);
        }
        if (ones != 0 || tens != 0) {
            loadGiftDigit(use, index, ones, giftCountOnesView);
        }
    }

    /**
     * Skipped once the activity is destroyed. With use set, the digit comes from the per-gift
     * frame path, skips the memory cache and uses disk strategy 1; otherwise it comes from the
     * shared number asset with strategy 3. AvatarLoadTarget places the bitmap into the given view.
     */
    public final void loadGiftDigit(boolean use, int number, int digit, ImageView imageView) {
        if (isDestroyed()) {
            return;
        }
        ImageRequest.Builder requestBuilder = new ImageRequest.Builder();
        requestBuilder.setUrl(use ? GiftFileUtils.getFramePath(number, digit) : GiftFileUtils.getNumAssetUrl(digit));
        requestBuilder.setAsBitmap();
        requestBuilder.setSkipMemoryCache(use);
        requestBuilder.setDiskCacheStrategy(use ? 1 : 3);
        requestBuilder.setTarget(new AvatarLoadTarget(this, imageView));
        ImageLoaderProxy.getInstance().load(this, requestBuilder.build());
    }

    /**
     * Fills and plays the gift banner: the sender's avatar, with a placeholder chosen by user id
     * and gender, the gift icon, frame 10, the count digits and the sender or receiver label.
     * Per-gift PNG frames are used only when GiftFileUtils reports that all of them exist for this
     * gift. A null push is ignored.
     */
    public void showGiftAnimation(boolean self, ReceiveGiftPushModel push) {
        if (push == null) {
            return;
        }
        final boolean usePNG = GiftFileUtils.hasAllFrames(push.giftid);
        ImageRequest.Builder fromAvatarBuilder = new ImageRequest.Builder();
        fromAvatarBuilder.setCenterCrop();
        String userId;
        int gender;
        if (self) {
            userId = UserManager.getManager().getUserId();
            gender = UserManager.getManager().getGender();
        } else {
            userId = otherAid;
            gender = userInfo == null ? 0 : userInfo.gender;
        }
        fromAvatarBuilder.setPlaceholder(UserManager.getAvatarResId(userId, gender));
        fromAvatarBuilder.setImageView(giftIconView);
        fromAvatarBuilder.setUrl(self ? UserManager.getManager().getHead() : push.head);
        ImageLoaderProxy.getInstance().load(this, fromAvatarBuilder.build());
        ImageRequest.Builder defaultIconBuilder = new ImageRequest.Builder();
        defaultIconBuilder.setCenterCrop();
        defaultIconBuilder.setPlaceholder(R.drawable.default_gift);
        defaultIconBuilder.setImageView(defaultGiftIcon);
        defaultIconBuilder.setUrl(push.gicon);
        defaultIconBuilder.setSkipMemoryCache(true);
        defaultIconBuilder.setDiskCacheStrategy(1);
        ImageLoaderProxy.getInstance().load(this, defaultIconBuilder.build());
        ImageRequest.Builder frameBuilder = new ImageRequest.Builder();
        frameBuilder.setUrl(usePNG ? GiftFileUtils.getFramePath(push.giftid, 10) : GiftFileUtils.getNumAssetUrl(10));
        frameBuilder.setAsBitmap();
        frameBuilder.setSkipMemoryCache(usePNG);
        frameBuilder.setDiskCacheStrategy(usePNG ? 1 : 3);
        frameBuilder.setTarget(new AvatarTarget(this));
        ImageLoaderProxy.getInstance().load(this, frameBuilder.build());
        showGiftDigits(push.number, push.giftid, usePNG);
        giftTitleText.setText(SC.ⲱ(TextUtils.equals(push.sendId, UserManager.getManager().getUserId()) ? R.string.video_gift_send_user_label : R.string.video_gift_receive_user_label));
        receiverNameText.setText(TextUtils.equals(push.sendId, UserManager.getManager().getUserId()) ? push.receiveName : push.sendName);
        AnimatorSet finalAnimatorSet = new AnimatorSet();
        // The fourth argument is 0 for a single gift and number − 1 otherwise, so 5 gifts pass 4.
        // Both scale animations go from 1.0 to 1.8 at 150 ms.
        Animator scaleXAnimator = AnimatorUtils.animateProperty(giftAnimLayout, "scaleX", 150L, (push.number == 1 ? 0 : push.number - 1), new float[]{1.0F, 1.8F});
        scaleXAnimator.addListener(new GiftAnimatorListener(this, push, usePNG));
        Animator scaleYAnimator = AnimatorUtils.animateProperty(giftAnimLayout, "scaleY", 150L, (push.number == 1 ? 0 : push.number - 1), new float[]{1.0F, 1.8F});
        scaleYAnimator.addListener(new GiftScaleListener(this));
        finalAnimatorSet.addListener(new GiftAnimationListener(this, push));
        // Sequence: the banner first slides in from one banner width off-screen (mirrored for RTL)
        // over 1000 ms; then X and Y scale run together; after them, the banner slide-out across
        // the screen width, the fade to 0 and the icon-width slide all start, each with its own
        // duration and delay.
        finalAnimatorSet.play(scaleXAnimator).with(scaleYAnimator).after(AnimatorUtils.animateTranslationX(giftBanner, 1000L,
                        new float[]{AppInfo.isRtl() ? giftBanner.getMeasuredWidth() : -giftBanner.getMeasuredWidth(), 0.0F}))
                .before(AnimatorUtils.animateTranslationXDelayed(giftBanner, 300L, 1200L, 0.0F,
                        AppInfo.isRtl() ? -DensityUtils.getScreenWidth() : DensityUtils.getScreenWidth()))
                .before(AnimatorUtils.fadeAlpha(giftBanner, 300L, 1200L, new float[]{1.0F, 0.0F}))
                .before(AnimatorUtils.animateTranslationXDelayed(giftBanner, 200L, 1000L, 0.0F,
                        AppInfo.isRtl() ? giftIconView.getMeasuredWidth() : -giftIconView.getMeasuredWidth()));
        finalAnimatorSet.start();
    }

    @Override
    public void hideLoading() {
        if(mCallType==0){
            zoomOutButton.setVisibility(View.VISIBLE);
        }
        hangUpButton.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the view between two translationY values over 500 ms; setPanelOpen uses it to raise
     * the panel.
     */
    public void slideViewVertically(View view, int startY, int endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animator.setDuration(500L).start();
    }

    /**
     * Same move as slideViewVertically but over 300 ms; setPanelOpen uses it to lower the panel.
     */
    public void slideViewVerticallyFast(View view, int startY, int endY) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationY", startY, endY);
        animator.setDuration(300L).start();
    }

    /**
     * Ignores a request for the state the panel is already in; otherwise it raises the panel by
     * its own height or slides it back to 0, updating isPanelOpen first.
     */
    public void setPanelOpen(boolean isOpen) {
        if (isOpen == isPanelOpen) {
            return;
        }
        if (isOpen) {
            isPanelOpen = true;
            slideViewVertically(slidePanel, 0, -slidePanel.getHeight());
        } else {
            isPanelOpen = false;
            slideViewVerticallyFast(slidePanel, -slidePanel.getHeight(), 0);
        }
    }

    /**
     * Asks for permission to draw overlays; a result that reaches onActivityResult with
     * permissionRequestCode leads to presenter.zoomOut once overlays are allowed.
     */
    public void requestZoomOut() {
        PermissionUtils.requestOverlayPermission(this, new ChatPermissionGrantCallback(this));
    }

    /**
     * Returns true only when no gift is selected, after a toast, and handleClick then returns
     * early. Otherwise it resets count to 1 and logs the event; female users confirm through a
     * dialog whose callback receives the gift, while everyone else sends one unit to otherAid at
     * once, and it returns false.
     */
    public final boolean sendGift() {
        if (givingGiftIndex == -1) {
            ToastUtil.showToastRes(R.string.no_select_gift);
            return true;
        }
        count = 1;
        AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_send_gift");
        GiftSystemBean gift = getGiftAt(givingGiftIndex);
        if (UserManager.getManager().isFemale()) {
            DialogHelper.showGiftConfirmDialog(this, gift.giftShowName, new GiftSendCallback(this, gift));
        } else {
            giftActions.sendGift(gift, count, otherAid, 1);
        }
        return false;
    }

    @Override
    public void setPresenter2(GiftActions presenter) {
        giftActions = presenter;
        giftActions.loadGiftList();
    }

    public final void setupSpinner() {
        // The count options come from the R.array.gift_count string array shown through the
        // spinner_item layout.
        DropDownAdapter spinnerAdapter = new DropDownAdapter(this, this, R.layout.spinner_item, getResources().getStringArray(R.array.gift_count));
        spinner.setAdapter(spinnerAdapter);
    }

    @Override
    public void hideLoading2() {
        warningLayout.setVisibility(View.GONE);
        giftTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void showTranslation(TranslateTextResponse response) {
        if(roomMsgAdapter!=null){
            roomMsgAdapter.onTranslateResult(false,response);
        }
    }

    @Override
    public void onTranslateFailed(String msgId) {
        // An empty text with the fail flag makes the message row show its retry icon.
        if(roomMsgAdapter!=null){
            roomMsgAdapter.onTranslateResult(true,new TranslateTextResponse(msgId,"",""));
        }
    }

    @Override
    public void showLoading() {
        warningLayout.setVisibility(View.GONE);
        giftTipLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSending() {
        tipLayout.setVisibility(View.VISIBLE);
        giftPanel.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showError(String message) {
        warningLayout.setVisibility(View.VISIBLE);
        giftTipLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick() {
        setPanelOpen(false);
        LoginManager.getInstance().toStore(this,false);
        AnalyticsManager.getInstance().onEvent("evvelio_limit_one_min_notice");
    }

    @Override
    public void onTranslateClick(RoomMsgItem msgItem) {
        if(presenter == null) return;
        String originLanCode = CountryCodeUtils.getCountryCode(UserManager.getManager().getLanguageCode());
        String lan = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();
        String to;
        if(!TextUtils.isEmpty(originLanCode)){
            to = originLanCode;
        }else{
            to = lan;
        }
        if(TextUtils.equals("zh",to))to = to+"-"+country;
        if(TextUtils.isEmpty(EmojiFilter.removeEmoji(msgItem.getContent()))){
            showTranslation(new TranslateTextResponse(""+msgItem.getTimestamp(),msgItem.getContent(),""));
            return;
        }
        presenter.translateText(new TranslateTextBean(""+msgItem.getTimestamp(),otherAid,to,msgItem.getContent()));
    }

    /**
     * Follows headset plug broadcasts: state 1 turns the speaker off and state 0 turns it on,
     * while broadcasts with no state extra or another state are ignored. The speaker toggle is
     * shown checked when the speaker is off.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                if (!intent.hasExtra("state")) {
                    return;
                }
                int state = intent.getIntExtra("state", 0);
                if (state == 1) {
                    presenter.setSpeakerOn(false);
                    speakerToggle.setChecked(!presenter.isSpeakerOn());
                } else if (state == 0) {
                    presenter.setSpeakerOn(true);
                    speakerToggle.setChecked(!presenter.isSpeakerOn());
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == permissionRequestCode) {
            if (!PermissionUtils.canDrawOverlays(this)) {
                ToastUtil.showToast("Permission Denied by user.Please Check it in Settings");
            } else {
                presenter.zoomOut();
            }
        }
    }

    /**
     * Builds the static join-point descriptor for the public onClick(View) method, naming its
     * declaring type, its single View parameter and its void return type.
     */
    public static void initJoinPoints() {
        Factory factory = new Factory("BaseVideoChatActivity.java", BaseVideoChatActivity.class);
        onClickStaticPart = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "in.evvelio.videochat.activity.mvp.video.call.BaseVideoChatActivity", "android.view.View", "v", "", "void"), 1425);
    }

    @Override
    public void onClick(View v) {
        JoinPoint joinPoint = Factory.makeJP(onClickStaticPart, this, this, v);
        throttleClick(this, v, joinPoint, SingleClickAspect.getAspectInstance(), (ProceedingJoinPoint) joinPoint);
    }

    public static final void throttleClick(BaseVideoChatActivity activity, View v, JoinPoint joinPoint, SingleClickAspect aspect, ProceedingJoinPoint proceedingJoinPoint) {
        if (!SingleClickAspect.isEnabled(aspect)) {
            handleClick(activity, v, proceedingJoinPoint);
            return;
        }
        try {
            // 获取切面方法
            Signature signature = proceedingJoinPoint.getSignature();
            if (signature instanceof MethodSignature) {
                MethodSignature methodSignature = (MethodSignature) signature;
                Method method = methodSignature.getMethod();
                // 是否有 @LoginCheck 注解 有就直接执行
                boolean isExcept = method != null && method.isAnnotationPresent(LoginCheck.class);
                Logger.d("AOP", "the click method is except=" + isExcept);
                if (isExcept) {
                    Logger.d("AOP", "the click method is except, so proceed it");
                    handleClick(activity, v, proceedingJoinPoint);
                    return;
                }
            }
            // 判断是否重复快速点击
            if (System.currentTimeMillis() - SingleClickAspect.getLastClickTime() >= 1000L) {
                // 更新上次点击时间
                SingleClickAspect.setLastClickTime(System.currentTimeMillis());
                handleClick(activity, v, proceedingJoinPoint);
            } else {
                Logger.d("AOP", "throttle the click event, view id = ");
            }
        } catch (Throwable e) {
            // Any error while reading the signature or applying the throttle falls back to
            // handling the click.
            e.printStackTrace();
            Logger.d("AOP", e.getMessage());
            handleClick(activity, v, proceedingJoinPoint);
        }
    }

    /**
     * Dispatches a throttled tap by view id; the join point parameter is not read. Ids not listed
     * here do nothing.
     */
    public static final void handleClick(BaseVideoChatActivity activity, View v, JoinPoint joinPoint) {

        int id = v.getId();
        if (id == R.id.open_gift_btn) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_open_gift");
            // Toggles the gift panel: an open panel is lowered and a closed one is raised.
            activity.setPanelOpen(activity.isPanelOpen == true ? false : true);
        } else if (id == R.id.spinner_container) {
            activity.spinner.performClick();
        } else if (id == R.id.send_gift_button) {
            // sendGift returns true only when no gift is selected, which ends the handling here.
            if (activity.sendGift()) return;
        } else if (id == R.id.go_to_store_text) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_go_to_store");
            activity.isGotoStore = true;
            LoginManager.getInstance().toStore(activity);
        } else if (id == R.id.show_keyboard_btn) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_show_keyboard");
            activity.showChatKeyboard();
        } else if (id == R.id.hang_up_btn) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_hang");
            // Hang-up finishes the call with code 0 once the video chat has started and 12 before
            // that, tagged "self_hang".
            activity.presenter.finishCall(true,true,activity.presenter.isVideoChatStarted() ? 0 : 12,"self_hang");
        } else if (id == R.id.submenu_container) {
            // The popup menu toggles only while the gift panel is closed, and its items'
            // visibility follows the new open state.
            if (!activity.isPanelOpen) {
                AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_menu");
                activity.popupMenu.onClick();
                activity.popupMenu.dispatchChange(activity.popupMenu.isOpen() ? View.VISIBLE : View.GONE);
            }
        }else if (id == R.id.front_camera_container) {
            // Switches camera, then mirrors the new state into the toggle (checked means not
            // front) and includes it in the event name.
            activity.presenter.switchCamera();
            activity.frontCameraToggle.setChecked(!activity.presenter.isFrontCamera());
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_front_camera_" + activity.presenter.isFrontCamera());
        }else if (id == R.id.submenu_speaker_container) {
            // Flips the speaker, and the toggle shows checked when the speaker ends up off.
            activity.presenter.setSpeakerOn(!activity.presenter.isSpeakerOn());
            activity.speakerToggle.setChecked(!activity.presenter.isSpeakerOn());
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_speaker_" + activity.presenter.isSpeakerOn());
        }else if (id == R.id.submenu_mute_container) {
            // Toggles the camera and refreshes the toggle and the local video views; through
            // updateCameraVisibility this also sends hangup signal 4 or 5.
            activity.presenter.toggleCamera();
            activity.muteToggle.setChecked(!activity.presenter.isCameraEnabled());
            activity.updateCameraVisibility(activity.presenter.isCameraEnabled());
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_" + activity.presenter.isCameraEnabled());
        } else if (id == R.id.submenu_mode_container) {
            // Switches the audio route, and the toggle shows checked when speaker mode ends up
            // off.
            activity.presenter.toggleSpeaker();
            activity.audioToggle.setChecked(!activity.presenter.isSpeakerEnabled());
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_audio_" + activity.presenter.isSpeakerEnabled());
        } else if (id == R.id.submenu_follow_container) {
            // Chooses unfollow or follow from the current isFollowed flag; the flag itself is not
            // changed here.
            if (activity.isFollowed) {
                AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_follow_false");
                activity.presenter.unfollowUser();
            } else {
                activity.presenter.followUser();
                AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_follow_true");
            }
        } else if (id == R.id.retry_button) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_retry_download_gift");
            // Reloads the gift list after a failed download.
            activity.giftActions.loadGiftList();
        }else  if (id == R.id.zoom_out_btn) {
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_zoom_small");
            activity.requestZoomOut();
        }else  if (id == R.id.remote_video_view) {
            // A tap on the remote video lowers an open panel when isViewBeyondPanel is false;
            // otherwise, unless the chat keyboard's ᕰ state is active, it toggles the dim overlay
            // between VISIBLE and INVISIBLE.
            if (activity.isPanelOpen && !activity.isViewBeyondPanel(v)) {
                activity.setPanelOpen(false);
            } else {
                if(!activity.chatKeyboard.ᕰ()){
                    if(!activity.dimVisible){
                        activity.dimVisible = true;
                        activity.dimView.setVisibility(View.VISIBLE);
                    }else{
                        activity.dimVisible = false;
                        activity.dimView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }else  if (id == R.id.local_video_view) {
            // A tap on the local view swaps the two video views, which swapVideoViews allows only
            // for call type 0.
            AnalyticsManager.getInstance().onEvent("evvelio_video_chat_click_small_view_exchange");
            activity.swapVideoViews();
        }
    }
}
