/*
 * Feeds each animation frame's value into a MainRadarHeartViewGroup as its current angle, then
 * reports the sweep change.
 */
package app.dialog;

import android.animation.ValueAnimator;

import in.evvelio.videochat.widgets.MainRadarHeartViewGroup;

public class RadarAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MainRadarHeartViewGroup radarHeartViewGroup;

    public RadarAnimatorUpdateListener(MainRadarHeartViewGroup radarHeartViewGroup) {
        this.radarHeartViewGroup = radarHeartViewGroup;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values. The angle is stored first so that
        // onSweepAngleChanged receives the new value read back.
        MainRadarHeartViewGroup.setCurrentAngle(radarHeartViewGroup,
                ((Float) animation.getAnimatedValue()).floatValue());
        MainRadarHeartViewGroup.onSweepAngleChanged(
                radarHeartViewGroup,
                MainRadarHeartViewGroup.getCurrentAngle(radarHeartViewGroup));
    }
}
