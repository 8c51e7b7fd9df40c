/*
 * Handles the code-entry step of a password reset. The intent supplies the user id, contact
 * details, masked contacts and the expected code. The screen shows where the code was sent and
 * compares the completed entry with the expected string on the device. A match opens
 * ResetUpdatePasswordActivity with the user id and closes this screen. Resend asks
 * RequestPresenter for a new reset by email or phone, and a successful reply replaces the expected
 * code.
 */
package com.app.waparking.activity;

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
import com.app.waparking.util.Utills;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordOtpActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * Request tag for resend calls; Success and Failed use it to find the reply that carries the
     * new code.
     */
    private static final String RESET_PASSWORD="reset_password";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * The expected code. It starts from the "otp" extra and is replaced after each successful
     * resend.
     */
    private String correctOtp;
    private String userId,email,phone,type,maskedEmail,maskedPhone,phoneCode;
    /**
     * The empty default is overwritten in onCreate by getStringExtra, which gives null when the
     * extra is missing.
     */
    private String comingFrom="";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.otp_view)
    OtpView otpView;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_email)
    TextView tv_email;
    @BindView(R.id.tv_or)
    TextView tv_or;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password_otp);

        ButterKnife.bind(this);

        Intent intent=getIntent();
        userId=intent.getStringExtra("userId");
        type=intent.getStringExtra("type");
        email=intent.getStringExtra("email");
        phone=intent.getStringExtra("phone");
        correctOtp=intent.getStringExtra("otp");
        maskedEmail=intent.getStringExtra("maskedEmail");
        maskedPhone=intent.getStringExtra("maskedPhone");
        phoneCode=intent.getStringExtra("phoneCode");
        comingFrom=intent.getStringExtra("comingFrom");

        mContext=this;
        cd=new ConnectionDetector(mContext);
        rp=new RequestPresenter(getApplicationClass(),this);

        setUpToolbar();

        // Without a masked email, only the phone line shows; otherwise, without a masked phone,
        // only the email line shows. When both exist, both lines show, joined by the "or" label.
        if(maskedEmail==null || maskedEmail.isEmpty()) {
            tv_or.setVisibility(View.GONE);
            tv_email.setVisibility(View.GONE);
            tv_phone.setVisibility(View.VISIBLE);
            // The dial code and masked number are joined with one space, so "+1" and "****12"
            // become "+1 ****12".
            tv_phone.setText(String.format("%s %s", phoneCode, maskedPhone));
        }else if(maskedPhone==null || maskedPhone.isEmpty()){
            tv_or.setVisibility(View.GONE);
            tv_phone.setVisibility(View.GONE);
            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(maskedEmail);
        }else{
            tv_or.setVisibility(View.VISIBLE);
            tv_phone.setVisibility(View.VISIBLE);
            tv_email.setVisibility(View.VISIBLE);
            tv_phone.setText(String.format("%s %s", phoneCode, maskedPhone));
            tv_email.setText(maskedEmail);
        }

        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                // An exact string comparison. If no expected code arrived, every entry is
                // rejected, because equals(null) is false.
                if(otp.equals(correctOtp)){
                    Intent intent=new Intent(mContext,ResetUpdatePasswordActivity.class);
                    intent.putExtra("userId",userId);
                    intent.putExtra("comingFrom",comingFrom);
                    startActivity(intent);
                    // Closing this screen means that going back from the new-password screen does
                    // not return to code entry.
                    finish();
                }else{
                    showSnackBar(main,getString(R.string.invalid,getString(R.string.otp)));
                }
            }
        });
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
    }

    @OnClick(R.id.tv_resend)
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.tv_resend){

            // Resend sends only the contact that matches the type and leaves the other one blank.
            // Any type other than "email" or "phone", or a missing contact, does nothing.
            if(type.equals("email")){
                if(email!=null && !email.isEmpty()){
                    if (cd.isConnectingToInternet()) {
                        rp.resetPassword(RESET_PASSWORD,email,"",type);
                    } else {
                        Utills.noInternet(mContext, main);
                    }
                }
            }else if(type.equals("phone")){
                if(phone!=null && !phone.isEmpty()){
                    if (cd.isConnectingToInternet()) {
                        rp.resetPassword(RESET_PASSWORD,"",phone,type);
                    } else {
                        Utills.noInternet(mContext, main);
                    }
                }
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
    public void Failed(String requestTag, String message, JSONObject response) {
        // Only resend failures are reported; the message from the presenter is shown in an alert.
        switch (requestTag){
            case RESET_PASSWORD:
                showAlert(mContext,getString(R.string.app_name),message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag){
            case RESET_PASSWORD:
                try {
                    JSONObject jsonObject=response.getJSONObject("data");
                    // optString gives an empty string when "otp" is absent. When "data" is
                    // missing, the exception is caught and the previous expected code stays.
                    correctOtp=jsonObject.optString("otp");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
