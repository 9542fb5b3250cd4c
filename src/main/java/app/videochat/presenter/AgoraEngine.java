/*
 * Wraps a lazily created Agora RtcEngine as an RtcClient and as a process-wide singleton, and owns
 * a dedicated HandlerThread named VideoWorkThread. destroy, startPreview, stopPreview and joinRoom
 * check the calling thread's name; off that thread they post a message to workHandler, a
 * VideoRoomHandler on the worker's looper, and return. The other RtcClient methods call the engine
 * directly on the caller's thread. Every engine call goes through getRtcEngine, so whichever call
 * comes first creates and configures the SDK engine. SDK events go to an AgoraEventHandler bound
 * to this instance, and mListener, which starts null, is where they are forwarded.
 */
package app.videochat.presenter;

import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import com.stringcare.library.SC;

import app.util.DateFormatter;

import in.evvelio.videochat.core.App;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.File;
import java.util.ArrayList;

import common.util.log.Logger;

public class AgoraEngine implements RtcClient {
    /**
     * Fixed log target passed to the SDK in getRtcEngine; backupLogFiles renames this file and its
     * numbered siblings.
     */
    public final static String logFilePath = Environment.getExternalStorageDirectory()
            + File.separator
            + "agora-rtc.log";
    /**
     * Filled only by getInstance; calling the constructor directly makes a separate instance with
     * its own worker thread.
     */
    public static AgoraEngine mClient;
    /**
     * Built during field initialization with this, so it is bound to this engine before the
     * constructor body runs.
     */
    public final IRtcEngineEventHandler rtcEventHandler = new AgoraEventHandler(this);
    public RtcEngine mRtcEngine;
    /**
     * Camera that setFrontCam assumes is active; it starts true, so a first setFrontCam(true) does
     * not switch.
     */
    public boolean frontCamera = true;
    public VideoChatPresenter.ZegoEventHandler mListener;
    public Handler workHandler;
    public HandlerThread workThread;

    /**
     * The thread must be started before getLooper, which waits until the thread has prepared its
     * looper; the handler is then built on that looper.
     */
    public AgoraEngine() {
        workThread = new HandlerThread("VideoWorkThread");
        workThread.start();
        workHandler = new VideoRoomHandler(this, workThread.getLooper());
    }

    /**
     * Static accessor the event callbacks use to reach mListener; they check the result for null.
     */
    public static VideoChatPresenter.ZegoEventHandler getListener(AgoraEngine engine) {
        return engine.mListener;
    }

    /**
     * The first call creates the shared instance and so starts VideoWorkThread; later calls return
     * the same object.
     */
    public static AgoraEngine getInstance() {
        if (mClient == null) {
            mClient = new AgoraEngine();
        }
        return mClient;
    }

    // Renames the current and rotated agora logs with a timestamp prefix and returns their paths
    public static ArrayList<String> backupLogFiles() {
        File logFile = new File(logFilePath);
        // Returns null rather than an empty list when the main log is absent, even if numbered
        // logs exist.
        if (!logFile.exists()) {
            return null;
        }

        // The new name prefixes the file's own last-modified stamp, so a log stamped S becomes
        // S_agora-rtc.log in the same directory.
        File to = new File(Environment.getExternalStorageDirectory()
                + File.separator
                + DateFormatter.formatFileStamp(logFile.lastModified())
                + "_" + logFile.getName());
        logFile.renameTo(to);
        ArrayList<String> fileNames = new ArrayList<>();
        fileNames.add(to.getAbsolutePath());
        try {
            // Probes agora-rtc_0.log through agora-rtc_99.log; missing numbers are skipped rather
            // than ending the scan, and each file found gets the same stamp-prefix rename and has
            // its new path appended.
            for (int i = 0; i < 100; i++) {
                String path = Environment.getExternalStorageDirectory()
                        + File.separator
                        + "agora-rtc" + "_" + i + ".log";
                File f = new File(path);
                if (f.exists()) {
                    File t = new File(
                            Environment.getExternalStorageDirectory()
                                    + File.separator
                                    + DateFormatter.formatFileStamp(f.lastModified())
                                    + "_" + f.getName()
                    );
                    f.renameTo(t);
                    fileNames.add(t.getAbsolutePath());
                }
            }
            return fileNames;
        } catch (Throwable tr) {
            // On any failure the paths collected so far are still returned.
            tr.printStackTrace();
        }
        return fileNames;
    }

