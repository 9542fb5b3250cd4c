/*
 * Provides bitmap and display helpers with no shared state. cropBitmap fits a bitmap to a target
 * size by scaling it to cover the target and then center-cropping, or, with scaleUp off, by
 * centering a too-small bitmap on a blank canvas. rotateBitmap and dipToPx handle rotation and
 * density conversion. closeQuietly and runInBackground handle closing resources and starting a
 * thread.
 */
package app.dialog;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import java.io.Closeable;

public class ImageUtils {
    // Scales and center-crops the bitmap to the target size; without scaleUp a smaller bitmap is centered on a blank canvas instead.
    public static Bitmap cropBitmap(Matrix matrix, Bitmap bitmap, int targetWidth, int targetHeight, boolean scaleUp) {
        // Alias that is nulled to mean no rescale, while matrix itself stays the caller's object.
        Matrix scaleMatrix = matrix;
        Bitmap bitmap2 = bitmap;
        int deltaX = bitmap.getWidth() - targetWidth;
        int deltaY = bitmap.getHeight() - targetHeight;
        // Example: an 80x200 bitmap into 100x100 with scaleUp off gives deltaX -20 and deltaY 100.
        // That makes left 0 and top 50, and src runs from 0,50 to 80,150. With dstLeft 10 and
        // dstTop 0, it is drawn at 10,0 to 90,100 with blank side margins.
        if (!scaleUp && (deltaX < 0 || deltaY < 0)) {
            Bitmap result = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            int left = Math.max(0, deltaX / 2);
            int top = Math.max(0, deltaY / 2);
            Rect src = new Rect(left, top, Math.min(targetWidth, bitmap.getWidth()) + left,
                    Math.min(targetHeight, bitmap.getHeight()) + top);
            int dstLeft = (targetWidth - src.width()) / 2;
            int dstTop = (targetHeight - src.height()) / 2;
            canvas.drawBitmap(bitmap, src, new Rect(dstLeft, dstTop, targetWidth - dstLeft, targetHeight - dstTop), null);
            return result;
        }
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float targetW = targetWidth;
        float targetH = targetHeight;
        // A bitmap wider than the target is scaled by height, so its width overflows and is
        // cropped. Otherwise width sets the scale.
        if (width / height > targetW / targetH) {
            float scale = targetH / height;
            // Scales from 0.9 to 1.0 skip resampling and leave the small excess to the crop.
            // Example: 220x105 into 100x100 gives a scale of about 0.952, so the bitmap is not
            // scaled and the crop starts at 60,2.
            if (scale < 0.9f || scale > 1.0f) {
                // Writes into the caller's matrix, which keeps this scale after the call returns.
                matrix.setScale(scale, scale);
            } else {
                scaleMatrix = null;
            }
        } else {
            float scale = targetW / width;
            if (scale < 0.9f || scale > 1.0f) {
                matrix.setScale(scale, scale);
            } else {
                scaleMatrix = null;
            }
        }
        if (scaleMatrix != null) {
            // Example: 400x200 into 100x100 scales by 0.5, giving 200x100.
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), scaleMatrix, true);
        }
        int max = Math.max(0, bitmap2.getWidth() - targetWidth);
        int max2 = Math.max(0, bitmap2.getHeight() - targetHeight);
        // Center offsets: for that 200x100 bitmap, max is 100 and max2 is 0, so the 100x100 window
        // starts at 50,0.
        Bitmap createBitmap = Bitmap.createBitmap(bitmap2, max / 2, max2 / 2, targetWidth, targetHeight);
        // Only the intermediate scaled copy is recycled; the caller's bitmap stays usable.
        if (bitmap2 != bitmap) {
            bitmap2.recycle();
        }
        return createBitmap;
    }

    public static void runInBackground(Runnable runnable) {
        // Each call starts a new unpooled thread.
        new Thread(runnable).start();
    }

    public static float dipToPx(Resources resources, float dip) {
        // Example: at density 2.0, 16 dip becomes 32 px.
        return getDisplayMetrics(resources).density * dip;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Returns a new filtered bitmap; the source is left for the caller to recycle.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void closeQuietly(Closeable closeable) {
        // Null is skipped and any Throwable from close is swallowed, so calling it in a finally
        // block cannot hide an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    public static DisplayMetrics getDisplayMetrics(Resources resources) {
        return resources.getDisplayMetrics();
    }
}
