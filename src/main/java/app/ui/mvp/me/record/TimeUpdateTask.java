/*
 * Posted for each recorded frame. It shows the frame time minus mStartTime on the record button,
 * read when the task runs: with a start of 1500 and a time of 4500, it shows 3000.
 */
package app.ui.mvp.me.record;

public class TimeUpdateTask implements Runnable {
    public final BaseRecordActivity activity;
    public final long time;

    public TimeUpdateTask(BaseRecordActivity activity, long time){

        this.activity = activity;
        this.time = time;
    }
    @Override
    public void run() {
        long escape = time - BaseRecordActivity.getStartTime(this.activity);
        this.activity.recordButton.setSecond(escape);
    }
}
