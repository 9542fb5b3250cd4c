/*
 * Gives the Zego SDK its environment: the application singleton as context, null for the native
 * library path, and a private app directory named zego for logs, which getDir creates if it is
 * missing. The engine field is stored but not read here.
 */
package app.videochat.presenter;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zego.zegoliveroom.ZegoLiveRoom;

import in.evvelio.videochat.core.App;

public class ZegoSdkContext implements ZegoLiveRoom.SDKContext {
    public final VideoCallEngine engine;

    public ZegoSdkContext(VideoCallEngine engine) {
        this.engine = engine;
    }

    @NonNull
    @Override
    public Application getAppContext() {
        return App.getInstance();
    }

    @Override
    @Nullable
    public String getSoFullPath() {
        return null;
    }

    @Override
    @Nullable
    public String getLogPath() {
        return App.getInstance().getDir("zego", Context.MODE_PRIVATE).getAbsolutePath();
    }
}
