/*
 * Runs video engine operations on the thread of the Looper passed in. Each message's what value
 * selects one AgoraEngine call: join a room, start or stop the preview, log out of the room, or
 * destroy the engine. Values not listed are ignored.
 */
package app.videochat.presenter;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;

public class VideoRoomHandler extends Handler {
    public final AgoraEngine engine;

    public VideoRoomHandler(AgoraEngine engine, Looper looper) {
        super(looper);
        this.engine = engine;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // msg.obj must be a String[] with at least one element, or the cast or index fails.
            case 8208:
                // The stream id is the first element of the array; arg1 carries the second
                // argument to joinRoom.
                String[] data = (String[]) msg.obj;
                engine .joinRoom(data[0], msg.arg1);
                break;
            case 8212:
                Object[] obj = (Object[]) msg.obj;
                // A preview request needs an Object[] holding a SurfaceView and an Integer; a null
                // or shorter array is skipped without starting the preview.
                if (obj != null && obj.length > 1) {
                    SurfaceView surfaceView = (SurfaceView) obj[0];
                    Integer vid = (Integer) obj[1];
                    engine.startPreview(surfaceView, vid);
                }
                break;
            case 8213:
                engine .stopPreview();
                break;
            case 8209:
                engine.logoutRoom();
                break;
            // Destroys the engine; after this the engine is not used again by this handler's
            // listed cases unless more messages are sent.
            case 4112:
                engine.destroy();
                break;
            default:
                break;
        }
    }
}
