/* Stand-in for the app's vendored camera module's CameraController (lib.camera, no published
 * artifact; it drives the device camera and a GPU beauty filter, which a JVM does not have). It
 * keeps the camera settings it is given and passes frames through unfiltered: processing a frame
 * hands back the rotation to draw it with (the device orientation set by the sensor). */
package lib.camera;

import android.content.Context;

public class CameraController {

    /** Receives camera frames; returns the rotation the frame was drawn with. */
    public interface FrameCallback {
        int onFrameReceived(byte[] frameData, int format, int frameWidth, int frameHeight,
                            float[] transform, long timestamp);
    }

    /** Receives preview and recording events. */
    public interface EventCallback {
        void onPreviewMeasured(double width, double height);

        void onRecordStopped(int errorNo);
    }

    private final Context context;
    private final int cameraFacing;
    private int orientation;
    private int previewWidth;
    private int previewHeight;
    private boolean previewing;
    private float beautyLevel;
    private float skinSmoothing;
    private float skinWhitening;
    private float skinRuddiness;

    CameraController(Context context, int cameraFacing) {
        this.context = context;
        this.cameraFacing = cameraFacing;
    }

    public void setOrientation(int degrees) {
        orientation = degrees;
    }

    public int getOrientation() {
        return orientation;
    }

    public void setPreviewSize(int width, int height) {
        previewWidth = width;
        previewHeight = height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    public void startPreview() {
        previewing = true;
    }

    public void resumePreview() {
        previewing = true;
    }

    public boolean isPreviewing() {
        return previewing;
    }

    public int getCameraFacing() {
        return cameraFacing;
    }

    public int processFrame(byte[] frameData, int format, int frameWidth, int frameHeight) {
        return orientation;
    }

    public int processBufferedFrame(byte[] frameBuffer, int frameWidth, int frameHeight) {
        return orientation;
    }

    public void setBeautyLevel(float level) {
        beautyLevel = level;
    }

    public void setSkinSmoothing(float level) {
        skinSmoothing = level;
    }

    public void setSkinWhitening(float level) {
        skinWhitening = level;
    }

    public void setSkinRuddiness(float level) {
        skinRuddiness = level;
    }

    public float getBeautyLevel() {
        return beautyLevel;
    }

    public static class Builder {
        private final Context context;
        private int cameraFacing;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCameraFacing(int facing) {
            cameraFacing = facing;
            return this;
        }

        public CameraController build() {
            return new CameraController(context, cameraFacing);
        }
    }
}
