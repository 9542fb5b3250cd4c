/*
 * Deferred task that reports uid to the engine listener's onPlayStateUpdate, and skips the call
 * when no listener is set.
 */
package app.videochat.presenter;

public class KickRunnable implements Runnable {
    public final AgoraEventHandler handler;
    public final int uid;

    public KickRunnable(AgoraEventHandler handler, int uid) {
        this.handler = handler;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(handler.engine) != null) {
            AgoraEngine.getListener(handler.engine).onPlayStateUpdate(uid);
        }
    }
}
