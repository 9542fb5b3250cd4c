/*
 * Runnable that reports a user who joined to the engine listener as a publish-state update with
 * state 0, an empty string and the user's uid.
 */
package app.videochat.presenter;

public class UserJoinTask implements Runnable {
    public final AgoraEventHandler owner;
    public final int uid;

    public UserJoinTask(AgoraEventHandler owner, int uid) {
        this.owner = owner;
        this.uid = uid;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(owner.engine) != null) {
            AgoraEngine.getListener(owner.engine).onPublishStateUpdate(0, "", uid);
        }
    }
}
