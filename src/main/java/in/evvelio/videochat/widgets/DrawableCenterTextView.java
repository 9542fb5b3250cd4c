/*
 * Draws a text view whose compound icon and text are centred as one group. Before the normal
 * drawing, the canvas is shifted by half the space left after the text, icon and padding.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import app.util.AppInfo;

public class DrawableCenterTextView extends AppCompatTextView {

    /**
     * Reused on each draw instead of being allocated.
     */
    public final Rect rect = new Rect();

    /**
     * @param context Context 上下文
     * @param attrs   AttributeSet
     */
    public DrawableCenterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The array is ordered left, top, right, bottom. Only the first icon found in that order
        // is used, and the bottom one is never considered.
        Drawable[] drawables = getCompoundDrawables();
        if (drawables!=null) {
            Drawable drawableLeft = drawables[0];
            Drawable drawableTop = drawables[1];
            Drawable drawableRight = drawables[2];
            if (drawableLeft != null) {
                float textWidth = getPaint().measureText(getText().toString()
                ) + getCompoundDrawablePadding() + drawableLeft.getIntrinsicWidth();
                // Example: a width of 300, text of 100, padding of 8 and an icon of 24 give a
                // group of 132, so the canvas shifts right by 84.
                canvas.translate(((getWidth() - textWidth)) / 2, 0);
            } else if (drawableTop != null) {
                // The height comes from the text bounds, not from the line height.
                getPaint().getTextBounds(getText().toString(), 0, getText().toString().length(), rect);
                float textHeight = (float) rect.height() + getCompoundDrawablePadding() + drawableTop.getIntrinsicHeight();
                // This centres vertically in the same way as the horizontal case.
                canvas.translate(0, ((float)this.getHeight() - textHeight) / 2);
            } else if (drawableRight != null) {
                float textWidth = getPaint().measureText(getText().toString()
                ) + getCompoundDrawablePadding() + drawableRight.getIntrinsicWidth();
                // The shift is negated so the group centres against the icon at the right edge.
                if (AppInfo.isRtl())
                    canvas.translate(-(getWidth() - textWidth) / 2, 0);
                else
                    canvas.translate(-(getWidth() - textWidth) / 2, 0);
            }
        }
        // Because the translation comes first, the superclass draws the text and icons already
        // shifted.
        super.onDraw(canvas);
    }
}
