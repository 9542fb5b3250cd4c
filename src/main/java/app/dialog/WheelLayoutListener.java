/*
 * Resizes a WheelSurfView's surface once, after a layout pass has measured it. The width becomes
 * 40% of targetSize, and the height keeps the measured height-to-width ratio.
 */
package app.dialog;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import in.evvelio.videochat.widgets.WheelSurfView;

public class WheelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final WheelSurfView view;
    public final int targetSize;

    public WheelLayoutListener(WheelSurfView view, int targetSize) {
        this.view = view;
        this.targetSize = targetSize;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    @Override
    public void onGlobalLayout() {
        // The listener removes itself first, so the layout caused by setLayoutParams below does
        // not run it again.
        WheelSurfView.getSurface(this.view).getViewTreeObserver().removeGlobalOnLayoutListener(this);
        float width = WheelSurfView.getSurface(this.view).getMeasuredWidth();
        float height = WheelSurfView.getSurface(this.view).getMeasuredHeight();
        float r = (float) this.targetSize;
        double min = (double) (r * 1.0f);
        Double.isNaN(min);

        double max = (double) (1.0f * r);
        double d = (double) height;
        Double.isNaN(d);
        double d3 = (double) width;
        Double.isNaN(d3);
        ViewGroup.LayoutParams params = WheelSurfView.getSurface(this.view).getLayoutParams();
        params.width = (int) (min * 0.4);
        // With targetSize 1000 and a measured size of 500x250, the surface becomes 400 wide and
        // 1000*0.4*250/500=200 high. A zero measured width yields infinity or NaN, which the int
        // cast turns into Integer.MAX_VALUE or 0.
        params.height = (int) (max * 0.4 * d / d3);
        WheelSurfView.getSurface(this.view).setLayoutParams(params);
    }
}
