/*
 * A Glide request manager whose builders are AppRequestBuilder instances, so loads started here
 * chain in the app's builder type. The as override is the only place in this class where builders
 * are created. The other methods reach it through the base class and cast the result.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.RequestManager;

public class AppRequests extends RequestManager {

    public AppRequests(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull com.bumptech.glide.manager.RequestManagerTreeNode requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        // The cast throws ClassCastException unless the base call returns an AppRequestBuilder,
        // which holds when builders are made through the as(Class) override below.
        return (AppRequestBuilder<Drawable>) super.load(model);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestBuilder<Drawable> load(@Nullable String string) {
        return (AppRequestBuilder<Drawable>) super.load(string);
    }

    @CheckResult
    @Override
    @NonNull
    public <ResourceType> AppRequestBuilder<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Passes the manager's own glide and context fields along with this manager, which ties
        // each request to this manager's lifecycle.
        return new AppRequestBuilder<>(glide, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestBuilder<Drawable> asDrawable() {
        return (AppRequestBuilder<Drawable>) super.asDrawable();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestBuilder<Bitmap> asBitmap() {
        // The base adds bitmap-decoding options on top of as(Bitmap.class), so the builder still
        // comes from the override above.
        return (AppRequestBuilder<Bitmap>) super.asBitmap();
    }

    @Override
    public void setRequestOptions(@NonNull RequestOptions toSet) {
        // Options of any other type are first copied into the app's own options class.
        if (toSet instanceof AppRequestOptions) {
            // Already the app's options type, so it is passed on unchanged.
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions with centerCrop, for example, becomes an AppRequestOptions
            // carrying centerCrop.
            super.setRequestOptions(new AppRequestOptions().apply(toSet));
        }
    }
}
