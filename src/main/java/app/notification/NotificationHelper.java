package app.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.messaging.RemoteMessage;

import in.evvelio.videochat.R;
import in.evvelio.videochat.activity.mvp.video.waiting.CallingWait;
import in.evvelio.videochat.core.App;
import in.evvelio.videochat.model.NotificationInfo;
import in.evvelio.videochat.model.VChatMsg;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import app.event.model.TypeEvent;
import app.util.DateFormatter;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;
import app.network.JsonUtils;
import app.user.UserManager;
import app.image.load.ImageLoaderProxy;
import app.image.load.ImageRequest;

/**
 * Notification builder helper
 */
public class NotificationHelper {
    /**
     * Holds aid values whose notifications are suppressed; it is a plain HashSet in memory, so it
     * is empty again after a process restart and is not synchronized.
     */
    public static Set<String> dismissedTags = new HashSet<>();

    /**
     * Shows notification with all the information in {@link NotificationInfo}
     *
     * @param context Context to use
     * @param info    Info to use when building
     */
    public static void showInfo(Context context, NotificationInfo info) {

        NotificationHelper.prepareAndShow(context, info);
    }

    @NonNull
    public static NotificationInfo parseInfo(JSONObject json, String type) {
        final NotificationInfo info = new NotificationInfo();
        info.t = type;
        // Missing keys become empty strings, never null, so prepareAndShow can fill them from
        // custom.
        info.title = json.optString("title", "");
        info.body = json.optString("body", "");
        info.icon = json.optString("gicon", "");
        info.data = json.optString("data", "");
        return info;
    }

    /**
     * Remove tag from dismissed list
     *
     * @param tag Tag to unmark
     */
    public static void unmarkDismissed(String tag) {
        dismissedTags.remove(tag);
    }

    /**
     * Cancel a notification, dismiss it using system
     *
     * @param tag       Tag to use. If null or empty, it won't be used as a parameter
     * @param mesStatus id that will make the notification to cancel
     */
    public static void cancelNotification(String tag, int mesStatus) {
        NotificationManager nm = (NotificationManager) App.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // An empty tag must use the untagged overload, because the system keys notifications by
        // tag and id together.
        if (TextUtils.isEmpty(tag))
            nm.cancel(mesStatus);
        else
            nm.cancel(tag, mesStatus);
    }

    /**
     * Mark tag as dismissed, block future calls to showInfo
     *
     * @param tag Tag to mark
     */
    public static void markDismissed(String tag) {
        dismissedTags.add(tag);
    }

    /**
     * Create remote views
     *
     * @param info Payload to show from
     * @param icon Downloaded bitmap
     * @return Remote views
     */
    public static RemoteViews createContentViews(NotificationPayload info, Bitmap icon) {
        return createRemoteViews(info, icon);
    }

    /**
     * Called when notification built and ready to show
     *
     * @param info Payload it built from
     * @param n    Notification built
     */
    public static void onNotificationBuilt(NotificationPayload info, Notification n) {
        postToSystem(info, n);
    }

    /**
     * 获取 FCM 传过来的 data
     */
    public static void handleRemoteMessage(Context context, RemoteMessage remoteMessage) {
        try {
            JSONObject jsonObject = new JSONObject(remoteMessage.getData());
            NotificationHelper.handleFcmData(context, jsonObject);
        } catch (Exception e) {
            common.util.log.Logger.logException(e);
            Crashlytics.logException(e);
        }
    }

    /**
     * Show notification from info
     *
     * @param context Context to use
     * @param info    Info to use
     */
    public static void prepareAndShow(Context context, NotificationInfo info) {
        // Fields already set by the top-level payload take priority; custom values only fill the
        // empty ones.
        if (info.custom != null) {
            if (TextUtils.isEmpty(info.icon)) info.icon = info.custom.head;
            if (TextUtils.isEmpty(info.title)) info.title = info.custom.title;
            if (TextUtils.isEmpty(info.body)) info.body = info.custom.body;
        }

        final NotificationPayload payload = new NotificationPayload(context, info);
        NotificationHelper.dispatch(payload, false);
    }

