/*
 * Image view in MATRIX scale type whose shown transform, displayMatrix, is always baseMatrix
 * followed by suppMatrix and is rebuilt by applyMatrix. showBitmap computes the base fit from the
 * view size and the bitmap and remembers the holder. onLayout calls it again when the layout
 * changes, keeping the zoom. Zoom changes touch only suppMatrix and end with reset, which pulls
 * the image back to the centre or the edges.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Image view that fits its bitmap into the view (base matrix) and applies a zoom on top of it
 * (supp matrix). applyValue zooms to a scale around a point; zoomTo animates that through
 * DelayedPostRunnable; reset centres the image again.
 */
public class SpinnerView extends ImageView {
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public final Matrix baseMatrix = new Matrix();
    public final Matrix suppMatrix = new Matrix();
    public final Matrix displayMatrix = new Matrix();
    public BitmapHolder holder;

    public SpinnerView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    /** Shows the bitmap fitted into the view; before layout this is posted until the view has a size. */
    public void showBitmap(BitmapHolder bitmap, boolean resetZoom) {
        // A width of zero means the view is not laid out yet; rather than fitting to zero size,
        // the call is retried from a BitmapApplyRunnable on the main handler.
        if (getWidth() <= 0) {
            mHandler.post(new BitmapApplyRunnable(this, bitmap, resetZoom));
            return;
        }
        holder = bitmap;
        Bitmap b = bitmap == null ? null : bitmap.getBitmap();
        super.setImageBitmap(b);
        baseMatrix.reset();
        if (b != null) {
            // The fit scale is the smaller of the width and height ratios, capped at 3. Example: a
            // 1080 by 1920 view and a 540 by 540 bitmap give min(2, 3.56, 3) = 2, then a
            // translation of 0 across and (1920 − 1080) / 2 = 420 down to centre the image.
            float scale = Math.min(Math.min((float) getWidth() / b.getWidth(), (float) getHeight() / b.getHeight()), 3f);
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate((getWidth() - b.getWidth() * scale) / 2f, (getHeight() - b.getHeight() * scale) / 2f);
        }
        // Without resetZoom, the previous zoom stays on top of the new fit.
        if (resetZoom) {
            suppMatrix.reset();
        }
        applyMatrix();
    }

    public void setImageBitmap(Bitmap bitmap, boolean resetZoom) {
        showBitmap(new BitmapHolder(bitmap), resetZoom);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // changed is true when position or size changed; refitting with false keeps the user's
        // zoom.
        if (changed && holder != null) {
            showBitmap(holder, false);
        }
    }

    /** Zoom factor on top of the fitted image (1 = fitted). */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reads only suppMatrix's x-scale, so the zoom is taken as uniform; the value is 1 after a
        // reset.
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to scale around (centerX, centerY), then keeps the image centred. */
    public void applyValue(float scale, float centerX, float centerY) {
        // The ratio from the current zoom to the target: going from 2 to 3 gives 1.5.
        float delta = scale / getScale();
        suppMatrix.postScale(delta, delta, centerX, centerY);
        applyMatrix();
        reset(true, true);
    }

    public void zoomTo(float scale, float centerX, float centerY, float durationMs) {
        float start = getScale();
        // Passes the start time, the start scale and the scale change per millisecond, for example
        // (2 − 1) / 200 = 0.005 for a zoom from 1 to 2 over 200 ms; the stepping itself happens in
        // DelayedPostRunnable.
        mHandler.post(new DelayedPostRunnable(this, durationMs, System.currentTimeMillis(), start, (scale - start) / durationMs, centerX, centerY));
    }

    /** Centres the image along the given axes where it is smaller than the view, else closes gaps at the edges. */
    public void reset(boolean horizontal, boolean vertical) {
        if (holder == null || holder.getBitmap() == null) return;
        RectF rect = new RectF(0, 0, holder.getBitmap().getWidth(), holder.getBitmap().getHeight());
        // displayMatrix is the matrix applied last, so rect becomes the image's current bounds on
        // screen.
        displayMatrix.mapRect(rect);
        float dx = horizontal ? shift(rect.left, rect.right, getWidth()) : 0;
        float dy = vertical ? shift(rect.top, rect.bottom, getHeight()) : 0;
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    private static float shift(float start, float end, int size) {
        // An image smaller than the view is centred: with a width of 600 and an image spanning 100
        // to 400, the shift is (600 − 300) / 2 − 100 = 50, giving 150 to 450.
        if (end - start < size) return (size - (end - start)) / 2f - start;
        // A larger image that leaves a gap at its start is moved back to 0, and one that leaves a
        // gap at its end is pulled out to the edge.
        if (start > 0) return -start;
        if (end < size) return size - end;
        return 0;
    }

    public void applyMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        // setImageMatrix takes effect because the constructor set the MATRIX scale type.
        setImageMatrix(displayMatrix);
    }
}
