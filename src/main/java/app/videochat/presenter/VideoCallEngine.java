/*
 * Wraps one lazily created ZegoLiveRoom behind the RtcClient interface for video calls.
 * getInstance keeps a single shared engine, and its constructor sets global SDK options.
 * getLiveRoom builds and configures the room on first use and registers callbacks that report back
 * to the engine's listener. Every control method goes through getLiveRoom, so a call made after
 * logoutRoom builds and initialises a new room. The listener given to setListener is read by those
 * callbacks and by the login stream callback, and is checked for null before use.
 */
package app.videochat.presenter;

import android.view.View;

import com.stringcare.library.SC;
import com.zego.zegoliveroom.ZegoLiveRoom;
import com.zego.zegoliveroom.constants.ZegoAvConfig;

import java.nio.charset.StandardCharsets;

import app.image.AppConstants;
import java.util.Base64;

import app.user.UserManager;

import common.util.log.Logger;

import in.evvelio.videochat.R;

public class VideoCallEngine implements RtcClient {
    /**
     * Created by the first getInstance call and returned by every later one.
     */
    public static VideoCallEngine sInstance;
    public VideoChatPresenter.ZegoEventHandler mListener;
    /**
     * Null until getLiveRoom first runs, and null again after logoutRoom.
     */
    public ZegoLiveRoom liveRoom;

    public static VideoCallEngine getInstance() {
        if (sInstance == null) {
            sInstance = new VideoCallEngine();
        }
        return sInstance;
    }

    /**
     * Static accessor for callback classes that hold the engine, such as DeviceEventCallback.
     */
    public static VideoChatPresenter.ZegoEventHandler getListener(VideoCallEngine engine) {
        return engine.mListener;
    }

    @Override
    public void enableCamera(boolean b) {
        getLiveRoom().enableCamera(b);
    }

    @Override
    public void enableSpeaker(boolean b) {
        getLiveRoom().enableSpeaker(b);
    }

