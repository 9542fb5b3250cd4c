package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ud08.u1d94.u843.u1241_2;
import ud08.u1d94.u843.u2119_2;
import ud08.u1d94.u843.u4463_2;
import ud08.u1d94.u843.u5e8_2;
import ud08.u1d94.u843.ud08.u1623.u3992;
import ud08.u1d94.u843.ud08.u2095_2;
import ud08.u1d94.u843.ud08.u313b_2;
import ud08.u1d94.u843.ud08.u3e8c_2;
import ud08.u1d94.u843.ud08.ud08.u843.u31b4_2;

/**
 * Request builder whose chained calls all return AppRequestBuilder, so app-specific chaining
 * survives every step.
 */
public class AppRequestBuilder<TranscodeType> extends u2119_2<TranscodeType> implements Cloneable {

    public AppRequestBuilder(@NonNull u1241_2 glide, @NonNull u4463_2 requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Each cast holds only while the base call returns this builder or an AppRequestBuilder
        // copy of it.
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        // The base result is dropped and this is returned, so the chain keeps this builder even if
        // the base call returns another object.
        super.load(string);
        return this;
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ճ() {
        return (AppRequestBuilder<TranscodeType>) super.ճ();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ท() {
        return (AppRequestBuilder<TranscodeType>) super.ท();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ᅛ(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
        // The annotation limits sizeMultiplier to the range 0 to 1 inclusive.
        return (AppRequestBuilder<TranscodeType>) super.ᅛ(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ᖕ(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.ᖕ(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ᘣ(@Nullable ud08.u1d94.u843.u2d96.u1241_2<TranscodeType> requestListener) {
        // A null listener is accepted, as the annotation states.
        return (AppRequestBuilder<TranscodeType>) super.ᘣ(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> Ầ(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.Ầ(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ⱑ(boolean onlyRetrieveFromCache) {
        return (AppRequestBuilder<TranscodeType>) super.ⱑ(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ⶖ(@NonNull u2095_2 signature) {
        return (AppRequestBuilder<TranscodeType>) super.ⶖ(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ㄻ(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.ㄻ(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> 㕟() {
        return (AppRequestBuilder<TranscodeType>) super.㕟();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> 㴒(int width, int height) {
        // Width and height are passed through unchanged; this method does no range checks of its
        // own.
        return (AppRequestBuilder<TranscodeType>) super.㴒(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> 㽎(@Nullable Object model) {
        // The model may be null; this builder is returned whatever the base call gives back.
        super.㽎(model);
        return this;
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Works through Cloneable; the cast holds because Object.clone keeps the runtime class, so
        // the clone is also an AppRequestBuilder.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@NonNull u3992 toApply) {
        // Every ࡃ overload applies its argument through the base class and then narrows the result
        // back to this builder type.
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@NonNull u5e8_2 toApply) {
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestBuilder<TranscodeType> ࡃ(@NonNull u3e8c_2<Y> option, @NonNull Y value) {
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@NonNull u31b4_2 toApply) {
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@NonNull u313b_2<Bitmap> toApply) {
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@NonNull ud08.u1d94.u843.u2d96.u843_2<?> toApply) {
        return (AppRequestBuilder<TranscodeType>) super.ࡃ(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> ࡃ(@Nullable ud08.u1d94.u843.u2d96.u1241_2<TranscodeType> requestListener) {
        // This overload returns this instead of casting the base result, so a null listener still
        // leaves the chain typed.
        super.ࡃ(requestListener);
        return this;
    }

}