    public static void handleFcmData(Context context, JSONObject data) throws JSONException {
        // A missing "t" becomes "-1", which getId parses to -1 and routes to the default intent.
        final String type = data.optString("t", "-1");
        // getString throws JSONException when "custom" is absent; the caller catches it and logs
        // it.
        final Object customValue = new JSONTokener(data.getString("custom")).nextValue();
        final boolean isArray = customValue instanceof JSONArray;
        if (isArray) {
            final NotificationInfo.Custom[] customs = JsonUtils.fromJson(data.optString("custom"), NotificationInfo.Custom[].class);
            // With three entries the delays are 0, 1 and 2 seconds.
            int delay = 0;

            // Show each entry one second after the previous one
            for (NotificationInfo.Custom custom : customs) {
                final NotificationInfo info = NotificationHelper.parseInfo(data, type);
                info.custom = custom;

                io.reactivex.Flowable.timer(delay++, TimeUnit.SECONDS)
                        .subscribe(new NotificationConsumer(context, info));

            }
        } else if (customValue instanceof JSONObject) {
            final NotificationInfo info = NotificationHelper.parseInfo(data, type);

            final JSONObject json = (JSONObject) customValue;
            // Type 1030 only stores a preference and posts an event; no notification is shown.
            if (TextUtils.equals(type, String.valueOf(1030))) {
                PreferenceUtils.saveInt("is_show_bind_dialog", 2);
                final int ipLevel = json.optInt("type", 0);
                EventBus.getDefault().post(new TypeEvent(ipLevel));
                common.util.log.Logger.log("ipLevel from fcm =" + ipLevel);
            } else {
                info.custom = JsonUtils.fromJson(data.optString("custom"), NotificationInfo.Custom.class);
                prepareAndShow(context, info);
            }
        }
    }

    /**
     * Dispatch a notification to show this notification
     *
     * @param payload        Payload to show
     * @param disableSilently Disable generic notification settings like ringtone, vibration
     */
    public static void dispatch(NotificationPayload payload, boolean disableSilently) {
        // Should show this message?
        if (payload == null || dismissedTags.contains(payload.getAid())) {
            // A null aid is looked up in the set as well, so adding null to the dismissed set
            // would block every payload that has no custom data.
            return;
        }

        AnalyticsManager.getInstance().onEvent("evvelio_notify_push_" + payload.getId());

        // Id 1003 is an incoming call and is never posted as an ordinary notification.
        // notifyInfo.custom is dereferenced without a check, so a payload of this type needs
        // custom data.
        if (payload.getId() == 1003) {
            final NotificationInfo notifyInfo = payload.getInfo();

            if (notifyInfo != null) {
                final VChatMsg vChatMsg = new VChatMsg();
                vChatMsg.cid = notifyInfo.custom.cid;
                vChatMsg.type = notifyInfo.custom.callType;
                vChatMsg.aid = notifyInfo.custom.vid;
                vChatMsg.name = notifyInfo.custom.name;
                vChatMsg.channel = notifyInfo.custom.channel;
                vChatMsg.isSelfCaller = false;
                vChatMsg.fromType = 1;
                vChatMsg.timestamp = notifyInfo.custom.timestamp;

                AnalyticsManager.getInstance().onEvent("evvelio_video_chat_fcm_receive_video_status_" + UserManager.getManager().getUserStatus());

                // A user status below 3 opens the call screen straight away; otherwise only a call
                // notification with id 1001 is shown.
                if (UserManager.getManager().getUserStatus() < 3) {
                    AnalyticsManager.getInstance().onEvent("evvelio_video_chat_fcm_receive_video");
                    CallingWait.startCallWaitActivity(App.getInstance(), vChatMsg, false);
                } else {
                    NotificationFactory.showVideoCallNotification(payload.getContext(), vChatMsg.name, null, vChatMsg.aid);
                }

            }
        } else {
            buildAndPost(payload, disableSilently);
        }
    }

    /**
     * Build a notification from payload and post it
     *
     * @param payload        Payload to build from
     * @param disableSilently Disable generic notification settings like ringtone, vibration
     */
    public static void buildAndPost(final NotificationPayload payload, boolean disableSilently) {
        // A silent payload is built as ongoing instead of auto-cancelling, and it gets no sound,
        // vibration or light flags further down.
        final NotificationCompat.Builder builder = NotificationUtils.createBuilder(payload, !disableSilently);

        // Putting every notification in one shared group lets newer systems bundle them together.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setGroupSummary(false).setGroup("group");
        }

