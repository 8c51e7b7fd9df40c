/*
 * Collects the details for a new account, checks them on the device and sends one sign-up request
 * through RequestPresenter. The result comes back through Success or Failed, keyed by a request
 * tag. onFbLogin and onGoogleLogin prefill the form, lock the email field and switch mode, and
 * mode decides the tag and which extra ids are sent. A plain sign-up ends in a dialog that hands
 * control to the host LoginParentActivity. A social sign-up stores the returned profile in
 * PreferenceUtils and moves on through startNextActivity, which runs EnterPhoneActivity first when
 * the phone is not yet verified.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.HtmlTextActivity;
import com.app.waparking.activity.LoginParentActivity;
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

public class SignUpFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    private Context mContext;
    /**
     * Request code for EnterPhoneActivity; onActivityResult acts only on a result that carries
     * this code together with RESULT_OK.
     */
    public static final int EDIT_PHONE_INTENT = 13;
    /**
     * Tags sent with each request and echoed back to Success and Failed, which switch on them to
     * tell the three kinds of sign-up apart.
     */
    private static final String SIGN_UP = "sign_up", FACEBOOK_SIGN_UP = "fb_sign_up",
            GOOGLE_SIGN_UP = "google_sign_up";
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
    @BindView(R.id.toggle_promotions)
    ToggleButton toggle_promotions;
    @BindView(R.id.cb_agree_terms)
    CheckBox cb_agree_terms;
    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;

    /**
     * Used by signUp to check connectivity before any request is sent.
     */
    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * Profile image from the social login; only the Facebook and Google branches of signUp send
     * it, and the normal branch sends an empty string in its place.
     */
    private String imageUrl = "";
    /**
     * fbId and googleId stay null until onFbLogin or onGoogleLogin sets them; mode starts as
     * NORMAL_MODE and picks the tag and the id slot that signUp uses.
     */
    private String fbId, googleId, mode = StaticData.NORMAL_MODE;

    public SignUpFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sign_up, container, false);
        ButterKnife.bind(this, view);
        // mContext is the host activity; showAlertForLogin later casts it to LoginParentActivity,
        // so this fragment must be hosted by one.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        // The password starts hidden; the activated state of the eye icon mirrors whether the text
        // is shown, and onClick relies on the two staying in step.
        iv_toggle_password.setActivated(false);
        et_password.setTransformationMethod(new PasswordTransformationMethod());

        SpannableString spanString = new SpannableString(getString(R.string.agree_terms));
        // Tapping the link opens HtmlTextActivity with a title and the slug that names which page
        // to show.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title", getString(R.string.terms_and_conditions));
                intent.putExtra("slug", "terms-conditions");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                // Keeps the link colour but drops the underline that a ClickableSpan draws by
                // default.
                ds.setUnderlineText(false);
            }
        };
        // Characters 16 to 34 of the agree_terms string become the tappable link, so the string
        // must be at least 34 characters long in every locale or setSpan throws, and the range
        // must be moved whenever the wording changes.
        spanString.setSpan(clickableSpan, 16, 34, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        cb_agree_terms.setText(spanString);
        // Without LinkMovementMethod the span would not receive taps; the transparent highlight
        // hides the selection colour shown while the link is pressed.
        cb_agree_terms.setMovementMethod(LinkMovementMethod.getInstance());
        cb_agree_terms.setHighlightColor(ContextCompat.getColor(mContext, R.color.transparent));

        return view;
    }

    @Override
    @OnClick({R.id.btn_signup, R.id.iv_toggle_password, R.id.tv_promotions})
    public void onClick(View view) {
        // Handles the three views wired in the binding class; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_signup:
                signUp();
                break;
            case R.id.iv_toggle_password:
                if (iv_toggle_password.isActivated()) {
                    et_password.setTransformationMethod(new PasswordTransformationMethod());
                    iv_toggle_password.setActivated(false);
                } else {
                    // A null transformation shows the password as plain text.
                    et_password.setTransformationMethod(null);
                    iv_toggle_password.setActivated(true);
                }
                // Changing the transformation method resets the cursor, so it is put back at the
                // end of the text.
                et_password.setSelection(et_password.getText().toString().length());
                break;
            // Tapping the promotions label flips the toggle, so the label acts as a second tap
            // target for it.
            case R.id.tv_promotions:
                if (toggle_promotions.isChecked()) {
                    toggle_promotions.setChecked(false);
                } else {
                    toggle_promotions.setChecked(true);
                }
                break;
        }
    }

    /**
     * The checks run in a fixed order and only the first failure is shown; for example, an empty
     * email is reported even when every other field is also empty. The password is not trimmed, so
     * spaces count toward its length: "abc" fails the 4-character minimum while "ab c" passes. A
     * request goes out only after every check passes and a connection is present, with promotions
     * sent as "Yes" or "No".
     */
    private void signUp() {
        String firstName = et_first_name.getText().toString().trim();
        String lastName = et_last_name.getText().toString().trim();
        String email = et_email.getText().toString().trim();
        String password = et_password.getText().toString();
        String promotions = toggle_promotions.isChecked() ? "Yes" : "No";

        if (email.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.email)));
        } else if (!Utills.isEmailValid(email)) {
            showSnackBar(main, getString(R.string.invalid, getString(R.string.email)));
        } else if (firstName.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.first_name)));
        } else if (lastName.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.last_name)));
        } else if (password.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.password)));
        } else if (password.length() < 4) {
            showSnackBar(main, getString(R.string.password_must_contain));
        } else if (!cb_agree_terms.isChecked()) {
            showSnackBar(main, getString(R.string.please_accept_terms_conditions));
        } else if (cd.isConnectingToInternet()) {
            // The three branches send the same form values and differ only in the tag, which lets
            // Success react differently, and in the id slot they fill: fbId in the eighth argument
            // for Facebook, googleId in the ninth for Google.
            if (mode.equals(StaticData.NORMAL_MODE)) {
                rp.signUp(SIGN_UP, firstName, lastName, email, password, promotions, mode,
                        "", "", "", "");
            } else if (mode.equals(StaticData.FB_MODE)) {
                rp.signUp(FACEBOOK_SIGN_UP, firstName, lastName, email, password, promotions, mode,
                        fbId, "", imageUrl, "");
            } else if (mode.equals(StaticData.GOOGLE_MODE)) {
                rp.signUp(GOOGLE_SIGN_UP, firstName, lastName, email, password, promotions, mode,
                        "", googleId, imageUrl, "");
            }
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    /**
     * Prefills the form from a Facebook profile and switches to FB_MODE. The email is locked, so
     * the sign-up goes out with the address that was passed in. The last name and the password
     * must still be typed, because signUp checks them in every mode.
     */
    public void onFbLogin(String firstName, String email, String fbId, String imageUrl) {
        this.imageUrl = imageUrl;
        this.fbId = fbId;
        et_first_name.setText(firstName);
        et_email.setText(email);
        et_email.setEnabled(false);
        mode = StaticData.FB_MODE;
    }

    /**
     * Works like onFbLogin but for Google: it stores googleId and switches to GOOGLE_MODE.
     */
    public void onGoogleLogin(String firstName, String email, String googleId, String imageUrl) {
        this.imageUrl = imageUrl;
        this.googleId = googleId;
        et_first_name.setText(firstName);
        et_email.setText(email);
        et_email.setEnabled(false);
        mode = StaticData.GOOGLE_MODE;
    }

    /**
     * Returns the form to normal mode: it unlocks and clears the fields, unchecks promotions and
     * signs out of any Facebook or Google session still active, so a later social login starts
     * fresh. The terms checkbox, the stored ids and the image URL are left as they are.
     */
    public void resetEverything() {
        et_email.setEnabled(true);
        et_email.setText("");
        et_first_name.setText("");
        et_last_name.setText("");
        et_password.setText("");
        toggle_promotions.setChecked(false);
        mode = StaticData.NORMAL_MODE;
        if (AccessToken.getCurrentAccessToken() != null) {
            LoginManager.getInstance().logOut();
        }
        if (GoogleSignIn.getLastSignedInAccount(mContext) != null) {
            // These options serve only to build a client for signOut, which ends the last Google
            // account signed in on this device.
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestId()
                    .requestEmail()
                    .requestProfile()
                    .build();
            GoogleSignInClient googleSignInClient = GoogleSignIn.getClient(mContext, gso);
            googleSignInClient.signOut();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the result from EnterPhoneActivity: it saves the phone and its code, marks the
        // phone verified and calls startNextActivity, which now takes the HomeActivity branch. A
        // null data intent throws inside the try, and the exception is only logged, which leaves
        // the user on this screen.
        if (requestCode == EDIT_PHONE_INTENT && resultCode == Activity.RESULT_OK) {
            try {
                String phoneCode = data.getStringExtra("phoneCode");
                String phone = data.getStringExtra("phone");
                PreferenceUtils.setPhone(mContext, phone);
                PreferenceUtils.setPhoneCode(mContext, phoneCode);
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
    public void Failed(String tag, String errorMessage, JSONObject errorObject) {
        // All three tags show the same alert with the server message; any other tag is ignored.
        switch (tag) {
            case SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), errorMessage);
                break;
            case FACEBOOK_SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), errorMessage);
                break;
            case GOOGLE_SIGN_UP:
                showAlert(mContext, getString(R.string.app_name), errorMessage);
                break;
        }
    }

    @Override
    public void Success(String tag, JSONObject successObject) {
        switch (tag) {
            // A plain sign-up does not log the user in here; it clears the text fields and shows a
            // dialog whose OK hands over to the host activity.
            case SIGN_UP:
                et_email.setText("");
                et_first_name.setText("");
                et_last_name.setText("");
                et_password.setText("");
                showAlertForLogin(mContext, getString(R.string.app_name), getString(R.string.signup_success));
                break;
            case FACEBOOK_SIGN_UP:
                try {
                    // getJSONObject throws if "data" is missing, which skips all storage and
                    // navigation; within it, optString returns an empty string for any absent key,
                    // so missing fields are saved as empty.
                    JSONObject dataObj = successObject.getJSONObject("data");
                    String id = dataObj.optString("id");
                    String email = dataObj.optString("email");
                    String username = dataObj.optString("name");
                    String firstName = dataObj.optString("first_name");
                    String lastName = dataObj.optString("last_name");
                    String phone = dataObj.optString("phone_number");
                    String phoneCode = dataObj.optString("phone_code");
                    String profileImage = dataObj.optString("profile_image");
                    String parkingSpace = dataObj.optString("parking_space");
                    String notification = dataObj.optString("notification");
                    String parkingStatus = dataObj.optString("parking_place_status");
                    String verified = dataObj.optString("verification_status");
                    String authToken = dataObj.optString("auth_token");

                    // The login flag and the profile are all stored before startNextActivity reads
                    // the verified flag back.
                    PreferenceUtils.setIsLogin(mContext, true);
                    PreferenceUtils.setId(mContext, id);
                    PreferenceUtils.setEmail(mContext, email);
                    PreferenceUtils.setName(mContext, username);
                    PreferenceUtils.setFirstName(mContext, firstName);
                    PreferenceUtils.setLastName(mContext, lastName);
                    PreferenceUtils.setPhone(mContext, phone);
                    PreferenceUtils.setPhoneCode(mContext, phoneCode);
                    PreferenceUtils.setProfilePicUrl(mContext, profileImage);
                    // A JSON null parking space comes back from optString as the text "null" and
                    // is stored as "-1"; for example, "null" becomes "-1" while "12" is kept.
                    PreferenceUtils.setMyParkingSpace(mContext, parkingSpace.contains("null") ? "-1" : parkingSpace);
                    PreferenceUtils.setNotificationStatus(mContext, notification);
                    PreferenceUtils.setParkingSpaceStatus(mContext, parkingStatus);
                    // Only the exact text "Yes" counts as verified; an absent field gives "",
                    // hence false, which sends startNextActivity to EnterPhoneActivity.
                    PreferenceUtils.setPhoneVerified(mContext, verified.equals("Yes"));
                    PreferenceUtils.setAuthToken(mContext, authToken);
                    startNextActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GOOGLE_SIGN_UP:
                try {
                    // Uses the same parsing and storage as the Facebook branch, with the same
                    // handling of "null" and "Yes".
                    JSONObject dataObj = successObject.getJSONObject("data");
                    String id = dataObj.optString("id");
                    String email = dataObj.optString("email");
                    String user_name = dataObj.optString("name");
                    String firstName = dataObj.optString("first_name");
                    String lastName = dataObj.optString("last_name");
                    String phone = dataObj.optString("phone_number");
                    String phoneCode = dataObj.optString("phone_code");
                    String profileImage = dataObj.optString("profile_image");
                    String parkingSpace = dataObj.optString("parking_space");
                    String notification = dataObj.optString("notification");
                    String parkingStatus = dataObj.optString("parking_place_status");
                    String verified = dataObj.optString("verification_status");
                    String authToken = dataObj.optString("auth_token");

                    PreferenceUtils.setIsLogin(mContext, true);
                    PreferenceUtils.setId(mContext, id);
                    PreferenceUtils.setEmail(mContext, email);
                    PreferenceUtils.setName(mContext, user_name);
                    PreferenceUtils.setFirstName(mContext, firstName);
                    PreferenceUtils.setLastName(mContext, lastName);
                    PreferenceUtils.setPhone(mContext, phone);
                    PreferenceUtils.setPhoneCode(mContext, phoneCode);
                    PreferenceUtils.setProfilePicUrl(mContext, profileImage);
                    PreferenceUtils.setMyParkingSpace(mContext, parkingSpace.contains("null") ? "-1" : parkingSpace);
                    PreferenceUtils.setNotificationStatus(mContext, notification);
                    PreferenceUtils.setParkingSpaceStatus(mContext, parkingStatus);
                    PreferenceUtils.setPhoneVerified(mContext, verified.equals("Yes"));
                    PreferenceUtils.setAuthToken(mContext, authToken);
                    startNextActivity();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The mContext parameter hides the field of the same name; the OK handler reads the field
     * through SignUpFragment.this, and that object must be a LoginParentActivity.
     */
    private void showAlertForLogin(Context mContext, String strTitle, String strBody) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The user can leave only through OK, so onSignUpComplete is not skipped by an outside
        // tap or the back key.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        TextView txtAction1 = dialog.findViewById(R.id.txt_action1);
        TextView txtAction2 = dialog.findViewById(R.id.txt_action2);
        TextView txtAction3 = dialog.findViewById(R.id.txt_action3);

        // The shared dialog layout has three action slots; only the third is shown, as a single OK
        // button.
        txtAction3.setVisibility(View.VISIBLE);
        txtAction1.setVisibility(View.GONE);
        txtAction2.setVisibility(View.GONE);

        txtAction3.setText(mContext.getResources().getString(R.string.ok));
        txtTitle.setText(strTitle);
        txtMessage.setText(strBody);
        dialog.show();
        txtAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                ((LoginParentActivity) SignUpFragment.this.mContext).onSignUpComplete();
            }
        });
    }

    /**
     * Chooses the next screen from the stored verified flag. Verified users go to HomeActivity in
     * a new task with the old task cleared, so back cannot return to sign-up, and the host
     * activity is finished as well. Everyone else is sent to EnterPhoneActivity for a result,
     * which onActivityResult handles.
     */
    private void startNextActivity() {
        if (PreferenceUtils.getPhoneVerified(mContext)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            // getActivity returns null once the fragment is detached.
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else {
            Intent intent = new Intent(mContext, EnterPhoneActivity.class);
            startActivityForResult(intent, EDIT_PHONE_INTENT);
        }
    }
}
