/*
 * Entry point that returns the request manager for a context, cast to AppRequests.
 */
package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

public final class RequestsFactory {

    @NonNull
    public static AppRequests with(@NonNull Context context) {
        return (AppRequests) Glide.with(context);
    }
}
