/*
 * Draws an image span so it sits vertically centered on the text line, not on the baseline.
 */
package app.dialog;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenteredImageSpan extends ImageSpan {

    public CenteredImageSpan(Bitmap b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        int transY;
        Paint.FontMetricsInt paintInt = paint.getFontMetricsInt();  //提取paint绘图参数中的FontMetricsInt对象。
        // The text's middle is the average of the ascent and descent lines around baseline y. For
        // example, y=100, ascent=-40 and descent=10 give (110+60)/2=85, and a drawable whose
        // bounds bottom is 30 is drawn from 85-15=70.
        transY = ((paintInt.descent + y) + (y + paintInt.ascent)) / 2 - d.getBounds().bottom / 2;
        // Save and restore keep the translation from shifting whatever the canvas draws next.
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
