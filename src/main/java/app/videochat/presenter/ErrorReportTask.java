/*
 * Runnable that, when run, passes its captured error code to the listener of the owner's engine;
 * if no listener is set at that moment, it does nothing.
 */
package app.videochat.presenter;

public class ErrorReportTask implements Runnable {
    public final AgoraEventHandler owner;
    public final int errorCode;

    public ErrorReportTask(AgoraEventHandler owner, int error) {
        this.owner = owner;
        errorCode = error;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(owner.engine) != null) {
            AgoraEngine.getListener(owner.engine).onError(errorCode);
        }
    }
}
