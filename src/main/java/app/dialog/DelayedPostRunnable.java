/*
 * Drives a SpinnerView value linearly over time by re-posting itself to the view's handler until
 * duration milliseconds have passed since startTime.
 */
package app.dialog;

public class DelayedPostRunnable implements Runnable {
    public final SpinnerView spinnerView;
    public final float duration;
    public final long startTime;
    public final float startValue;
    public final float speed;
    public final float targetX;
    public final float targetY;

    public DelayedPostRunnable(
            SpinnerView spinnerView, float duration, long startTime,
            float startValue, float speed, float targetX, float targetY) {
        this.spinnerView = spinnerView;
        this.duration = duration;
        this.startTime = startTime;
        this.startValue = startValue;
        this.speed = speed;
        this.targetX = targetX;
        this.targetY = targetY;
    }

    @Override
    public void run() {
        long currentTimestamp = System.currentTimeMillis();
        // Elapsed time is capped at duration. With startValue 0, speed 0.5 and duration 200, a run
        // 300 ms after startTime applies 100 and does not re-post.
        float t = Math.min(duration, (float) (currentTimestamp - startTime));
        float value = startValue + speed * t;
        spinnerView.applyValue(value, targetX, targetY);
        if (t < duration) {
            spinnerView.mHandler.post(this);
        }
    }
}
