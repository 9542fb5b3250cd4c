/* Stand-in for play-services-auth's SignInHubActivity, the account picker that the sign-in intent
 * opens (Google Sign-In is a network service with no function offline). The Google account on this
 * device is given with setDeviceAccount (by whoever sets up the device, e.g. a test); the activity
 * signs it in and finishes with it, the way the SDK's picker does. With no account on the device
 * the user leaves the picker: the result is cancelled. */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.Status;

public class SignInHubActivity extends Activity {

    private static String[] deviceAccount;

    /** The Google account on this device: id, ID token, e-mail, name, photo URL (may be null); null id for none. */
    public static synchronized void setDeviceAccount(String id, String idToken, String email, String name, String photoUrl) {
        deviceAccount = id == null ? null : new String[] {id, idToken, email, name, photoUrl};
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] a;
        synchronized (SignInHubActivity.class) {
            a = deviceAccount;
        }
        if (a != null) {
            // The incoming intent is not read, so requested scopes or ID token options do not
            // change the account returned, unlike the SDK's picker.
            setResult(RESULT_OK, GoogleSignInResult.resultData(a[0], a[1], a[2], a[3], a[4] == null ? null : Uri.parse(a[4])));
        } else {
            setResult(RESULT_CANCELED, GoogleSignInResult.resultData(Status.RESULT_CANCELED));
        }
        finish();
    }
}
