/*
 * Supplies the IM client with session details on demand: each getter reads live state from
 * UserManager, ChatManager's network check or the app start time, so values reflect the moment the
 * client asks rather than when this object was built.
 */
package chat.connection;

import android.content.Context;

import app.net.contract.SessionInfo;
import app.user.UserManager;
import in.evvelio.videochat.core.App;

/**
 * Supplies IM SDK with session/auth metadata.
 */
public class ChatClientCallback implements SessionInfo {

    public final ChatManager chatManager;
    public final Context context;

    public ChatClientCallback(ChatManager chatManager, Context context) {
        this.chatManager = chatManager;
        this.context = context;
    }

    @Override
    public String getToken() {
        return UserManager.getManager().getSession();
    }

    @Override
    public String getCid() {
        return UserManager.getManager().getCid();
    }

    @Override
    public boolean isVip() {
        return ChatManager.isNetworkConnected(context);
    }

    @Override
    public int getPlatform() {
        return 1;
    }

    @Override
    public int getVersionCode() {
        return 75;
    }

    @Override
    public int getStatus() {
        return UserManager.getManager().getUserStatus();
    }

    @Override
    public int getStartTime() {
        // Seconds since the app's recorded start time, truncated by integer division; for example
        // 125,900 ms elapsed yields 125.
        return (int)((System.currentTimeMillis()- App.getInstance().getStartTime())/1000);
    }

    @Override
    public int getUid() {
        return UserManager.getManager().getCallState();
    }
}
