/*
 * Asks the renderer for a new frame; the GL view draws only on request.
 */
package app.ui.mvp.me.record;

public class StopProgressTask implements Runnable {
    public final BaseRecordActivity activity;
    public StopProgressTask(BaseRecordActivity activity){ this.activity = activity;}
    @Override
    public void run() {
        this.activity.glRenderer.requestFrame();
    }
}
