/*
 * Shows and hides a LocationImageView around an animation, using its reset flag to keep it hidden
 * once an animation has ended; any other kind of view is left untouched.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import in.evvelio.videochat.widgets.LocationImageView;
import in.evvelio.videochat.widgets.RadarHeartViewGroup;

public class RadarAnimatorListener extends AnimatorListenerAdapter {
    public final RadarHeartViewGroup radarHeartViewGroup;
    public final View view;

    public RadarAnimatorListener(RadarHeartViewGroup radarHeartViewGroup, View view) {
        super();
        this.radarHeartViewGroup = radarHeartViewGroup;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        if (view instanceof LocationImageView) {
            ((LocationImageView) view).setmNeedReset(true);
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        if (view instanceof LocationImageView) {
            // After an end has set the reset flag, later starts leave the view hidden until
            // something else clears the flag.
            if (!((LocationImageView) view).isNeedReset()) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }
}
