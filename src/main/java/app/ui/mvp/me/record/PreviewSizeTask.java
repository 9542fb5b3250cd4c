/*
 * A Runnable that holds a BaseRecordActivity; its run body is empty when posted.
 */
package app.ui.mvp.me.record;

public class PreviewSizeTask implements Runnable {
    public final BaseRecordActivity activity;

    public PreviewSizeTask(BaseRecordActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
    }
}
