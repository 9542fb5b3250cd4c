/*
 * Builds the Intent that opens the chat screen from a notification, copying the optional data
 * string and the custom sender fields of a NotificationInfo into extras.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import in.evvelio.videochat.activity.mvp.msg.chat.Chat;
import in.evvelio.videochat.model.NotificationInfo;

/**
 * 通知消息
 */
public class ChatIntentFactory extends BaseIntentFactory implements IntentProvider {

    public final String TAG = ChatIntentFactory.class.getName();
    public NotificationInfo info;

    public ChatIntentFactory(Context mContext, NotificationInfo info, int mNotifiId) {
        super(mContext);
        this.info = info;
        setNotifiId(mNotifiId);
    }

    @Override
    public Intent getIntent() {
        // With no info there is nothing to open a chat with, so it falls back to the main screen
        // with no position.
        if (info == null) {
            return createDefaultIntent();
        }
        Intent intent = createIntent(mContext, Chat.class);
        String data=info.data;
        if (data != null){
            intent.putExtra("Data",data);
        }
        NotificationInfo.Custom custom = info.custom;
        // aid, name, head and body are added only when custom is present, and a null data string
        // is skipped, so the chat screen must allow any of these extras to be absent.
        if (custom != null) {
            intent.putExtra("aid", custom.aid);
            intent.putExtra("name", info.custom.name);
            intent.putExtra("head", info.custom.head);
            intent.putExtra("body", info.custom.body);
        }
        return intent;
    }
}
