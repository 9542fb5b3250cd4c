/* Stand-in for qstumn BadgeView (JCenter only, not served by Maven Central):
 * a view laid over its target's top-right corner that draws a number (a dot for negative numbers,
 * nothing for 0). */
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Offers only number, background, offset, shadow, text size and drag-listener setters, far fewer
 * than the library's QBadgeView, which also sets badge text, gravity and padding.
 */
public class QBadgeView extends View implements Badge {
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private Drawable backgroundDrawable;
    private float offsetX;
    private float offsetY;
    private boolean showShadow = true;
    private View target;
    private OnDragStateChangedListener dragListener;

    public QBadgeView(Context context) {
        this(context, null);
    }

    public QBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        backgroundPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** Wraps the target in a frame in its parent and lays this badge over it. */
    public Badge bindTarget(View targetView) {
        target = targetView;
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        ViewGroup parent = targetView == null ? null : (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            parent.removeView(targetView);
            FrameLayout frame = new FrameLayout(getContext());
            frame.addView(targetView, new FrameLayout.LayoutParams(lp.width == ViewGroup.LayoutParams.MATCH_PARENT ? lp.width : ViewGroup.LayoutParams.WRAP_CONTENT,
                    lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT));
            frame.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, lp);
        }
        return this;
    }

    public Badge setBadgeBackgroundColor(int color) {
        backgroundPaint.setColor(color);
        backgroundDrawable = null;
        invalidate();
        return this;
    }

    public Badge setBadgeBackground(Drawable drawable) {
        backgroundDrawable = drawable;
        invalidate();
        return this;
    }

    public Badge setGravityOffset(float x, float y, boolean isDpValue) {
        float scale = isDpValue ? getResources().getDisplayMetrics().density : 1f;
        offsetX = x * scale;
        offsetY = y * scale;
        invalidate();
        return this;
    }

    public Badge setShowShadow(boolean show) {
        showShadow = show;
        invalidate();
        return this;
    }

    public Badge setBadgeTextSize(float size, boolean isSpValue) {
        textPaint.setTextSize(isSpValue ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics()) : size);
        invalidate();
        return this;
    }

    /**
     * The listener is only stored and never called, so the badge can never be dragged away here,
     * unlike the library, where setting a listener makes the badge draggable and reports its drag
     * states to it.
     */
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener listener) {
        dragListener = listener;
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        invalidate();
        return this;
    }

    @Override
    public int getBadgeNumber() {
        return number;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (number == 0) return;
        String text = number < 0 ? "" : (number > 99 ? "99+" : String.valueOf(number));
        float padding = textPaint.getTextSize() * 0.4f;
        float height = number < 0 ? textPaint.getTextSize() * 0.6f : textPaint.getTextSize() + padding;
        float width = Math.max(height, textPaint.measureText(text) + 2 * padding);
        float right = getWidth() - offsetX;
        float top = offsetY;
        if (showShadow) backgroundPaint.setShadowLayer(2f, 1f, 1f, 0x33000000);
        else backgroundPaint.clearShadowLayer();
        if (backgroundDrawable != null) {
            backgroundDrawable.setBounds(new Rect((int) (right - width), (int) top, (int) right, (int) (top + height)));
            backgroundDrawable.draw(canvas);
        } else {
            canvas.drawRoundRect(right - width, top, right, top + height, height / 2, height / 2, backgroundPaint);
        }
        if (!text.isEmpty()) {
            float baseline = top + height / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text, right - width / 2, baseline, textPaint);
        }
    }
}
