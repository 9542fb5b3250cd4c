/*
 * Builds a notification Intent that opens the sign-in screen; this constructor sets no
 * notification id, so the "notifiId" extra holds the field's default of 0.
 */
package app.notification.intent;

import android.content.Context;
import android.content.Intent;

import in.evvelio.videochat.activity.mvp.signin.SignIn;

/**
 * 通知 签到
 */
public class SignInIntentFactory extends BaseIntentFactory implements IntentProvider {

    public final String mData;
    public SignInIntentFactory(Context mContext,String data) {
        super(mContext);
        mData=data;
    }

    @Override
    public Intent getIntent() {
        return createIntent(mContext, SignIn.class);
    }
}
