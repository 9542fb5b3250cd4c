/*
 * Animator listener bound to one received gift. On start it makes the activity's gift banner
 * visible if it is not already. On end it requests a new layout for the animation container,
 * restores the banner to full opacity and queues this gift's file, looked up by gift id and name,
 * through callQueueGiftFile. Cancel and repeat do nothing.
 */
package app.videochat.presenter;

import android.animation.Animator;
import android.view.View;

import app.gift.send.GiftFileUtils;

import in.evvelio.videochat.model.ReceiveGiftPushModel;

public class GiftAnimationListener implements Animator.AnimatorListener {

    public final BaseVideoChatActivity activity;
    public final ReceiveGiftPushModel info;

    public GiftAnimationListener(BaseVideoChatActivity activity, ReceiveGiftPushModel info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (activity.giftBanner.getVisibility() != View.VISIBLE) {
            activity.giftBanner.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        activity.giftAnimLayout.requestLayout();
        activity.giftBanner.setAlpha(1.0f);
        BaseVideoChatActivity.callQueueGiftFile(
                activity,
                GiftFileUtils.getGiftFile(info.giftid, info.gname));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
