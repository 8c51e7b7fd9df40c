/*
 * Runs the login screen, where the user signs in by phone number, Facebook or Google, or moves on
 * to email login. A click on a bound view goes through onClick to a handler. The phone and social
 * handlers store the user's details in fields and, when cd.isConnectingToInternet() allows, pass
 * them to rp with a string tag. The IRequestView callbacks Success and Failed switch on that tag.
 * New users go to OTP or sign-up screens. Known social users have their profile saved in
 * PreferenceUtils, and startNextActivity then opens the home screen or first asks for a verified
 * phone.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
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

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IRequestView so the request layer can report progress and results back to this
 * screen.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_phone)
    EditText et_phone;

    private RequestPresenter rp;
    private ConnectionDetector cd;
    private Context mContext;
    /**
     * Kept as a field because Success reads it later to build the intents for the OTP and password
     * screens.
     */
    private String phone;
    /**
     * Tags that Success and Failed switch on to tell which request a reply belongs to.
     */
    private static final String CHECK_PHONE_LOGIN = "check_phone_login";
    private static final String FB_LOGIN = "fb_login";
    private static final String GOOGLE_LOGIN = "google_login";
    /**
     * Filled by the social login handlers before the request is sent, and read again in Success
     * when a new user is sent to SignUpActivity.
     */
    private String fbId, name, email, imageUrl, googleId;
    /**
     * Created in onCreate; onActivityResult passes every result to it, so it must exist before any
     * result arrives.
     */
    private CallbackManager callbackManager = null;
    private GoogleSignInClient googleSignInClient;
    /**
     * Kept different from EDIT_PHONE_INTENT so onActivityResult can tell a Google sign-in result
     * from a phone-entry result.
     */
    private static final int GOOGLE_SIGN_IN_REQUEST = 12;
    public static final int EDIT_PHONE_INTENT = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);
        // Must follow setContentView, because the bindings look up main, et_phone and the buttons
        // in the content just set.
        ButterKnife.bind(this);
        // mContext is assigned first because the helpers and both login setups below use it.
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpFbLogin();
        setUpGoogleLogin();
    }

    /**
     * Shared handler for the four bound views; an id not listed in the switch does nothing.
     */
    @OnClick({R.id.btn_fb, R.id.btn_google, R.id.iv_next, R.id.tv_email_login})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_next:
                checkPhoneLogin();
                break;
            case R.id.btn_fb:
                onFbLogin();
                break;
            case R.id.btn_google:
                onGoogleLogin();
                break;
            case R.id.tv_email_login:
                startActivity(new Intent(mContext, LoginParentActivity.class));
                break;
        }
    }

    private void checkPhoneLogin() {
        // Read into the field before validation so Success can reuse the exact number sent.
        phone = et_phone.getText().toString().trim();
        // Only an input of exactly 10 characters after trimming is sent; for example " 9876543210
        // " trims to 10 and passes, while 11 characters show an alert.
        if (phone.length() != 10) {
            showAlert(mContext, getString(R.string.app_name), getString(R.string.invalid, getString(R.string.phone_number)));
        } else {
            if (cd.isConnectingToInternet()) {
                rp.checkPhoneLogin(CHECK_PHONE_LOGIN, phone);
            } else
                Utills.noInternet(mContext, main);
        }
    }


    private void setUpFbLogin() {
        FacebookSdk.sdkInitialize(mContext.getApplicationContext());
        // The same manager is handed to LoginManager in onFbLogin and fed activity results in
        // onActivityResult, which is how the Facebook callback gets triggered.
        callbackManager = CallbackManager.Factory.create();
    }

    /**
     * Opens the Facebook login flow asking for profile and email access, then registers the
     * callback that receives the outcome once onActivityResult forwards it.
     */
    private void onFbLogin() {
        LoginManager
                .getInstance()
                .logInWithReadPermissions(
                        this,
                        Arrays.asList("public_profile", "email"));

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Keeps the spinner up while the profile request is in flight; every path in the
                // callback dismisses it.
                startProgressBar();
                GraphRequest request = GraphRequest.newMeRequest(
                        loginResult.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {
                                try {
                                    Log.d("LoginACT", object.toString());
                                    // getString throws if "id" is missing, which lands in the
                                    // catch and dismisses the spinner; the optString calls give ""
                                    // instead of throwing.
                                    fbId = object.getString("id");
                                    name = object.optString("name");
                                    email = object.optString("email");
                                    JSONObject picture = object.optJSONObject("picture");
                                    JSONObject picToSave = picture.optJSONObject("data");
                                    // The profile picture address is built from fbId alone.
                                    imageUrl = String.format("http://graph.facebook.com/%s/picture?type=large", fbId);
                                    dismissProgressBar();
                                    if (cd.isConnectingToInternet()) {
                                        rp.fbLogin(FB_LOGIN, email, fbId, name, imageUrl);
                                    } else {
                                        Utills.noInternet(mContext, main);
                                    }
                                } catch (Exception e) {
                                    dismissProgressBar();
                                    e.printStackTrace();
                                }
                            }
                        });
                Bundle parameters = new Bundle();
                // Limits the profile response to these fields; "email" appears only if the user
                // granted that permission.
                parameters.putString("fields", "id,name,first_name,last_name,email,gender,birthday,picture");
                request.setParameters(parameters);
                // Returns at once; onCompleted above runs when the response arrives.
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                dismissProgressBar();
            }

            @Override
            public void onError(FacebookException exception) {
                dismissProgressBar();
                Log.d("LoginWithEmailActivity", exception.toString());
                // After an authorization failure, any current token is dropped by logging out, so
                // the next attempt starts without it.
                if (exception instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();
                    }
                }
            }
        });
    }

    private void setUpGoogleLogin() {
        // Asks for id, email and profile so getId, getEmail and getDisplayName in onActivityResult
        // return values.
        GoogleSignInOptions signInOptions = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestId()
                .requestEmail()
                .requestProfile()
                .build();

        googleSignInClient = GoogleSignIn.getClient(mContext, signInOptions);
    }

    private void onGoogleLogin() {
        Intent signInIntent = googleSignInClient.getSignInIntent();
        // The result comes back to onActivityResult under GOOGLE_SIGN_IN_REQUEST.
        startActivityForResult(signInIntent, GOOGLE_SIGN_IN_REQUEST);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        startProgressBar();
        // Every result goes to the Facebook callback manager first, so the callback registered in
        // onFbLogin fires; other request codes are handled below.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GOOGLE_SIGN_IN_REQUEST && resultCode == RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when sign-in failed, which skips the login
                // request.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                googleId = account.getId();
                email = account.getEmail();
                name = account.getDisplayName();
                // Reset to "" so a picture left over from an earlier Facebook attempt is not sent
                // for an account without a photo.
                imageUrl = "";
                if (account.getPhotoUrl() != null)
                    imageUrl = account.getPhotoUrl().toString();
                Log.d("LoginACT", imageUrl);
                dismissProgressBar();
                if (cd.isConnectingToInternet()) {
                    rp.googleLogin(GOOGLE_LOGIN, email, googleId, name, imageUrl);
                } else
                    Utills.noInternet(mContext, main);
            } catch (ApiException e) {
                dismissProgressBar();
                e.printStackTrace();
            }
        } else if (requestCode == EDIT_PHONE_INTENT) {
            if (resultCode == RESULT_OK) {
                try {
                    // If data is null this throws, and the catch leaves the user on this screen
                    // without saving anything.
                    String phoneCode = data.getStringExtra("phoneCode");
                    String phone = data.getStringExtra("phone");
                    PreferenceUtils.setPhone(mContext, phone);
                    PreferenceUtils.setPhoneCode(mContext, phoneCode);
                    // Marking the phone verified makes the startNextActivity call below go to
                    // HomeActivity instead of asking for a phone again.
                    PreferenceUtils.setPhoneVerified(mContext, true);
                    startNextActivity();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Runs on every path, hiding the spinner shown at the top of this method.
        dismissProgressBar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        finish();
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
        switch (tag) {
            case CHECK_PHONE_LOGIN:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            case FB_LOGIN:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            case GOOGLE_LOGIN:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        switch (tag) {
            case CHECK_PHONE_LOGIN:
                try {
                    // The has check keeps getString from throwing on a missing key; a reply
                    // without "new_user" is treated as an existing user.
                    if (jObj.has("new_user") && jObj.getString("new_user").equals("1")) {
                        JSONObject jData = jObj.getJSONObject("data");
                        String otp = jData.optString("otp");
                        Intent intent = new Intent(mContext, OtpVerificationActivity.class);
                        intent.putExtra("comingFrom", LoginActivity.class.getSimpleName());
                        intent.putExtra("phone", phone);
                        // The country code is fixed, so the OTP screen always receives "+91" with
                        // the 10-character number.
                        intent.putExtra("phoneCode", "+91");
                        intent.putExtra("mode", StaticData.PHONE_MODE);
                        intent.putExtra("otp", otp);
                        startActivity(intent);
                    } else {
                        JSONObject jData = jObj.getJSONObject("data");
                        Intent intent = new Intent(mContext, EnterPasswordActivity.class);
                        intent.putExtra("phone", phone);
                        intent.putExtra("name", jData.optString("first_name"));
                        startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case FB_LOGIN:
                try {
                    // A new Facebook user is sent to sign-up with the details collected in
                    // onFbLogin rather than with server data.
                    if (jObj.has("new_user") && jObj.getString("new_user").equals("1")) {
                        Intent intent = new Intent(mContext, SignUpActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("fbId", fbId);
                        intent.putExtra("email", email);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("mode", StaticData.FB_MODE);
                        startActivity(intent);
                    } else {
                        // getJSONObject throws if "data" is absent; each optString then yields ""
                        // for a missing key.
                        JSONObject jData = jObj.getJSONObject("data");
                        String id = jData.optString("id");
                        String e_mail = jData.optString("email");
                        String name = jData.optString("name");
                        String first_name = jData.optString("first_name");
                        String last_name = jData.optString("last_name");
                        String phone_number = jData.optString("phone_number");
                        String phone_code = jData.optString("phone_code");
                        String profile_image = jData.optString("profile_image");
                        String parking_space = jData.optString("parking_space");
                        String notification = jData.optString("notification");
                        String parking_place_status = jData.optString("parking_place_status");
                        String verification_status = jData.optString("verification_status");
                        String auth_token = jData.optString("auth_token");

                        PreferenceUtils.setIsLogin(mContext, true);
                        PreferenceUtils.setId(mContext, id);
                        PreferenceUtils.setEmail(mContext, e_mail);
                        PreferenceUtils.setName(mContext, name);
                        PreferenceUtils.setFirstName(mContext, first_name);
                        PreferenceUtils.setLastName(mContext, last_name);
                        PreferenceUtils.setPhone(mContext, phone_number);
                        PreferenceUtils.setPhoneCode(mContext, phone_code);
                        PreferenceUtils.setProfilePicUrl(mContext, profile_image);
                        // A JSON null read with optString comes back as the text "null", so it is
                        // stored as "-1".
                        if (parking_space.contains("null"))
                            parking_space = "-1";
                        PreferenceUtils.setMyParkingSpace(mContext, parking_space);
                        PreferenceUtils.setNotificationStatus(mContext, notification);
                        PreferenceUtils.setParkingSpaceStatus(mContext, parking_place_status);
                        // Only the exact text "Yes" counts as verified; any other value, including
                        // "", makes startNextActivity open the phone-entry screen.
                        PreferenceUtils.setPhoneVerified(mContext, verification_status.equals("Yes"));
                        PreferenceUtils.setAuthToken(mContext, auth_token);
                        startNextActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GOOGLE_LOGIN:
                try {
                    // Same flow as FB_LOGIN, but carries googleId and GOOGLE_MODE to sign-up for
                    // new users.
                    if (jObj.has("new_user") && jObj.getString("new_user").equals("1")) {
                        Intent intent = new Intent(mContext, SignUpActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("googleId", googleId);
                        intent.putExtra("email", email);
                        intent.putExtra("imageUrl", imageUrl);
                        intent.putExtra("mode", StaticData.GOOGLE_MODE);
                        startActivity(intent);
                    } else {
                        JSONObject jData = jObj.getJSONObject("data");
                        String id = jData.optString("id");
                        String e_mail = jData.optString("email");
                        String name = jData.optString("name");
                        String first_name = jData.optString("first_name");
                        String last_name = jData.optString("last_name");
                        String phone_number = jData.optString("phone_number");
                        String phone_code = jData.optString("phone_code");
                        String profile_image = jData.optString("profile_image");
                        String parking_space = jData.optString("parking_space");
                        String notification = jData.optString("notification");
                        String parking_place_status = jData.optString("parking_place_status");
                        String verification_status = jData.optString("verification_status");
                        String auth_token = jData.optString("auth_token");

                        PreferenceUtils.setIsLogin(mContext, true);
                        PreferenceUtils.setId(mContext, id);
                        PreferenceUtils.setEmail(mContext, e_mail);
                        PreferenceUtils.setName(mContext, name);
                        PreferenceUtils.setFirstName(mContext, first_name);
                        PreferenceUtils.setLastName(mContext, last_name);
                        PreferenceUtils.setPhone(mContext, phone_number);
                        PreferenceUtils.setPhoneCode(mContext, phone_code);
                        PreferenceUtils.setProfilePicUrl(mContext, profile_image);
                        // A JSON null read with optString comes back as the text "null", so it is
                        // stored as "-1".
                        if (parking_space.contains("null"))
                            parking_space = "-1";
                        PreferenceUtils.setMyParkingSpace(mContext, parking_space);
                        PreferenceUtils.setNotificationStatus(mContext, notification);
                        PreferenceUtils.setParkingSpaceStatus(mContext, parking_place_status);
                        PreferenceUtils.setPhoneVerified(mContext, verification_status.equals("Yes"));
                        PreferenceUtils.setAuthToken(mContext, auth_token);
                        startNextActivity();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private void startNextActivity() {
        // Reads the flag just saved by Success or by the phone-entry result, so those writes must
        // happen before this call.
        if (PreferenceUtils.getPhoneVerified(mContext)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            // Clearing the task removes this screen from the back stack, so Back from home does
            // not return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            // Its result comes back to onActivityResult under EDIT_PHONE_INTENT, which saves the
            // phone and calls this method again.
            startActivityForResult(new Intent(mContext, EnterPhoneActivity.class),EDIT_PHONE_INTENT);
        }
    }
}
