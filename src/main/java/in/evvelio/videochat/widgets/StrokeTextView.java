/*
 * Draws outlined text by layering two text views: an inner TextView, whose paint uses stroke style
 * in the avatar_border color, paints the outline, and this view paints its normal text on top. The
 * inner view is kept in step with this view's text, layout parameters, measurement and bounds so
 * the two renderings line up. Its gravity is copied only once, in init.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import in.evvelio.videochat.R;

public class StrokeTextView extends AppCompatTextView {

    public TextView textView = null;

    public StrokeTextView(Context context) {
        super(context);
        textView = new TextView(context);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new TextView(context, attrs);
        init();
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textView = new TextView(context, attrs, defStyle);
        init();
    }

    public void init() {
        final TextPaint tp1 = textView.getPaint();
        tp1.setStrokeWidth(3);// set border width
        tp1.setStyle(Paint.Style.STROKE);// draw the outline only
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.avatar_border));
        textView.setGravity(getGravity());
    }

    @Override
    public void onDraw(Canvas canvas) {
        CharSequence text = getText();
        // Copies the text only when it differs, so each frame does not reset the inner view's
        // text.
        if (!text.equals(textView.getText())) {
            textView.setText(text);
        }
        // The outline is drawn first so the fill drawn by super lands on top of it, leaving the
        // stroke's outer edge visible around the glyphs.
        textView.draw(canvas);
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Gives the inner view the same bounds so its glyphs land at the same positions.
        textView.layout(l, t, r, b);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        textView.setLayoutParams(params);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measures the inner view with the same specs so its text layout matches this view's.
        textView.measure(widthMeasureSpec, heightMeasureSpec);
    }

}
