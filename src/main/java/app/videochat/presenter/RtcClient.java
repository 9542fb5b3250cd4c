/*
 * Media-engine contract for joining and leaving a channel, enabling video, camera and speaker
 * control, and setting the event listener; AgoraEngine implements it.
 */
package app.videochat.presenter;

public interface RtcClient {

    void joinRoom(String channel, int uid);

    void logoutRoom();

    void enableVideo();

    void enableCamera(boolean enable);

    void setFrontCam(boolean front);

    void setBuiltInSpeakerOn(boolean enable);

    void enableSpeaker(boolean enable);

    void setListener(VideoChatPresenter.ZegoEventHandler handler);
}
