/*
 * getInstance creates one shared object lazily, and initialize() connects ChatManager the first
 * time only. Both run under the class or instance lock.
 */
package app.util;

import android.content.Context;

import chat.connection.ChatManager;

/**
 * Start-up work that waits for Splash's permission request to finish: connects the IM client of a
 * logged-in user (ChatManager.init does nothing without a login). Runs once per process.
 */
public class AppInitializer {

    public static AppInitializer instance;

    public final Context context;
    public boolean initialized;

    public AppInitializer(Context context) {
        // Only the application context is kept, so no activity stays referenced through this
        // singleton.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppInitializer getInstance(Context context) {
        if (instance == null) {
            instance = new AppInitializer(context);
        }
        return instance;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        // The flag is set before init runs, so a call that throws is not retried by a later
        // initialize().
        initialized = true;
        ChatManager.getInstance().init(context);
    }
}
