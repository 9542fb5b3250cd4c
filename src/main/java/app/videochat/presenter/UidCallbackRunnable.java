/*
 * Posted by AgoraEventHandler.onFirstRemoteVideoDecoded, it reports the remote uid to the
 * AgoraEngine listener as state 0 with an empty stream id, or does nothing when no listener is
 * set.
 */
package app.videochat.presenter;

public class UidCallbackRunnable implements Runnable {
    public final AgoraEventHandler handler;
    public final int uid;

    public UidCallbackRunnable(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(handler.engine) != null) {
            AgoraEngine.getListener(handler.engine).onPublishStateUpdate(0, "", uid);
        }
    }
}
