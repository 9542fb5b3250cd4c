/*
 * Receives Firebase Cloud Messaging callbacks: for a signed-in user each push is logged, passed to
 * NotificationHelper for display and counted with an analytics event, and each new registration
 * token is saved under fcm_token.
 */
package in.evvelio.videochat.core;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.user.UserManager;
import app.notification.NotificationHelper;
import app.util.PreferenceUtils;
import app.analytics.AnalyticsManager;

import common.util.log.Logger;

public class FcmService extends FirebaseMessagingService {
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        Logger.verbose("onMessageReceived");
        // A null message or a signed-out user ends here, before logging, so such pushes are
        // neither shown nor counted.
        if (remoteMessage == null) {
            return;
        }
        if (!UserManager.getManager().isLoggedIn()){
            return;
        }
        Logger.verbose("From: " + remoteMessage.getFrom() + "\n" +
                "To: " + remoteMessage.getTo() + "\n" +
                "MessageId: " + remoteMessage.getMessageId() + "\n" +
                "Messageype: " + remoteMessage.getMessageType() + "\n" +
                "Data: " + remoteMessage.getData().toString());

        // A push may carry only data, so the notification fields are logged only when that part is
        // present.
        if (remoteMessage.getNotification() != null) {
            Logger.verbose("Icon : " + remoteMessage.getNotification().getIcon() + "\n" +
                    "Title: " + remoteMessage.getNotification().getTitle() + "\n" +
                    "Body : " + remoteMessage.getNotification().getBody());
        }

        // The analytics event is sent only after NotificationHelper has handled the message.
        NotificationHelper.handleRemoteMessage(this, remoteMessage);
        AnalyticsManager.getInstance().onEvent("evvelio_fcm_receive_push");
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Logger.warn("refreshToken received");
        // Each refresh overwrites the token stored under this key.
        PreferenceUtils.saveString("fcm_token", token);
        AnalyticsManager.getInstance().onEvent("evvelio_get_fcm_token_success");
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        Logger.verbose("onMessageReceived");
    }

    @Override
    public void onMessageSent(String messageId) {
        super.onMessageSent(messageId);
        Logger.verbose("onMessageReceived");
    }

    @Override
    public void onSendError(String messageId, Exception exception) {
        super.onSendError(messageId, exception);
    }
}
