/*
 * Sets compound drawables on a TextView, mirroring their placement when AppInfo.isRtl() is true:
 * each method puts its image on one physical side and swaps to the other side for right-to-left
 * layouts. Bounds are set from each drawable's minimum size, because setCompoundDrawables, unlike
 * its intrinsic-bounds variant, draws nothing without bounds. An image id of -1 passes null, and
 * since the other sides are always null, every compound drawable is removed.
 */
package app.util;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

public class TextViewDrawables {

    public static void setDrawableWithPadding(TextView tv, int image, int padding) {
        Drawable drawable = null;
        if (image == -1) {
            drawable = null;
        } else {
            drawable = tv.getResources().getDrawable(image);
            // padding is in dp and converted to pixels; the -1 branch leaves the current padding
            // unchanged.
            tv.setCompoundDrawablePadding(DensityUtils.dp2px(padding));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (!AppInfo.isRtl()) {
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public static void setEndDrawable(TextView tv, int image) {
        Drawable drawable = null;
        if (image == -1) {
            drawable = null;
        } else {
            drawable = tv.getResources().getDrawable(image);
            // A fixed 10 dp gap is used; in left-to-right layouts the image goes on the left, the
            // same placement as setDrawableWithPadding.
            tv.setCompoundDrawablePadding(DensityUtils.dp2px(10.0F));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (!AppInfo.isRtl()) {
            tv.setCompoundDrawables(drawable, null, null, null);
        } else {
            tv.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public static void setStartDrawable(TextView tv, int image) {
        Drawable drawable = null;
        if (image == -1) {
            drawable = null;
        } else {
            drawable = tv.getResources().getDrawable(image);
            tv.setCompoundDrawablePadding(DensityUtils.dp2px(10.0F));
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        if (!AppInfo.isRtl()) {
            // The image goes on the right in left-to-right layouts and on the left in RTL, the
            // reverse of setEndDrawable.
            tv.setCompoundDrawables(null, null, drawable, null);
        } else {
            tv.setCompoundDrawables(drawable, null, null, null);
        }
    }

    /**
     * @param imageLeft 正向时的设置
     */
    public static void setDrawablesBothSides(TextView tv, int imageLeft, int imageRight) {
        Drawable drawableLeft = null;
        Drawable drawableRight = null;
        // Only imageLeft is tested for -1; when it is anything else, imageRight must also be a
        // valid resource id.
        if (imageLeft == -1) {
            drawableRight = null;
            drawableLeft = null;
        } else {
            drawableLeft = tv.getResources().getDrawable(imageLeft);
            drawableRight = tv.getResources().getDrawable(imageRight);


            drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
            // Both drawables take the right image's minimum size, so the left image is drawn at
            // that size.
            drawableLeft.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        }
        if (!AppInfo.isRtl()) {
            tv.setCompoundDrawables(drawableLeft, null, drawableRight, null);
        } else {
            // In RTL the two images trade sides.
            tv.setCompoundDrawables(drawableRight, null, drawableLeft, null);
        }
    }
}
