package app.referral;

import android.content.Context;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Server request that stores each integer in the response under its own key in preferences and
 * reports whether any stored value changed. The request path is suffixed with the session id, and
 * the callback hears the outcome on both success and failure.
 */
public class CreditsRequest extends ServerRequest {

    public CancelMatchDialogListener.CancelMatchClickListener creditsCallback;

    public CreditsRequest(String requestPath, JSONObject post, Context context) {
        super(requestPath, post, context);
    }

    @Override
    public void clearCallbacks() {
        creditsCallback = null;
    }

    @Override
    public void onRequestSucceeded(ServerResponse resp, CancelMatchDialogListener dialogListener) {
        // credits only holds the value of the current key; the callback gets just the changed
        // flag.
        int credits = 0;
        boolean creditsChanged = false;
        Iterator<?> keys = resp.getObject().keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            try {
                credits = resp.getObject().getInt(key);
                // A single differing key marks the whole result as changed, while every value is
                // still written back.
                int previousCredits = prefHelper.getInteger(key);
                if (credits != previousCredits) {
                    creditsChanged = true;
                }
                prefHelper.setInteger(key, credits);
            } catch (JSONException ignore) {
                ignore.printStackTrace();
            }
        }
        if (creditsCallback != null) {
            creditsCallback.onResult(creditsChanged, null);
        }
    }

    @Override
    public void onRequestFailed(int statusCode, String errorMessage) {
        if (creditsCallback != null) {
            // Failure always reports "not changed" together with the status code and the server's
            // message.
            creditsCallback.onResult(false, new RequestError("Trouble retrieving user credits. "
                    + errorMessage, statusCode));
        }
    }

    @Override
    public String getRequestPath() {
        // The session id is appended directly, with no separator added here.
        return super.getRequestPath() + prefHelper.getSessionId();
    }

    @Override
    public boolean shouldUseOnlineCheck() {
        return true;
    }
}
