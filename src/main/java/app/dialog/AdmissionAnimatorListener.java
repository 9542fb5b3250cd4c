/*
 * Connects an Animator's lifecycle to an SVipAdmissionView: the start event notifies the view's
 * presenter, and the end event hides the view. Cancel and repeat events are ignored.
 */
package app.dialog;

import android.animation.Animator;
import android.view.View;

import in.evvelio.videochat.widgets.SVipAdmissionView;

public class AdmissionAnimatorListener implements Animator.AnimatorListener {

    public final SVipAdmissionView svipAdmissionView;

    public AdmissionAnimatorListener(SVipAdmissionView svipAdmissionView) {
        this.svipAdmissionView = svipAdmissionView;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        SVipAdmissionView.getPresenter(svipAdmissionView).onAnimationStarted();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE, unlike INVISIBLE, also takes the view out of layout, so it no longer takes up
        // space once the animation is over.
        svipAdmissionView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
