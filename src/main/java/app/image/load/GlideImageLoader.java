/*
 * Turns an ImageRequest into a Glide load. buildOptions folds the request's flags into one
 * RequestOptions, resolveUrl supplies the source, and load picks the destination. Bitmap requests
 * go to the bitmap Target, drawable requests go to the fallback Target, and all other requests go
 * into the ImageView with the request's listener attached.
 */
package app.image.load;

import android.content.Context;

import app.image.RequestsFactory;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

import jp.wasabeef.glide.transformations.BlurTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class GlideImageLoader implements ImageLoader {

    /**
     * The branches are checked in order, so asBitmap wins when both asBitmap and asDrawable are
     * true.
     */
    @Override
    public void load(Context context, ImageRequest request) {
        RequestOptions options = buildOptions(request);
        Object resUrl = resolveUrl(request);
        if (request.isAsBitmap()) {
            RequestsFactory.with(context).asBitmap().load(resUrl).apply(options).into(request.getTarget());
        } else if (request.isAsDrawable()) {
            RequestsFactory.with(context).asDrawable().load(resUrl).apply(options).into(request.getFallbackTarget());
        } else {
            ((RequestBuilder) RequestsFactory.with(context).loadObject(resUrl).apply(options)).listener(request.getTransition()).into(request.getImageView());
        }
    }


    public final Object resolveUrl(ImageRequest request) {
        return request.getUrl();
    }

    public final RequestOptions buildOptions(final ImageRequest request) {
        // Placeholder and error resources are set first, and each later step reassigns options
        // from the call's return value so the chain continues on the result.
        BaseRequestOptions options = new RequestOptions().placeholder(request.getPlaceholder()).error(request.getErrorResId());
        if (request.isCenterCrop())
            options = options.centerCrop();
        if (request.isCircleCrop())
            options = options.circleCrop();
        if (request.isFitCenter())
            options = options.fitCenter();
        // An explicit size is applied only when both dimensions are nonzero; for example, width
        // 200 with height 0 leaves Glide's own sizing in place.
        if (!(request.getHeight() == 0 || request.getWidth() == 0))
            options = options.override(request.getWidth(), request.getHeight());
        if (request.isBlur()) {
            // A radius of 0 uses BlurTransformation's defaults; otherwise radius and sampling are
            // passed through, so sampling is read only when radius is nonzero.
            if (request.getRadius() == 0)
                options = options.transform(new BlurTransformation());
            else
                options = options.transform(new BlurTransformation(request.getRadius(), request.getSampling()));
        }
        // Rounded corners pair a center crop with the corner radius and a margin of 0, applied
        // together as one MultiTransformation.
        if (request.isRoundedCorners()) {
            options = options.transform(new MultiTransformation(new CenterCrop(), new RoundedCornersTransformation(request.getCornerRadius(), 0)));
        }

        // 1..5 select a disk cache strategy; anything else keeps RESOURCE
        DiskCacheStrategy cacheStrategy = DiskCacheStrategy.RESOURCE;
        switch (request.getDiskCacheStrategy()) {
            case 1:
                cacheStrategy = DiskCacheStrategy.NONE;
                break;
            case 2:
                cacheStrategy = DiskCacheStrategy.RESOURCE;
                break;
            case 3:
                cacheStrategy = DiskCacheStrategy.ALL;
                break;
            case 4:
                cacheStrategy = DiskCacheStrategy.DATA;
                break;
            case 5:
                cacheStrategy = DiskCacheStrategy.AUTOMATIC;
                break;
        }
        // For example, a strategy of 3 yields ALL, while 0, the field's default, keeps RESOURCE;
        // skipMemoryCache is applied independently of the disk choice.
        options = options.diskCacheStrategy(cacheStrategy).skipMemoryCache(request.isSkipMemoryCache());
        return (RequestOptions) options;
    }

}
