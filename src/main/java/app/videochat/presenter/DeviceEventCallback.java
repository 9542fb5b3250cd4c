/*
 * Passes Zego device errors to the engine's listener through its login-result callback, with the
 * error code first and the device string second, and then logs both; with no listener set, only
 * the log line runs.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;

import java.util.Locale;

import common.util.log.Logger;

public class DeviceEventCallback implements IZegoDeviceEventCallback {
    public final VideoCallEngine engine;

    public DeviceEventCallback(VideoCallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onDeviceError(String s, int i) {
        if (VideoCallEngine.getListener(engine) != null) {
            VideoCallEngine.getListener(engine).onLoginResult(i, s);
        }
        Logger.d("VideoCall", String.format(Locale.ENGLISH, "onDeviceError s=%s, i=%d", s, i));
    }
}
