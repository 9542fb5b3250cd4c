/*
 * Shows a MainRadarImageView while its animation runs, then hides it with GONE and marks it as
 * needing reset. Targets of any other view type are left untouched.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import in.evvelio.videochat.widgets.MainRadarHeartViewGroup;
import in.evvelio.videochat.widgets.MainRadarImageView;

public class VisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final MainRadarHeartViewGroup group;
    public final View target;

    public VisibilityAnimatorListener(MainRadarHeartViewGroup group, View target) {
        this.group = group;
        this.target = target;
    }

    @Override
    public void onAnimationStart(Animator animation, boolean isReverse) {
        // Once an end has set the reset flag, later starts leave the view hidden for as long as
        // the flag stays set.
        if (target instanceof MainRadarImageView && !((MainRadarImageView) target).isNeedReset()) {
            target.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation, boolean isReverse) {
        if (target instanceof MainRadarImageView) {
            ((MainRadarImageView) target).setmNeedReset(true);
            target.setVisibility(View.GONE);
        }
    }
}
