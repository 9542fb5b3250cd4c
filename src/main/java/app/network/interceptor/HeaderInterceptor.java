/*
 * Copies a fixed header set onto every request. The set is collected by Builder and frozen when
 * build() is called.
 */
package app.network.interceptor;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the fixed headers collected by its Builder (e.g. User-Agent) on every request.
 */
public class HeaderInterceptor implements Interceptor {

    private final Map<String, String> headers;

    private HeaderInterceptor(Map<String, String> headers) {
        this.headers = headers;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // Each name replaces any header of that name already on the request, so these values
        // override the caller's.
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        return chain.proceed(builder.build());
    }

    public static class Builder {
        private final Map<String, String> headers = new LinkedHashMap<>();

        public Builder addHeader(String name, String value) {
            // Null names or values are dropped silently. A repeated name keeps the last value but
            // stays in its first position in the LinkedHashMap.
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public HeaderInterceptor build() {
            // Because the map is copied, headers added to the Builder after build() do not reach
            // this interceptor.
            return new HeaderInterceptor(new LinkedHashMap<>(headers));
        }
    }
}
