/*
 * Custom view that draws a record button: a white disc, a red inner dot, a red arc running
 * clockwise from the top, and optionally the elapsed whole seconds. setSecond clamps the given
 * time into 0..max, redraws, and fires onRecordEnd once when max is reached. A value of 0 or less
 * clears that flag and hides the text for the next recording.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round record button with a progress ring. The recorder feeds it the elapsed time with
 * {@link #setSecond}; when the time reaches the maximum the listener is told once that recording
 * must end. Setting 0 resets it for the next recording.
 */
public class RecordBtn extends View {

    public interface RecordListener {
        void onRecordEnd();
    }

    /**
     * Default maximum; the text draws progress / 1000, so 15000 shows as 15.
     */
    public long max = 15000;
    public long progress;
    public boolean showProgressText;
    /**
     * Makes onRecordEnd fire only once per recording; setSecond with 0 or less is the only thing
     * that clears it.
     */
    public boolean endReported;
    public RecordListener recordListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF ring = new RectF();

    public RecordBtn(Context context) {
        this(context, null);
    }

    public RecordBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(long max) {
        this.max = max;
    }

    public void setOnRecordListener(RecordListener listener) {
        recordListener = listener;
    }

    public void setShowProgressText(boolean show) {
        showProgressText = show;
        invalidate();
    }

    /** Elapsed recording time, in the unit of the maximum. */
    public void setSecond(long elapsed) {
        progress = Math.max(0, Math.min(elapsed, max));
        if (elapsed <= 0) {
            endReported = false;
            showProgressText = false;
        }
        invalidate();
        // Larger inputs are clamped to max, so 16000 with max 15000 also ends the recording, but
        // only once.
        if (progress >= max && !endReported) {
            endReported = true;
            if (recordListener != null) recordListener.onRecordEnd();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The ring is an eighth of the radius wide, and the white disc shrinks by that much so the
        // arc sits outside it, e.g. radius 80 gives stroke 10 and a disc of radius 70.
        float stroke = radius / 8f;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius - stroke, paint);
        paint.setColor(Color.RED);
        canvas.drawCircle(cx, cy, radius / 2f, paint);
        if (progress > 0 && max > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            ring.set(cx - radius + stroke / 2, cy - radius + stroke / 2, cx + radius - stroke / 2, cy + radius - stroke / 2);
            // The sweep is the elapsed share of a full turn, starting at 12 o'clock, e.g. 7500 of
            // 15000 draws 180 degrees; 360f makes the sum float, so it is not truncated.
            canvas.drawArc(ring, -90f, 360f * progress / max, false, paint);
        }
        if (showProgressText) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.WHITE);
            paint.setTextSize(radius / 2f);
            canvas.drawText(String.valueOf(progress / 1000), cx, cy + radius / 6f, paint);
        }
    }
}
