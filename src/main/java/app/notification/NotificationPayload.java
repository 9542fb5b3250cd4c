package app.notification;

import android.content.Context;

import in.evvelio.videochat.model.NotificationInfo;

import app.notification.intent.ChatIntentFactory;
import app.notification.intent.IntentProvider;
import app.notification.intent.PositionIntentFactory;
import app.notification.intent.SettingsIntentFactory;
import app.notification.intent.SignInIntentFactory;
import app.notification.intent.WalletIntentFactory;

/**
 * Payload used to build and show a notification
 */
public class NotificationPayload {
    public Context context;
    public NotificationInfo info;

    /**
     * Constructor
     *
     * @param ctx Context to use
     * @param tmp Notification info to show
     */
    public NotificationPayload(Context ctx, NotificationInfo tmp) {
        context = ctx;
        info = tmp;
    }

    public String body() {
        return info.body;
    }

    /**
     * Get context used to show notification
     *
     * @return Context
     */
    public Context getContext() {
        return context;
    }

    /**
     * Get notification type
     *
     * @return Type, -1 for invalid type
     */
    public int getId() {
        try {
            // Integer.valueOf throws NumberFormatException for a null, empty or non-numeric type,
            // so all of these map to -1 and fall through to the default intent branch.
            return Integer.valueOf(info.t);
        } catch (NumberFormatException nfe) {
            return -1;
        }
    }

    /**
     * Get notification info
     *
     * @return Notification info
     */
    public NotificationInfo getInfo() {
        return info;
    }

    /**
     * Get intent to use in content pending intent
     *
     * @return Intent
     */
    public IntentProvider getIntent() {
        // Each case id selects the screen opened on tap; an id not listed here, including -1,
        // opens the position screen at index 0.
        switch (getId()) {
            case 1008:
                return new SignInIntentFactory(context, info.data);
            case 3:
            case 1001:
            case 1002:
            case 1010:
                return new ChatIntentFactory(context, info, getId());
            case 500:
            case 501:
                return new WalletIntentFactory(context, getId());
            case 1000:
                return new SettingsIntentFactory(context, getId());
            default:
                return new PositionIntentFactory(context, 0, getId());
        }
    }

    public String tag() {
        // Without custom data there is no tag, so the notification is posted and cancelled by id
        // alone.
        if (info.custom == null) return null;
        getId();
        return info.custom.aid;
    }

    /**
     * Returns the same value as tag(); dispatch checks it against the dismissed set before
     * anything is shown.
     */
    public String getAid() {
        if (info.custom == null) return null;
        return info.custom.aid;
    }

    /**
     * Get icon url
     *
     * @return Icon url
     */
    public String getIcon() {
        return info.icon;
    }

    /**
     * Get title of notification
     *
     * @return Title
     */
    public String getTitle() {
        return info.title;
    }

    /**
     * Should the phone vibrate?
     *
     * @return True if it should vibrate
     */
    public boolean shouldVibrate() {
        // Always true, so buildAndPost always adds DEFAULT_VIBRATE unless the notification is
        // silent.
        return true;
    }
}
