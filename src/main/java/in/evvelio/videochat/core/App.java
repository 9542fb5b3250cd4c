/*
 * Sets up the app once per start, in the main process only: crash reporting, the SC string
 * library, MMKV preferences, logging, Firebase, analytics trackers, the Facebook SDK and the
 * install-referrer lookup. It then registers itself on the EventBus. Public fields such as
 * currentActivity and foreground hold shared UI state that other code given this instance can set
 * and that the handlers read. Each EventBus handler runs on the main thread and turns one event
 * type into a popup, notification, dialog, call-state report or sign-out, choosing by foreground
 * state and the current activity.
 */
package in.evvelio.videochat.core;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.multidex.MultiDexApplication;

import app.user.UserManager;
import chat.connection.ChatManager;
import app.dialog.DialogHelper;
import im.net.msg.MsgType;
import app.ui.listeners.ActivityInitTask;
import app.ui.listeners.AppLifecycleCallbacks;
import app.ui.listeners.CancelDialogListener;
import app.ui.listeners.InstallReferrerListener;
import app.ui.listeners.LoginDialogListener;
import app.ui.listeners.NamedThreadFactory;
import app.ui.listeners.OpenChatClickListener;
import app.ui.listeners.OpenStoreDialogListener;
import app.video.common.listeners.PayDialogConfirmListener;
import app.ui.listeners.PopupDismissConsumer;
import app.ui.listeners.PopupDismissTimerConsumer;
import app.ui.listeners.ThrottledMsgClickListener;
import app.event.model.ChatEvent;
import app.event.model.CountEvent;
import app.event.model.FailReasonEvent;
import app.event.model.GiftPushEvent;
import app.event.model.MessageEvent;
import app.event.model.PayEvent;
import app.event.model.TypeEvent;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;
import app.notification.NotificationFactory;
import app.video.common.service.work.WorkScheduler;
import app.store.BoxStoreHolder;
import app.util.AppInfo;
import app.util.DateFormatter;
import app.util.LaunchHelper;
import app.util.PreferenceUtils;
import app.video.common.util.ProcessUtils;
import app.util.RxTimer;
import app.util.SceneTracker;
import app.util.TextViewDrawables;
import app.util.ViewUtils;
import app.analytics.AnalyticsManager;
import app.analytics.AnalyticsTracker;
import app.analytics.BranchEventTracker;
import app.analytics.FacebookEventTracker;

import cn.hadcn.keyboard.ChatKeyboardLayout;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.facebook.FacebookSdk;
import com.facebook.LoggingBehavior;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.FirebaseApp;
import com.stringcare.library.SC;
import com.tencent.mars.xlog.Log;
import com.tencent.mmkv.MMKV;
import com.zego.ve.MainLooperHelper;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.login.Login;
import in.evvelio.videochat.activity.mvp.login.LoginManager;
import in.evvelio.videochat.activity.mvp.main.Main;
import in.evvelio.videochat.activity.mvp.main.home.HomePage;
import in.evvelio.videochat.activity.mvp.me.record.VideoRecord;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.fabric.sdk.android.Fabric;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.plugins.RxJavaPlugins;

import com.bumptech.glide.Glide;
import common.util.log.Logger;
import com.getkeepsafe.relinker.ReLinker;
import com.android.installreferrer.api.InstallReferrerClient;
import com.shuyu.gsyvideoplayer.player.IjkPlayerManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.tencent.mmkv.MMKVLogLevel;

public class App extends MultiDexApplication {

    public CompositeDisposable disposables = new CompositeDisposable();
    public long startTime;
    /**
     * Set in onCreate before init runs; getInstance and getUserAgent read it, so they only work
     * after onCreate.
     */
    public static App context;
    /**
     * The activity that popups, dialogs and the login prompt attach to; it can be null, which
     * showLoginDialog and onCallSettled check before use.
     */
    public AppCompatActivity currentActivity;
    public int activityCount = 0;
    public Map<String, Long> eventTimes = new HashMap<>();
    public boolean foreground;

    public AppCompatActivity getActivity() {
        return currentActivity;
    }

    public static App getInstance() {
        return context;
    }

