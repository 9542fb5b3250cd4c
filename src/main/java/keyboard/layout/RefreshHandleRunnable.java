/*
 * When run, passes the held SoftHandleLayout and that layout's 㳕 field, read at run time, to the
 * static SoftHandleLayout.ࡃ.
 */
package keyboard.layout;

import cn.hadcn.keyboard.view.SoftHandleLayout;

public class RefreshHandleRunnable implements Runnable {

    public final SoftHandleLayout softHandleLayout;

    public RefreshHandleRunnable(SoftHandleLayout layout) {
        softHandleLayout = layout;
    }

    @Override
    public void run() {
        SoftHandleLayout.ࡃ(softHandleLayout, softHandleLayout.㳕);
    }
}
