/*
 * Hands the source bitmap of a FaceCropView to its main handler and blocks until that posted work
 * counts down the latch, then runs the view's completeCallback.
 */
package app.dialog;

import android.graphics.Bitmap;

import java.util.concurrent.CountDownLatch;

public class BitmapLatchRunnable implements Runnable {

    public final FaceCropView faceCropView;

    public BitmapLatchRunnable(FaceCropView faceCropView) {
        this.faceCropView = faceCropView;
    }

    @Override
    public void run() {
        CountDownLatch success = new CountDownLatch(1);

        Bitmap referencedBitmap = FaceCropView.getSourceBitmap(faceCropView);

        FaceCropView.getMainHandler(faceCropView)
                .post(new BitmapSwapRunnable(this, referencedBitmap, success));

        try {
            // This must not run on the handler's own thread, or the posted task can never count
            // down and this call waits forever; an interruption aborts with a RuntimeException and
            // skips completeCallback.
            success.await();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }

        faceCropView.completeCallback.run();
    }
}
