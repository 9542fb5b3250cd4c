/*
 * Permission result callback for the splash screen that decides whether to initialise the app and
 * continue, or to ask again for the same permissions. onAdded checks that the splash is still
 * alive, continues only for the phone permission group, and otherwise re-requests. onRemoved
 * always initialises and continues after the delay.
 */
package app.ui;

import androidx.annotation.NonNull;

import in.evvelio.videochat.activity.Splash;

import java.util.List;

import app.event.callback.ListCallback;
import app.event.callback.PermissionConstants;

import app.analytics.AnalyticsManager;
import app.util.AppInitializer;

/**
 * 闪屏页 - 权限请求回调
 */
public class SplashPermissionCallback implements ListCallback {

    public final Splash splash;
    public final String[] permission;

    public SplashPermissionCallback(Splash splash, String[] permission) {
        this.splash = splash;
        this.permission = permission;
    }

    @Override
    public void onAdded(@NonNull List<String> commitList) {
        // The analytics event is sent before the finishing check, so it is recorded even when the
        // splash is closing.
        AnalyticsManager.getInstance().onEvent("evvelio_splash_get_permission_failed");

        if (splash.isFinishing())
            return;

        if (splash.samePermissions(permission, PermissionConstants.PHONE)) {
            AppInitializer.getInstance(splash).initialize();
            Splash.callEnterAfterDelay(splash);
        } else {
            // A null or empty permission array stops here, with no request and no navigation.
            if (permission == null || permission.length == 0)
                return;
            Splash.callAskPermissions(splash, permission);
        }
    }

    @Override
    public void onRemoved(@NonNull List<String> selectedForDeleting) {
        // Unlike onAdded, this path does not check whether the splash is finishing.
        AppInitializer.getInstance(splash).initialize();
        Splash.callEnterAfterDelay(splash);
    }
}
