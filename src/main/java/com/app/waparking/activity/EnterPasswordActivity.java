/*
 * Handles the password step for a phone number received from the caller: login and forgot-password
 * requests go through RequestPresenter, and their replies are routed by tag. After a login,
 * storeSession saves the user, and startNextActivity either opens HomeActivity on a cleared task
 * or, if the phone is not verified, opens EnterPhoneActivity for a result. That result's phone and
 * code are stored as verified before the user goes home. Forgot password sends a reset request for
 * the number and passes the returned fields to ResetPasswordOtpActivity.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.Utills;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Password step of the phone login: LoginActivity opens it for a known number (extras "phone" and
 * "name"). Logs in with the number and the password and stores the session as LoginActivity does,
 * or sends a reset code to the phone (forgot password).
 */
public class EnterPasswordActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.iv_toggle_password)
    ImageView iv_toggle_password;

    private static final String PASSWORD_LOGIN = "password_login";
    private static final String RESET_PASSWORD = "reset_password";
    /**
     * Request code for EnterPhoneActivity, matched again in onActivityResult.
     */
    public static final int EDIT_PHONE_INTENT = 13;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Number from the "phone" extra; the login and reset requests both send it.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_password);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();

        phone = getIntent().getStringExtra("phone");
        // welcome_back_name puts the "name" extra into the greeting.
        tv_name.setText(getString(R.string.welcome_back_name, getIntent().getStringExtra("name")));
        iv_toggle_password.setActivated(false);
        et_password.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.enter_password));
    }

    @Override
    @OnClick({R.id.iv_toggle_password, R.id.btn_login, R.id.tv_forgot_password})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_password:
                // Activated means the password shows as plain text; afterwards the cursor goes
                // back to the end, because changing the transformation method moves it.
                if (iv_toggle_password.isActivated()) {
                    et_password.setTransformationMethod(new PasswordTransformationMethod());
                    iv_toggle_password.setActivated(false);
                } else {
                    et_password.setTransformationMethod(null);
                    iv_toggle_password.setActivated(true);
                }
                et_password.setSelection(et_password.getText().toString().length());
                break;
            case R.id.btn_login:
                String password = et_password.getText().toString();
                if (password.isEmpty())
                    showSnackBar(main, getString(R.string.required, getString(R.string.password)));
                else if (cd.isConnectingToInternet())
                    rp.passwordLogin(PASSWORD_LOGIN, "", phone, password);
                else
                    Utills.noInternet(mContext, main);
                break;
            case R.id.tv_forgot_password:
                if (cd.isConnectingToInternet())
                    rp.resetPassword(RESET_PASSWORD, "", phone, "phone");
                else
                    Utills.noInternet(mContext, main);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs after the phone step: the returned number is marked verified before
        // startNextActivity, so that call now opens HomeActivity instead of EnterPhoneActivity
        // again. Any exception, such as from a null data intent, is printed and the screen stays
        // open.
        if (requestCode == EDIT_PHONE_INTENT && resultCode == RESULT_OK) {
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
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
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
        // Both tags show the server's message in the OK-only alert; other tags do nothing.
        switch (tag) {
            case PASSWORD_LOGIN:
            case RESET_PASSWORD:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        try {
            // Both replies must hold a "data" object; without it getJSONObject throws, the trace
            // is printed and nothing else happens.
            JSONObject jData = jObj.getJSONObject("data");
            switch (tag) {
                case PASSWORD_LOGIN:
                    // storeSession must run before startNextActivity, which reads the verified
                    // flag that storeSession sets from "verification_status".
                    storeSession(mContext, jData);
                    startNextActivity();
                    break;
                case RESET_PASSWORD:
                    Intent intent = new Intent(mContext, ResetPasswordOtpActivity.class);
                    intent.putExtra("userId", jData.optString("user_id"));
                    intent.putExtra("type", "phone");
                    intent.putExtra("email", jData.optString("email"));
                    intent.putExtra("phone", jData.optString("phone_number"));
                    intent.putExtra("otp", jData.optString("otp"));
                    // maskedEmail is sent empty on this phone-only path, and "comingFrom" carries
                    // this class's simple name.
                    intent.putExtra("maskedEmail", "");
                    intent.putExtra("maskedPhone", jData.optString("masked_phone"));
                    intent.putExtra("phoneCode", jData.optString("phone_code"));
                    intent.putExtra("comingFrom", EnterPasswordActivity.class.getSimpleName());
                    startActivity(intent);
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the phone is verified, HomeActivity opens as the only task (NEW_TASK | CLEAR_TASK) and
     * this screen finishes. If not, EnterPhoneActivity opens for a result and this screen stays
     * open to receive it.
     */
    private void startNextActivity() {
        if (PreferenceUtils.getPhoneVerified(mContext)) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else {
            startActivityForResult(new Intent(mContext, EnterPhoneActivity.class), EDIT_PHONE_INTENT);
        }
    }
}
