package keyboard.layout;

import android.app.Activity;
import android.graphics.Rect;
import android.view.ViewTreeObserver;

import cn.hadcn.keyboard.view.SoftListenLayout;

/**
 * Handles layout changes in a {@link SoftListenLayout} when the soft keyboard is shown or hidden.
 * It determines whether the keyboard is shown based on the visible screen area,
 * and triggers callbacks on the layout accordingly.
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    // The target SoftListenLayout to be updated
    public final SoftListenLayout softListenLayout;

    /**
     * Create a listener for monitoring global layout changes in a SoftListenLayout.
     * <p>
     * This listener detects whether the soft keyboard is shown or hidden by analyzing
     * the visible window frame and comparing it with current layout measurements.
     * </p>
     *
     * @param layout The SoftListenLayout whose layout visibility will be monitored
     */
    public KeyboardLayoutListener(SoftListenLayout layout) {
        this.softListenLayout = layout;
    }

    @Override
    public void onGlobalLayout() {
        Rect visibleFrame = new Rect();
        ((Activity) softListenLayout.getContext()).getWindow()
                .getDecorView()
                .getWindowVisibleDisplayFrame(visibleFrame);

        // Keyboard height is the root view height minus the visible frame height; e.g. 2340 root
        // minus a 1500 visible frame gives 840.
        int keyboardHeight = ((Activity) softListenLayout.getContext()).
                getWindow()
                .getDecorView()
                .getRootView()
                .getHeight() - (visibleFrame.bottom - visibleFrame.top);

        // Record the keyboard height the first time it exceeds the threshold
        if (SoftListenLayout.ࡃ(softListenLayout) == 0 &&
                keyboardHeight > SoftListenLayout.ᘣ(softListenLayout) + SoftListenLayout.ᶔ(softListenLayout)) {
            // Stores the height beyond the threshold; e.g. 840 minus a threshold of 200 records
            // 640.
            SoftListenLayout.ࡃ(softListenLayout, keyboardHeight - SoftListenLayout.ᘣ(softListenLayout) - SoftListenLayout.ᶔ(softListenLayout));
        }

        // The flag makes each callback fire only on a crossing of the threshold, not on every
        // layout pass.
        if (softListenLayout.ఛ) {
            if (keyboardHeight <= SoftListenLayout.ᘣ(softListenLayout) + SoftListenLayout.ᶔ(softListenLayout)) {
                softListenLayout.ఛ = false;
                softListenLayout.㨓();
            }
        } else {
            // The shown callback receives the recorded height, not this reading.
            if (keyboardHeight > SoftListenLayout.ᘣ(softListenLayout) + SoftListenLayout.ᶔ(softListenLayout)) {
                softListenLayout.ఛ = true;
                softListenLayout.Ⅹ(SoftListenLayout.ࡃ(softListenLayout));
            }
        }
    }
}
