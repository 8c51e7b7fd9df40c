/*
 * Signs a user in by email and password, Facebook or Google, or asks the server for a password
 * reset code, each through a RequestPresenter call with a constant tag that Success and Failed
 * switch on. The Facebook and Google callbacks fill the shared fields fbId or googleId, name,
 * email and imageUrl before sending, and Success reads them again when the server reports a new
 * social user. A finished login stores the session, then opens HomeActivity, or first
 * EnterPhoneActivity when the phone is unverified, whose result returns through onActivityResult.
 * onCreateView must run first: it binds the views and creates the presenter, connection checker
 * and Google client.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.BaseActivity;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.LoginParentActivity;
import com.app.waparking.activity.ResetPasswordOtpActivity;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.facebook.AccessToken;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Arrays;

/**
 * Login tab of LoginParentActivity: email and password, Facebook, Google, and forgot password
 * (a reset code sent to the email typed). A social login of a new user continues in the sign-up
 * tab (LoginParentActivity.onNewSocialUser).
 */
public class LoginFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    /**
     * Anchor view for every snackbar and no-internet message on this screen.
     */
    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;

    /**
     * Request tags: each is passed to the presenter and comes back unchanged in Success or Failed,
     * which switch on it to pick the handling.
     */
    private static final String EMAIL_LOGIN = "email_login";
    private static final String FB_LOGIN = "fb_login";
    private static final String GOOGLE_LOGIN = "google_login";
    private static final String RESET_PASSWORD = "reset_password";
    /**
     * Request code that marks the Google sign-in result in onActivityResult.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST = 12;
    /**
     * Request code for EnterPhoneActivity; on RESULT_OK its returned phone and phone code are
     * stored and the login moves on.
     */
    public static final int EDIT_PHONE_INTENT = 13;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    private GoogleSignInClient googleSignInClient;
    /**
     * Set by the Facebook or Google callback just before the login request and read again in
     * Success for a new social user, so they hold the last social attempt; the field email is
     * separate from the local variables of the same name in login and forgotPassword.
     */
    private String fbId, googleId, name, email, imageUrl;

    public LoginFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // Must come before any use of the bound fields below.
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // The fragment itself is the IRequestView, so every reply of this presenter lands in
        // Success or Failed here.
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        // Starts hidden with the toggle not activated; onClick reads the activated state as
        // "password visible", so the two must stay in step.
        iv_toggle_password.setActivated(false);
        et_password.setTransformationMethod(new PasswordTransformationMethod());

        // Asks Google for the account id, email and profile, which onActivityResult reads as id,
        // email, display name and photo.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();
        googleSignInClient = GoogleSignIn.getClient(mContext, signInOptions);
        return view;
    }

    @Override
    @OnClick({R.id.iv_toggle_password, R.id.btn_fb, R.id.btn_google, R.id.btn_login, R.id.tv_forgot_password})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_toggle_password:
                // Activated means the password is shown: the masking transformation hides it
                // again, while a null transformation shows plain text.
                if (iv_toggle_password.isActivated()) {
                    et_password.setTransformationMethod(new PasswordTransformationMethod());
                    iv_toggle_password.setActivated(false);
                } else {
                    et_password.setTransformationMethod(null);
                    iv_toggle_password.setActivated(true);
                }
                // Puts the cursor back after the last character once the transformation has been
                // swapped.
                et_password.setSelection(et_password.getText().toString().length());
                break;
            case R.id.btn_login:
                login();
                break;
            case R.id.btn_fb:
                onFbLogin();
                break;
            case R.id.btn_google:
                // The chosen account comes back in onActivityResult under GOOGLE_SIGN_IN_REQUEST.
                startActivityForResult(googleSignInClient.getSignInIntent(), GOOGLE_SIGN_IN_REQUEST);
                break;
            case R.id.tv_forgot_password:
                forgotPassword();
                break;
        }
    }

    private void login() {
        String email = et_email.getText().toString().trim();
        // The password is not trimmed, so leading or trailing spaces count as part of it, unlike
        // the email.
        String password = et_password.getText().toString();
        // Checks run in order and stop at the first failure: for example an empty email shows the
        // required-email snackbar and sends nothing, even if the password is also empty.
        if (email.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.email)));
        else if (!Utills.isEmailValid(email))
            showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
        else if (password.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.password)));
        else if (cd.isConnectingToInternet())
            rp.passwordLogin(EMAIL_LOGIN, email, "", password);
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * Uses only the email field; the request goes out with an empty phone and type "email", and
     * the reply opens the code screen in Success.
     */
    private void forgotPassword() {
        String email = et_email.getText().toString().trim();
        if (email.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.email)));
        else if (!Utills.isEmailValid(email))
            showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
        else if (cd.isConnectingToInternet())
            rp.resetPassword(RESET_PASSWORD, email, "", "email");
        else
            Utills.noInternet(mContext, main);
    }

    private void onFbLogin() {
        // Facebook's result comes back to the host activity, which hands it to its callback manager.
        LoginManager.getInstance().logInWithReadPermissions(getActivity(), Arrays.asList("public_profile", "email"));
        // The cast requires the host to be LoginParentActivity; the Facebook result reaches its
        // callback manager only later, so registering after starting the login still catches it.
        LoginManager.getInstance().registerCallback(((LoginParentActivity) mContext).getCallbackManager(),
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        // The Graph request runs asynchronously; onCompleted dismisses this
                        // progress bar before reading the reply.
                        startProgressBar();
                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object, GraphResponse response) {
                                        dismissProgressBar();
                                        try {
                                            // getString throws when "id" is missing, and a null
                                            // object throws too; the catch only logs, so no login
                                            // request is sent. name and email fall back to "" when
                                            // absent.
                                            fbId = object.getString("id");
                                            name = object.optString("name");
                                            email = object.optString("email");
                                            // Builds the profile picture address from the Facebook
                                            // id; it is sent as profile_image.
                                            imageUrl = String.format("http://graph.facebook.com/%s/picture?type=large", fbId);
                                            if (cd.isConnectingToInternet())
                                                rp.fbLogin(FB_LOGIN, email, fbId, name, imageUrl);
                                            else
                                                Utills.noInternet(mContext, main);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                        Bundle parameters = new Bundle();
                        // Only id, name and email of these fields are read in onCompleted.
                        parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday,picture");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        dismissProgressBar();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        dismissProgressBar();
                        // An authorization error while a Facebook token is still held logs out of
                        // Facebook, so the next tap starts without that session.
                        if (exception instanceof FacebookAuthorizationException
                                && AccessToken.getCurrentAccessToken() != null) {
                            LoginManager.getInstance().logOut();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as a cancelled account picker, is ignored without
        // a message.
        if (requestCode == GOOGLE_SIGN_IN_REQUEST && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed; it is only logged and nothing
                // is sent or shown.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                googleId = account.getId();
                email = account.getEmail();
                name = account.getDisplayName();
                // An account without a photo sends an empty profile_image.
                imageUrl = account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString();
                if (cd.isConnectingToInternet())
                    rp.googleLogin(GOOGLE_LOGIN, email, googleId, name, imageUrl);
                else
                    Utills.noInternet(mContext, main);
            } catch (ApiException e) {
                e.printStackTrace();
            }
        } else if (requestCode == EDIT_PHONE_INTENT && resultCode == Activity.RESULT_OK) {
            // EnterPhoneActivity returns "phone" and "phoneCode"; marking the phone verified makes
            // startNextActivity go to HomeActivity this time instead of reopening the phone
            // screen. A null data throws and is only logged.
            try {
                PreferenceUtils.setPhone(mContext, data.getStringExtra("phone"));
                PreferenceUtils.setPhoneCode(mContext, data.getStringExtra("phoneCode"));
                PreferenceUtils.setPhoneVerified(mContext, true);
                startNextActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String tag, String message, JSONObject jObj) {
        // Every tag of this screen shows the server's message, or the presenter's default, in an
        // alert; other tags are ignored.
        switch (tag) {
            case EMAIL_LOGIN:
            case FB_LOGIN:
            case GOOGLE_LOGIN:
            case RESET_PASSWORD:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        try {
            switch (tag) {
                case FB_LOGIN:
                case GOOGLE_LOGIN:
                    // The server marks a first-time social account with new_user "1": then no
                    // session is stored and the host activity gets the saved social details with
                    // the mode and id matching the tag; otherwise the reply's "data" object is the
                    // session.
                    if (jObj.optString("new_user").equals("1"))
                        ((LoginParentActivity) mContext).onNewSocialUser(tag.equals(FB_LOGIN) ? StaticData.FB_MODE : StaticData.GOOGLE_MODE, name,
                                email, tag.equals(FB_LOGIN) ? fbId : googleId, imageUrl);
                    else
                        logIn(jObj.getJSONObject("data"));
                    break;
                case EMAIL_LOGIN:
                    logIn(jObj.getJSONObject("data"));
                    break;
                case RESET_PASSWORD:
                    // The reply's data holds the user id, contact details, masked email and code,
                    // all passed on; maskedPhone is empty because this reset goes by email.
                    JSONObject data = jObj.getJSONObject("data");
                    Intent intent = new Intent(mContext, ResetPasswordOtpActivity.class);
                    intent.putExtra("userId", data.optString("user_id"));
                    intent.putExtra("type", "email");
                    intent.putExtra("email", data.optString("email"));
                    intent.putExtra("phone", data.optString("phone_number"));
                    intent.putExtra("otp", data.optString("otp"));
                    intent.putExtra("maskedEmail", data.optString("masked_email"));
                    intent.putExtra("maskedPhone", "");
                    intent.putExtra("phoneCode", data.optString("phone_code"));
                    intent.putExtra("comingFrom", LoginFragment.class.getSimpleName());
                    startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            // A reply without "data" ends here and is only logged; the user stays on this screen.
            e.printStackTrace();
        }
    }

    /** Stores the session as LoginActivity does, then goes home or to phone verification. */
    private void logIn(JSONObject jData) {
        BaseActivity.storeSession(mContext, jData);
        startNextActivity();
    }

    private void startNextActivity() {
        if (PreferenceUtils.getPhoneVerified(mContext)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            // NEW_TASK with CLEAR_TASK starts HomeActivity in a fresh task, clearing the login
            // screens beneath it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // getActivity() is null once the fragment is detached, so it is checked before
            // finishing.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            // The phone screen's result returns under EDIT_PHONE_INTENT, which stores the phone
            // and calls this method again.
            startActivityForResult(new Intent(mContext, EnterPhoneActivity.class), EDIT_PHONE_INTENT);
        }
    }
}
