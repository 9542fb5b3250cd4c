/* Stand-in for the Facebook SDK's LoginManager (Facebook Login is a network service with no
 * function offline). The account signed in to Facebook on this device is given with
 * setDeviceAccount (by whoever sets up the device, e.g. a test); logIn then completes the way the
 * SDK does: the account's token becomes the current AccessToken and the callback gets a
 * LoginResult. With no account on the device the login dialog is left, so the callback gets
 * onCancel. Callbacks run on the main thread. */
package com.facebook.login;

import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class LoginManager {

    private static final LoginManager INSTANCE = new LoginManager();

    private String deviceToken;
    private JSONObject deviceAccount;

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The Facebook account on this device: id, name, e-mail, access token, picture URL (may be null). */
    public synchronized void setDeviceAccount(String userId, String name, String email,
                                              String token, String pictureUrl) {
        if (userId == null) {
            deviceAccount = null;
            deviceToken = null;
            return;
        }
        try {
            JSONObject a = new JSONObject();
            a.put("id", userId);
            a.put("name", name);
            if (name != null) {
                int sp = name.lastIndexOf(' ');
                a.put("first_name", sp > 0 ? name.substring(0, sp) : name);
                a.put("last_name", sp > 0 ? name.substring(sp + 1) : "");
            }
            a.putOpt("email", email);
            a.putOpt("picture", pictureUrl);
            deviceAccount = a;
            deviceToken = token;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The signed-in account's fields, or null when the id is not the device account's. */
    public synchronized JSONObject getAccountFields(String userId) {
        if (deviceAccount == null || !deviceAccount.optString("id").equals(userId)) {
            return null;
        }
        return deviceAccount;
    }

    public void logIn(Collection<String> permissions, final FacebookCallback<LoginResult> callback) {
        final LoginResult result;
        synchronized (this) {
            if (deviceAccount == null) {
                result = null;
            } else {
                Set<String> granted = permissions == null ? Collections.<String>emptySet()
                        : new HashSet<>(permissions);
                AccessToken token = new AccessToken(deviceToken, null,
                        deviceAccount.optString("id"), granted);
                AccessToken.setCurrentAccessToken(token);
                // Every requested permission counts as granted and none as denied, whereas the SDK
                // reports what the user actually granted or declined in the dialog.
                result = new LoginResult(token, granted, Collections.<String>emptySet());
            }
        }
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (result == null) {
                callback.onCancel();
            } else {
                callback.onSuccess(result);
            }
        });
    }

    public void logOut() {
        // Only the current access token is cleared; the SDK's logOut also clears the current
        // profile.
        AccessToken.setCurrentAccessToken(null);
    }
}
