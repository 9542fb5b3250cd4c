/*
 * Turns a gift push, an incoming video call or a chat message into a NotificationInfo and sends it
 * through NotificationHelper.dispatch with sound and vibration left on. Each method copies the
 * sender's aid, name and head into custom. Because of that, dispatch drops the notification when
 * that aid is in dismissedTags, and postToSystem uses the aid as the tag. The t field carries the
 * type id that picks the layout tweaks and the tap intent.
 */
package app.notification;

import android.content.Context;
import android.text.TextUtils;

import com.stringcare.library.SC;

import in.evvelio.videochat.R;
import in.evvelio.videochat.model.NotificationInfo;
import in.evvelio.videochat.model.ReceiveGiftPushModel;

import app.net.msg.RecvSingleChatMessage;
import im.net.msg.MsgType;
import app.network.JsonUtils;

public class NotificationFactory {

    public static void showGiftNotification(Context context, ReceiveGiftPushModel giftPushModel, int docType) {
        NotificationInfo notificationInfo = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.name = giftPushModel.sendName;
        custom.head = giftPushModel.head;
        custom.aid = giftPushModel.sendId;
        notificationInfo.t = String.valueOf(docType);
        notificationInfo.title = SC.ⲱ(R.string.notification_receive_a_gift);
        // Uses giftShowName when it is non-empty and otherwise gname, so a gift without a display
        // name still shows its raw name.
        notificationInfo.body = SC.ᘣ(R.string.notification_receive_name_gift, TextUtils.isEmpty(giftPushModel.giftShowName) ? giftPushModel.gname : giftPushModel.giftShowName, String.valueOf(giftPushModel.number), giftPushModel.sendName);
        notificationInfo.icon = giftPushModel.head;
        notificationInfo.custom = custom;
        notificationInfo.data= JsonUtils.toJson(giftPushModel);

        NotificationPayload payload = new NotificationPayload(context, notificationInfo);
        NotificationHelper.dispatch(payload, false);
    }

    public static void showVideoCallNotification(Context context, String name, String head, String userId) {
        NotificationInfo notificationInfo = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = userId;
        custom.name = name;
        custom.head = head;
        // Type 1001 makes createRemoteViews show the c_icon view and getIntent build a
        // ChatIntentFactory. It is not 1003, which dispatch handles by opening the call screen or
        // reposting as 1001.
        notificationInfo.t = String.valueOf(1001);
        notificationInfo.title = name;
        notificationInfo.body = SC.ⲱ(R.string.call_waiting);
        notificationInfo.icon = head;
        notificationInfo.custom = custom;

        NotificationPayload payload = new NotificationPayload(context, notificationInfo);
        NotificationHelper.dispatch(payload, false);
    }

    public static void showMessageNotification(Context context, RecvSingleChatMessage msgModel, int docType) {
        // A null message posts nothing.
        if (msgModel == null) {
            return;
        }
        NotificationInfo notificationInfo = new NotificationInfo();
        NotificationInfo.Custom custom = new NotificationInfo.Custom();
        custom.aid = msgModel.aid;
        custom.name = msgModel.name;
        custom.head = msgModel.head;
        notificationInfo.custom = custom;
        notificationInfo.t = String.valueOf(docType);
        notificationInfo.title = TextUtils.isEmpty(msgModel.name) ? "Test title" : msgModel.name;
        // Only text messages show their own content. Voice, image and video get fixed labels, and
        // any other content type leaves body unset.
        if (msgModel.msgContentType == MsgType.MsgContentType.TEXT.getContentType()) {
            notificationInfo.body = TextUtils.isEmpty(msgModel.msg) ? "Test body" : msgModel.msg;
        } else if (msgModel.msgContentType == MsgType.MsgContentType.VOICE.getContentType()) {
            notificationInfo.body = SC.ⲱ(R.string.message_voice);
        } else if (msgModel.msgContentType == MsgType.MsgContentType.IMAGE.getContentType()) {
            notificationInfo.body = SC.ⲱ(R.string.message_image);
        } else if (msgModel.msgContentType == MsgType.MsgContentType.VIDEO.getContentType()) {
            notificationInfo.body = SC.ⲱ(R.string.message_video);
        }
        // The sender's head becomes the icon URL. When it is non-empty, buildAndPost loads it
        // afterwards as the circular large icon.
        notificationInfo.icon = msgModel.head;

        NotificationPayload payload = new NotificationPayload(context, notificationInfo);
        NotificationHelper.dispatch(payload, false);
    }
}
