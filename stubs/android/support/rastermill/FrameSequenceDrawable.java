/* Stand-in for AOSP rastermill FrameSequenceDrawable (frameworks/ex framesequence: a native WebP/GIF
 * decoder, not served by Maven Central and not loadable on a JVM). Only the finish-callback type
 * the app's code refers to. */
package android.support.rastermill;

/**
 * Unlike AOSP's FrameSequenceDrawable, a Drawable that decodes and animates frames, this class
 * draws and decodes nothing; only its listener type exists.
 */
public class FrameSequenceDrawable {

    /** Told when a non-looping frame sequence has shown its last frame. */
    public interface OnFinishedListener {
        void onFinished(FrameSequenceDrawable drawable);
    }
}
