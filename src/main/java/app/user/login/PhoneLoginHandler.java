/*
 * Runs phone-number sign-in through AccountKit's own activity, which login starts with request
 * code 10001 and a configuration asking for an access token. onActivityResult reads the
 * AccountKitLoginResult extra and reports an error or a cancellation to the callback. Otherwise it
 * asks AccountKit for the current account, which PhoneLoginCallback turns into the login result.
 */
package app.user.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.facebook.accountkit.ui.AccountKitActivityBase;
import com.facebook.accountkit.ui.AccountKitConfiguration;
import com.facebook.accountkit.ui.LoginType;
import com.stringcare.library.SC;

import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginCallback;
import app.client.core.ui.mvp.login.LoginProcess;

public class PhoneLoginHandler implements LoginProcess {
    public final String TAG = PhoneLoginHandler.class.getName();
    public Activity context;
    public LoginCallback callback;

    public PhoneLoginHandler(Activity context) {
        this.context = context;
    }

    /**
     * Static accessor that PhoneLoginCallback uses to reach the callback stored by login.
     */
    public static LoginCallback getCallback(final PhoneLoginHandler handler) {
        return handler.callback;
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        final Intent intent = new Intent(context, AccountKitActivity.class);
        AccountKitConfiguration.AccountKitConfigurationBuilder configurationBuilder = new AccountKitConfiguration.AccountKitConfigurationBuilder(LoginType.PHONE, AccountKitActivity.ResponseType.TOKEN);

        intent.putExtra(AccountKitActivityBase.ACCOUNT_KIT_ACTIVITY_CONFIGURATION, configurationBuilder.build());
        context.startActivityForResult(intent, 10001);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001: {
                // A canceled result code is tracked here, but the result extra is still read and
                // decides what the callback receives.
                if (resultCode == Activity.RESULT_CANCELED) {
                    AnalyticsManager.getInstance().onEvent("evvelio_login_phone_cancel");
                }
                AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");
                // Errors are checked before cancellation, so a result carrying both is reported as
                // a generic error.
                if (loginResult.getError() != null) {
                    callback.onLoginFailed(PhoneLoginHandler.this, SC.ⲱ(2131755340));
                } else if (loginResult.wasCancelled()) {
                    callback.onLoginFailed(PhoneLoginHandler.this, SC.ⲱ(2131755581));
                    AnalyticsManager.getInstance().onEvent("evvelio_login_phone_cancel");
                } else {
                    handleLoginResult(loginResult);
                }
                break;
            }
        }
    }

    public final void handleLoginResult(final AccountKitLoginResult loginResult) {
        // The account lookup is asynchronous; loginResult travels with PhoneLoginCallback so the
        // access token can be read once the account arrives.
        AccountKit.getCurrentAccount(new PhoneLoginCallback(PhoneLoginHandler.this, loginResult));
    }

    @Override
    public void onDestroy() {
    }
}
