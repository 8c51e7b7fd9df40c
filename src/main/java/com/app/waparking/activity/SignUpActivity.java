/*
 * Collects name, email, password, a promotions choice and terms consent for a new account in one
 * of four modes (normal, Facebook, Google, phone). The mode comes from the launching intent,
 * onFbLogin and onGoogleLogin can switch it, and resetEverything sets it back to normal. signUp
 * validates the form in a fixed order and passes the data to RequestPresenter under a tag. The
 * presenter reports back through the progress methods and Success or Failed, which match on that
 * tag. A successful reply is saved to PreferenceUtils, and startNextActivity either opens the home
 * screen or first asks for a phone number and resumes in onActivityResult.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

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
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener and as the IRequestView that the presenter calls back with
 * progress and results.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;

    @BindView(R.id.et_first_name)
    EditText et_first_name;

    @BindView(R.id.et_last_name)
    EditText et_last_name;

    @BindView(R.id.et_email)
    EditText et_email;

    @BindView(R.id.et_password)
    EditText et_password;

    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;

    @BindView(R.id.toggle_promotions)
    ToggleButton toggle_promotions;

    @BindView(R.id.cb_agree_terms)
    CheckBox cb_agree_terms;

    @BindView(R.id.tv_agree_terms)
    TextView tv_agree_terms;

    /**
     * Request tags are passed as the first argument of rp.signUp and handed back in Success and
     * Failed, where they pick the branch that parses or reports the reply.
     */
    private static final String SIGN_UP = "sign_up";
    private static final String FACEBOOK_SIGN_UP = "fb_sign_up";
    private static final String GOOGLE_SIGN_UP = "google_sign_up";

    private Context mContext; // Activity Context
    private RequestPresenter rp; // Request Presenter class Object(It presents data to User Interface)
    private ConnectionDetector cd; // Connection Detector Object to check For Internet connction is there or not

    /**
     * The social ids and photo link come from the launching intent or from
     * onFbLogin/onGoogleLogin. imageUrl starts as an empty string, so a phone-mode request, whose
     * setData case never sets it, sends "".
     */
    private String fbId,
            googleId,
            imageUrl = "",
            phone;

    /**
     * Shared state that decides which validation checks run in signUp and which request and tag it
     * sends; it is replaced by setData, onFbLogin, onGoogleLogin and resetEverything.
     */
    private String mode = StaticData.NORMAL_MODE;

    /**
     * Request code for EnterPhoneActivity; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    public static final int EDIT_PHONE_INTENT = 13;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // Binds the @BindView fields and the @OnClick handler; it must run after setContentView so
        // the views exist, and before any bound field is used below.
        ButterKnife.bind(this);

        mContext = this;

        // Initialize ConnectionDetector Object
        cd = new ConnectionDetector(mContext);

        // Initializing RequestPresenter class Object
        rp = new RequestPresenter(getApplicationClass(), this);

        // password is hidden initially
        iv_toggle_password.setActivated(false);
        // An explicit mask matches the deactivated toggle icon, so the first tap handled in
        // onClick reveals the text.
        et_password.setTransformationMethod(new PasswordTransformationMethod());

        // Turns two fixed character ranges of the agree_terms string into links that open
        // HtmlTextActivity with a title and a page slug.
        SpannableString ss = new SpannableString(getString(R.string.agree_terms));
        ClickableSpan clickableSpanTerms = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title", getString(R.string.terms_and_conditions));
                intent.putExtra("slug", "terms-conditions");
                startActivity(intent);
            }

            // Removes the underline that ClickableSpan draws by default while keeping the link
            // colour.
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };

        ClickableSpan clickableSpanPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View textView) {
                Intent intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title", getString(R.string.privacy_policy));
                intent.putExtra("slug", "privacy-policy");
                startActivity(intent);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false);
            }
        };
        // The offsets are fixed positions in the resolved string. Ranges 44–62 and 66–81 must line
        // up with the linked words, and setSpan throws if the text is shorter than 81 characters.
        ss.setSpan(clickableSpanTerms, 44, 62, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ss.setSpan(clickableSpanPrivacy, 66, 81, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        tv_agree_terms.setText(ss);
        // LinkMovementMethod lets the spans receive taps; without it the links would render but
        // would not react.
        tv_agree_terms.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight hides the coloured box that would otherwise flash over a tapped
        // link.
        tv_agree_terms.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));

        setUpToolbar();

        // Runs after binding because it may overwrite mode and prefill the bound fields.
        setData();

    }

    /**
     * Installs the layout's toolbar as the action bar, with an up arrow and a custom title view.
     * Its up-arrow taps arrive in onOptionsItemSelected as android.R.id.home. The status bar
     * colour is set only on API 21 and above, because Window.setStatusBarColor does not exist
     * earlier.
     */
    private void setUpToolbar() {
        // setting the toolbar of the XML
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // hide the default title
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // to show home button or back button in activity
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // to show home icon in actionbar
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // to disable home button
        getSupportActionBar().setHomeButtonEnabled(false);
        // if API LEVEL is 21 or higher
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.sign_up));
    }

    private void setData() {
        Intent intent = getIntent();

        // The switch below matches this extra against the StaticData mode constants. A value that
        // matches none leaves every field as laid out, and signUp later sends no request for it.
        mode = intent.getStringExtra("mode");

        switch (mode) {
            case StaticData.NORMAL_MODE:
                et_email.setEnabled(true);
                break;
            // Social modes prefill the name and email from the provider data and disable the email
            // field, so the submitted address is the prefilled one; the whole name goes into the
            // first-name field.
            case StaticData.FB_MODE:
                et_first_name.setText(intent.getStringExtra("name"));
                et_email.setText(intent.getStringExtra("email"));
                fbId = intent.getStringExtra("fbId");
                imageUrl = intent.getStringExtra("imageUrl");
                et_email.setEnabled(false);
                break;
            case StaticData.GOOGLE_MODE:
                et_first_name.setText(intent.getStringExtra("name"));
                et_email.setText(intent.getStringExtra("email"));
                googleId = intent.getStringExtra("googleId");
                imageUrl = intent.getStringExtra("imageUrl");
                et_email.setEnabled(false);
                break;
            // Phone mode keeps only the number for the request and leaves email editable; signUp
            // runs no email checks in this mode.
            case StaticData.PHONE_MODE:
                phone = intent.getStringExtra("phone");
                et_email.setEnabled(true);
                break;
        }
    }

    /**
     * ButterKnife routes taps on the four listed views here through the binding class, and the id
     * switch picks the action.
     */
    @Override
    @OnClick({R.id.iv_toggle_password, R.id.tv_agree_terms, R.id.btn_signup, R.id.tv_promotions})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_password:
                // The activated state records whether the password is visible. A null
                // transformation shows plain text, and PasswordTransformationMethod masks it.
                if (iv_toggle_password.isActivated()) {
                    et_password.setTransformationMethod(new PasswordTransformationMethod());
                    iv_toggle_password.setActivated(false);
                } else {
                    et_password.setTransformationMethod(null);
                    iv_toggle_password.setActivated(true);
                }
                // Moves the cursor back to the end of the text after the transformation swap.
                et_password.setSelection(et_password.getText().toString().length());
                break;
            case R.id.tv_agree_terms:
                // Lets a tap on the label text toggle the checkbox through the checkbox's own
                // click handling.
                cb_agree_terms.performClick();
                break;
            case R.id.btn_signup:
                signUp();
                break;
            case R.id.tv_promotions:
                // A tap on the promotions label flips the toggle, just as tapping the toggle
                // itself would.
                if (toggle_promotions.isChecked()) {
                    toggle_promotions.setChecked(false);
                } else {
                    toggle_promotions.setChecked(true);
                }
                break;
        }
    }

    /**
     * Validates in a fixed order and shows only the first failure in a snackbar. Email checks
     * apply only in normal mode; social modes lock a prefilled address and phone mode leaves it
     * unchecked. Example: a normal-mode form with a valid email, both names and password "abc"
     * stops at the length check (3 < 4).
     */
    private void signUp() {
        String first_name = et_first_name.getText().toString().trim();
        String last_name = et_last_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        // The password is not trimmed, so spaces count toward the four-character minimum.
        String password = et_password.getText().toString();
        // The server receives the promotions choice as the text Yes or No.
        String promotions = toggle_promotions.isChecked() ? "Yes" : "No";

        if (mode.equals(StaticData.NORMAL_MODE) && email.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.email)));
        else if (mode.equals(StaticData.NORMAL_MODE) && !Utills.isEmailValid(email))
            showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
        else if (first_name.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.first_name)));
        else if (last_name.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.last_name)));
        else if (password.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.password)));
        else if (password.length() < 4)
            showSnackBar(main, getString(R.string.password_must_contain));
        else if (!cb_agree_terms.isChecked())
            showSnackBar(main, getString(R.string.please_accept_terms_conditions));
        else if (cd.isConnectingToInternet()) {
            // This is the only place a request is sent, and only after validation and a
            // connectivity check. The last four arguments are the Facebook id, Google id, image
            // link and phone, with "" in the slots a mode does not use. Phone mode sends under
            // GOOGLE_SIGN_UP, so its reply is handled by that tag's branch in Success and Failed.
            if (mode.equals(StaticData.NORMAL_MODE))
                rp.signUp(SIGN_UP, first_name, last_name, email, password, promotions, mode, "", "", "", "");
            else if (mode.equals(StaticData.FB_MODE))
                rp.signUp(FACEBOOK_SIGN_UP, first_name, last_name, email, password, promotions, mode, fbId, "", imageUrl, "");
            else if (mode.equals(StaticData.GOOGLE_MODE))
                rp.signUp(GOOGLE_SIGN_UP, first_name, last_name, email, password, promotions, mode, "", googleId, imageUrl, "");
            else if (mode.equals(StaticData.PHONE_MODE))
                rp.signUp(GOOGLE_SIGN_UP, first_name, last_name, email, password, promotions, mode, "", "", imageUrl, phone);
        } else Utills.noInternet(mContext, main);
    }

    /**
     * Switches an open form to Facebook mode with the provider's data, mirroring setData's FB_MODE
     * case; signUp then sends FACEBOOK_SIGN_UP with this id and photo.
     */
    public void onFbLogin(String name, String email, String id, String url) {
        imageUrl = url;
        fbId = id;
        et_first_name.setText(name);
        et_email.setText(email);
        et_email.setEnabled(false);
        mode = StaticData.FB_MODE;
    }

    /**
     * Switches an open form to Google mode with the provider's data, mirroring setData's
     * GOOGLE_MODE case; signUp then sends GOOGLE_SIGN_UP with this id and photo.
     */
    public void onGoogleLogin(String name, String email, String id, String url) {
        imageUrl = url;
        googleId = id;
        et_first_name.setText(name);
        et_email.setText(email);
        et_email.setEnabled(false);
        mode = StaticData.GOOGLE_MODE;
    }

    /**
     * Returns the form to normal mode with empty, editable fields and ends any Facebook or Google
     * session, so the next social login starts fresh. Normal-mode requests send none of fbId,
     * googleId or imageUrl.
     */
    public void resetEverything() {
        et_email.setEnabled(true);
        et_email.setText("");
        et_first_name.setText("");
        et_last_name.setText("");
        et_password.setText("");
        toggle_promotions.setChecked(false);
        mode = StaticData.NORMAL_MODE;

        // Facebook logout runs only when a current access token exists.
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }

        // Google sign-out needs a client, so one is built from options requesting id, email and
        // profile. signOut runs asynchronously, and its returned task is not observed here.
        if(GoogleSignIn.getLastSignedInAccount(mContext) != null) {
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .requestEmail()
                    .requestProfile()
                    .build();
            GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

            mGoogleSignInClient.signOut();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reached when EnterPhoneActivity returns a number, which is saved and marked verified;
        // startNextActivity then takes the verified branch to the home screen. Any exception, such
        // as from a null data intent, is only printed and the user stays on this screen.
        if (requestCode == EDIT_PHONE_INTENT && resultCode == RESULT_OK) {
            try {

                String phoneCode = data.getStringExtra("phoneCode");
                String phNumber = data.getStringExtra("phone");
                PreferenceUtils.setPhone(mContext, phNumber);
                PreferenceUtils.setPhoneCode(mContext, phoneCode);
                PreferenceUtils.setPhoneVerified(mContext, true);
                startNextActivity();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow closes this screen, just as back does.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly in place of the default back handling.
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

    /**
     * Each of the three tags shows the server's message in the same alert titled with the app
     * name; any other tag is ignored.
     */
    @Override
    public void Failed(String tag, String message, JSONObject jsonObject) {
        switch (tag) {
            case SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            case FACEBOOK_SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            case GOOGLE_SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    /**
     * Every branch does the same work: it reads the user record under data, stores it in
     * PreferenceUtils with the login flag set, and then continues through startNextActivity.
     * optString yields "" for absent keys, so missing fields are stored as empty strings.
     */
    @Override
    public void Success(String tag, JSONObject jsonObject) {
        switch (tag) {
            case SIGN_UP:
                try {
                    // getJSONObject throws if data is absent or not an object. The catch only
                    // logs, so no alert is shown and the screen does not change.
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String userId = dataObj.optString("id");
                    String userEmail = dataObj.optString("email");
                    String userName = dataObj.optString("name");
                    String userFirstName = dataObj.optString("first_name");
                    String userLastName = dataObj.optString("last_name");
                    String phoneNumber = dataObj.optString("phone_number");
                    String phone_code = dataObj.optString("phone_code");
                    String profileUrl = dataObj.optString("profile_image");
                    String myParking = dataObj.optString("parking_space");
                    String notificationStatus = dataObj.optString("notification");
                    String parkingSpaceStatus = dataObj.optString("parking_place_status");
                    String isPhoneVerified = dataObj.optString("verification_status");
                    String auth_token = dataObj.optString("auth_token");

                    PreferenceUtils.setIsLogin(mContext, true);
                    PreferenceUtils.setId(mContext, userId);
                    PreferenceUtils.setEmail(mContext, userEmail);
                    PreferenceUtils.setName(mContext, userName);
                    PreferenceUtils.setFirstName(mContext, userFirstName);
                    PreferenceUtils.setLastName(mContext, userLastName);
                    PreferenceUtils.setPhone(mContext, phoneNumber);
                    PreferenceUtils.setPhoneCode(mContext, phone_code);
                    PreferenceUtils.setProfilePicUrl(mContext, profileUrl);
                    // optString returns a JSON null as the text "null", which is stored as "-1".
                    // For example, parking_space null is stored as "-1", while "12" is stored
                    // unchanged.
                    PreferenceUtils.setMyParkingSpace(mContext, myParking.contains("null") ? "-1" : myParking);
                    PreferenceUtils.setNotificationStatus(mContext, notificationStatus);
                    PreferenceUtils.setParkingSpaceStatus(mContext, parkingSpaceStatus);
                    // Only the exact text Yes marks the phone verified. "yes", "No" or a missing
                    // key give false, which sends startNextActivity to the phone-entry screen.
                    PreferenceUtils.setPhoneVerified(mContext, isPhoneVerified.equals("Yes"));
                    PreferenceUtils.setAuthToken(mContext, auth_token);

                    startNextActivity();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            // Parses Facebook-mode replies exactly as the SIGN_UP branch does.
            case FACEBOOK_SIGN_UP:
                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String userId = dataObj.optString("id");
                    String userEmail = dataObj.optString("email");
                    String userName = dataObj.optString("name");
                    String userFirstName = dataObj.optString("first_name");
                    String userLastName = dataObj.optString("last_name");
                    String phoneNumber = dataObj.optString("phone_number");
                    String phone_code = dataObj.optString("phone_code");
                    String profileUrl = dataObj.optString("profile_image");
                    String myParking = dataObj.optString("parking_space");
                    String notificationStatus = dataObj.optString("notification");
                    String parkingSpaceStatus = dataObj.optString("parking_place_status");
                    String isPhoneVerified = dataObj.optString("verification_status");
                    String auth_token = dataObj.optString("auth_token");

                    PreferenceUtils.setIsLogin(mContext, true);
                    PreferenceUtils.setId(mContext, userId);
                    PreferenceUtils.setEmail(mContext, userEmail);
                    PreferenceUtils.setName(mContext, userName);
                    PreferenceUtils.setFirstName(mContext, userFirstName);
                    PreferenceUtils.setLastName(mContext, userLastName);
                    PreferenceUtils.setPhone(mContext, phoneNumber);
                    PreferenceUtils.setPhoneCode(mContext, phone_code);
                    PreferenceUtils.setProfilePicUrl(mContext, profileUrl);
                    // Same null-to-"-1" rule as in the SIGN_UP branch.
                    PreferenceUtils.setMyParkingSpace(mContext, myParking.contains("null") ? "-1" : myParking);
                    PreferenceUtils.setNotificationStatus(mContext, notificationStatus);
                    PreferenceUtils.setParkingSpaceStatus(mContext, parkingSpaceStatus);
                    PreferenceUtils.setPhoneVerified(mContext, isPhoneVerified.equals("Yes"));
                    PreferenceUtils.setAuthToken(mContext, auth_token);

                    startNextActivity();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            // Parses replies to both Google-mode and phone-mode requests, since both are sent
            // under this tag.
            case GOOGLE_SIGN_UP:
                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    String userId = dataObj.optString("id");
                    String userEmail = dataObj.optString("email");
                    String userName = dataObj.optString("name");
                    String userFirstName = dataObj.optString("first_name");
                    String userLastName = dataObj.optString("last_name");
                    String phoneNumber = dataObj.optString("phone_number");
                    String phone_code = dataObj.optString("phone_code");
                    String profileUrl = dataObj.optString("profile_image");
                    String myParking = dataObj.optString("parking_space");
                    String notificationStatus = dataObj.optString("notification");
                    String parkingSpaceStatus = dataObj.optString("parking_place_status");
                    String isPhoneVerified = dataObj.optString("verification_status");
                    String auth_token = dataObj.optString("auth_token");

                    PreferenceUtils.setIsLogin(mContext, true);
                    PreferenceUtils.setId(mContext, userId);
                    PreferenceUtils.setEmail(mContext, userEmail);
                    PreferenceUtils.setName(mContext, userName);
                    PreferenceUtils.setFirstName(mContext, userFirstName);
                    PreferenceUtils.setLastName(mContext, userLastName);
                    PreferenceUtils.setPhone(mContext, phoneNumber);
                    PreferenceUtils.setPhoneCode(mContext, phone_code);
                    PreferenceUtils.setProfilePicUrl(mContext, profileUrl);
                    // Same null-to-"-1" rule as in the SIGN_UP branch.
                    PreferenceUtils.setMyParkingSpace(mContext, myParking.contains("null") ? "-1" : myParking);
                    PreferenceUtils.setNotificationStatus(mContext, notificationStatus);
                    PreferenceUtils.setParkingSpaceStatus(mContext, parkingSpaceStatus);
                    PreferenceUtils.setPhoneVerified(mContext, isPhoneVerified.equals("Yes"));
                    PreferenceUtils.setAuthToken(mContext, auth_token);

                    startNextActivity();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows an alert dialog with a single OK button.
     *
     * @param context - This is use to get current activity
     * @param title   - Title of the alert
     * @param message - Message of the alert
     */
    private void showAlertForLogin(Context context, String title, String message) {

        // The DialogFadeAnim style supplies the dialog's look, and the transparent window
        // background below lets the custom layout's own background show.
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestWindowFeature must come before setContentView, or the dialog throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Outside taps do not dismiss the dialog; only the OK action does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message);
        TextView txtAction1 = (TextView) dialog.findViewById(R.id.txt_action1);
        TextView txtAction2 = (TextView) dialog.findViewById(R.id.txt_action2);
        TextView txtAction3 = (TextView) dialog.findViewById(R.id.txt_action3);

        // The shared layout has three action slots; only the third is shown, and it acts as the OK
        // button.
        txtAction3.setVisibility(View.VISIBLE);
        txtAction1.setVisibility(View.GONE);
        txtAction2.setVisibility(View.GONE);

        txtAction3.setText(context.getResources().getString(R.string.ok));

        txtTitle.setText(title);
        txtMessage.setText(message);
        dialog.show();

        txtAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Verified phone: opens HomeActivity with CLEAR_TASK and NEW_TASK, which removes this and
     * earlier screens from the back stack, and finishes this activity. Unverified: starts
     * EnterPhoneActivity for a result; onActivityResult stores the verification and calls back
     * here.
     */
    private void startNextActivity() {
        if (PreferenceUtils.getPhoneVerified(mContext)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        } else
            startActivityForResult(new Intent(mContext, EnterPhoneActivity.class), EDIT_PHONE_INTENT);
    }
}
