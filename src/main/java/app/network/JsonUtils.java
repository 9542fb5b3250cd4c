/*
 * Gives one shared Gson instance to the package's JSON helpers, and turns any parse failure into a
 * null result after the raw JSON is logged and the exception is reported to Crashlytics.
 */
package app.network;

import com.crashlytics.android.Crashlytics;
import com.google.gson.Gson;

import common.util.log.Logger;

public class JsonUtils {

    /**
     * The nested holder defers building Gson until create() first touches it.
     */
    private static class GsonHolder {
        public static Gson gson = new Gson();
    }

    public static Gson create() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(String json, Class<T> cls) {
        try {
            return create().fromJson(json, cls);
        } catch (Exception e) {
            Logger.logJsonError(json);
            Crashlytics.logException(e);
        }
        // Reached only after a caught exception, so callers must handle null.
        return null;
    }

    public static String toJson(Object obj) {
        return create().toJson(obj);
    }

}
