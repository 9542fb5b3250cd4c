/*
 * When the animation ends, reports the position to the view's rotate listener, with a label for
 * type 1 and an empty label for any other type.
 */
package app.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import in.evvelio.videochat.widgets.WheelSurfPanView;

public class WheelSurfAnimatorListener extends AnimatorListenerAdapter {
    public final WheelSurfPanView wheelSurfPanView;
    public final int position;

    public WheelSurfAnimatorListener(WheelSurfPanView wheelSurfPanView, int position) {
        super();
        this.wheelSurfPanView = wheelSurfPanView;
        this.position = position;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Nothing is reported when either the rotate listener or the labels are missing.
        if (WheelSurfPanView.getRotateListener(wheelSurfPanView) == null) {
            return;
        }
        if (WheelSurfPanView.getLabels(wheelSurfPanView) == null) {
            return;
        }

        if (WheelSurfPanView.getType(wheelSurfPanView) == 1) {
            // Counts positions back from the end: with 8 slices, position 3 gives (8 - 3 + 1) % 8
            // = 6 and position 1 wraps to 0. The slice count must not be zero.
            int index =
                    (WheelSurfPanView.getSliceCount(wheelSurfPanView) - position + 1)
                            % WheelSurfPanView.getSliceCount(wheelSurfPanView);
            // The chosen label has all spaces removed, not just those at the ends.
            String choice = WheelSurfPanView.getLabels(wheelSurfPanView)
                                        [index].trim().replaceAll(" ", "");
            WheelSurfPanView.getRotateListener(wheelSurfPanView).onLabelChanged(position, choice);
        } else {
            WheelSurfPanView.getRotateListener(wheelSurfPanView).onLabelChanged(position, "");
        }

    }
}
