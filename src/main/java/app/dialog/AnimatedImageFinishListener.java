/*
 * Passes a FrameSequenceDrawable's finished event on to the finish callback held by an
 * AnimatedImageView, and ignores the event when the view has no callback set.
 */
package app.dialog;

import android.support.rastermill.FrameSequenceDrawable;

import in.evvelio.videochat.widgets.AnimatedImageView;

public class AnimatedImageFinishListener implements FrameSequenceDrawable.OnFinishedListener {

    public final AnimatedImageView animatedImageView;

    public AnimatedImageFinishListener(AnimatedImageView animatedImageView) {
        this.animatedImageView = animatedImageView;
    }

    @Override
    public void onFinished(FrameSequenceDrawable drawable) {
        if (AnimatedImageView.getFinishCallback(animatedImageView) != null) {
            AnimatedImageView.getFinishCallback(animatedImageView).onFinished();
        }
    }
}
