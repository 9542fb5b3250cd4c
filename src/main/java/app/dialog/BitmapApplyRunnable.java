/*
 * Defers showing a bitmap on a spinner view: the constructor captures the view, bitmap and animate
 * flag, and run passes both values to showBitmap.
 */
package app.dialog;

public class BitmapApplyRunnable implements Runnable {
    public final BitmapHolder bitmap;
    public final boolean animate;
    public final SpinnerView spinnerView;

    public BitmapApplyRunnable(SpinnerView spinnerView, BitmapHolder bitmap, boolean animate) {
        this.spinnerView = spinnerView;
        this.bitmap = bitmap;
        this.animate = animate;
    }

    public void run() {
        this.spinnerView.showBitmap(this.bitmap, this.animate);
    }
}
