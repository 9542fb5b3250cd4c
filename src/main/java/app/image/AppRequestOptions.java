/*
 * Subclasses Glide's request options so every chained setter returns AppRequestOptions, letting
 * option chains and AppRequests.setRequestOptions keep the app type. Each override delegates to
 * RequestOptions and casts its result, which is this object or a clone of it. lock differs: it
 * locks and then returns this directly.
 */
package app.image;

import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * Instances are made with new, as in AppRequests.setRequestOptions, then filled through apply or
 * the setters.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions error(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.error(resourceId);
    }

    @NonNull
    @Override
    public AppRequestOptions lock() {
        super.lock();
        // Returns this rather than a cast of the base result, so the locked object itself stays in
        // the chain; once locked, further changes are refused unless autoClone is on.
        return this;
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions centerInside() {
        // Scales down to fit inside the target only when the image is larger; a smaller image
        // keeps its size.
        return (AppRequestOptions) super.centerInside();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions disallowHardwareConfig() {
        // Keeps decoded bitmaps out of the hardware config, so their pixels stay readable.
        return (AppRequestOptions) super.disallowHardwareConfig();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions circleCrop() {
        return (AppRequestOptions) super.circleCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions sizeMultiplier(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
        return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions placeholder(@DrawableRes int resourceId) {
        return (AppRequestOptions) super.placeholder(resourceId);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions dontAnimate() {
        // Turns off the transition played when the image is shown.
        return (AppRequestOptions) super.dontAnimate();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions dontTransform() {
        // Removes the transformations set so far, such as a centerCrop earlier in the chain.
        return (AppRequestOptions) super.dontTransform();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions fitCenter() {
        // Scales to fit inside the target while keeping the aspect ratio, so a 400 by 200 image in
        // a 100 by 100 target comes out 100 by 50.
        return (AppRequestOptions) super.fitCenter();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @NonNull
    @Override
    public AppRequestOptions autoClone() {
        // From here on, each change works on a clone, so a shared locked instance can still start
        // new chains.
        return (AppRequestOptions) super.autoClone();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        return (AppRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions signature(@NonNull com.bumptech.glide.load.Key key) {
        return (AppRequestOptions) super.signature(key);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions decode(@NonNull Class<?> resourceClass) {
        // Sets the resource class to decode into, for example Bitmap.class.
        return (AppRequestOptions) super.decode(resourceClass);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions override(int width, int height) {
        // Fixed pixel size that replaces the size taken from the target, for example 300 by 300
        // for a square thumbnail.
        return (AppRequestOptions) super.override(width, height);
    }

    @CheckResult
    @Override
    public AppRequestOptions clone() {
        return (AppRequestOptions) super.clone();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy toApply) {
        return (AppRequestOptions) super.diskCacheStrategy(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions priority(@NonNull Priority toApply) {
        return (AppRequestOptions) super.priority(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public <Y> AppRequestOptions set(@NonNull Option<Y> option, @NonNull Y value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions format(@NonNull com.bumptech.glide.load.DecodeFormat other) {
        // Sets the preferred bitmap format used when decoding.
        return (AppRequestOptions) super.format(other);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions downsample(@NonNull DownsampleStrategy other) {
        return (AppRequestOptions) super.downsample(other);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions transform(@NonNull Transformation<Bitmap> toApply) {
        return (AppRequestOptions) super.transform(toApply);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestOptions apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> toApply) {
        // Copies the fields set in toApply onto this object, its values winning where both have
        // one.
        return (AppRequestOptions) super.apply(toApply);
    }
}
