/*
 * Runs Google sign-in through a GoogleApiClient that is built and connected as soon as the handler
 * is created, and turns the result into a LoginInfo of type 1 carrying the ID token. login stores
 * the callback and starts the sign-in activity with request code 10001. The host must forward its
 * results to onActivityResult, which ignores any other code. Success is reported after signing out
 * on the client, a cancellation goes through notifyCancelled, and other failures carry the status
 * message.
 */
package app.user.login;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;

import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.LoginInfo;

import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginCallback;
import app.client.core.ui.mvp.login.LoginProcess;

public class GoogleLoginHandler implements LoginProcess, GoogleApiClient.OnConnectionFailedListener {
    public final String TAG = GoogleLoginHandler.class.getName();
    public Activity context;
    public GoogleApiClient googleApiClient;
    public LoginCallback callback;

    public GoogleLoginHandler(Activity context) {
        this.context = context;

        // requestIdToken is what makes getIdToken below return a token for LoginInfo.token.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestProfile()
                .requestId()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();

        googleApiClient = new GoogleApiClient.Builder(context)
                .addOnConnectionFailedListener(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();
        // Connecting here gives login and the later signOut a live client. A connection failure
        // that arrives before login has set a callback is dropped.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        if (null != callback) {
            callback.onLoginFailed(GoogleLoginHandler.this, connectionResult.toString());
        }
    }

    @Override
    public void onDestroy() {
        if (googleApiClient != null) {
            // After this the handler holds no client, so login must not be called again.
            googleApiClient.unregisterConnectionFailedListener(this);
            googleApiClient = null;
        }
    }

    @Override
    public void login(LoginCallback callback) {
        this.callback = callback;
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        // PhoneLoginHandler uses the same request code 10001, so a host running both must route
        // each result to the handler that started it.
        context.startActivityForResult(signInIntent, 10001);
    }

    public final void notifyCancelled() {
        AnalyticsManager.getInstance().onEvent("evvelio_login_google_cancel");
        if (null != callback) {
            callback.onLoginFailed(GoogleLoginHandler.this, SC.ⲱ(2131755581));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10001:
                GoogleSignInResult googleResult = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
                // A null result is ignored without informing the callback.
                if (googleResult == null) {
                    return;
                }
                if (googleResult.isSuccess()) {
                    GoogleSignInAccount acct = googleResult.getSignInAccount();
                    if (acct != null) {
                        final LoginInfo target = new LoginInfo();
                        target.type = 1;
                        target.name = acct.getDisplayName();
                        target.token = acct.getIdToken();
                        // The photo URL is optional; head stays unset when the account has none.
                        if (acct.getPhotoUrl()!= null) {
                            target.head = acct.getPhotoUrl().toString();
                        }

                        // With no callback set, a successful result is neither reported nor signed
                        // out. signOut runs only on a connected client and clears the account
                        // there before success is reported.
                        if (null != callback) {
                            if (googleApiClient.isConnected()) {
                                Auth.GoogleSignInApi.signOut(googleApiClient);
                            }
                            callback.onLoginSucceeded(target);
                        }
                    }
                } else {
                    // Both the generic canceled status and the sign-in specific cancel code count
                    // as the user backing out.
                    if (googleResult.getStatus().getStatusCode() == Status.RESULT_CANCELED.getStatusCode()
                            || googleResult.getStatus().getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED) {
                        notifyCancelled();
                    } else {
                        callback.onLoginFailed(this, googleResult.getStatus().getStatusMessage());
                    }
                }
                break;
        }
    }
}
