/*
 * Holds the wheel's drawing and spin state, copied field by field from WheelSurfView.Config in
 * setConfig. onDraw paints slices, rim labels and icons in a square centred in the view.
 * startRotate spins the whole view by animating its rotation with a ValueAnimator, and the static
 * accessors let the animation listeners read the callback, labels, slice count and type. mRotating
 * is set for the length of a spin and blocks a second one.
 */
package in.evvelio.videochat.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

import app.dialog.CosineInterpolator;
import app.dialog.ViewCallback;
import app.dialog.WheelAnimatorUpdateListener;
import app.dialog.WheelSurfAnimatorListener;

/**
 * The turning disc of the prize wheel: one coloured slice per prize with its label along the rim
 * and its icon inside. Slice 0 is centred at the top; rotateTo(position) turns the disc so that the
 * slice with label index (count - position + 1) % count ends under the pointer.
 */
public class WheelSurfPanView extends View {

    /** 1 when slices carry labels (the end callback then reports the label), 0 otherwise. */
    public int mType;
    /**
     * Slice count; zero or less draws nothing and refuses to spin.
     */
    public int mTypeNum;
    public String[] mDeses;
    public List<Bitmap> mIcons;
    public Integer[] mColors;
    public int mTextColor = Color.BLACK;
    public float mTextSize = 36f;
    /**
     * Whole turns made before the final offset.
     */
    public int mMinTimes = 3;
    /**
     * Milliseconds per 36° turned, so the spin duration scales with the total angle.
     */
    public int mVarTime = 75;
    public ViewCallback mRotateListener;
    public boolean mRotating;

    public final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF oval = new RectF();
    public final Path textPath = new Path();

    public WheelSurfPanView(Context context) {
        this(context, null);
    }

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.LEFT);
    }

    // Accessors used by the animation listeners in app.dialog
    public static ViewCallback getRotateListener(WheelSurfPanView view) {
        return view.mRotateListener;
    }

    public static ViewCallback getUpdateListener(WheelSurfPanView view) {
        return view.mRotateListener;
    }

    public static String[] getLabels(WheelSurfPanView view) {
        return view.mDeses;
    }

    public static int getSliceCount(WheelSurfPanView view) {
        return view.mTypeNum;
    }

    public static int getType(WheelSurfPanView view) {
        return view.mType;
    }

    public void setConfig(WheelSurfView.Config config) {
        mTypeNum = config.mTypeNum;
        // Arrays and lists are taken by reference, so later changes to the config's arrays show on
        // the next draw.
        mDeses = config.mDeses;
        mIcons = config.mIcons;
        mColors = config.mColors;
        mTextColor = config.mTextColor;
        mTextSize = config.mTextSize;
        mMinTimes = config.mMinTimes;
        mVarTime = config.mVarTime;
        mType = mDeses != null ? 1 : 0;
        invalidate();
    }

    /**
     * Spins at least mMinTimes whole turns and stops with the given 1-based position under the
     * pointer; mVarTime is the time in ms for each 36 degrees turned.
     */
    public void startRotate(final int position) {
        // A call while a spin is running is ignored, not restarted.
        if (mTypeNum <= 0 || mRotating) {
            return;
        }
        mRotating = true;
        float slice = 360f / mTypeNum;
        // The current angle is reduced below 360 so the animation starts from the same visual
        // position without unwinding earlier turns.
        float from = getRotation() % 360f;
        // Example: 6 slices, mMinTimes 3, position 3 from rest gives slice = 60° and to = 1080 +
        // 120 = 1200°; slice index 4 ends at the top.
        float to = mMinTimes * 360f + ((position - 1) * slice) % 360f;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        // For that example the duration is 1200 / 36 × 75 = 2500 ms.
        animator.setDuration((long) ((to - from) / 36f * mVarTime));
        animator.setInterpolator(new CosineInterpolator(this, new float[1]));
        // Each frame writes the animated angle into the view's own rotation; onDraw always draws
        // slice 0 at the top, and the whole picture turns with the view.
        animator.addUpdateListener(animation -> setRotation((Float) animation.getAnimatedValue()));
        animator.addUpdateListener(new WheelAnimatorUpdateListener(this));
        animator.addListener(new WheelSurfAnimatorListener(this, position) {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                // Cleared before the listener's own end handling, so that handling sees the wheel
                // as idle.
                mRotating = false;
                super.onAnimationEnd(animation);
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTypeNum <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The rim picture (the wheel's background) keeps the outer 15 %.
        float radius = Math.min(cx, cy) * 0.85f;
        float sweep = 360f / mTypeNum;
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        textPaint.setColor(mTextColor);
        textPaint.setTextSize(mTextSize);
        for (int i = 0; i < mTypeNum; i++) {
            // Slice 0 is centred on -90°, which is straight up in canvas angles; with 6 slices it
            // spans -120° to -60°.
            float start = -90f - sweep / 2f + i * sweep;
            Integer color = mColors != null && i < mColors.length ? mColors[i] : null;
            // Missing or null colours fall back to light grey.
            slicePaint.setColor(color != null ? color : Color.LTGRAY);
            canvas.drawArc(oval, start, sweep, true, slicePaint);

            if (mDeses != null && i < mDeses.length && mDeses[i] != null) {
                textPath.reset();
                // The label path is the slice's own outer arc, running clockwise.
                textPath.addArc(oval, start, sweep);
                float arcLength = (float) (Math.PI * radius * sweep / 180f);
                // The arc length is π r × sweep / 180, and half of what the label leaves free is
                // the start offset, which centres the label on its slice.
                float hOffset = (arcLength - textPaint.measureText(mDeses[i])) / 2f;
                // A vertical offset of 1.5 text sizes moves the text from the rim toward the
                // centre.
                canvas.drawTextOnPath(mDeses[i], textPath, hOffset, mTextSize * 1.5f, textPaint);
            }
            Bitmap icon = mIcons != null && i < mIcons.size() ? mIcons.get(i) : null;
            if (icon != null) {
                double middle = Math.toRadians(start + sweep / 2f);
                // The icon centre sits at 55 % of the radius along the slice's middle angle.
                float ix = (float) (cx + radius * 0.55f * Math.cos(middle));
                float iy = (float) (cy + radius * 0.55f * Math.sin(middle));
                canvas.save();
                // Turning the canvas by the slice's angle around the icon centre tilts the icon
                // with its slice; the icon of slice 0 stays upright.
                canvas.rotate(i * sweep, ix, iy);
                canvas.drawBitmap(icon, ix - icon.getWidth() / 2f, iy - icon.getHeight() / 2f, null);
                canvas.restore();
            }
        }
    }
}
