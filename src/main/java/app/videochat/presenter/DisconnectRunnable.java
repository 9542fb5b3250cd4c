/*
 * Runnable that forwards a disconnect state and reason to the engine's current listener, checking
 * at run time that one is set; the reason is sent as its decimal string, so reason 3 becomes "3".
 */
package app.videochat.presenter;

public class DisconnectRunnable implements Runnable {
    public final AgoraEventHandler handler;

    public final int state;
    public final int reason;


    public DisconnectRunnable(AgoraEventHandler agoraEventHandler, int state, int reason) {
        this.handler = agoraEventHandler;
        this.state = state;
        this.reason = reason;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(handler.engine) != null) {
            AgoraEngine.getListener(handler.engine).onDisconnect(state, "" + reason);
        }
    }
}
