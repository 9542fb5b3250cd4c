/* Stand-in for Agora's RtcEngine (a video-call engine whose JNI library does not load on a JVM).
 * It renders and sends no media. Channels are kept in this process: joining reports
 * onJoinChannelSuccess and tells the channel's other engines onUserJoined and onFirstRemoteAudioDecoded
 * (audio is always sent) and, when the joiner's video is on and not muted, onFirstRemoteVideoDecoded at
 * its encoder size; leaving tells them onUserOffline (reason 0, quit). The first preview or join with
 * video on reports onFirstLocalVideoFrame, as a camera would once capture starts (muting the local
 * video stops sending it, not the capture). Settings are kept. Events are delivered on the main thread. All calls return 0
 * (success) or a negative error. */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class RtcEngine {

    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_NOT_READY = -3;
    private static final AtomicInteger NEXT_UID = new AtomicInteger(1);
    private static final Map<String, List<RtcEngine>> channels = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String appId;
    private final IRtcEngineEventHandler handler;

    public int channelProfile;
    public int clientRole;
    public boolean videoEnabled;
    public boolean localVideoMuted;
    public int playbackSignalVolume = 100;
    public boolean speakerphoneEnabled;
    public boolean frontCamera = true;
    public boolean previewing;
    public String logFile;
    public VideoEncoderConfiguration encoderConfiguration;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();

    private String channel;
    private int uid;
    private boolean localFrameReported;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context;
        this.appId = appId;
        this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId,
                                                IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new IllegalArgumentException("context and appId are required");
        }
        return new RtcEngine(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                appId, handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int setLogFile(String filePath) {
        logFile = filePath;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        if (config == null) {
            return ERR_INVALID_ARGUMENT;
        }
        encoderConfiguration = config;
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int adjustPlaybackSignalVolume(int volume) {
        if (volume < 0 || volume > 400) {
            return ERR_INVALID_ARGUMENT;
        }
        playbackSignalVolume = volume;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphoneEnabled = enabled;
        return 0;
    }

    public int switchCamera() {
        frontCamera = !frontCamera;
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        if (canvas == null) {
            return ERR_INVALID_ARGUMENT;
        }
        if (canvas.view == null) {
            remoteCanvases.remove(canvas.uid);
        } else {
            remoteCanvases.put(canvas.uid, canvas);
        }
        return 0;
    }

    public int startPreview() {
        if (!videoEnabled) {
            return ERR_NOT_READY;
        }
        previewing = true;
        reportFirstLocalFrame();
        return 0;
    }

    public int stopPreview() {
        previewing = false;
        return 0;
    }

    /**
     * The token and optionalInfo are ignored, so any token joins; Agora checks the token against
     * the app ID when the project requires one.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return ERR_INVALID_ARGUMENT;
        }
        synchronized (RtcEngine.class) {
            if (channel != null) {
                return ERR_NOT_READY;
            }
            channel = channelName;
            uid = optionalUid != 0 ? optionalUid : NEXT_UID.getAndIncrement();
            List<RtcEngine> members = channels.get(channelName);
            if (members == null) {
                members = new ArrayList<>();
                channels.put(channelName, members);
            }
            final int myUid = uid;
            for (final RtcEngine other : members) {
                final int otherUid = other.uid;
                other.post(h -> h.onUserJoined(myUid, 0));
                other.post(h -> h.onFirstRemoteAudioDecoded(myUid, 0));
                if (videoEnabled && !localVideoMuted) {
                    final VideoEncoderConfiguration.VideoDimensions d = dimensions();
                    other.post(h -> h.onFirstRemoteVideoDecoded(myUid, d.width, d.height, 0));
                }
                post(h -> h.onUserJoined(otherUid, 0));
                post(h -> h.onFirstRemoteAudioDecoded(otherUid, 0));
                if (other.videoEnabled && !other.localVideoMuted) {
                    final VideoEncoderConfiguration.VideoDimensions d = other.dimensions();
                    post(h -> h.onFirstRemoteVideoDecoded(otherUid, d.width, d.height, 0));
                }
            }
            members.add(this);
            post(h -> h.onJoinChannelSuccess(channelName, myUid, 0));
            reportFirstLocalFrame();
        }
        return 0;
    }

    public int leaveChannel() {
        synchronized (RtcEngine.class) {
            if (channel == null) {
                return 0;
            }
            List<RtcEngine> members = channels.get(channel);
            if (members != null) {
                members.remove(this);
                final int myUid = uid;
                for (RtcEngine other : members) {
                    other.post(h -> h.onUserOffline(myUid, 0));
                }
                if (members.isEmpty()) {
                    channels.remove(channel);
                }
            }
            channel = null;
            remoteCanvases.clear();
        }
        return 0;
    }

    private void reportFirstLocalFrame() {
        if (localFrameReported || !videoEnabled) {
            return;
        }
        localFrameReported = true;
        final VideoEncoderConfiguration.VideoDimensions d = dimensions();
        post(h -> h.onFirstLocalVideoFrame(d.width, d.height, 0));
    }

    private VideoEncoderConfiguration.VideoDimensions dimensions() {
        return encoderConfiguration != null ? encoderConfiguration.dimensions : VideoEncoderConfiguration.VD_640x480;
    }

    private interface Event {
        void deliver(IRtcEngineEventHandler h);
    }

    /**
     * Handler events are posted to the main looper here, whereas Agora calls the event handler on
     * its own SDK thread, which is why Agora callers switch to the UI thread themselves.
     */
    private void post(final Event event) {
        final IRtcEngineEventHandler h = handler;
        if (h != null) {
            main.post(() -> event.deliver(h));
        }
    }
}
