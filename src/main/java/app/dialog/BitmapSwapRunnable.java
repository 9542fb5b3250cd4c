/*
 * Replaces the bitmap held by a face crop view and then counts down a latch, so a thread waiting
 * on that latch continues only after the swap. The new bitmap is installed on the image view
 * before the old one is recycled.
 */
package app.dialog;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public class BitmapSwapRunnable implements Runnable {
    public final Bitmap bitmap;
    public final CountDownLatch latch;
    public final BitmapLatchRunnable latchRunnable;

    public BitmapSwapRunnable(BitmapLatchRunnable latchRunnable, Bitmap bitmap, CountDownLatch latch) {
        this.latchRunnable = latchRunnable;
        this.bitmap = bitmap;
        this.latch = latch;
    }

    public void run() {
        // Swaps only for a non-null bitmap that differs from the current one; for the same bitmap,
        // the recycle below would free the image that was just set.
        if (!(this.bitmap == FaceCropView.getBitmap(this.latchRunnable.faceCropView) || this.bitmap == null)) {
            FaceCropView.getImageView(this.latchRunnable.faceCropView).setImageBitmap(this.bitmap, true);
            FaceCropView.getBitmap(this.latchRunnable.faceCropView).recycle();
            FaceCropView.setBitmap(this.latchRunnable.faceCropView, this.bitmap);
        }
        // A scale of exactly 1.0 is treated as unzoomed, so the view is reset to fit the new
        // image.
        if (FaceCropView.getImageView(this.latchRunnable.faceCropView).getScale() == 1.0f) {
            FaceCropView.getImageView(this.latchRunnable.faceCropView).reset(true, true);
        }
        // Reached whether or not a swap happened, so the waiter is released in both cases.
        this.latch.countDown();
    }
}