        // The heart drawable is shown at first; loadLargeIcon may replace it once the downloaded
        // bitmap arrives.
        final RemoteViews views = createRemoteViews(payload, null);
        builder.setContent(views);


        /**
         * Set intent information
         */
        final PendingIntent pendingIntent = PendingIntent
                .getActivity(payload.getContext(),
                        payload.getId(),
                        payload.getIntent().getIntent(),
                        PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setSmallIcon(R.drawable.ic_back_arrow);

        final Notification n = builder.build();

        if (!disableSilently) {
            n.flags = n.flags | Notification.FLAG_SHOW_LIGHTS;
            int defaults = android.app.Notification.DEFAULT_SOUND;
            if (payload.shouldVibrate()) {
                defaults |= android.app.Notification.DEFAULT_VIBRATE;
            } else {
                n.vibrate = null;
            }
            n.defaults |= defaults;
        }

        // The notification is posted before the icon is loaded so it appears at once;
        // LargeIconTarget then replaces it.
        postToSystem(payload, n);
        loadLargeIcon(payload, builder);
    }

    public static RemoteViews createRemoteViews(final NotificationPayload payload, Bitmap icon) {
        final RemoteViews views = new RemoteViews(payload.getContext().getPackageName(), R.layout.remote_notification);
        views.setTextViewText(R.id.title, payload.getTitle());
        views.setTextViewText(R.id.msg, payload.body());
        views.setTextViewText(R.id.time, DateFormatter.formatClock(System.currentTimeMillis()));
        if (null == icon) {
            // null means the large icon has not loaded yet.
            views.setImageViewResource(R.id.icon, R.drawable.ic_heart_filled);
        } else {
            views.setImageViewBitmap(R.id.icon, icon);
        }

        // Reading the theme inflates the system's own notification layout, which may fail on some
        // devices, so every failure here keeps the layout's default colours.
        try {
            final boolean dark = NotificationUtils.isDarkTheme(payload.getContext());
            views.setInt(R.id.title, "setTextColor", dark ? Color.WHITE : Color.BLACK);
            views.setInt(R.id.time, "setTextColor", !dark ? Color.BLACK : Color.WHITE);
            views.setInt(R.id.msg, "setTextColor", dark ? Color.GRAY : Color.BLACK);
        } catch (Throwable e) {
            common.util.log.Logger.logException(e);
        }

        if (payload.getId() == 1001) {
            views.setViewVisibility(R.id.c_icon, View.VISIBLE);
        }

        return views;
    }

    public static void loadLargeIcon(final NotificationPayload payload, final NotificationCompat.Builder builder) {
        if (TextUtils.isEmpty(payload.getIcon())) return;

        final ImageLoaderProxy loader = ImageLoaderProxy.getInstance();
        final App app = App.getInstance();
        final ImageRequest.Builder request = new ImageRequest.Builder();
        request.setUrl(payload.getIcon());
        request.setAsBitmap();
        request.setTarget(new LargeIconTarget(builder, payload));
        loader.load(app, request.build());
    }

    /**
     * Post built notification to the system
     *
     * @param info Payload notification has been built from
     * @param noti Notification to post
     */
    public static void postToSystem(NotificationPayload info, Notification noti) {
        final NotificationManager nm = (NotificationManager) info.getContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm == null) return;
        // The tag and id have to match those used in cancelNotification, or the notification
        // cannot be removed.
        if (TextUtils.isEmpty(info.tag()))
            nm.notify(info.getId(), noti);
        else
            nm.notify(info.tag(), info.getId(), noti);
    }

    /**
     * Cancel all notification
     *
     * @param aid   Tag to use
     * @param msgts Notification ids to cancel
     */
    public static void cancelAll(String aid, int[] msgts) {
        // Each id is cancelled under the same tag; an empty aid cancels the untagged notifications
        // with those ids.
        for (int mesgt : msgts) {
            cancelNotification(aid, mesgt);
        }
    }
}
