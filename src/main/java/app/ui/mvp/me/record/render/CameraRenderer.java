/*
 * The host forwards its lifecycle calls. onCreate and onDestroy gate requestFrame, while onResume
 * and onPause acquire and free the camera together with the GL view. Surface callbacks arrive on
 * the GL thread and store the size in volatile fields that other threads read.
 */
package app.ui.mvp.me.record.render;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import lib.camera.CameraController;
import lib.camera.gl.util.GlUtil;

import java.io.IOException;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * GL renderer of the record screen. It forwards the surface events to its callback, reports the
 * surface size as the preview size, and clears each frame. The recording size is the surface size
 * rounded down to even numbers, as video encoders need. Drawing happens only on request
 * (requestFrame), matching RENDERMODE_WHEN_DIRTY. While resumed it holds the camera and hands each
 * preview frame (NV21, timestamped in nanoseconds) to its callback, as the camera module's renderer
 * hands frames to the record screen.
 */
public class CameraRenderer implements GLSurfaceView.Renderer {

    public interface Callback extends CameraController.FrameCallback {
        void onSurfaceCreated(GL10 gl, EGLConfig config);

        void onSurfaceChanged(GL10 gl, int width, int height);

        void onPreviewSizeChanged(int width, int height);

        void onCameraResume();
    }

    public final Context context;
    public final GLSurfaceView glView;
    public final Callback callback;
    public volatile int surfaceWidth;
    public volatile int surfaceHeight;
    /**
     * Set only by onCreate and onDestroy. While it is false, requestFrame is ignored.
     */
    public volatile boolean active;
    public Camera camera;
    private SurfaceTexture previewTexture;

    public CameraRenderer(Context context, GLSurfaceView glView, Callback callback) {
        this.context = context;
        this.glView = glView;
        this.callback = callback;
    }

    public void onCreate() {
        active = true;
    }

    public void onResume() {
        glView.onResume();
        openCamera();
        // The callback is told only after the camera is open and previewing.
        callback.onCameraResume();
    }

    public void onPause() {
        glView.onPause();
        if (camera != null) {
            // The preview callback is cleared first so that no frame reaches the callback after
            // release.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    public void openCamera() {
        // A second call while a camera is held does nothing, so repeated resumes reuse the open
        // camera.
        if (camera != null) return;
        camera = Camera.open();
        if (previewTexture == null) {
            // The texture serves only as a preview target; frames reach the callback through
            // setPreviewCallback instead.
            previewTexture = new SurfaceTexture(0);
        }
        try {
            camera.setPreviewTexture(previewTexture);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Read once, so every frame reports the size that was in effect when the camera opened.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        // Each frame is stamped with elapsedRealtimeNanos at the moment the callback runs, and
        // carries an identity transform.
        camera.setPreviewCallback((data, cam) -> callback.onFrameReceived(data, ImageFormat.NV21,
                size.width, size.height, GlUtil.IDENTITY_MATRIX, SystemClock.elapsedRealtimeNanos()));
        camera.startPreview();
    }

    public void onDestroy() {
        active = false;
    }

    public void requestFrame() {
        if (active) {
            glView.requestRender();
        }
    }

    public int getVideoWidth() {
        // Clearing the lowest bit rounds down to an even number: 1081 becomes 1080, and 1080 stays
        // 1080.
        return surfaceWidth & ~1;
    }

    public int getVideoHeight() {
        return surfaceHeight & ~1;
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        callback.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        // The viewport follows every size change so that clears cover the whole surface.
        GLES20.glViewport(0, 0, width, height);
        callback.onSurfaceChanged(gl, width, height);
        // Both callbacks get the same width and height, so the reported preview size is the
        // surface size, not the camera's.
        callback.onPreviewSizeChanged(width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
    }
}
