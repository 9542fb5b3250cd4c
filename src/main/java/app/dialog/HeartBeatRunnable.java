/*
 * Keeps a heart animation looping: while the view still reports that it is animating, it triggers
 * another beat and calls startLoop again; otherwise the chain ends.
 */
package app.dialog;

import in.evvelio.videochat.widgets.HeartImageView;

public class HeartBeatRunnable implements Runnable {
    public final HeartImageView heartImageView;

    public HeartBeatRunnable(HeartImageView heartImageView) {
        this.heartImageView = heartImageView;
    }

    public void run() {
        if (HeartImageView.isAnimating(this.heartImageView)) {
            HeartImageView.triggerAnimation(this.heartImageView);
            this.heartImageView.startLoop();
        }
    }
}
