package app.image;

import android.content.Context;

import androidx.annotation.NonNull;

import ud08.u1d94.u843.u1241_2;

/**
 * Typed entry point for getting the app's request manager.
 */
public final class RequestsFactory {

    @NonNull
    public static AppRequests with(@NonNull Context context) {
        // Throws ClassCastException if the manager returned for this context is not an
        // AppRequests.
        return (AppRequests) u1241_2.ᅛ(context);
    }
}
