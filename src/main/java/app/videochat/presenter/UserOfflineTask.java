/*
 * Runnable that forwards a user's offline event, with its uid and reason, to the engine listener
 * if one is set when it runs.
 */
package app.videochat.presenter;

public class UserOfflineTask implements Runnable {
    public final AgoraEventHandler owner;
    public final int uid;
    public final int reason;

    public UserOfflineTask(AgoraEventHandler owner, int uid, int reason) {
        this.owner = owner;
        this.uid = uid;
        this.reason = reason;
    }

    @Override
    public void run() {
        // offline events for uid 666 are ignored
        if (uid != 666 && AgoraEngine.getListener(owner.engine) != null) {
            AgoraEngine.getListener(owner.engine).onUserOffline(uid, reason);
        }
    }
}
