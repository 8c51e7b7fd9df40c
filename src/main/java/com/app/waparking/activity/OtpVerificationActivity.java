/*
 * Verifies a phone number by one-time code, and the caller's class name, passed as the comingFrom
 * extra, chooses which of two flows runs. From EnterPhoneActivity, the entered code goes to the
 * server through RequestPresenter. The Success and Failed callbacks then store the verified phone
 * in preferences, and a dialog returns it to the caller with RESULT_OK. From LoginActivity, the
 * expected code arrives as an extra or in a resend reply and is compared on the device, opening
 * SignUpActivity on a match. Request tags tie each reply back to the request that produced it.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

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
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import org.json.JSONException;
import org.json.JSONObject;

public class OtpVerificationActivity extends BaseActivity implements View.OnClickListener, IRequestView {
    @BindView(R.id.main)
    View main;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    private String phone;
    private String phoneCode;
    /**
     * Replaced in onCreate by the intent extra, which is compared against simple class names to
     * pick the flow.
     */
    private String comingFrom = "";

    private Context mContext;
    private ConnectionDetector connectionDetector;
    private RequestPresenter requestPresenter;

    /**
     * Tags passed to the presenter and matched again in Success and Failed to tell replies apart.
     */
    private static final String SEND_OTP = "send_otp";
    private static final String CHECK_PHONE_LOGIN = "check_phone_login";
    private static final String VERIFY_OTP = "verify_otp";

    /**
     * Code the LoginActivity flow accepts; set from the intent and replaced by the code in a
     * CHECK_PHONE_LOGIN reply for a new user.
     */
    private String correctOtp = "";
    /**
     * Read only in the login flow and handed on unchanged to SignUpActivity.
     */
    private String mode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        phoneCode = intent.getStringExtra("phoneCode");
        comingFrom = intent.getStringExtra("comingFrom");
        // Only the login flow carries an expected code and mode in its extras.
        if (comingFrom.equals(LoginActivity.class.getSimpleName())) {
            correctOtp = intent.getStringExtra("otp");
            mode = intent.getStringExtra("mode");
        }
        mContext = this;
        connectionDetector = new ConnectionDetector(mContext);
        requestPresenter = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();

        // Mask all but the last two digits of the phone number
        StringBuilder maskedPhone = new StringBuilder();
        // Every character before the last two becomes "x", so "9876543210" shows as "xxxxxxxx10",
        // and a two-character phone stays fully visible.
        for (int i = 0; i < phone.length(); i++) {
            if (i < phone.length() - 2) {
                maskedPhone.append("x");
            } else {
                maskedPhone.append(phone.substring(i, i + 1));
            }
        }
        tv_phone.setText(String.format("%s %s", phoneCode, maskedPhone.toString()));
        // Runs once the OtpView holds a full code; a comingFrom value matching neither activity
        // makes this do nothing.
        otpView.setOtpCompletionListener(otp -> {
            if (comingFrom.equals(EnterPhoneActivity.class.getSimpleName())) {
                if (connectionDetector.isConnectingToInternet()) {
                    // The outcome arrives later in Success or Failed under the VERIFY_OTP tag.
                    requestPresenter.verifyOtp(VERIFY_OTP, PreferenceUtils.getId(mContext), phone, otp);
                } else {
                    Utills.noInternet(mContext, main);
                }
            } else {
                if (comingFrom.equals(LoginActivity.class.getSimpleName())) {
                    if (otp.equals(correctOtp)) {
                        Intent signUpIntent = new Intent(mContext, SignUpActivity.class);
                        signUpIntent.putExtra("phone", phone);
                        signUpIntent.putExtra("mode", mode);
                        startActivity(signUpIntent);
                        // Finishing here removes code entry from the back stack, so going back
                        // from sign-up skips it.
                        finish();
                    } else {
                        showSnackBar(main, getString(R.string.invalid, getString(R.string.otp)));
                    }
                }
            }
        });
    }

    /**
     * Shows an up arrow with no title; the up press itself is handled in onOptionsItemSelected.
     */
    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // Setting the status bar colour needs Lollipop or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @Override
    @OnClick({R.id.tv_resend})
    public void onClick(View view) {
        if (view.getId() == R.id.tv_resend) {
            // Resend requires a phone of exactly ten characters; any other length only shows an
            // invalid-number message.
            if (phone.length() != 10) {
                showSnackBar(main, getString(R.string.invalid, getString(R.string.phone_number)));
            } else {
                if (comingFrom.equals(EnterPhoneActivity.class.getSimpleName())) {
                    if (connectionDetector.isConnectingToInternet()) {
                        requestPresenter.sendOtp(SEND_OTP, PreferenceUtils.getId(mContext), phone);
                    } else {
                        Utills.noInternet(mContext, main);
                    }
                } else {
                    if (comingFrom.equals(LoginActivity.class.getSimpleName())) {
                        if (connectionDetector.isConnectingToInternet()) {
                            // For a new user, Success stores the code from this reply in
                            // correctOtp, so the resent code becomes the one accepted.
                            requestPresenter.checkPhoneLogin(CHECK_PHONE_LOGIN, phone);
                        } else {
                            Utills.noInternet(mContext, main);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes without calling setResult, so the caller receives RESULT_CANCELED.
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
    public void Failed(String requestTag, String error, JSONObject errorResponse) {
        // An unauthorised status code takes precedence over the tag and shows the session-expired
        // alert; otherwise the server's error text is shown for the three known tags, and any
        // other tag is ignored.
        if (errorResponse.has("statusCode") && errorResponse.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestTag) {
                case SEND_OTP:
                case CHECK_PHONE_LOGIN:
                case VERIFY_OTP:
                    showAlert(mContext, getString(R.string.app_name), error);
                    break;
            }
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case CHECK_PHONE_LOGIN:
                try {
                    // Only new_user equal to the string "1" updates the code. A missing data
                    // object throws JSONException, which is printed and leaves the earlier code in
                    // place.
                    if (response.has("new_user") && response.getString("new_user").equals("1")) {
                        JSONObject dataObj = response.getJSONObject("data");
                        correctOtp = dataObj.optString("otp");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case VERIFY_OTP:
                try {
                    // replyMessage is read first, so if it is missing the exception skips saving
                    // the phone and showing the dialog, and the screen stays open.
                    String message = response.getString("replyMessage");
                    PreferenceUtils.setPhone(mContext, phone);
                    PreferenceUtils.setPhoneCode(mContext, phoneCode);
                    PreferenceUtils.setPhoneVerified(mContext, true);
                    showSuccessAlert(mContext, getString(R.string.app_name), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * The OK action of this dialog is the only path that hands otpVerified, phoneCode and phone
     * back to the caller with RESULT_OK; touching outside the dialog does not close it.
     */
    public void showSuccessAlert(final Context activity, String title, String msg) {
        final Dialog dialog = new Dialog(activity, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txt = dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = dialog.findViewById(R.id.txt_action3);
        // Of the layout's three action views only the third is shown, labelled OK.
        txt_action3.setVisibility(View.VISIBLE);
        txt_action1.setVisibility(View.GONE);
        txt_action2.setVisibility(View.GONE);
        txt_action3.setText(getResources().getString(R.string.ok));
        txtTitle.setText(title);
        txt.setText(msg);
        dialog.show();
        txt_action3.setOnClickListener(v -> {
            dialog.dismiss();
            Intent intent = new Intent();
            intent.putExtra("otpVerified", true);
            intent.putExtra("phoneCode", phoneCode);
            intent.putExtra("phone", phone);
            setResult(RESULT_OK, intent);
            finish();
        });
    }
}
