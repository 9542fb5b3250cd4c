/*
 * Tracks activities through the activity lifecycle. Started and stopped calls keep a count on App
 * that signals the foreground and background transitions. Resume and pause keep App's current
 * activity, and each also sends an analytics event named after the activity class.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.analytics.AnalyticsManager;
import in.evvelio.videochat.core.App;

/**
 * App生命周期回调类
 */
public class AppLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final App app;

    public AppLifecycleCallbacks(final App app) {
        this.app = app;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // The count goes from 0 to 1 on the first started activity, which reports foreground.
        // Moving between activities keeps it above zero, because the new one starts before the old
        // one stops.
        app.activityCount++;
        if (app.activityCount == 1) {
            app.onAppForeground(true);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity instanceof AppCompatActivity) {
            app.currentActivity = (AppCompatActivity) activity;
        }
        app.updateSceneState(true);
        // The event name joins the class simple name and "onResume" with no separator, for example
        // "ChatonResume".
        AnalyticsManager.getInstance().onEvent(activity.getClass().getSimpleName() + "onResume");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Cleared on every pause, so currentActivity is null between a pause and the next resume.
        app.currentActivity = null;
        AnalyticsManager.getInstance().onEvent(activity.getClass().getSimpleName() + "onPause");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        app.activityCount--;
        if (app.activityCount == 0) {
            // Reaching zero means no started activity remains, which reports background.
            app.onAppForeground(false);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
