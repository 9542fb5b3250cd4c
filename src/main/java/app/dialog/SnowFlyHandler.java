/*
 * Handles messages for a snow animation view: a message with what == 1 sets the view's
 * stopRequested flag, and any other code is ignored.
 */
package app.dialog;

import android.os.Handler;
import android.os.Message;

import in.evvelio.videochat.widgets.SnowFlyView;

public class SnowFlyHandler extends Handler {
    public final SnowFlyView snowFlyView;

    public SnowFlyHandler(SnowFlyView snowFlyView) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so messages
        // are handled on that thread.
        super();
        this.snowFlyView = snowFlyView;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            snowFlyView.stopRequested = true;
        }
    }
}
