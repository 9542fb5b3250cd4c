/* Stand-in for the FloatWindow library the app names lib.floatwindow (a yhaolpz FloatWindow variant
 * with other method names; not served by Maven Central): one floating view added to the window manager
 * as an overlay, sized and placed as ratios of the screen (axis 0 = screen width, 1 = screen height),
 * optionally draggable inside the given margins. */
package lib.floatwindow;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

public class FloatWindow {
    private static FloatWindow instance;

    private final FloatWindowBuilder builder;
    private final WindowManager windowManager;
    private final WindowManager.LayoutParams params = new WindowManager.LayoutParams();
    private boolean showing;

    private FloatWindow(FloatWindowBuilder builder) {
        this.builder = builder;
        this.windowManager = (WindowManager) builder.context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static FloatWindowBuilder builder(Context context) {
        return new FloatWindowBuilder(context.getApplicationContext() != null ? context.getApplicationContext() : context);
    }

    public static FloatWindow get() {
        return instance;
    }

    public static void destroy() {
        if (instance != null) {
            instance.dismiss();
            instance = null;
        }
    }

    private void show() {
        params.type = Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.gravity = Gravity.START | Gravity.TOP;
        params.width = builder.width;
        params.height = builder.height;
        params.x = builder.x;
        params.y = builder.y;
        View view = builder.view;
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        if (builder.draggable) view.setOnTouchListener(new DragListener());
        windowManager.addView(view, params);
        showing = true;
        if (builder.animationDuration > 0) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setDuration(builder.animationDuration).setInterpolator(builder.interpolator).start();
        }
    }

    private void dismiss() {
        if (!showing) return;
        showing = false;
        try {
            windowManager.removeView(builder.view);
        } catch (IllegalArgumentException ignored) {
            // already detached
        }
    }

    private final class DragListener implements View.OnTouchListener {
        private float downRawX, downRawY;
        private int startX, startY;
        private boolean moved;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downRawX = event.getRawX();
                    downRawY = event.getRawY();
                    startX = params.x;
                    startY = params.y;
                    moved = false;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    float dx = event.getRawX() - downRawX, dy = event.getRawY() - downRawY;
                    if (!moved && Math.abs(dx) + Math.abs(dy) < 10) return false;
                    moved = true;
                    DisplayMetrics dm = builder.context.getResources().getDisplayMetrics();
                    params.x = clamp(startX + (int) dx, builder.marginLeft, dm.widthPixels - params.width - builder.marginRight);
                    params.y = clamp(startY + (int) dy, builder.marginTop, dm.heightPixels - params.height - builder.marginBottom);
                    windowManager.updateViewLayout(v, params);
                    return true;
                default:
                    return moved;
            }
        }

        private int clamp(int value, int min, int max) {
            return Math.max(min, Math.min(value, Math.max(min, max)));
        }
    }

    public static class FloatWindowBuilder {
        final Context context;
        View view;
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        int x;
        int y;
        int moveType;
        int marginLeft, marginTop, marginRight, marginBottom;
        long animationDuration;
        TimeInterpolator interpolator;
        boolean draggable;

        FloatWindowBuilder(Context context) {
            this.context = context;
        }

        private int screen(int axis) {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            return axis == 0 ? dm.widthPixels : dm.heightPixels;
        }

        public FloatWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public FloatWindowBuilder setWidthRatio(int axis, float ratio) {
            width = (int) (screen(axis) * ratio);
            return this;
        }

        public FloatWindowBuilder setHeightRatio(int axis, float ratio) {
            height = (int) (screen(axis) * ratio);
            return this;
        }

        /** x position as a ratio of the given screen axis. */
        public FloatWindowBuilder setMarginRatio(int axis, float ratio) {
            x = (int) (screen(axis) * ratio);
            return this;
        }

        public FloatWindowBuilder setY(int y) {
            this.y = y;
            return this;
        }

        /** Move type and the margins the window is kept within while dragged. */
        public FloatWindowBuilder setMargins(int moveType, int left, int top, int right, int bottom) {
            this.moveType = moveType;
            marginLeft = left;
            marginTop = top;
            marginRight = right;
            marginBottom = bottom;
            return this;
        }

        public FloatWindowBuilder setAnimation(long duration, TimeInterpolator interpolator) {
            animationDuration = duration;
            this.interpolator = interpolator;
            return this;
        }

        public FloatWindowBuilder setDraggable(boolean draggable) {
            this.draggable = draggable;
            return this;
        }

        /** Shows the window, replacing one already shown. */
        public void build() {
            if (view == null) throw new IllegalArgumentException("View has not been set!");
            FloatWindow.destroy();
            instance = new FloatWindow(this);
            instance.show();
        }
    }
}
