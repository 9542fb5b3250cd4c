/*
 * Calls onFocusChanged(false), which does nothing unless a subclass overrides it.
 */
package app.ui.mvp.me.record;

public class ResetFocusTask implements Runnable{
    public final BaseRecordActivity activity;
    public ResetFocusTask(BaseRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onFocusChanged(false);
    }
}
