/*
 * Makes the same call as RefreshHandleRunnable: it passes the held layout and its 㳕 value at run
 * time to SoftHandleLayout.ࡃ.
 */
package keyboard.layout;

import cn.hadcn.keyboard.view.SoftHandleLayout;

public class ScrollRefreshRunnable implements Runnable {

    public final SoftHandleLayout softHandleLayout;

    public ScrollRefreshRunnable(SoftHandleLayout layout) {
        this.softHandleLayout = layout;
    }

    @Override
    public void run() {
        SoftHandleLayout.ࡃ(softHandleLayout, softHandleLayout.㳕);
    }
}
