/*
 * The private constructor records the start time and runs the tick at once, so build() both
 * creates and starts the timer; the tick then reposts itself on the view every second. Each tick
 * recomputes the text from the start time, so late ticks do not add up. cancel() removes the
 * queued tick and sets the flag that makes any tick still running return early.
 */
package widget.timer;

import android.widget.TextView;

import java.util.Locale;

/**
 * A call-duration timer on a TextView: from build() on, the view shows the elapsed time as mm:ss
 * (h:mm:ss after an hour), updated every second until cancel(). When animated, each new value
 * fades in briefly.
 */
public class TimerLike {

    private static final long TICK_MS = 1000L;

    private final TextView view;
    private final boolean animated;
    private final long start;
    private boolean cancelled;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (cancelled) {
                return;
            }
            show();
            view.postDelayed(this, TICK_MS);
        }
    };

    private TimerLike(Builder builder) {
        this.view = builder.view;
        this.animated = builder.animated;
        // This is wall-clock time, so a change of the device clock shifts the value shown.
        this.start = System.currentTimeMillis();
        tick.run();
    }

    public static Builder builder(TextView view) {
        return new Builder(view);
    }

    public void cancel() {
        cancelled = true;
        view.removeCallbacks(tick);
    }

    private void show() {
        long seconds = (System.currentTimeMillis() - start) / 1000L;
        // Example: 3725 s gives h 1, m 2 and s 5, shown as 1:02:05; 125 s shows as 02:05.
        long h = seconds / 3600, m = seconds / 60 % 60, s = seconds % 60;
        // Locale.ENGLISH keeps ASCII digits whatever the device language.
        view.setText(h > 0 ? String.format(Locale.ENGLISH, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.ENGLISH, "%02d:%02d", m, s));
        if (animated) {
            view.setAlpha(0.6f);
            view.animate().alpha(1f).setDuration(300L).start();
        }
    }

    public static class Builder {
        private final TextView view;
        private boolean animated;

        Builder(TextView view) {
            this.view = view;
        }

        public Builder setAnimated() {
            animated = true;
            return this;
        }

        public TimerLike build() {
            return new TimerLike(this);
        }
    }
}
