/* Stand-in for play-services-auth's GoogleSignInApi (not on the class path; see
 * GoogleSignInResult). */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

/**
 * Lacks the library's silentSignIn and revokeAccess methods.
 */
public interface GoogleSignInApi {

    String EXTRA_SIGN_IN_ACCOUNT = GoogleSignInResult.EXTRA_ACCOUNT;

    Intent getSignInIntent(GoogleApiClient client);

    PendingResult<Status> signOut(GoogleApiClient client);

    GoogleSignInResult getSignInResultFromIntent(Intent data);
}