    /**
     * The result is the user_agent string resource with the fixed suffix "1.0.2" appended.
     */
    public static String getUserAgent() {
        return getInstance().getString(R.string.user_agent) + "1.0.2";
    }

    public long getStartTime() {
        return startTime;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        init();
    }

    /**
     * startTime is reset on each move to the foreground, so getStartTime gives the start of the
     * current foreground stretch rather than of the process. ChatManager gets client state 0 for
     * foreground and -1 for background. Only the background path reports a scene (-1) and flushes
     * buffered log lines.
     */
    public final void onAppForeground(boolean foreground) {
        Logger.d("VideoChat", "onAppForeground= " + this.foreground + "->" + foreground);
        if (foreground){
            startTime = System.currentTimeMillis();
        }
        this.foreground = foreground;
        ChatManager.getInstance().setClientState(foreground ? 0 : -1);
        if (!foreground){
            updateSceneState(false);
            Logger.flush();
        }
    }

    /**
     * Posts ActivityInitTask through MainLooperHelper, so it runs later from the main looper
     * instead of inside init.
     */
    public final void runOnMainLooper(){
        MainLooperHelper.getInstance().postRunnable(new ActivityInitTask(this));
    }

    /**
     * Every step is skipped outside the main process, so the SDKs, EventBus registration and
     * lifecycle callbacks are set up only in the main process. Crashlytics comes first so later
     * steps run with it set up, and SC is initialised before initMmkv reads its crypt key through
     * SC.
     */
    public final void init() {
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        initCrashlytics();
        // If the retry after loading the library also throws, the error leaves init and onCreate.
        try{
            SC.init(getApplicationContext());
        }catch (Throwable t){
            // load the native library explicitly and retry
            ReLinker.loadLibrary(getApplicationContext(), "native-lib");
            SC.init(getApplicationContext());
        }
        // initMmkv, which also runs the preference migration, comes before the first
        // PreferenceUtils write below.
        initMmkv();
        // Clears the open-chat marker at each start; receiveGiftMessage compares it with a gift's
        // sender, so a value left from an earlier run would suppress popups for that sender.
        PreferenceUtils.saveString("current_chat_aid", null);
        setupLogging();
        EventBus.getDefault().register(this);
        LaunchHelper.setup(true, this);
        AppInfo.init();
        initLogger();
        FirebaseApp.initializeApp(this);

        // A failing referrer lookup is only printed, so the rest of init still runs.
        try {
            getReferrer();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        AnalyticsManager.getInstance().addTracker(new AnalyticsTracker(this));
        AnalyticsManager.getInstance().addTracker(new FacebookEventTracker(this));
        AnalyticsManager.getInstance().addTracker(new BranchEventTracker(this));
        BoxStoreHolder.init(App.this);
        WorkScheduler.startWork();
        initFacebookSdk();
        LoginManager.getInstance();
        setupRxErrorHandler();
        if (!ChatKeyboardLayout.㺌(this)) {
            ChatKeyboardLayout.ࡃ(this, true, new ArrayList<>());
        }
        registerActivityLifecycleCallbacks(new AppLifecycleCallbacks(this));
        runOnMainLooper();
    }

    /**
     * Configures the file logger before build(): tag from app_name, no thread info, level 2, file
     * output limited to 40 * 1024 = 40960 bytes, backup index 0, no compression. The system info
     * line is logged only once the logger is built.
     */
    public final void initLogger(){
        Logger logger = Logger.create(this);
        logger.setThreadInfo(false);
        logger.setTag(getString(R.string.app_name));
        logger.setLevel(2);
        logger.setBackupIndex(0);
        logger.setWriteToFile(true);
        logger.setMaxFileSize(40 * 1024);
        logger.setCompress(false);
        logger.build();
        Logger.verbose(Log.getSysInfo());
    }

    /**
     * Example with 8 cores: maxPool = min(7, 4) = 4, core size max(2, 4) = 4, maximum 8 * 2 + 1 =
     * 17. With 2 cores: maxPool 1, core size 2, maximum 5. maxPool only feeds the core size.
     */
    public final void initFacebookSdk() {
        int cpuCount = Runtime.getRuntime().availableProcessors();
        int maxPool = Math.min(cpuCount - 1, 4);
        int minPool = Math.max(2, maxPool);

        // ThreadPoolExecutor adds threads beyond the core size only when this 128-slot queue is
        // full; when every thread is busy and the queue is full, DiscardOldestPolicy drops the
        // oldest queued task to admit the new one.
        LinkedBlockingQueue<Runnable> tasksQueue = new LinkedBlockingQueue<>(128);
        ThreadFactory factory = new NamedThreadFactory(App.this);

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(
                minPool,
                cpuCount * 2 + 1,
                30, TimeUnit.SECONDS,
                tasksQueue,
                factory,
                new ThreadPoolExecutor.DiscardOldestPolicy());

        // Idle core threads also end after the 30 seconds, so an idle pool can shrink to no
        // threads.
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        FacebookSdk.setExecutor(threadPoolExecutor);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppEventsLogger.activateApp(App.this);
        FacebookSdk.setIsDebugEnabled(false);
        FacebookSdk.addLoggingBehavior(LoggingBehavior.APP_EVENTS);
    }

    /**
     * Does nothing without a current activity. Listeners and labels pair by index:
     * LoginDialogListener with the um2 text, OpenStoreDialogListener with the system OK text.
     */
    public void showLoginDialog() {
        if (currentActivity == null) {
            return;
        }
        DialogInterface.OnClickListener onclick1 = new LoginDialogListener(App.this);
        DialogInterface.OnClickListener onclick2 = new OpenStoreDialogListener(App.this);
        DialogHelper.buildAlertDialog(currentActivity,
                new DialogInterface.OnClickListener[] {onclick1, onclick2},
                new String[]{SC.ⲱ(R.string.um2),
                currentActivity.getResources().getString(android.R.string.ok)},
                SC.ⲱ(R.string.um3),
                SC.ⲱ(R.string.um4), true, "go_login");
    }

    /**
     * MMKV.initialize must precede any MMKV use, including the migration and mmkvWithID. The third
     * argument of mmkvWithID is the crypt key, the same um6 string InstallBroadcastReceiver uses
     * to encrypt the stored referrer.
     */
    public final void initMmkv(){
        MMKV.initialize(this);
        PreferenceUtils.migrateToMmkv(this);
        MMKV.mmkvWithID(PreferenceUtils.prefsFileName, 1, SC.ⲱ(R.string.um6));
        MMKV.setLogLevel(MMKVLogLevel.LevelNone);
    }

    /**
     * Scene codes: HomePage 2, VideoRecord 3, any other activity 0, background -1. In the
     * foreground nothing is reported when the user is logged out or the current activity is a
     * Main.
     */
    public final void updateSceneState(boolean foreground) {
        if (foreground) {
            if (UserManager.getManager().isLoggedIn()) {
                if (!(currentActivity instanceof Main)) {
                    if (currentActivity instanceof HomePage) {
                        SceneTracker.onSceneChanged(2);
                    } else if (currentActivity instanceof VideoRecord) {
                        SceneTracker.onSceneChanged(3);
                    } else {
                        SceneTracker.onSceneChanged(0);
                    }
                }
            }
        } else {
            SceneTracker.onSceneChanged(-1);
        }
    }

    /**
     * Besides the IJK log level, this makes IjkPlayerManager the engine that PlayerFactory creates
     * players from.
     */
    public final void setupLogging() {
        IjkPlayerManager.setLogLevel(8);
        PlayerFactory.setPlayManager(IjkPlayerManager.class);
    }

    public final void initCrashlytics() {
        Fabric.with(this,
                new Crashlytics.Builder().core(new CrashlyticsCore.Builder()
                        .disabled(false).build()).build());
    }

    /**
     * Skips the lookup once a referrer is stored under the "referrer" key, which
     * InstallBroadcastReceiver also writes. InstallReferrerListener receives the connection result
     * and the client.
     */
    public final void getReferrer() {
        if (!TextUtils.isEmpty(PreferenceUtils.getString("referrer", ""))) {
            return;
        }
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerListener(this, referrerClient));
    }

