package app.image;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import ud08.u1d94.u843.u2d96.u2095_2;
import ud08.u1d94.u843.u5e8_2;
import ud08.u1d94.u843.ud08.u1623.u3992;
import ud08.u1d94.u843.ud08.u313b_2;
import ud08.u1d94.u843.ud08.u3e8c_2;
import ud08.u1d94.u843.ud08.ud08.u843.u31b4_2;

/**
 * Options type whose chained calls all return AppRequestOptions, so a chain keeps the app type
 * from start to end. Each override only narrows the return type of the base call.
 */
public final class AppRequestOptions extends u2095_2 implements Cloneable {

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions error(@DrawableRes int resourceId) {
        // Casting is valid only while the base call returns this same object or an
        // AppRequestOptions copy of it.
        return (AppRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public AppRequestOptions lock() {
        // The base result is dropped and this object is returned, so the chain stays typed even if
        // the base returns its own type.
        super.lock();
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ճ() {
        return (AppRequestOptions) super.ճ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ן() {
        return (AppRequestOptions) super.ן();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ઝ() {
        return (AppRequestOptions) super.ઝ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ท() {
        return (AppRequestOptions) super.ท();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ᅛ(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
        // The annotation limits sizeMultiplier to the range 0 to 1 inclusive.
        return (AppRequestOptions) super.ᅛ(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ᖕ(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.ᖕ(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ᧇ() {
        return (AppRequestOptions) super.ᧇ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ᨄ() {
        return (AppRequestOptions) super.ᨄ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ᵾ() {
        return (AppRequestOptions) super.ᵾ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions Ầ(boolean skip) {
        return (AppRequestOptions) super.Ầ(skip);
    }

    @NonNull
    @Override
    public AppRequestOptions ự() {
        return (AppRequestOptions) super.ự();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ⱑ(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.ⱑ(onlyRetrieveFromCache);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ⶖ(@NonNull ud08.u1d94.u843.ud08.u2095_2 key) {
        return (AppRequestOptions) super.ⶖ(key);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ㄻ(@NonNull Class<?> resourceClass) {
        return (AppRequestOptions) super.ㄻ(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions 㕟() {
        return (AppRequestOptions) super.㕟();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions 㴒(int width, int height) {
        // Width and height are passed through unchanged; this method does no range checks of its
        // own.
        return (AppRequestOptions) super.㴒(width, height);
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        // Works through Cloneable; the cast holds because Object.clone keeps the runtime class of
        // the object being cloned.
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull u3992 toApply) {
        // Every ࡃ overload has the same contract: apply the argument through the base class, then
        // narrow the result to this type.
        return (AppRequestOptions) super.ࡃ(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull u5e8_2 toApply) {
        return (AppRequestOptions) super.ࡃ(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> AppRequestOptions ࡃ(@NonNull u3e8c_2<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.ࡃ(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull ud08.u1d94.u843.ud08.u1623_2 other) {
        return (AppRequestOptions) super.ࡃ(other);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull u31b4_2 other) {
        return (AppRequestOptions) super.ࡃ(other);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull u313b_2<Bitmap> toApply) {
        return (AppRequestOptions) super.ࡃ(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions ࡃ(@NonNull ud08.u1d94.u843.u2d96.u843_2<?> toApply) {
        return (AppRequestOptions) super.ࡃ(toApply);
    }
}
