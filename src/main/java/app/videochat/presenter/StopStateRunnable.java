/*
 * Deferred task that calls the engine listener's onStreamExtraInfo with code 0 and an empty
 * string, and skips the call when no listener is set.
 */
package app.videochat.presenter;

public class StopStateRunnable implements Runnable {
    public final AgoraEventHandler handler;

    public StopStateRunnable(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(handler.engine) != null) {
            AgoraEngine.getListener(handler.engine).onStreamExtraInfo(0, "");
        }
    }
}
