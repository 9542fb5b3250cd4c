/*
 * Reports a disconnect with state 5 and reason "self disconnect" to the engine's listener; it does
 * nothing if no listener is set when it runs.
 */
package app.videochat.presenter;

public class SelfDisconnectRunnable implements Runnable {
    public final AgoraEventHandler handler;
    public SelfDisconnectRunnable(AgoraEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(handler.engine) != null) {
            AgoraEngine.getListener(handler.engine).onDisconnect(5, "self disconnect");
        }
    }
}
