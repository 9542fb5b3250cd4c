/*
 * Final holder for one Bitmap, which may be null; SpinnerView keeps the holder so it can fit the
 * image again after a layout change.
 */
package app.dialog;

import android.graphics.Bitmap;

/**
 * A bitmap handed to SpinnerView.showBitmap, possibly before the view has been laid out.
 */
public class BitmapHolder {
    public final Bitmap bitmap;

    public BitmapHolder(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
