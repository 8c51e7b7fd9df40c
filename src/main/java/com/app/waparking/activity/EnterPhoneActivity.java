/*
 * Validates a ten-character number, asks the server for an OTP through RequestPresenter, and on
 * success passes the number to OtpVerificationActivity. The verified values come back through
 * onActivityResult and are passed up unchanged. The request tag SEND_OTP links each reply in
 * Success or Failed to the call that made it. The field phone carries the number typed at click
 * time from onClick to Success. An unauthorised status in any failure reply takes priority over
 * the tag and shows the session-expired alert.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import org.json.JSONObject;

/**
 * Phone verification for a logged-in user (started for a result by Splash, Login, SignUp and
 * MyAccountFragment): the server sends an OTP to the number, OtpVerificationActivity checks it,
 * and the screen returns RESULT_OK with "phoneCode" and "phone".
 */
public class EnterPhoneActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_phone)
    EditText et_phone;

    /**
     * Tag passed with the request and matched in Success and Failed, so all three uses must stay
     * equal.
     */
    private static final String SEND_OTP = "send_otp";
    /**
     * Request code of the OTP screen; onActivityResult acts only on results that carry it.
     */
    private static final int VERIFY_OTP_INTENT = 14;
    /**
     * Sent to the OTP screen as the code of every number entered here.
     */
    private static final String PHONE_CODE = "+91";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Number as trimmed at the last tap that had a valid length; Success reads it, so an edit made
     * after the tap is not what gets verified.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enter_phone);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // setStatusBarColor exists only from API 21, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.verify_phone_number));
    }

    @Override
    @OnClick(R.id.btn_next)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_next) {
            phone = et_phone.getText().toString().trim();
            // The length counts every character left after trimming only the ends: "9876543210"
            // passes, while "98765 43210" is 11 characters long and is rejected.
            if (phone.length() != 10)
                showSnackBar(main, getString(R.string.invalid, getString(R.string.phone_number)));
            else if (cd.isConnectingToInternet())
                rp.sendOtp(SEND_OTP, PreferenceUtils.getId(mContext), phone);
            else
                Utills.noInternet(mContext, main);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves this screen open so another number can be tried.
        if (requestCode == VERIFY_OTP_INTENT && resultCode == RESULT_OK && data != null) {
            Intent intent = new Intent();
            // The returned values are read from the OTP screen's result, not from the fields here.
            intent.putExtra("phoneCode", data.getStringExtra("phoneCode"));
            intent.putExtra("phone", data.getStringExtra("phone"));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Leaving by the up arrow sets no result, so the caller receives RESULT_CANCELED.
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
        // Checked before the tag, so any request that ends in an unauthorised status shows the
        // session alert.
        if (jObj.has("statusCode") && jObj.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else if (tag.equals(SEND_OTP)) {
            showAlert(mContext, getString(R.string.app_name), message);
        }
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        if (tag.equals(SEND_OTP)) {
            Intent intent = new Intent(mContext, OtpVerificationActivity.class);
            intent.putExtra("comingFrom", EnterPhoneActivity.class.getSimpleName());
            intent.putExtra("phone", phone);
            intent.putExtra("phoneCode", PHONE_CODE);
            startActivityForResult(intent, VERIFY_OTP_INTENT);
        }
    }
}
