/*
 * Narrows the return types of Glide's request-builder chain methods so a chain started from
 * AppRequests stays typed as AppRequestBuilder. Each override delegates to the base method and
 * casts its result. The cast holds because the base hands back this builder or a clone of it, and
 * a clone keeps the runtime class. Instances are made in AppRequests.as, which the load and as
 * calls there reach.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;

/**
 * TranscodeType is the resource type the finished request delivers, such as Drawable or Bitmap.
 */
public class AppRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Arguments go unchanged to Glide's builder; AppRequests.as passes its own Glide, itself as
     * manager, and its context.
     */
    public AppRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager, @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> error(@DrawableRes int resourceId) {
        // Takes a drawable resource id that is shown when the load fails.
        return (AppRequestBuilder<TranscodeType>) super.error(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable String string) {
        // The base result is returned, so the chain keeps whichever builder carries the model.
        return (AppRequestBuilder<TranscodeType>) super.load(string);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> centerCrop() {
        return (AppRequestBuilder<TranscodeType>) super.centerCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> circleCrop() {
        return (AppRequestBuilder<TranscodeType>) super.circleCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> sizeMultiplier(@FloatRange(from = 0f, to = 1f) float sizeMultiplier) {
        // Scales the target size, so 0.5 on a 200 by 100 view loads at 100 by 50; the annotation
        // marks 0 to 1 as the allowed range.
        return (AppRequestBuilder<TranscodeType>) super.sizeMultiplier(sizeMultiplier);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> placeholder(@DrawableRes int resourceId) {
        return (AppRequestBuilder<TranscodeType>) super.placeholder(resourceId);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> listener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // Replaces any listeners already set, unlike addListener below, which adds to them.
        return (AppRequestBuilder<TranscodeType>) super.listener(requestListener);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> skipMemoryCache(boolean skip) {
        return (AppRequestBuilder<TranscodeType>) super.skipMemoryCache(skip);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
        // When true, the request fails rather than fetch the model if the image is not already
        // cached.
        return (AppRequestBuilder<TranscodeType>) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> signature(@NonNull Key signature) {
        // The key becomes part of the cache key, so changing it makes earlier cached results for
        // the same model miss.
        return (AppRequestBuilder<TranscodeType>) super.signature(signature);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> decode(@NonNull Class<?> resourceClass) {
        return (AppRequestBuilder<TranscodeType>) super.decode(resourceClass);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> optionalCenterCrop() {
        // Applies center crop only to resource types that support it and skips the rest instead of
        // failing.
        return (AppRequestBuilder<TranscodeType>) super.optionalCenterCrop();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> override(int width, int height) {
        // Width and height are in pixels and replace the size Glide would otherwise take from the
        // target.
        return (AppRequestBuilder<TranscodeType>) super.override(width, height);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> load(@Nullable Object model) {
        // The model may be null; the builder the base call gives back is returned.
        return (AppRequestBuilder<TranscodeType>) super.load(model);
    }

    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> clone() {
        // Returns a copy, so options set on it afterwards leave this builder as it was.
        return (AppRequestBuilder<TranscodeType>) super.clone();
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> diskCacheStrategy(@NonNull DiskCacheStrategy toApply) {
        return (AppRequestBuilder<TranscodeType>) super.diskCacheStrategy(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> priority(@NonNull Priority toApply) {
        return (AppRequestBuilder<TranscodeType>) super.priority(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public <Y> AppRequestBuilder<TranscodeType> set(@NonNull Option<Y> option, @NonNull Y value) {
        // Y ties the value to the option's type, so a mismatched option and value fail to compile.
        return (AppRequestBuilder<TranscodeType>) super.set(option, value);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> downsample(@NonNull DownsampleStrategy toApply) {
        return (AppRequestBuilder<TranscodeType>) super.downsample(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap> toApply) {
        return (AppRequestBuilder<TranscodeType>) super.transform(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> apply(@NonNull com.bumptech.glide.request.BaseRequestOptions<?> toApply) {
        // Merges only the options set in toApply onto this builder's own, its values winning where
        // both set one.
        return (AppRequestBuilder<TranscodeType>) super.apply(toApply);
    }

    @NonNull
    @CheckResult
    @Override
    public AppRequestBuilder<TranscodeType> addListener(@Nullable com.bumptech.glide.request.RequestListener<TranscodeType> requestListener) {
        // This overload casts the base result, so the chain keeps the builder holding the listener.
        return (AppRequestBuilder<TranscodeType>) super.addListener(requestListener);
    }

}
