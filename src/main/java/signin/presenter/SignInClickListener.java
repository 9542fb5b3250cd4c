package signin.presenter;

import android.view.View;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

import app.dialog.DialogHelper;

/**
 * Opens the table dialog for the sign-in screen when clicked.
 */
public class SignInClickListener implements View.OnClickListener {

    public final SignIn signIn;

    public SignInClickListener(SignIn signIn) {
        this.signIn = signIn;
    }


    // Click throttling is applied by the AOP click aspect.
    @Override
    public void onClick(View v) {
        DialogHelper.showTableDialog(signIn);
    }
}
