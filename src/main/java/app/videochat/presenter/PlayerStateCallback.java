/*
 * Relays Zego player state changes to the listener of the VideoCallEngine; the other player
 * callbacks have empty bodies.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.callback.IZegoLivePlayerCallback;
import com.zego.zegoliveroom.entity.ZegoPlayStreamQuality;

/**
 * Player state callback
 */
public class PlayerStateCallback implements IZegoLivePlayerCallback {

    public final VideoCallEngine engine;

    public PlayerStateCallback(VideoCallEngine engine) {
        this.engine = engine;
    }

    @Override
    public void onInviteJoinLiveRequest(int seq, String fromUserID, String fromUserName, String roomID) {

    }

    @Override
    public void onPlayStateUpdate(int stateCode, String streamID) {
        // Nothing happens when the engine has no listener.
        if (VideoCallEngine.getListener(engine) != null) {
            // Play state goes through the listener's publish-state method with -1 in the uid
            // position; UidCallbackRunnable calls the same method with a real uid and state 0.
            VideoCallEngine.getListener(engine).onPublishStateUpdate(stateCode, streamID, -1);
        }
    }

    @Override
    public void onPlayQualityUpdate(String streamID, ZegoPlayStreamQuality streamQuality) {

    }

    @Override
    public void onVideoSizeChangedTo(String streamID, int width, int height) {

    }

    @Override
    public void onRecvEndJoinLiveCommand(String fromUserID, String fromUserName, String roomID) {

    }
}
