/*
 * Plays queued gift animation files one after another. When an animation finishes, the view is
 * hidden, the finished file is dropped from the head of the activity's gift file list, and the
 * next file, if there is one, is played.
 */
package app.videochat.presenter;

import android.view.View;

import in.evvelio.videochat.widgets.AnimatedImageView;

import java.io.File;

public class AnimationFinishListener implements AnimatedImageView.OnFinishedListener {

    public final BaseVideoChatActivity activity;

    public AnimationFinishListener(BaseVideoChatActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFinished() {
        activity.giftAnimationView.clearAnimation();
        activity.giftAnimationView.setVisibility(View.INVISIBLE);

        // The head of the list is the file that just played; this check keeps remove(0) from
        // throwing when the list is already empty.
        if (!BaseVideoChatActivity.getGiftFiles(activity).isEmpty()) {
            BaseVideoChatActivity.getGiftFiles(activity).remove(0);
        }
        if (!BaseVideoChatActivity.getGiftFiles(activity).isEmpty()) {
            File file = BaseVideoChatActivity.getGiftFiles(activity).get(0);
            BaseVideoChatActivity.callPlayGiftFile(activity, file);
        }
    }
}
