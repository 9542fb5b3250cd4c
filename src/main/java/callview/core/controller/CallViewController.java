/*
 * Once built with the animation on, the controller posts a step to the view's queue every 500 ms
 * until release. Each step strips trailing dots from whatever the view shows and appends the next
 * count. Without enableAnimation nothing is posted, and release leaves the text as it is.
 */
package callview.core.controller;

import android.widget.TextView;

/**
 * Animates the "calling..." style status text of a call screen: while running, one to three dots
 * are cycled after the view's current text (the text itself may change meanwhile). release()
 * stops the cycle and leaves the text without the dots.
 */
public class CallViewController {

    private static final long STEP_MS = 500L;

    private final TextView view;
    private final boolean animated;
    private int dots;
    private boolean released;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            // Once released, a step that still runs stops here and posts no successor.
            if (released) {
                return;
            }
            // Cycles 1, 2, 3, 1...: dots 0 gives 1, and 3 gives 3 % 3 + 1 = 1.
            dots = dots % 3 + 1;
            view.setText(baseText() + "...".substring(0, dots));
            view.postDelayed(this, STEP_MS);
        }
    };

    private CallViewController(Builder builder) {
        this.view = builder.view;
        this.animated = builder.animated;
        if (animated) {
            // The first dot appears one step after construction, not at once.
            view.postDelayed(step, STEP_MS);
        }
    }

    public static Builder builder(TextView view) {
        return new Builder(view);
    }

    public static Builder with(TextView view) {
        return new Builder(view);
    }

    public void release() {
        if (released) {
            return;
        }
        released = true;
        view.removeCallbacks(step);
        if (animated) {
            view.setText(baseText());
        }
    }

    /**
     * Strips every trailing dot, so dots never pile up; it also removes dots that belonged to the
     * text itself, e.g. "Wait..." becomes "Wait".
     */
    private String baseText() {
        String text = String.valueOf(view.getText());
        int end = text.length();
        while (end > 0 && text.charAt(end - 1) == '.') {
            end--;
        }
        return text.substring(0, end);
    }

    public static class Builder {
        private final TextView view;
        private boolean animated;

        Builder(TextView view) {
            this.view = view;
        }

        /** Turns the dot animation on. */
        public Builder enableAnimation() {
            animated = true;
            return this;
        }

        /** The standard set-up: the dot animation on. */
        public Builder configure() {
            return enableAnimation();
        }

        public CallViewController build() {
            return new CallViewController(this);
        }
    }
}
