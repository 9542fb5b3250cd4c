package keyboard.layout;

import cn.hadcn.keyboard.view.SoftHandleLayout;

/**
 * Runnable to apply a new keyboard height to the SoftHandleLayout.
 */
public class ApplyHeightRunnable implements Runnable {

    public final SoftHandleLayout softHandleLayout;
    public final int height;

    /**
     * Constructor to store reference to layout and the target height.
     *
     * @param softHandleLayout Target layout to update
     * @param height           The keyboard height to apply
     */
    public ApplyHeightRunnable(SoftHandleLayout softHandleLayout, int height) {
        this.softHandleLayout = softHandleLayout;
        this.height = height;
    }

    @Override
    public void run() {
        // Runs the height update later, wherever this runnable is posted, with the height captured
        // at construction.
        softHandleLayout.㛏(height);
    }
}
