/*
 * Dialog button listener that opens the login screen from App's current activity for any button;
 * it does not dismiss the dialog itself.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import in.evvelio.videochat.activity.mvp.login.Login;
import in.evvelio.videochat.core.App;

/**
 * 登录弹窗点击监听
 */
public class LoginDialogListener implements DialogInterface.OnClickListener {

    public final App app;

    public LoginDialogListener(final App app) {
        this.app = app;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Login.startActivity(app.getActivity());
    }
}
