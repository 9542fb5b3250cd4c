package app.ui.listeners;

import in.evvelio.videochat.core.App;

import ud08.u423c.u1241_2;

public class ActivityInitTask implements Runnable {

    public final App app;

    public ActivityInitTask(final App app) {
        this.app = app;
    }

    @Override
    public void run() {
        // This runs with the application instance, not the app field held by this task.
        u1241_2.ᒲ(App.getInstance());
    }
}
