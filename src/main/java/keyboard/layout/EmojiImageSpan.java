package keyboard.layout;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * Custom ImageSpan that centers the drawable vertically within the text line
 * based on the font metrics of the associated Paint object.
 * <p>
 * Useful when embedding small icons (like emojis) into a TextView using SpannableString.
 * </p>
 */
public class EmojiImageSpan extends ImageSpan {

    /**
     * Constructor that takes a Drawable to be displayed inline.
     *
     * @param drawable The Drawable to display in place of text
     */
    public EmojiImageSpan(Drawable drawable) {
        super(drawable, 0); // 0 is ALIGN_BOTTOM
    }

    /**
     * Draws the drawable vertically centered in the line.
     * This overrides {@link ImageSpan#draw} to adjust vertical alignment.
     *
     * @see ImageSpan#draw(Canvas, CharSequence, int, int, float, int, int, int, Paint)
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();

        // Get drawable vertical position
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;

        // Apply translation and draw the drawable
        canvas.translate(x, transY);
        // Drawing uses the bounds' bottom as the height, so bounds are assumed to start at 0.
        drawable.draw(canvas);
        // Restore pairs with the save above so the translation does not leak to later spans.
        canvas.restore();
    }

    /**
     * Controls the size of the span, adjusting its vertical metrics to match center.
     *
     * @see ImageSpan#getSize(Paint, CharSequence, int, int, Paint.FontMetricsInt)
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        // fontMetricsInt is null when only the width is asked for; then just the width is
        // returned.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;

            // Centering: ascent is -half - fontHeight/4, descent is half - fontHeight/4
            int halfImageHeight = (rect.bottom - rect.top) / 2;
            // Shifts the image up by a quarter of the font height; e.g. image 40, font 32: ascent
            // -28, descent 12.
            int fontOffset = fontHeight / 4;

            int ascent = -(halfImageHeight + fontOffset);
            int descent = halfImageHeight - fontOffset;

            fontMetricsInt.top = ascent;
            fontMetricsInt.ascent = ascent;
            fontMetricsInt.bottom = descent;
            fontMetricsInt.descent = descent;
        }

        // The width is taken from the bounds' right edge, again assuming bounds start at 0.
        return rect.right;
    }
}
