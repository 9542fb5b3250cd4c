/* Stand-in for play-services-auth's GoogleSignInResult (Google Sign-In is a network service with
 * no function offline; play-services-auth is not on the class path, only -base/-basement, whose
 * GoogleSignInAccount/GoogleSignInOptions/Status are used as they are). The sign-in screen's
 * answer travels in the activity result intent: the account under "googleSignInAccount", or a
 * Status under "googleSignInStatus". resultData builds such an intent for an account. */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;

public class GoogleSignInResult implements Result {

    static final String EXTRA_ACCOUNT = "googleSignInAccount";
    static final String EXTRA_STATUS = "googleSignInStatus";

    private final GoogleSignInAccount account;
    private final Status status;

    public GoogleSignInResult(GoogleSignInAccount account, Status status) {
        this.account = account;
        this.status = status;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public boolean isSuccess() {
        return status.isSuccess();
    }

    public GoogleSignInAccount getSignInAccount() {
        return account;
    }

    /** Reads the sign-in screen's answer; null when there is no intent. */
    public static GoogleSignInResult fromIntent(Intent data) {
        if (data == null) {
            return null;
        }
        GoogleSignInAccount account = data.getParcelableExtra(EXTRA_ACCOUNT);
        if (account != null) {
            return new GoogleSignInResult(account, Status.RESULT_SUCCESS);
        }
        Status status = data.getParcelableExtra(EXTRA_STATUS);
        if (status == null || status.getStatusCode() == Status.RESULT_CANCELED.getStatusCode()) {
            status = Status.RESULT_CANCELED;
        }
        return new GoogleSignInResult(null, status);
    }

    /** The result intent the sign-in screen gives back when this account signs in. */
    public static Intent resultData(String id, String idToken, String email, String displayName,
                                    Uri photoUrl) {
        GoogleSignInAccount account = new GoogleSignInAccount(3, id, idToken, email, displayName,
                photoUrl, null, Long.MAX_VALUE / 1000, id, new ArrayList<Scope>(), null, null);
        return new Intent().putExtra(EXTRA_ACCOUNT, account);
    }

    /** The result intent the sign-in screen gives back when it fails with this status. */
    public static Intent resultData(Status status) {
        return new Intent().putExtra(EXTRA_STATUS, status);
    }
}
