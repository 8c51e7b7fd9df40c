package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import org.json.JSONObject;

/**
 * Stand-in for the Facebook SDK's GraphRequest: only the "me" request. Its answer is computed from
 * the account carried by the access token (see AccessToken): id, name, email and
 * picture.data.url, the fields the app reads. executeAsync
 * answers on the main looper; an unreadable token gives a null object.
 */
public class GraphRequest {
    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    /** The answer always holds the fields the app reads, whichever it asks for. */
    public void setParameters(Bundle parameters) {
    }

    public void executeAsync() {
        final JSONObject me = readMe();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) callback.onCompleted(me, new GraphResponse());
            }
        });
    }

    private JSONObject readMe() {
        try {
            JSONObject account = new JSONObject(new String(
                    Base64.decode(accessToken.getToken(), Base64.URL_SAFE | Base64.NO_WRAP), "UTF-8"));
            String id = account.getString("id");
            String name = account.optString("name");
            JSONObject me = new JSONObject();
            me.put("id", id);
            me.put("name", name);
            me.put("email", account.optString("email"));
            me.put("picture", new JSONObject().put("data", new JSONObject()
                    .put("url", "https://graph.facebook.com/" + id + "/picture?type=large")));
            return me;
        } catch (Exception e) {
            return null;
        }
    }
}
