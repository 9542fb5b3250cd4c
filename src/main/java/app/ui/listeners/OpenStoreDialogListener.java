/*
 * Dialog button listener that opens the app store page for this app's own package name from App's
 * current activity, whatever button was pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.core.App;

import app.util.SettingsReader;

/**
 * 打开应用商店弹窗点击监听
 */
public class OpenStoreDialogListener implements DialogInterface.OnClickListener {

    public final App app;

    public OpenStoreDialogListener(final App app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SettingsReader.openAppStore(app.getActivity(), app.getPackageName());
    }
}
