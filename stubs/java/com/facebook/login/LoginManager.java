/*
 * Login here never contacts Facebook: it opens the local sign-in screen, and on RESULT_OK builds
 * the access token on the device from the returned account, unlike the Facebook SDK, whose tokens
 * come from Facebook's servers.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.internal.CallbackManagerImpl;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;

import org.json.JSONObject;

import java.util.Collection;

/**
 * Stand-in for the Facebook SDK's LoginManager: login opens the stand-in sign-in screen
 * (SignInHubActivity) for request code 0xface. Its result, passed through
 * CallbackManager.onActivityResult, reaches the registered callback: RESULT_OK with an account ->
 * onSuccess with a new current AccessToken; RESULT_CANCELED -> onCancel; anything else -> onError.
 */
public class LoginManager {
    private static LoginManager instance;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) instance = new LoginManager();
        return instance;
    }

    /**
     * The permissions are ignored in this stub, unlike the Facebook SDK, which asks the user to
     * grant them at login.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        Intent intent = new Intent(activity, SignInHubActivity.class)
                .putExtra(SignInHubActivity.EXTRA_PROVIDER, "Facebook");
        activity.startActivityForResult(intent, CallbackManagerImpl.LOGIN_REQUEST_CODE);
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManagerImpl) callbackManager).registerCallback(CallbackManagerImpl.LOGIN_REQUEST_CODE,
                new CallbackManagerImpl.Callback() {
                    @Override
                    public boolean onActivityResult(int resultCode, Intent data) {
                        handleResult(resultCode, data, callback);
                        return true;
                    }
                });
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }

    private void handleResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel();
            return;
        }
        String email = data == null ? null : data.getStringExtra(SignInHubActivity.EXTRA_EMAIL);
        if (resultCode != Activity.RESULT_OK || email == null) {
            callback.onError(new FacebookAuthorizationException("Login failed"));
            return;
        }
        try {
            JSONObject account = new JSONObject()
                    .put("id", data.getStringExtra(SignInHubActivity.EXTRA_ID))
                    .put("name", data.getStringExtra(SignInHubActivity.EXTRA_NAME))
                    .put("email", email);
            AccessToken token = new AccessToken(Base64.encodeToString(account.toString().getBytes("UTF-8"),
                    Base64.URL_SAFE | Base64.NO_WRAP));
            AccessToken.setCurrentAccessToken(token);
            callback.onSuccess(new LoginResult(token));
        } catch (Exception e) {
            callback.onError(new FacebookAuthorizationException(e.toString()));
        }
    }
}
