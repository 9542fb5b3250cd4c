/* Stand-in for the vendored camera module's MediaEncoder (lib.camera, no published artifact; the
 * real one encodes with MediaCodec, which a JVM does not have). An encoder joins a VideoMuxer and
 * is started and stopped with it; its listener is told of both. */
package lib.camera.encoder;

public abstract class MediaEncoder {

    public interface Listener {
        void onEncoderStarted(MediaEncoder encoder);

        void onEncoderStopped(MediaEncoder encoder);
    }

    protected final VideoMuxer muxer;
    protected final Listener listener;
    private volatile boolean started;

    protected MediaEncoder(VideoMuxer muxer, Listener listener) {
        this.muxer = muxer;
        this.listener = listener;
        muxer.addEncoder(this);
    }

    public boolean isStarted() {
        return started;
    }

    void start() {
        started = true;
        if (listener != null) {
            listener.onEncoderStarted(this);
        }
    }

    void stop() {
        if (!started) {
            return;
        }
        started = false;
        if (listener != null) {
            listener.onEncoderStopped(this);
        }
    }
}