    @Override
    public void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        // The room is logged out before its callbacks are cleared, and the reference is then
        // dropped so the next call builds a new, fully configured room; if no room exists yet, one
        // is first created and initialised only to be logged out.
        getLiveRoom().logoutRoom();
        getLiveRoom().setZegoLivePublisherCallback(null);
        getLiveRoom().setZegoLivePlayerCallback(null);
        getLiveRoom().setZegoRoomCallback(null);
        liveRoom = null;
    }

    @Override
    public void setBuiltInSpeakerOn(boolean b) {
        getLiveRoom().setBuiltInSpeakerOn(b);
    }

    @Override
    public void setFrontCam(boolean b) {
        getLiveRoom().setFrontCam(b);
    }

    public VideoCallEngine() {
        // These static settings are applied before getLiveRoom creates any ZegoLiveRoom: the test
        // environment follows AppConstants.DEBUG, and hardware encoding and decoding are both
        // turned off.
        ZegoLiveRoom.setSDKContext(new ZegoSdkContext(this));
        ZegoLiveRoom.setTestEnv(AppConstants.DEBUG);
        ZegoLiveRoom.setVerbose(false);
        ZegoLiveRoom.setBusinessType(2);
        ZegoLiveRoom.requireHardwareEncoder(false);
        ZegoLiveRoom.requireHardwareDecoder(false);
    }

    public final ZegoLiveRoom getLiveRoom() {
        if (liveRoom == null) {
            liveRoom = new ZegoLiveRoom();
            ZegoAvConfig zegoAvConfig = new ZegoAvConfig(2);
            liveRoom.setAVConfig(zegoAvConfig);
            liveRoom.setRoomConfig(true, true);
            liveRoom.enableAEC(true);
            liveRoom.enableBeautifying(5);
            liveRoom.enableNoiseSuppress(true);
            // initSDK gets the app id parsed as a long and a key decoded from Base64 text; a
            // non-numeric id throws NumberFormatException and malformed Base64 throws
            // IllegalArgumentException, both from inside getLiveRoom.
            liveRoom.initSDK(Long.parseLong(SC.ⲱ(R.string.rtc_app_id)), Base64.getDecoder().decode(SC.ⲱ(R.string.rtc_app_score).getBytes(StandardCharsets.UTF_8)));
            liveRoom.setZegoRoomCallback(new ZegoRoomCallback(this));
            liveRoom.setZegoLivePublisherCallback(new ZegoPublisherCallback(this));
            liveRoom.setZegoIMCallback(new ImUserUpdateCallback(this));
            liveRoom.setZegoLivePlayerCallback(new PlayerStateCallback(this));
            // Live events are only logged: codes 1 to 7 each get their own message, and any other
            // code gets only the generic line.
            liveRoom.setZegoLiveEventCallback((i, bundle) -> {
                Logger.d("VideoCall", "onLiveEvent=" + i);
                if (i == 3) {
                    Logger.d("VideoCall", "retry publish start");
                } else if (i == 4) {
                    Logger.d("VideoCall", "retry publish success");
                } else if (i == 6) {
                    Logger.d("VideoCall", "publish disconnected");
                } else if (i == 1) {
                    Logger.d("VideoCall", "retry play");
                } else if (i == 2) {
                    Logger.d("VideoCall", "retry play success");
                } else if (i == 5) {
                    Logger.d("VideoCall", "retry play disconnected");
                } else if (i == 7) {
                    Logger.d("VideoCall", "play stream break");
                }
            });
            liveRoom.setZegoDeviceEventCallback(new DeviceEventCallback(this));
        }
        return liveRoom;
    }

    @Override
    public void joinRoom(String str, int i) {
        // The current user's id and name are set globally before login, so UserManager must
        // already hold them when joinRoom runs.
        ZegoLiveRoom.setUser(UserManager.getManager().getUserId(), UserManager.getManager().getUserName());
        // Streams reported at login go to the listener when one is set; the boolean result is only
        // logged and changes nothing else.
        boolean loginRoom = getLiveRoom().loginRoom(str, 2, (i1, swigArrayZegoStream) -> {
            if (mListener!=null) {
                mListener.onPlayStreamUpdate(i1, swigArrayZegoStream);
            }
        });
        Logger.i("VideoChat", "login room call result=" + loginRoom);
    }

    public void setPreviewViewMode(int i) {
        getLiveRoom().setPreviewViewMode(i);
    }

    public void setViewMode(int i, String str) {
        getLiveRoom().setViewMode(i, str);
    }

    @Override
    public void enableVideo() {

    }

    public void startPublish(String str, String str2) {
        // Traffic control is turned on each time before publishing starts.
        getLiveRoom().enableTrafficControl(3, true);
        getLiveRoom().startPublishing(str, str2, 0);
    }

    public void stopPublish() {
        Logger.i("VideoChat", "stopPublish");
        getLiveRoom().stopPublishing();
    }

    public void startPreview2(View view) {
        // The view is attached and its mode set before startPreview, so the preview renders into
        // that view from the start.
        setPreviewView2(view);
        setPreviewViewMode(1);
        getLiveRoom().startPreview();
    }

    public void stopPreview() {
        Logger.i("VideoChat", "stopPreview");
        getLiveRoom().stopPreview();
    }

    public void stopPlayStream(String str) {
        Logger.i("VideoChat", "stopPlayStream");
        getLiveRoom().stopPlayingStream(str);
    }

    public void setPreviewView2(View view) {
        getLiveRoom().setPreviewView(view);
    }

    @Override
    public void setListener(VideoChatPresenter.ZegoEventHandler zegoEventHandler) {
        mListener = zegoEventHandler;
    }

    public void startPlay(String str, View view) {
        // View mode 1 is set for the stream before playback, the same mode startPreview2 uses for
        // the local preview.
        getLiveRoom().setViewMode(1, str);
        getLiveRoom().startPlayingStream(str, view);
    }

    public void updatePlayView2(String str, View view) {
        getLiveRoom().updatePlayView(str, view);
    }
}
