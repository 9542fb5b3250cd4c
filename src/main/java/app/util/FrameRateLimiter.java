/*
 * Paces a loop by sleeping so that successive limit() calls fall on fixed 33.3 ms slots (about 30
 * per second), counted from the first call rather than from the previous one.
 */
package app.util;

/**
 * 过滤掉过快的帧
 */
public final class FrameRateLimiter {

    public long intervalNanos = 33333333L;
    public int count;
    public long lastTimeNanos;

    public void limit() {
        try {
            if (count == 0 || count > 600000) {
                lastTimeNanos = System.nanoTime();
                count = 0;
            }
            long targetTime = lastTimeNanos + count++ * intervalNanos;
            long delay = targetTime - System.nanoTime();
            // A late frame gets no sleep and later frames keep their original slots, so a lag is
            // caught up by frames running back to back.
            if (delay > 0) {
                long ms = delay / 1000000;
                int ns = (int) (delay % 1000000);
                Thread.sleep(ms, ns);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    public void reset() {
        count = 0;
        lastTimeNanos=0;
    }
}
