/*
 * Collects the source, destinations and display options for one image load. Callers chain Builder
 * setters, each returning the same builder, then call build. build copies the builder's values
 * into a new ImageRequest through the Builder's static getters or direct field reads.
 * GlideImageLoader reads the request back through its getters to choose a destination and assemble
 * Glide options.
 */
package app.image.load;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageRequest {

    /**
     * Image source of any type Glide's load accepts; GlideImageLoader.resolveUrl passes it on
     * unchanged.
     */
    public Object url;
    /**
     * Resource ids for the loading and failure images; they stay 0 when the builder never set
     * them.
     */
    public int placeholder;
    public int errorResId;
    public boolean centerCrop = false;
    /**
     * Destination used only for bitmap loads; drawable loads use fallbackTarget and all others use
     * imageView.
     */
    public Target<Bitmap> target;
    public ImageView imageView;
    /**
     * Decode-mode flags; when both are false the load goes to imageView.
     */
    public boolean asBitmap;
    public boolean asDrawable;
    public boolean blur = false;
    /**
     * Blur settings, read by the loader only when blur is true.
     */
    public int radius;
    public int sampling;
    /**
     * Size in pixels; the loader overrides Glide's sizing only when both are nonzero.
     */
    public int height;
    public int width;
    public int duration;
    public boolean skipMemoryCache = false;
    /**
     * Integer code for the disk cache mode, mapped in GlideImageLoader.buildOptions; 0 maps to
     * RESOURCE.
     */
    public int diskCacheStrategy;
    public boolean circleCrop = false;
    public boolean fitCenter = false;
    public boolean roundedCorners;
    public int cornerRadius;
    public float borderWidth;
    public int borderColor;
    public Target<Drawable> fallbackTarget;
    public RoundedCornersTransformation.CornerType cornerType;
    /**
     * Final, so the listener is fixed when the request is built; it is attached only on the
     * ImageView path.
     */
    public final RequestListener<Drawable> transition;


    /**
     * Copies each setting from the builder, so later reassignments on the builder do not alter
     * this request; the builder's Target, ImageView and listener objects are shared, not copied.
     */
    public ImageRequest(Builder builder) {
        this.url = Builder.getUrl2(builder);
        this.imageView = Builder.getImageView2(builder);
        this.placeholder = Builder.getPlaceholder(builder);
        this.errorResId = Builder.getErrorResId(builder);
        this.centerCrop = Builder.isCenterCrop(builder);
        this.target = Builder.getTarget2(builder);
        this.fallbackTarget = Builder.getFallbackTarget(builder);
        this.asBitmap = Builder.isAsBitmap(builder);
        this.asDrawable = Builder.isAsDrawable(builder);
        this.duration = Builder.getDuration(builder);
        this.diskCacheStrategy = Builder.getDiskCacheStrategy(builder);
        this.skipMemoryCache = Builder.isSkipMemoryCache(builder);
        this.blur = Builder.isBlur(builder);
        // radius, circleCrop, fitCenter, roundedCorners and cornerRadius are read straight from
        // builder fields because Builder has no static getters for them.
        this.radius = builder.radius;
        this.circleCrop = builder.circleCrop;
        this.fitCenter = builder.fitCenter;
        this.roundedCorners = builder.roundedCorners;
        this.cornerRadius = builder.cornerRadius;
        this.radius = builder.radius;
        this.sampling = Builder.getSampling(builder);
        this.transition = Builder.getTransition(builder);
        this.cornerType = Builder.getCornerType(builder);
        this.borderWidth = Builder.getBorderWidth(builder);
        this.borderColor = Builder.getBorderColor(builder);
    }

    public boolean isFitCenter() {
        return fitCenter;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getHeight() {
        return height;
    }

    public int getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public int getWidth() {
        return width;
    }

    public Object getUrl() {
        return url;
    }

    public RequestListener<Drawable> getTransition() {
        return transition;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public int getErrorResId() {
        return errorResId;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public Target<Bitmap> getTarget() {
        return target;
    }

    public boolean isAsBitmap() {
        return asBitmap;
    }

    public boolean isAsDrawable() {
        return asDrawable;
    }

    public boolean isBlur() {
        return blur;
    }

    public int getRadius() {
        return radius;
    }

    public int getSampling() {
        return sampling;
    }

    public boolean isSkipMemoryCache() {
        return skipMemoryCache;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    public boolean isRoundedCorners() {
        return roundedCorners;
    }

    public Target<Drawable> getFallbackTarget() {
        return fallbackTarget;
    }

    /**
     * Mutable accumulator whose setters each return this for chaining; any field it never sets
     * keeps its Java default of false, 0 or null.
     */
    public static class Builder {

        public Object url;
        public int placeholder;
        public int errorResId;
        public ImageView imageView;
        public boolean centerCrop = false;
        public boolean asBitmap = false;
        public boolean asDrawable = false;
        public boolean blur = false;
        public int radius;
        public int sampling;
        public int duration;
        public Target<Bitmap> target;
        public boolean skipMemoryCache = false;
        public RequestListener<Drawable> transition;
        public int diskCacheStrategy;
        public boolean circleCrop = false;
        public boolean fitCenter = false;
        public boolean roundedCorners;
        public int cornerRadius;
        public float borderWidth;
        public int borderColor;
        public Target<Drawable> fallbackTarget;
        public RoundedCornersTransformation.CornerType cornerType;

        public Builder setUrl(Object url) {
            this.url = url;
            return this;
        }

        public Builder setPlaceholder(int placeholderResId) {
            this.placeholder = placeholderResId;
            return this;
        }

        public Builder error(int errorResId) {
            this.errorResId = errorResId;
            return this;
        }

        /**
         * Setting a border also turns on centerCrop, so the image is cropped to fill even if
         * setCenterCrop was never called.
         */
        public Builder setBorder(float borderWidth, int borderColor) {
            this.centerCrop = true;
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
            return this;
        }

        /**
         * Enables rounded corners; the loader then applies a center crop together with this
         * radius.
         */
        public Builder setRoundedCorners(int radius) {
            this.roundedCorners = true;
            this.cornerRadius = radius;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setImageView(ImageView imageView) {
            this.imageView = imageView;
            return this;
        }

        public Builder setTarget(Target<Bitmap> simpleTarget) {
            this.target = simpleTarget;
            return this;
        }

        public Builder setCenterCrop() {
            this.centerCrop = true;
            return this;
        }

        public Builder setFitCenter() {
            this.fitCenter = true;
            return this;
        }

        public Builder setCircleCrop() {
            this.circleCrop = true;
            return this;
        }

        public Builder setAsBitmap() {
            this.asBitmap = true;
            return this;
        }

        /**
         * Accepts any int; only 1 to 5 pick a specific strategy in the loader, for example 1
         * disables disk caching.
         */
        public Builder setDiskCacheStrategy(int diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        /**
         * The listener is registered only on the ImageView load, so it has no effect on bitmap or
         * drawable requests.
         */
        public Builder setTransition(RequestListener<Drawable> transition) {
            this.transition = transition;
            return this;
        }

        /**
         * Turns blur on; while radius is still 0 the loader uses BlurTransformation's default
         * settings.
         */
        public Builder setBlur() {
            this.blur = true;
            return this;
        }

        /**
         * When true, Glide bypasses its memory cache for this request; disk caching is controlled
         * separately by diskCacheStrategy.
         */
        public Builder setSkipMemoryCache(boolean skipMemoryCache) {
            this.skipMemoryCache = skipMemoryCache;
            return this;
        }

        /**
         * These static readers are used by the ImageRequest constructor to copy builder fields,
         * and each one returns the named field of the builder passed in.
         */
        public static int getBorderColor(Builder builder) {
            return builder.borderColor;
        }

        public static Object getUrl2(Builder builder) {
            return builder.url;
        }

        public static boolean isSkipMemoryCache(Builder builder) {
            return builder.skipMemoryCache;
        }

        public static boolean isBlur(Builder builder) {
            return builder.blur;
        }

        public static int getDuration(Builder builder) {
            return builder.duration;
        }

        public static boolean isAsDrawable(Builder builder) {
            return builder.asDrawable;
        }

        public static ImageView getImageView2(Builder builder) {
            return builder.imageView;
        }

        public static int getDiskCacheStrategy(Builder builder) {
            return builder.diskCacheStrategy;
        }

        public static int getSampling(Builder builder) {
            return builder.sampling;
        }

        public static int getErrorResId(Builder builder) {
            return builder.errorResId;
        }

        public static RoundedCornersTransformation.CornerType getCornerType(Builder builder) {
            return builder.cornerType;
        }

        /**
         * The raw Target return type lets the constructor assign it to the Target<Drawable> field
         * through an unchecked conversion.
         */
        public static Target getFallbackTarget(Builder builder) {
            return builder.fallbackTarget;
        }

        public static boolean isCenterCrop(Builder builder) {
            return builder.centerCrop;
        }

        public static int getPlaceholder(Builder builder) {
            return builder.placeholder;
        }

        public static boolean isAsBitmap(Builder builder) {
            return builder.asBitmap;
        }

        public static float getBorderWidth(Builder builder) {
            return builder.borderWidth;
        }

        public static RequestListener getTransition(Builder builder) {
            return builder.transition;
        }

        public static Target getTarget2(Builder builder) {
            return builder.target;
        }

        /**
         * Each call builds a new ImageRequest from the builder's current values, so one builder
         * can produce several requests.
         */
        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
