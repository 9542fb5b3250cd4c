/* Stand-in for the Facebook SDK's GraphRequest (the Graph API is a network service with no
 * function offline). Requests are answered from the account signed in through the stand-in
 * LoginManager: "me" gives that account's fields, "<id>/picture" its picture URL when it has one;
 * anything else, or a token that is not the current one, gets an error response. Callbacks run on
 * the main thread, as the SDK's executeAsync does. */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.login.LoginManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final String graphPath;
    private final HttpMethod httpMethod;
    private final Callback callback;
    private Bundle parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters,
                        HttpMethod httpMethod, Callback callback) {
        this.accessToken = accessToken;
        this.graphPath = graphPath;
        this.parameters = parameters != null ? new Bundle(parameters) : new Bundle();
        this.httpMethod = httpMethod != null ? httpMethod : HttpMethod.GET;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken,
                                            final GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, "me", null, HttpMethod.GET,
                callback == null ? null : response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters != null ? parameters : new Bundle();
    }

    public Bundle getParameters() {
        return parameters;
    }

    public String getGraphPath() {
        return graphPath;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public GraphResponse executeAndWait() {
        // This answers at once from local account data, with no network call, on whatever thread
        // calls it.
        return answer();
    }

    public void executeAsync() {
        // Unlike the SDK, the answer is also computed on the main thread, not only the callback.
        new Handler(Looper.getMainLooper()).post(() -> {
            GraphResponse response = answer();
            if (callback != null) {
                callback.onCompleted(response);
            }
        });
    }

    private GraphResponse answer() {
        AccessToken current = AccessToken.getCurrentAccessToken();
        if (accessToken == null || current == null || !accessToken.getToken().equals(current.getToken())) {
            return error(190, "Invalid OAuth access token.");
        }
        String path = graphPath.startsWith("/") ? graphPath.substring(1) : graphPath;
        String userId = accessToken.getUserId();
        if (httpMethod != HttpMethod.GET) {
            return error(100, "Unsupported request: " + httpMethod + " " + graphPath);
        }
        try {
            if (path.equals("me") || path.equals(userId)) {
                JSONObject account = LoginManager.getInstance().getAccountFields(userId);
                if (account == null) {
                    return error(803, "The account " + userId + " is not known.");
                }
                String fields = parameters.getString("fields");
                if (fields == null) {
                    fields = "id,name";
                }
                JSONObject out = new JSONObject();
                for (String f : fields.split(",")) {
                    String key = f.trim();
                    // Requested fields the account lacks are dropped silently. For example,
                    // "id,name,email" on an account without "email" gives only id and name,
                    // whereas the Graph API rejects fields that do not exist.
                    if (account.has(key)) {
                        out.put(key, account.get(key));
                    }
                }
                return new GraphResponse(this, out, null);
            }
            if (path.equals(userId + "/picture") || path.equals("me/picture")) {
                JSONObject account = LoginManager.getInstance().getAccountFields(userId);
                // The "redirect" parameter is ignored, and the reply is always
                // {"data":{"url":...}} with no size or silhouette keys, as if redirect=false had
                // been passed.
                String url = account == null ? null : account.optString("picture", null);
                if (url == null) {
                    return error(100, "No picture for " + userId + ".");
                }
                JSONObject data = new JSONObject();
                data.put("url", url);
                JSONObject out = new JSONObject();
                out.put("data", data);
                return new GraphResponse(this, out, null);
            }
        } catch (JSONException e) {
            return error(-1, e.getMessage());
        }
        return error(100, "Unsupported request: " + graphPath);
    }

    private GraphResponse error(int code, String message) {
        return new GraphResponse(this, null, new FacebookRequestError(code, message));
    }
}
