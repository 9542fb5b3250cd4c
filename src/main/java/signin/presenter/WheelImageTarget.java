/*
 * Glide target that stores one downloaded prize bitmap on its wheel config entry and counts it on
 * the SignIn screen. When the count reaches the size of the prize list, the wheel is built.
 */
package signin.presenter;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import in.evvelio.videochat.activity.mvp.signin.SignIn;
import in.evvelio.videochat.model.CheckInConfigResponse;

public class WheelImageTarget extends SimpleTarget<Bitmap> {

    public final SignIn signIn;
    public final CheckInConfigResponse.WheelConfig wheelConfig;

    public WheelImageTarget(SignIn signIn, CheckInConfigResponse.WheelConfig wheelConfig) {
        this.signIn = signIn;
        this.wheelConfig = wheelConfig;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // A bitmap that arrives after the screen is destroyed is neither counted nor stored.
        if (signIn.isDestroyed()) {
            return;
        }
        SignIn.incrementSpinCount(signIn);
        wheelConfig.mBitmap = bitmap;
        // Example: with 8 prizes, the eighth stored bitmap makes the count equal 8 and triggers
        // the build.
        if (SignIn.getSpinCount(signIn) == SignIn.getConfig(signIn).prizelist.size()) {
            SignIn.triggerBuildWheel(signIn);
        }
    }
}
