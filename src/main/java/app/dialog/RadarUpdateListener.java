/*
 * Forwards each animation frame's float value to a RadarHeartViewGroup, storing it as sweep
 * progress and then applying it.
 */
package app.dialog;

import android.animation.ValueAnimator;

import in.evvelio.videochat.widgets.RadarHeartViewGroup;

public class RadarUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final RadarHeartViewGroup radarGroup;

    public RadarUpdateListener(RadarHeartViewGroup radarGroup) {
        this.radarGroup = radarGroup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws ClassCastException.
        RadarHeartViewGroup.setSweepProgress(radarGroup, (((float) animation.getAnimatedValue())));
        RadarHeartViewGroup.applySweep(radarGroup, RadarHeartViewGroup.getSweepProgress(radarGroup));
    }
}