    /**
     * Receives errors RxJava cannot deliver to a subscriber; with a handler set, they are printed,
     * logged and sent to Crashlytics instead of reaching the thread's uncaught-exception handler.
     */
    public final void setupRxErrorHandler() {
        RxJavaPlugins.setErrorHandler(e -> {
            e.printStackTrace();
            Logger.e("Rxjava", "unhandler exception=" + e);
            Crashlytics.logException(e);
        });
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Glide.get(this).clearMemory();
    }

    /**
     * Passes the trim level to Glide so it frees cache memory to match.
     */
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        Glide.get(this).trimMemory(level);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (!ProcessUtils.isMainProcess(this)) {
            return;
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // In the background a chat message becomes a system notification with id 1002, which opens
        // that chat, as gifts do with 1010.
        if (!foreground) {
            NotificationFactory.showMessageNotification(App.this, messageEvent.message, 1002);
            return;
        }
        // In the foreground only thank-you messages get a popup; any other content type is
        // dropped.
        if (messageEvent.message.msgContentType != MsgType.MsgContentType.THANKS_MSG.getContentType()) {
            return;
        }
        // The popup reuses layout_popup_push, as the gift popup does, filled with the sender name,
        // text, clock time and avatar.
        LayoutInflater layoutInflater = LayoutInflater.from(currentActivity);
        View contentView = layoutInflater.inflate(R.layout.layout_popup_push, null);
        TextView textTitle = contentView.findViewById(R.id.title);
        ImageView head = contentView.findViewById(R.id.head);
        TextView textContent = contentView.findViewById(R.id.text);
        TextView textTime = contentView.findViewById(R.id.time);
        ViewUtils.setText(textTitle, messageEvent.message.name);
        ViewUtils.setText(textContent, messageEvent.message.msg);
        ViewUtils.setText(textTime, DateFormatter.formatClock(messageEvent.message.timestamp));
        ImageLoaderProxy
                .getInstance()
                .load(this,
                        new ImageRequest.Builder()
                                .setUrl(messageEvent.message.head)
                                .setCenterCrop()
                                .setPlaceholder(R.drawable.bg_user_ph)
                                .setImageView(head)
                                .build());
        PopupWindow popupWindow = DialogHelper.showPopupWindow(contentView);
        // A tap goes to ThrottledMsgClickListener; separately, after 5000 ms the popup goes to
        // PopupDismissTimerConsumer, and the timer subscription is kept in disposables.
        ViewUtils.setOnClickListener(contentView, new ThrottledMsgClickListener(App.this, popupWindow, messageEvent));
        disposables.add(RxTimer.millisTimer(5000).subscribe(new PopupDismissTimerConsumer(App.this, popupWindow)));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveSysEvent(TypeEvent typeEvent) {
        // The VIP dialog shows immediately only over Main; otherwise its type is saved under
        // pfs_vip_dialog_key, which Main reads when it shows again.
        if (currentActivity instanceof Main){
            DialogHelper.showVipDialog(currentActivity, typeEvent.getType());
        }else{
            PreferenceUtils.saveInt("pfs_vip_dialog_key", typeEvent.getType());
        }
    }

    /**
     * Filters in order: status 0 only, then only gifts addressed to the signed-in user, then a
     * notification with id 1010 in the background. Example: with current_chat_aid "42" and sendId
     * "42" the foreground path stops, so no popup shows while that sender's chat is open.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveGiftMessage(GiftPushEvent giftPushEvent) {
        if (giftPushEvent.status != 0) {
            return;
        }
        if (!TextUtils.equals(giftPushEvent.model.receiveId, UserManager.getManager().getUserId())) {
            return;
        }
        if (!foreground) {
            NotificationFactory.showGiftNotification(App.this, giftPushEvent.model, 1010);
            return;
        }
        if (TextUtils.equals(PreferenceUtils.getString("current_chat_aid", null), giftPushEvent.model.sendId)) {
            return;
        }
        LayoutInflater layoutInflater = LayoutInflater.from(currentActivity);
        View contentView = layoutInflater.inflate(R.layout.layout_popup_push, null);
        TextView textTitle = contentView.findViewById(R.id.title);
        ImageView head = contentView.findViewById(R.id.head);
        TextView textContent = contentView.findViewById(R.id.text);
        // Unlike the message popup, the text is a fixed SC string with a gift icon before it, and
        // the time uses formatTimeZoned.
        TextViewDrawables.setStartDrawable(textContent, R.drawable.ic_gift_v2);
        TextView textTime = contentView.findViewById(R.id.time);
        ViewUtils.setText(textTitle, giftPushEvent.model.sendName);
        ViewUtils.setText(textContent, SC.ⲱ(R.string.sj9));
        ViewUtils.setText(textTime, DateFormatter.formatTimeZoned(giftPushEvent.model.timestamp));
        ImageLoaderProxy
                .getInstance()
                .load(this,
                        new ImageRequest.Builder()
                                .setUrl(giftPushEvent.model.head)
                                .setCenterCrop()
                                .setPlaceholder(R.drawable.bg_user_ph)
                                .setImageView(head)
                                .build());
        PopupWindow popupWindow = DialogHelper.showPopupWindow(contentView);
        // Taps go to OpenChatClickListener; after 5000 ms PopupDismissConsumer receives the popup,
        // and the timer subscription is kept in disposables.
        ViewUtils.setOnClickListener(contentView, new OpenChatClickListener(App.this, popupWindow, giftPushEvent));
        disposables.add(RxTimer.millisTimer(5000).subscribe(new PopupDismissConsumer(App.this, popupWindow)));
    }

    /** A settled call (SettleSuccessAction) opens the rating over the screen the user is on. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallSettled(ChatEvent event) {
        if (currentActivity != null) {
            in.evvelio.videochat.activity.mvp.main.home.comments.CommentsDialog.start(currentActivity,
                    event.msg, event.evaluateConfig, event.userInfo, event.index);
        }
    }

    /**
     * The old call state is logged and sent with the new count before setCallState stores it;
     * swapping these steps would send the new value twice. Example: state 0 and count 1 log "scene
     * receive 0 => 1", send (0, 1), then store 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CountEvent countEvent) {
        Logger.info(String.format(Locale.ENGLISH, "scene receive %d => %d",
                UserManager.getManager().getCallState(), countEvent.count));
        ChatManager.getInstance().sendClientStatus(
                UserManager.getManager().getCallState(), countEvent.count
        );
        UserManager.getManager().setCallState(countEvent.count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayEvent payEvent) {
        AlertDialog dialog = new AlertDialog.Builder(currentActivity)
                .setTitle(SC.ⲱ(R.string.sid))
                .setMessage(SC.ⲱ(R.string.si0)).create();
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, SC.ⲱ(R.string.sd9), new PayDialogConfirmListener(App.this));
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, SC.ⲱ(2131755703), new CancelDialogListener(App.this));
        dialog.show();
    }

    /**
     * Code 103 (ResponseErrorConsumer posts SESSION_ERROR): the server no longer knows the session;
     * the IM server refuses it (TOKEN_INCORRECT) or kicks this login for a newer one (KICK_OUT). A
     * signed-in user is signed out and sent to Login, as a signed-out start would show it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FailReasonEvent failReasonEvent) {
        // Reasons match exactly and case-sensitively; any other or null reason returns early, as
        // does a signed-out user, so once isLoggedIn reports false further failure events do
        // nothing.
        if (!java.util.Arrays.asList("SESSION_ERROR", "KICK_OUT", "TOKEN_INCORRECT").contains(failReasonEvent.reason) || !UserManager.getManager().isLoggedIn()) {
            return;
        }
        signOut();
    }

    /** Ends the session here (IM and the stored user) and shows Login as a signed-out start does. */
    public void signOut() {
        // IM logout runs before the stored user is cleared. Starting an activity from the
        // application context needs FLAG_ACTIVITY_NEW_TASK, and FLAG_ACTIVITY_CLEAR_TASK removes
        // the existing activities so Login is left alone on the task.
        ChatManager.getInstance().logout();
        UserManager.getManager().logout();
        startActivity(new android.content.Intent(this, Login.class).putExtra("isSkip", true)
                .addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK | android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }
}
