/* Stand-in for the vendored camera module's VideoEncoder (lib.camera, no published artifact; the
 * real one draws frames into a MediaCodec input surface through EGL, which a JVM does not have).
 * It counts the frames drawn while started with an EGL context set; nothing is encoded. */
package lib.camera.encoder;

import android.opengl.EGLContext;

public class VideoEncoder extends MediaEncoder {

    private final int width;
    private final int height;
    private volatile EGLContext eglContext;
    private long framesDrawn;

    public VideoEncoder(VideoMuxer muxer, Listener listener, int width, int height) {
        super(muxer, listener);
        this.width = width;
        this.height = height;
    }

    public void setEglContext(EGLContext context) {
        eglContext = context;
    }

    public void drawFrame(int rotation, float[] texMatrix, float[] mvpMatrix) {
        if (isStarted() && eglContext != null) {
            synchronized (this) {
                framesDrawn++;
            }
        }
    }

    public synchronized long getFramesDrawn() {
        return framesDrawn;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
