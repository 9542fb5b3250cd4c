/*
 * Ties a view's visibility to an animation: the view becomes VISIBLE when the animation starts and
 * GONE when it ends, so it is shown only while the animation runs.
 */
package app.videochat.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * View visibility animator
 */
public class ViewVisibilityAnimatorListener extends AnimatorListenerAdapter {
    public final BaseVideoChatActivity activity;
    public final View view;

    public ViewVisibilityAnimatorListener(BaseVideoChatActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // GONE also takes the view out of layout, rather than just hiding it.
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        view.setVisibility(View.VISIBLE);
    }
}
