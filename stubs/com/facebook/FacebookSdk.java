/* Stand-in for the Facebook SDK's FacebookSdk (Facebook sign-in/analytics is a network service
 * with no function offline). It keeps the settings it is given. */
package com.facebook;

import android.content.Context;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;
import java.util.concurrent.Executor;

public final class FacebookSdk {

    private static volatile Context applicationContext;
    private static volatile Executor executor;
    private static volatile boolean autoLogAppEventsEnabled;
    private static volatile boolean debugEnabled;
    private static final Set<LoggingBehavior> loggingBehaviors =
            Collections.synchronizedSet(EnumSet.noneOf(LoggingBehavior.class));

    private FacebookSdk() {
    }

    /**
     * Only the context is kept, with no app ID read from the manifest and nothing started, unlike
     * the SDK's initialization.
     */
    public static void sdkInitialize(Context context) {
        Context app = context.getApplicationContext();
        applicationContext = app != null ? app : context;
    }

    public static boolean isInitialized() {
        return applicationContext != null;
    }

    public static Context getApplicationContext() {
        // This gives null before sdkInitialize, where the SDK throws because it was not
        // initialized.
        return applicationContext;
    }

    public static void setExecutor(Executor ex) {
        executor = ex;
    }

    public static Executor getExecutor() {
        // This gives null until setExecutor is called, whereas the SDK falls back to a default
        // executor.
        return executor;
    }

    public static void setAutoLogAppEventsEnabled(boolean enabled) {
        autoLogAppEventsEnabled = enabled;
    }

    public static boolean getAutoLogAppEventsEnabled() {
        return autoLogAppEventsEnabled;
    }

    public static void setIsDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }

    public static void addLoggingBehavior(LoggingBehavior behavior) {
        loggingBehaviors.add(behavior);
    }

    public static boolean isLoggingBehaviorEnabled(LoggingBehavior behavior) {
        return loggingBehaviors.contains(behavior);
    }
}
