/*
 * Cuts the centred square out of a bitmap and draws it as a circle on an ARGB_8888 bitmap. The
 * target bitmap comes from Glide's bitmap pool when the pool supplies one.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class CircleBitmapUtil {

    public static Bitmap createCircleBitmap(Context context, Bitmap mBitmap) {
        // min is the shorter side, and i and i2 are the margins trimmed from each side. For a
        // 300×200 bitmap, min is 200, i is 50 and i2 is 0.
        int min = Math.min(mBitmap.getWidth(), mBitmap.getHeight());
        int i = (mBitmap.getWidth() - min) / 2;
        int i2 = (mBitmap.getHeight() - min) / 2;
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap bitmapCache = bitmapPool.get(min, min, Bitmap.Config.ARGB_8888);
        if (bitmapCache == null) {
            bitmapCache = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapCache);
        Paint paint = new Paint();
        BitmapShader bitmapShader = new BitmapShader(mBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (i != 0 || i2 != 0) {
            Matrix matrix = new Matrix();
            // In that example the shader is shifted by (-50, 0), so the circle samples source
            // columns 50 to 249, the middle of the image.
            matrix.setTranslate((float) (-i), (float) (-i2));
            bitmapShader.setLocalMatrix(matrix);
        }
        paint.setShader(bitmapShader);
        paint.setAntiAlias(true);
        // The centre coordinates and the radius are all half the side, so the circle touches all
        // four edges of the square bitmap.
        float f = ((float) min) / 2.0f;
        canvas.drawCircle(f, f, f, paint);
        return bitmapCache;
    }
}
