/* Stand-in for the Zego LiveRoom SDK's ZegoLiveRoom (a video-call engine whose JNI library
 * libzegoliveroom.so does not load on a JVM). It renders and sends no media. Rooms are kept in
 * this process: logging in to a room hands back the streams already published there, publishing
 * or stopping a stream tells the room's other members (type 2001 added / 2002 removed), and
 * playing a stream succeeds (state 0) when it is published in the room, else fails (state 1).
 * Device and effect settings are kept. Callbacks run on the main thread. */
package com.zego.zegoliveroom;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.zego.zegoliveroom.callback.IZegoDeviceEventCallback;
import com.zego.zegoliveroom.callback.IZegoLiveEventCallback;
import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.callback.IZegoLivePublisherCallback;
import com.zego.zegoliveroom.callback.IZegoLoginCompletionCallback;
import com.zego.zegoliveroom.callback.IZegoRoomCallback;
import com.zego.zegoliveroom.callback.im.IZegoIMCallback;
import com.zego.zegoliveroom.constants.ZegoAvConfig;
import com.zego.zegoliveroom.entity.ZegoStreamInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ZegoLiveRoom {

    public interface SDKContext {
        String getSoFullPath();

        String getLogPath();

        Application getAppContext();
    }

    public static final int STREAM_ADDED = 2001;
    public static final int STREAM_DELETED = 2002;

    private static SDKContext sdkContext;
    private static boolean testEnv;
    private static boolean verbose;
    private static int businessType;
    private static boolean hardwareEncoder;
    private static boolean hardwareDecoder;
    private static String userID;
    private static String userName;

    /** roomID -> streamID -> stream, for every room of this process. */
    private static final Map<String, Map<String, ZegoStreamInfo>> roomStreams = new HashMap<>();
    /** roomID -> engines logged in to it. */
    private static final Map<String, List<ZegoLiveRoom>> roomMembers = new HashMap<>();

    private final Handler main = new Handler(Looper.getMainLooper());

    private long appID;
    private boolean initialized;
    private String roomID;
    private String publishingStreamID;
    private final Map<String, Object> playViews = new LinkedHashMap<>();
    private Object previewView;
    private boolean previewing;

    public ZegoAvConfig avConfig;
    public boolean audienceCreateRoom;
    public boolean userStateUpdate;
    public boolean aec;
    public int beautifyFeature;
    public boolean noiseSuppress;
    public boolean cameraEnabled = true;
    public boolean speakerEnabled = true;
    public boolean builtInSpeakerOn;
    public boolean frontCam = true;
    public int previewViewMode;
    public final Map<String, Integer> viewModes = new HashMap<>();
    public int trafficControlProperties;
    public boolean trafficControlEnabled;

    private IZegoRoomCallback roomCallback;
    private IZegoLivePublisherCallback publisherCallback;
    private IZegoLivePlayerCallback playerCallback;
    private IZegoIMCallback imCallback;
    private IZegoLiveEventCallback liveEventCallback;
    private IZegoDeviceEventCallback deviceEventCallback;

    /**
     * Only stores the context; nothing loads a native library from getSoFullPath or writes logs to
     * getLogPath, both of which the SDK uses.
     */
    public static boolean setSDKContext(SDKContext context) {
        sdkContext = context;
        return true;
    }

    /**
     * This and the next static settings (verbose, business type, hardware encoder and decoder) are
     * only stored and never read here, whereas the SDK applies them to its environment and codecs.
     */
    public static void setTestEnv(boolean test) {
        testEnv = test;
    }

    public static void setVerbose(boolean v) {
        verbose = v;
    }

    public static void setBusinessType(int type) {
        businessType = type;
    }

    public static void requireHardwareEncoder(boolean required) {
        hardwareEncoder = required;
    }

    public static void requireHardwareDecoder(boolean required) {
        hardwareDecoder = required;
    }

    public static boolean setUser(String id, String name) {
        userID = id;
        userName = name;
        return true;
    }

    /**
     * Any non-empty sign is accepted and appID is not checked, whereas the SDK verifies the appID
     * and sign pair and can fail.
     */
    public boolean initSDK(long appID, byte[] appSign) {
        if (appSign == null || appSign.length == 0) {
            return false;
        }
        this.appID = appID;
        this.initialized = true;
        return true;
    }

    public boolean setAVConfig(ZegoAvConfig config) {
        avConfig = config;
        return true;
    }

    /**
     * Both flags are only stored: an audience member can create a room here, and onUserUpdate is
     * never sent, unlike the SDK, which applies both settings.
     */
    public void setRoomConfig(boolean audienceCreateRoom, boolean userStateUpdate) {
        this.audienceCreateRoom = audienceCreateRoom;
        this.userStateUpdate = userStateUpdate;
    }

    public boolean enableAEC(boolean enable) {
        aec = enable;
        return true;
    }

    public boolean enableBeautifying(int feature) {
        beautifyFeature = feature;
        return true;
    }

    public boolean enableNoiseSuppress(boolean enable) {
        noiseSuppress = enable;
        return true;
    }

    public boolean enableCamera(boolean enable) {
        cameraEnabled = enable;
        return true;
    }

    public void enableSpeaker(boolean enable) {
        speakerEnabled = enable;
    }

    public void setBuiltInSpeakerOn(boolean on) {
        builtInSpeakerOn = on;
    }

    public boolean setFrontCam(boolean front) {
        frontCam = front;
        return true;
    }

    public void enableTrafficControl(int properties, boolean enable) {
        trafficControlProperties = properties;
        trafficControlEnabled = enable;
    }

    public boolean setPreviewViewMode(int mode) {
        previewViewMode = mode;
        return true;
    }

    public boolean setViewMode(int mode, String streamID) {
        viewModes.put(streamID, mode);
        return true;
    }

    public boolean setPreviewView(Object view) {
        previewView = view;
        return true;
    }

    public boolean startPreview() {
        previewing = previewView != null;
        return previewing;
    }

    public boolean stopPreview() {
        previewing = false;
        return true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public void setZegoRoomCallback(IZegoRoomCallback callback) {
        roomCallback = callback;
    }

    public void setZegoLivePublisherCallback(IZegoLivePublisherCallback callback) {
        publisherCallback = callback;
    }

    public void setZegoLivePlayerCallback(IZegoLivePlayerCallback callback) {
        playerCallback = callback;
    }

    public void setZegoIMCallback(IZegoIMCallback callback) {
        imCallback = callback;
    }

    public void setZegoLiveEventCallback(IZegoLiveEventCallback callback) {
        liveEventCallback = callback;
    }

    public void setZegoDeviceEventCallback(IZegoDeviceEventCallback callback) {
        deviceEventCallback = callback;
    }

    /**
     * role is ignored and login always reports code 0, whereas the SDK logs in through its server
     * and can report errors.
     */
    public boolean loginRoom(final String roomID, int role, final IZegoLoginCompletionCallback callback) {
        if (!initialized || roomID == null || userID == null) {
            return false;
        }
        final ZegoStreamInfo[] existing;
        synchronized (ZegoLiveRoom.class) {
            if (this.roomID != null) {
                leaveRoomLocked();
            }
            this.roomID = roomID;
            List<ZegoLiveRoom> members = roomMembers.get(roomID);
            if (members == null) {
                members = new ArrayList<>();
                roomMembers.put(roomID, members);
            }
            members.add(this);
            Map<String, ZegoStreamInfo> streams = roomStreams.get(roomID);
            existing = streams == null ? new ZegoStreamInfo[0]
                    : streams.values().toArray(new ZegoStreamInfo[0]);
        }
        if (callback != null) {
            main.post(() -> callback.onLoginCompletion(0, existing));
        }
        return true;
    }

    public boolean logoutRoom() {
        synchronized (ZegoLiveRoom.class) {
            leaveRoomLocked();
        }
        return true;
    }

    private void leaveRoomLocked() {
        if (roomID == null) {
            return;
        }
        stopPublishingLocked();
        playViews.clear();
        List<ZegoLiveRoom> members = roomMembers.get(roomID);
        if (members != null) {
            members.remove(this);
            if (members.isEmpty()) {
                roomMembers.remove(roomID);
            }
        }
        roomID = null;
    }

    public boolean startPublishing(final String streamID, String title, int flag) {
        final ZegoStreamInfo info;
        synchronized (ZegoLiveRoom.class) {
            if (roomID == null || streamID == null) {
                return false;
            }
            stopPublishingLocked();
            info = new ZegoStreamInfo();
            info.userID = userID;
            info.userName = userName;
            info.streamID = streamID;
            info.extraInfo = title;
            Map<String, ZegoStreamInfo> streams = roomStreams.get(roomID);
            if (streams == null) {
                streams = new LinkedHashMap<>();
                roomStreams.put(roomID, streams);
            }
            streams.put(streamID, info);
            publishingStreamID = streamID;
            notifyOthersLocked(STREAM_ADDED, info);
        }
        final IZegoLivePublisherCallback cb = publisherCallback;
        if (cb != null) {
            final HashMap<String, Object> streamInfo = new HashMap<>();
            streamInfo.put("streamID", streamID);
            main.post(() -> cb.onPublishStateUpdate(0, streamID, streamInfo));
        }
        return true;
    }

    public boolean stopPublishing() {
        synchronized (ZegoLiveRoom.class) {
            stopPublishingLocked();
        }
        return true;
    }

    private void stopPublishingLocked() {
        if (publishingStreamID == null || roomID == null) {
            publishingStreamID = null;
            return;
        }
        Map<String, ZegoStreamInfo> streams = roomStreams.get(roomID);
        ZegoStreamInfo info = streams == null ? null : streams.remove(publishingStreamID);
        if (streams != null && streams.isEmpty()) {
            roomStreams.remove(roomID);
        }
        publishingStreamID = null;
        if (info != null) {
            notifyOthersLocked(STREAM_DELETED, info);
        }
    }

    private void notifyOthersLocked(final int type, final ZegoStreamInfo info) {
        List<ZegoLiveRoom> members = roomMembers.get(roomID);
        if (members == null) {
            return;
        }
        final String room = roomID;
        for (ZegoLiveRoom other : members) {
            final IZegoRoomCallback cb = other.roomCallback;
            if (other != this && cb != null) {
                other.main.post(() -> cb.onStreamUpdated(type, new ZegoStreamInfo[]{info}, room));
            }
        }
    }

    public boolean startPlayingStream(final String streamID, Object view) {
        final boolean found;
        synchronized (ZegoLiveRoom.class) {
            if (roomID == null || streamID == null) {
                return false;
            }
            Map<String, ZegoStreamInfo> streams = roomStreams.get(roomID);
            found = streams != null && streams.containsKey(streamID);
            playViews.put(streamID, view);
        }
        final IZegoLivePlayerCallback cb = playerCallback;
        if (cb != null) {
            main.post(() -> cb.onPlayStateUpdate(found ? 0 : 1, streamID));
        }
        return true;
    }

    public boolean updatePlayView(String streamID, Object view) {
        synchronized (ZegoLiveRoom.class) {
            if (!playViews.containsKey(streamID)) {
                return false;
            }
            playViews.put(streamID, view);
            return true;
        }
    }

    public boolean stopPlayingStream(String streamID) {
        synchronized (ZegoLiveRoom.class) {
            return playViews.remove(streamID) != null || streamID != null;
        }
    }

    public String getRoomID() {
        return roomID;
    }
}
