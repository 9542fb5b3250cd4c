/* Stand-in for Crashlytics (not served; crash reporting has no function offline). It keeps the
 * exceptions it is given, in order, and sends nothing. */
package com.crashlytics.android;

import com.crashlytics.android.core.CrashlyticsCore;

import io.fabric.sdk.android.Kit;

import java.util.ArrayList;
import java.util.List;

public class Crashlytics extends Kit {

    private static final List<Throwable> loggedExceptions = new ArrayList<>();

    private final CrashlyticsCore core;

    Crashlytics(CrashlyticsCore core) {
        this.core = core;
    }

    public CrashlyticsCore getCore() {
        return core;
    }

    /**
     * This records even when the core was built with disabled(true), whereas Crashlytics with a
     * disabled core drops the call.
     */
    public static void logException(Throwable throwable) {
        if (throwable == null) {
            return;
        }
        synchronized (loggedExceptions) {
            loggedExceptions.add(throwable);
        }
    }

    /** The exceptions logged so far, oldest first. */
    public static List<Throwable> getLoggedExceptions() {
        synchronized (loggedExceptions) {
            return new ArrayList<>(loggedExceptions);
        }
    }

    public static class Builder {
        private CrashlyticsCore core;

        public Builder core(CrashlyticsCore core) {
            this.core = core;
            return this;
        }

        public Crashlytics build() {
            return new Crashlytics(core != null ? core : new CrashlyticsCore.Builder().build());
        }
    }
}
