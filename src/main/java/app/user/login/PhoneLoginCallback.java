/*
 * Completes phone sign-in once AccountKit returns the current account. The phone number becomes a
 * LoginInfo of type 3, given the token from the login result the handler passed in, and is sent to
 * the handler's callback. An account error reaches the same callback as a failure with a text from
 * SC.ⲱ.
 */
package app.user.login;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.facebook.accountkit.PhoneNumber;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.LoginInfo;

public class PhoneLoginCallback implements AccountKitCallback<Account> {
    public final PhoneLoginHandler phoneLoginHandler;
    public final AccountKitLoginResult loginResult;

    public PhoneLoginCallback(PhoneLoginHandler phoneLoginHandler, AccountKitLoginResult loginResult) {
        this.phoneLoginHandler = phoneLoginHandler;
        this.loginResult = loginResult;
    }

    @Override
    public void onSuccess(final Account account) {
        PhoneNumber phoneNumber = account.getPhoneNumber();
        // An account without a phone number ends here, and nothing is sent to the callback.
        if (phoneNumber != null) {
            String phoneNumberString = phoneNumber.toString();
            LoginInfo target = new LoginInfo();
            target.type = 3;
            if (loginResult.getAccessToken() != null) {
                target.token = loginResult.getAccessToken().getToken();
            }
            target.phoneNumber = phoneNumberString;
            PhoneLoginHandler.getCallback(phoneLoginHandler).onLoginSucceeded(target);
        }
    }

    @Override
    public void onError(final AccountKitError error) {
        PhoneLoginHandler.getCallback(phoneLoginHandler).onLoginFailed(phoneLoginHandler, SC.ⲱ(2131755340));
    }
}
