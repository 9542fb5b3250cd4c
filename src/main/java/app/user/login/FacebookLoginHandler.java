/*
 * Runs Facebook sign-in through an off-screen LoginButton and turns the result into a LoginInfo of
 * type 2 for the LoginCallback given to login. The host must forward activity results to
 * onActivityResult, which passes them to the CallbackManager; that manager then calls onSuccess,
 * onCancel or onError here. On success, a /me Graph request answered by FacebookProfileCallback
 * loads the profile. A second request for /{id}/picture then adds the avatar URL before the
 * callback is told and the Facebook session is logged out. Failures reach the callback through
 * onLoginFailed when one is set.
 */
package app.user.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.HttpMethod;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.stringcare.library.SC;

import in.evvelio.videochat.model.LoginInfo;

import java.lang.reflect.Field;

import org.json.JSONException;
import org.json.JSONObject;

import app.analytics.AnalyticsManager;
import app.client.core.ui.mvp.login.LoginCallback;
import app.client.core.ui.mvp.login.LoginProcess;
import common.util.log.Logger;

public class FacebookLoginHandler implements LoginProcess, FacebookCallback<LoginResult> {
    public final String TAG = FacebookLoginHandler.class.getName();
    public CallbackManager callbackManager;
    public LoginButton loginButton;
    public LoginCallback callback;

    public FacebookLoginHandler(Context context) {
        // The button is never shown; login presses it through callOnClick. Registering this object
        // with the CallbackManager is what routes results from onActivityResult to onSuccess,
        // onCancel and onError.
        loginButton = new LoginButton(context);
        loginButton.setReadPermissions("public_profile", "email");
        callbackManager = CallbackManager.Factory.create();
        loginButton.registerCallback(callbackManager, this);
    }

    /**
     * Static bridge that FacebookProfileCallback calls when the profile request yields no response
     * or no JSON.
     */
    public static void handleLoginError(final FacebookLoginHandler handler) {
        handler.reportLoginError();
    }

    public final void logOut() {
        // Clears an existing Facebook session only; errors are logged and swallowed, so login and
        // the picture handler carry on either way.
        try {
            if (AccessToken.getCurrentAccessToken() != null) {
                LoginManager.getInstance().logOut();
            }
        } catch (Exception e) {
            Logger.e(TAG, "signOut ex : " + e);
        }
    }

    @Override
    public void onCancel() {
        // Cancellation is tracked, then reported to the callback as a failure with a text from
        // SC.ⲱ.
        AnalyticsManager.getInstance().onEvent("evvelio_login_facebook_cancel");
        notifyFailure(SC.ⲱ(2131755581));
    }

    @Override
    public void onDestroy() {
        if (loginButton != null) {
            // The button's token tracker is read by reflection from its private accessTokenTracker
            // field and stopped; if the field is absent or unreadable, the exception is printed
            // and cleanup continues. Once the button is nulled, login must not be called on this
            // handler again.
            try {
                Class clazz = Class.forName(loginButton.getClass().getName());
                Field accessTokenTrackerField = clazz.getDeclaredField("accessTokenTracker");
                accessTokenTrackerField.setAccessible(true);
                AccessTokenTracker accessTokenTracker = (AccessTokenTracker) accessTokenTrackerField.get(loginButton);
                if (accessTokenTracker != null) {
                    accessTokenTracker.stopTracking();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            loginButton.unregisterCallback(callbackManager);
            loginButton = null;
        }
    }

    @Override
    public void onError(FacebookException error) {
        notifyFailure("login error, " + error.getMessage());
    }

    public final void fetchProfilePicture(final JSONObject profile) {
        final String facebookId = getJsonString(profile, "id");
        // A profile without an id ends here, and neither success nor failure is sent to the
        // callback.
        if (TextUtils.isEmpty(facebookId)) {
            return;
        }

        Bundle parameters = new Bundle();
        // With redirect false the Graph API returns a JSON body holding data.url instead of the
        // image itself, and the response handler below reads that URL.
        parameters.putBoolean("redirect", false);
        parameters.putString("height", "300");
        parameters.putString("gtype", "normal");
        parameters.putString("width", "300");

        // The token is captured now so the response handler sends this token even if the current
        // one changes meanwhile.
        final AccessToken currentAccessToken = AccessToken.getCurrentAccessToken();
        if (currentAccessToken != null) {
            new GraphRequest(
                    currentAccessToken,
                    "/" + facebookId + "/picture",
                    parameters,
                    HttpMethod.GET,
                    response -> {
                        LoginInfo target = new LoginInfo();
                        target.type = 2;
                        target.token = currentAccessToken.getToken();
                        target.name = getJsonString(profile, "name");
                        target.birthday = getJsonString(profile, "birthday");
                        if (response != null && response.getError() == null && response.getJSONObject() != null) {
                            try {
                                // A missing or malformed data.url leaves head unset; the login
                                // still succeeds, just without an avatar.
                                target.head = response.getJSONObject().getJSONObject("data").getString("url");
                            } catch (Exception e) {

                            }
                        }

                        if (callback != null) {
                            callback.onLoginSucceeded(target);
                        }
                        // The Facebook session is dropped after each result, matching the logOut
                        // at the start of login.
                        logOut();
                    }
            ).executeAsync();
        } else {
            // Without a current token, the callback gets a failure with an empty description.
            if (null != callback) {
                callback.onLoginFailed(this, "");
            }
        }
    }

    public final void notifyFailure(String description) {
        if (null != callback) {
            callback.onLoginFailed(FacebookLoginHandler.this, description);
        }
    }

    public final void reportLoginError() {
        notifyFailure(SC.ⲱ(2131755340));
    }

    public static void onProfileLoaded(final FacebookLoginHandler handler, final JSONObject profile) {
        handler.fetchProfilePicture(profile);
    }

    @Override
    public void login(LoginCallback callback) {
        // Logging out first keeps an earlier Facebook session from carrying over. The callback
        // must be stored before the click, because every result is delivered through it.
        logOut();
        this.callback = callback;
        loginButton.callOnClick();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        Logger.d(TAG, "Facebook login success.");
        // The profile arrives in FacebookProfileCallback, which calls onProfileLoaded and so
        // fetchProfilePicture.
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new FacebookProfileCallback(FacebookLoginHandler.this));
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id,name,email,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public final String getJsonString(final JSONObject jObject, final String key) {
        // Returns "" for an absent key or on a JSONException. So birthday, which is not in the
        // requested field list, comes out empty unless the response carries it anyway.
        String ret = "";
        try {
            if (jObject.has(key)) {
                ret = jObject.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return ret;
    }
}
