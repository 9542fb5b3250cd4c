/*
 * Runnable that reports a stream update to the listener of the owner's engine with code 0 and a
 * null stream array, so the listener has to accept null streams.
 */
package app.videochat.presenter;

import com.zego.zegoliveroom.entity.ZegoStreamInfo;

public class StreamUpdateTask implements Runnable {
    public final AgoraEventHandler owner;

    public StreamUpdateTask(AgoraEventHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (AgoraEngine.getListener(owner.engine) != null) {
            AgoraEngine.getListener(owner.engine).onPlayStreamUpdate(0, (ZegoStreamInfo[]) null);
        }
    }
}
