/*
 * Runnable that initializes the Facebook SDK with the instance returned by App.getInstance(), not
 * with the stored app field.
 */
package app.ui.listeners;

import in.evvelio.videochat.core.App;

import com.facebook.FacebookSdk;

public class ActivityInitTask implements Runnable {

    public final App app;

    public ActivityInitTask(final App app) {
        this.app = app;
    }

    @Override
    public void run() {
        FacebookSdk.sdkInitialize(App.getInstance());
    }
}
