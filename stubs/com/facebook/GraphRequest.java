// Stand-in for the Facebook SDK's GraphRequest: only /me, answered on the main looper from the token's user (standin.Facebook).
package com.facebook;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import standin.Facebook;
import standin.ForResult;

public class GraphRequest {
    private final AccessToken token;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        this.token = token;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /**
     * Returns nothing here; the SDK returns a GraphRequestAsyncTask.
     */
    public void executeAsync() {
        ForResult.post(() -> {
            JSONObject profile = token == null ? null : Facebook.profile(token.getUserId());
            if (profile == null) {
                String why = token == null ? "no access token" : "unknown user " + token.getUserId();
                // Here a FacebookException; the SDK's GraphResponse holds a FacebookRequestError.
                callback.onCompleted(null, new GraphResponse(null, new FacebookException(why)));
                return;
            }
            try {
                JSONObject me = new JSONObject();
                for (String field : parameters.getString("fields", "id,name").split(",")) {
                    me.putOpt(field.trim(), profile.opt(field.trim()));
                }
                callback.onCompleted(new JSONObject(me.toString()), new GraphResponse(me.toString(), null));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
