/*
 * Callback for the wheel dialog: when the wheel image is ready it starts the spin, and when the
 * spin settles on a label it clears the spinning flag and shows the prize.
 */
package signin.presenter;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

import app.dialog.DialogHelper;
import app.dialog.ViewCallback;

public class WheelSpinListener implements ViewCallback {
    public final SignIn signIn;

    public WheelSpinListener(SignIn signIn) {
        this.signIn = signIn;
    }


    @Override
    public void onImageReady(ImageView imageView) {
        SignIn.triggerSpin(signIn);
    }

    @Override
    public void onValueChanged(ValueAnimator animation) {

    }

    @Override
    public void onLabelChanged(int label, String labelText) {
        SignIn.setSpinning(signIn, false);
        // Without a prize response there is nothing to show, but the spinning flag has already
        // been cleared.
        if (SignIn.getPrizeResponse(signIn) == null) {
            return;
        }
        DialogHelper.showPrizeDialog(signIn, SignIn.getPrizeResponse(signIn), SignIn.getPrizeResponse(signIn).wheelCount);
    }
}
