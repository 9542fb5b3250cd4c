/* Stand-in for qstumn BadgeView (JCenter only, not served by Maven Central):
 * the badge type and its drag listener (dragging a badge away is not offered by the stand-in). */
package q.rorbin.badgeview;

import android.view.View;

/**
 * Only number accessors here; the library's Badge declares far more.
 */
public interface Badge {
    Badge setBadgeNumber(int number);

    int getBadgeNumber();

    interface OnDragStateChangedListener {
        int STATE_START = 1;
        int STATE_DRAGGING = 2;
        int STATE_DRAGGING_OUT_OF_RANGE = 3;
        int STATE_CANCELED = 4;
        int STATE_SUCCEED = 5;

        void onDragStateChanged(int dragState, Badge badge, View targetView);
    }
}
