/*
 * Installs a ShadowDrawable as a view's background. The drawable insets a round rect from its
 * bounds by the shadow radius and offsets, then draws it twice: once with a shadow layer and once
 * plain on top. The view's padding matches that inset, so its content sits on the card.
 */
package app.dialog;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Gives a view a rounded background with a drop shadow drawn around it (used by the store cards).
 */
public class ViewStyler {

    /**
     * bgColor fills a rect with corners of cornerRadius px; the shadow of shadowColor spreads
     * shadowRadius px and is moved by offsetX/offsetY. The view is padded so its content stays
     * inside the card.
     */
    public static void applyStyle(View view, int bgColor, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
        // Hardware acceleration before API 28 does not draw shadow layers on shapes, so the view
        // is put on a software layer.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, cornerRadius, shadowColor, shadowRadius, offsetX, offsetY));
        // Example: with shadowRadius 10 and offsetY 4, the top padding is 6 and the bottom 14, so
        // the card sits higher and the shadow below it has room.
        view.setPadding(shadowRadius - offsetX, shadowRadius - offsetY, shadowRadius + offsetX, shadowRadius + offsetY);
    }

    static class ShadowDrawable extends Drawable {
        private final Paint shadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int cornerRadius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;
        private final RectF rect = new RectF();

        ShadowDrawable(int bgColor, int cornerRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.cornerRadius = cornerRadius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            bgPaint.setColor(bgColor);
            // The shadow paint uses the background colour too; its fill is then covered by the
            // second, plain draw, and only the shadow around the card stays visible.
            shadowPaint.setColor(bgColor);
            shadowPaint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // The same inset as the padding: the blurred shadow, moved by the offset, then reaches
            // exactly to the bounds on each side.
            rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                    bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            bgPaint.setAlpha(alpha);
            shadowPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            // A colour filter reaches the card but not the shadow.
            bgPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the shadow and the rounded corners leave pixels uncovered.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
