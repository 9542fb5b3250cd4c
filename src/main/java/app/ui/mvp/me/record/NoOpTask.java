/*
 * A Runnable that holds an activity reference; run has an empty body.
 */
package app.ui.mvp.me.record;

public class NoOpTask implements  Runnable {

    public final BaseRecordActivity activity;

    public NoOpTask(BaseRecordActivity activity){ this.activity = activity;}

    @Override
    public void run() {
    }
}
