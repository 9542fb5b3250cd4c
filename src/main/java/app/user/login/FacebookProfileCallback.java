/*
 * Receives the Facebook /me response and passes its JSON profile on to the login handler, or
 * reports a login error through the handler when the response or its JSON body is missing.
 */
package app.user.login;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONObject;

public class FacebookProfileCallback implements GraphRequest.GraphJSONObjectCallback {
    public final FacebookLoginHandler loginHandler;

    public FacebookProfileCallback(FacebookLoginHandler loginHandler) {
        this.loginHandler = loginHandler;
    }

    @Override
    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
        if (response == null) {
            FacebookLoginHandler.handleLoginError(loginHandler);
            return;
        }

        // The profile is taken from the response object rather than from the jsonObject argument.
        JSONObject profile = response.getJSONObject();
        if (profile == null) {
            FacebookLoginHandler.handleLoginError(loginHandler);
            return;
        }

        FacebookLoginHandler.onProfileLoaded(loginHandler, profile);
    }
}