    // Calls from other threads are posted to the worker thread
    public final void destroy() {
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            workHandler.sendEmptyMessage(4112);
            return;
        }
        // Clears everything still queued on workHandler, then stops the looper; mRtcEngine and
        // mClient are not touched here.
        workHandler.removeCallbacksAndMessages(null);
        workThread.quit();
    }

    @Override
    public void enableCamera(boolean enable) {
        // The flag is inverted for the SDK: enable=false mutes the local video stream.
        getRtcEngine().muteLocalVideoStream(!enable);
    }

    @Override
    public void enableSpeaker(boolean enable) {
        // The speaker is turned off by setting playback volume to 0 and on by setting it to 100.
        getRtcEngine().adjustPlaybackSignalVolume(enable ? 100 : 0);
    }

    @Override
    public void enableVideo() {
        getRtcEngine().enableVideo();
    }

    public final RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            try {
                // The second argument is resolved through SC from a resource id; a creation
                // failure is rethrown unchecked with the stack trace in its message.
                mRtcEngine = RtcEngine.create(
                        App.getInstance(),
                        SC.ⲱ(2131755040),
                        rtcEventHandler);
            } catch (Exception e) {
                throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
            }
            // Setup order: raw channel profile 1, video on, log file, then 640x480 at 15 fps in
            // fixed portrait with bitrate 0, and finally raw client role 1.
            mRtcEngine.setChannelProfile(1);
            mRtcEngine.enableVideo();
            mRtcEngine.setLogFile(logFilePath);
            mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(
                    VideoEncoderConfiguration.VD_640x480,
                    VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                    0,
                    VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            mRtcEngine.setClientRole(1);
        }
        return mRtcEngine;
    }

    @Override
    public final void logoutRoom() {
        Logger.i("VideoChat", "logoutRoom");
        // Reads the field instead of calling getRtcEngine, so logging out before any engine exists
        // does nothing instead of creating one.
        if (mRtcEngine != null) {
            mRtcEngine.leaveChannel();
        }
    }

    @Override
    public void setBuiltInSpeakerOn(boolean enable) {
        getRtcEngine().setEnableSpeakerphone(enable);
    }

    @Override
    public void setFrontCam(boolean enable) {
        // switchCamera toggles the camera, so this guard keeps a repeated request from flipping it
        // back; the flag changes only after the switch is issued.
        if (frontCamera == enable) {
            return;
        }
        getRtcEngine().switchCamera();
        frontCamera = enable;
    }

    public void setupLocalVideo(VideoCanvas canvas) {
        Logger.i("VideoChat", "setupLocalVideo");
        getRtcEngine().setupLocalVideo(canvas);
    }

    public void setupRemoteVideo(VideoCanvas canvas) {
        Logger.i("VideoChat", "setupRemoteVideo");
        getRtcEngine().setupRemoteVideo(canvas);
    }

    public final void startPreview(SurfaceView preview, int uid) {
        // Off the worker thread, the surface and uid are packed into an Object array in message
        // 8212; on the worker thread the local canvas is bound in hidden render mode before the
        // preview starts.
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            Message message = Message.obtain();
            message.what = 8212;
            message.obj = new Object[]{preview, uid};
            workHandler.sendMessage(message);
            return;
        }
        Logger.i("VideoChat", "startPreview");
        getRtcEngine().setupLocalVideo(new VideoCanvas(preview, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        getRtcEngine().startPreview();
    }

    public final void stopPreview() {
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            workHandler.sendEmptyMessage(8213);
            return;
        }
        Logger.i("VideoChat", "stopPreview");
        getRtcEngine().stopPreview();
    }

    @Override
    public final void joinRoom(String roomId, int uid) {
        // Off the worker thread, roomId goes in a one-element String array and uid in arg1 of
        // message 8208; on the worker thread it joins with a null token and "OpenLive" as the
        // optional info.
        if (!TextUtils.equals(Thread.currentThread().getName(), "VideoWorkThread")) {
            Message message = Message.obtain();
            message.what = 8208;
            message.obj = new String[]{roomId};
            message.arg1 = uid;
            workHandler.sendMessage(message);
            return;
        }
        Logger.i("VideoChat", "loginRoom channel=" + roomId);
        getRtcEngine().joinChannel(null, roomId, "OpenLive", uid);
    }

    @Override
    public void setListener(@NonNull VideoChatPresenter.ZegoEventHandler engine) {
        mListener = engine;
    }
}
