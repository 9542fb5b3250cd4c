package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ud08.u1d94.u843.u1241.u3e8c_2;
import ud08.u1d94.u843.u1241_2;
import ud08.u1d94.u843.u2d96.u2095_2;
import ud08.u1d94.u843.u4463_2;

/**
 * Request manager whose builder-returning calls are narrowed to AppRequestBuilder, so callers can
 * chain the app's own builder methods without casting.
 */
public class AppRequests extends u4463_2 {

    public AppRequests(@NonNull u1241_2 glide, @NonNull u3e8c_2 lifecycle, @NonNull ud08.u1d94.u843.u1241.u4463_2 requestManagerTreeNode, @NonNull Context context) {
        super(glide, lifecycle, requestManagerTreeNode, context);
    }

    @CheckResult
    @NonNull
    public AppRequestBuilder<Drawable> loadObject(@Nullable Object model) {
        // The cast throws ClassCastException unless the base call returns an AppRequestBuilder,
        // which holds when builders are made through the ᘣ(Class) override below.
        return (AppRequestBuilder<Drawable>) super.㽎(model);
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
    public <ResourceType> AppRequestBuilder<ResourceType> ᘣ(@NonNull Class<ResourceType> resourceClass) {
        // Every builder made here is an AppRequestBuilder, and that is what lets the narrowing
        // casts in this class succeed.
        return new AppRequestBuilder<>(䉳, this, resourceClass, context);
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestBuilder<Drawable> Ὲ() {
        return (AppRequestBuilder<Drawable>) super.Ὲ();
    }

    @CheckResult
    @Override
    @NonNull
    public AppRequestBuilder<Bitmap> 㳕() {
        return (AppRequestBuilder<Bitmap>) super.㳕();
    }

    @Override
    public void ᘣ(@NonNull u2095_2 toSet) {
        // Options of any other type are first copied into the app's own options class.
        if (toSet instanceof AppRequestOptions) {
            // Options that are already AppRequestOptions are passed on as they are, not copied
            // again.
            super.ᘣ(toSet);
        } else {
            super.ᘣ(new AppRequestOptions().ࡃ(toSet));
        }
    }
}
