package signin.presenter;

import android.view.View;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

/**
 * Closes the sign-in screen when clicked.
 */
public class FinishClickListener implements View.OnClickListener {
    public final SignIn signIn;

    public FinishClickListener(SignIn signIn) {
        this.signIn = signIn;
    }

    // Click throttling is applied by the AOP click aspect.
    @Override
    public void onClick(View v) {
        signIn.finish();
    }
}
