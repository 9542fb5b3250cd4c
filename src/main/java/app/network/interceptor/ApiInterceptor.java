/*
 * Adds the stored session to each outgoing request, plus the user id when one is stored. While no
 * session is stored, requests pass through unchanged. Instances come only from Builder.
 */
package app.network.interceptor;

import android.text.TextUtils;

import java.io.IOException;

import app.user.UserManager;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Identifies the signed-in user to the API: once a session is stored after login, every request
 * carries the user id and session (the same pair the IM handshake sends).
 */
public class ApiInterceptor implements Interceptor {

    private ApiInterceptor() {
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        UserManager user = UserManager.getManager();
        String session = user.getSession();
        // Without a session, the uid is not sent either, even if one is stored.
        if (TextUtils.isEmpty(session)) {
            return chain.proceed(request);
        }
        // header() replaces any session or uid value already on the request rather than adding a
        // second one.
        Request.Builder builder = request.newBuilder().header("session", session);
        String uid = user.getUserId();
        if (!TextUtils.isEmpty(uid)) {
            builder.header("uid", uid);
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        public ApiInterceptor build() {
            return new ApiInterceptor();
        }
    }
}
