/*
 * When run, calls the static SoftHandleLayout.ࡃ with the held layout and the fixed value 0.
 */
package keyboard.layout;

import cn.hadcn.keyboard.view.SoftHandleLayout;

public class ResetHeightRunnable implements Runnable {

    public final SoftHandleLayout softHandleLayout;

    public ResetHeightRunnable(SoftHandleLayout layout) {
        this.softHandleLayout = layout;
    }

    @Override
    public void run() {
        SoftHandleLayout.ࡃ(softHandleLayout, 0);
    }
}
