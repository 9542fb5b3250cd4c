/*
 * Runnable that leaves the splash screen for either the login screen or the main screen, then
 * finishes the splash activity.
 */
package app.ui;

import android.content.Intent;

import in.evvelio.videochat.activity.Splash;
import in.evvelio.videochat.activity.mvp.login.Login;
import in.evvelio.videochat.activity.mvp.main.Main;

import app.util.PreferenceUtils;
import app.user.UserManager;

/**
 * 闪屏页 - 跳转导航事件
 */
public class SplashNavigationTask implements Runnable {

    public final Splash splash;

    public SplashNavigationTask(Splash splash) {
        this.splash = splash;
    }

    @Override
    public void run() {
        // Login is shown only when no user is logged in and the is_skip preference is false or
        // absent. For example, a logged-out user with is_skip true still goes to Main.
        if (!UserManager.getManager().isLoggedIn()
                && !PreferenceUtils.getBoolean(splash, "is_skip", false)) {
            Intent intent = new Intent(splash, Login.class);
            intent.putExtra("isSkip", true);
            splash.startActivity(intent);
        } else {
            splash.startActivity(new Intent(splash, Main.class));
        }

        // This runs after both branches, so the splash activity ends after either start.
        splash.finish();
    }
}
