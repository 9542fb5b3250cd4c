/*
 * Builds the wheel from two children in a square FrameLayout: the disc fills it, and an oval
 * pointer ImageView sits centred on top. Configuration and the rotate listener are handed down to
 * the disc, rotateTo forwards to its startRotate, and a tap on the pointer goes to
 * WheelSurfClickListener. After the first non-zero width, a one-time global layout listener gets
 * that width to size the pointer. Static accessors expose the pointer and the listener to the
 * listener classes in app.dialog.
 */
package in.evvelio.videochat.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import app.dialog.ViewCallback;
import app.dialog.WheelLayoutListener;
import app.dialog.WheelSurfClickListener;
import app.util.DensityUtils;

/**
 * Prize wheel of the sign-in screen: the turning disc (WheelSurfPanView) under a pointer button in
 * the middle. A tap on the pointer reports onImageReady to the rotate listener; rotateTo spins the
 * disc to a prize position and reports onLabelChanged when it stops.
 */
public class WheelSurfView extends FrameLayout {

    /** Side in px that scaleIcons gives every prize icon. */
    public static final int ICON_SIZE = DensityUtils.dpToPx(36f);

    /**
     * Added first, so it is drawn beneath the pointer.
     */
    public final WheelSurfPanView panView;
    /** The pointer button; sized to 40 % of the wheel's width by WheelLayoutListener. */
    public final ImageView surface;
    public ViewCallback mRotateListener;
    public boolean surfaceSized;

    public WheelSurfView(Context context) {
        this(context, null);
    }

    public WheelSurfView(Context context, AttributeSet attrs) {
        super(context, attrs);
        panView = new WheelSurfPanView(context);
        addView(panView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ShapeDrawable pointer = new ShapeDrawable(new OvalShape());
        pointer.getPaint().setColor(Color.parseColor("#FF5E42"));
        int side = DensityUtils.dpToPx(64f);
        // The 64 dp intrinsic size is what the wrap-content ImageView measures to until the layout
        // listener resizes it.
        pointer.setIntrinsicWidth(side);
        pointer.setIntrinsicHeight(side);
        surface = new ImageView(context);
        surface.setImageDrawable(pointer);
        addView(surface, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        surface.setOnClickListener(new WheelSurfClickListener(this));
    }

    public static ImageView getSurface(WheelSurfView view) {
        return view.surface;
    }

    public static ViewCallback getRotateListener(WheelSurfView view) {
        return view.mRotateListener;
    }

    /** Scales every prize icon to the same square size; a missing icon stays null. */
    public static List<Bitmap> scaleIcons(List<Bitmap> icons) {
        List<Bitmap> scaled = new ArrayList<>();
        // The list must not be null; null entries are kept so that icon positions still match
        // slice indexes.
        for (Bitmap icon : icons) {
            scaled.add(icon == null ? null : Bitmap.createScaledBitmap(icon, ICON_SIZE, ICON_SIZE, true));
        }
        return scaled;
    }

    public void setRotateListener(ViewCallback listener) {
        mRotateListener = listener;
        // Both views share the listener, so the tap and the end of a spin report to the same
        // object.
        panView.mRotateListener = listener;
    }

    public void setConfig(Config config) {
        // A resource id of zero leaves the current background in place.
        if (config.backgroundRes != 0) {
            setBackgroundResource(config.backgroundRes);
        }
        panView.setConfig(config);
    }

    /** Spins the disc until the 1-based prize position is under the pointer. */
    public void rotateTo(int position) {
        // While a spin runs, startRotate ignores the call.
        panView.startRotate(position);
    }

    /** The wheel is a square as wide as it is laid out. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to exactly the width, whatever the parent offered; a wheel 300 px wide
        // is 300 px tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.EXACTLY));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // surfaceSized makes this happen once, so later size changes add no further listener.
        if (w > 0 && !surfaceSized) {
            surfaceSized = true;
            surface.getViewTreeObserver().addOnGlobalLayoutListener(new WheelLayoutListener(this, w));
        }
    }

    /** What the wheel shows: slice count, labels, icons, colours, text style and spin timing. */
    public static class Config {
        /**
         * The defaults match the disc's own field defaults, so a config that sets only slices and
         * labels spins the same way.
         */
        public int mTypeNum;
        public String[] mDeses;
        public List<Bitmap> mIcons;
        public Integer[] mColors;
        public int backgroundRes;
        public int mMinTimes = 3;
        public int mVarTime = 75;
        public int mTextColor = Color.BLACK;
        public float mTextSize = 36f;

        /**
         * Each setter returns this, so a config can be built in one chained expression.
         */
        public Config setmTypeNum(int typeNum) {
            mTypeNum = typeNum;
            return this;
        }

        public Config setmDeses(String[] deses) {
            mDeses = deses;
            return this;
        }

        public Config setmIcons(List<Bitmap> icons) {
            mIcons = icons;
            return this;
        }

        public Config setmColors(Integer[] colors) {
            mColors = colors;
            return this;
        }

        public Config setBackgroundRes(int res) {
            backgroundRes = res;
            return this;
        }

        public Config setmMinTimes(int minTimes) {
            mMinTimes = minTimes;
            return this;
        }

        public Config setmVarTime(int varTime) {
            mVarTime = varTime;
            return this;
        }

        public Config setmTextColor(int textColor) {
            mTextColor = textColor;
            return this;
        }

        public Config setmTextSize(float textSize) {
            mTextSize = textSize;
            return this;
        }
    }
}
