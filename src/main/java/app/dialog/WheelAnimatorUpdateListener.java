/*
 * Passes each frame of a ValueAnimator on to the update listener stored in a WheelSurfPanView. The
 * animator itself is handed over, so the listener reads the current animated value from it. Frames
 * are dropped while no listener is set.
 */
package app.dialog;

import android.animation.ValueAnimator;

import in.evvelio.videochat.widgets.WheelSurfPanView;

public class WheelAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final WheelSurfPanView wheelSurfPanView;

    public WheelAnimatorUpdateListener(WheelSurfPanView wheelSurfPanView) {
        this.wheelSurfPanView = wheelSurfPanView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        if (WheelSurfPanView.getUpdateListener(wheelSurfPanView) != null) {
            WheelSurfPanView.getUpdateListener(wheelSurfPanView).onValueChanged(animation);
        }
    }
}
