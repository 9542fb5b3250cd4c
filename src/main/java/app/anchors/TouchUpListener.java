/*
 * On finger lift only, marks the user visible unless the fragment is loading, and schedules
 * autoplay after 600 ms. Returning false leaves the touch unconsumed, so the view's own handling
 * continues.
 */
package app.anchors;

import android.view.MotionEvent;
import android.view.View;

import in.evvelio.videochat.activity.mvp.main.anchors.UserListFragment;

public class TouchUpListener implements View.OnTouchListener {
    public final UserListFragment fragment;

    public TouchUpListener(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move events are ignored, so autoplay is scheduled once per gesture.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            UserListFragment.setUserVisible(fragment, !UserListFragment.isLoading(fragment));
            UserListFragment.scheduleAutoPlayFor(fragment, 600, "ACTION_UP");
        }
        return false;
    }
}
