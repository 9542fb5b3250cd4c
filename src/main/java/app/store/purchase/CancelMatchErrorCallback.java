/*
 * Handles a link click by launching the app with package "com.bbm", or opening its store page
 * through SettingsReader when that app cannot be launched.
 */
package app.store.purchase;

import android.content.Intent;

import in.evvelio.videochat.activity.mvp.me.store.Store;
import in.evvelio.videochat.widgets.AutoLinkStyleTextView;

import app.util.SettingsReader;

/**
 * 打开 BBM，未安装时跳转到应用商店
 */
public class CancelMatchErrorCallback implements AutoLinkStyleTextView.NewMatchClickListener {

    public final Store store;

    public CancelMatchErrorCallback(Store store) {
        this.store = store;
    }

    @Override
    public void onClick() {
        // A null launch intent means the package is absent or has no launchable activity.
        final Intent intent = store.getPackageManager().getLaunchIntentForPackage("com.bbm");
        if (intent != null) {
            store.startActivity(intent);
        } else {
            SettingsReader.openAppStorePage(store, "com.bbm");
        }
    }
}
