/*
 * Reads the current, new and confirmation passwords, checks them on the device, and sends the
 * change through RequestPresenter. The presenter answers through the IRequestView callbacks:
 * showLoadingProgressBar and hideLoadingProgressBar map to BaseActivity's blocking dialog, and
 * Success and Failed receive the CHANGE_PASSWORD tag. On success the server's replyMessage appears
 * in an OK-only dialog, and closing it finishes the screen. A reply whose statusCode equals
 * StaticData.Unauthorised_Code opens the session-expired alert, whose OK logs the user out.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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

import org.json.JSONObject;

/**
 * Change password (from MyAccountFragment): current, new and confirm, each with a show/hide
 * toggle; the server checks the current password.
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_current_password)
    EditText et_current_password;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;
    @BindView(R.id.iv_toggle_current_password)
    ImageView iv_toggle_current_password;
    @BindView(R.id.iv_toggle_new_password)
    ImageView iv_toggle_new_password;
    @BindView(R.id.iv_toggle_confirm_password)
    ImageView iv_toggle_confirm_password;

    /**
     * Sent with each request and handed back to Success and Failed, which only act when the tag
     * equals this value.
     */
    private static final String CHANGE_PASSWORD = "change_password";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        // The presenter reports to this activity as its IRequestView, so its results arrive in the
        // callback methods below.
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();

        // All three start masked, their toggles inactive.
        et_current_password.setTransformationMethod(new PasswordTransformationMethod());
        et_new_password.setTransformationMethod(new PasswordTransformationMethod());
        et_confirm_password.setTransformationMethod(new PasswordTransformationMethod());
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.change_password));
    }

    /**
     * ButterKnife binds the listed ids to this method; a new clickable view needs its id both in
     * this list and as a case in the switch.
     */
    @Override
    @OnClick({R.id.iv_toggle_current_password, R.id.iv_toggle_new_password, R.id.iv_toggle_confirm_password,
            R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toggle_current_password:
                togglePassword(iv_toggle_current_password, et_current_password);
                break;
            case R.id.iv_toggle_new_password:
                togglePassword(iv_toggle_new_password, et_new_password);
                break;
            case R.id.iv_toggle_confirm_password:
                togglePassword(iv_toggle_confirm_password, et_confirm_password);
                break;
            case R.id.btn_submit:
                changePassword();
                break;
        }
    }

    /** Activated means the password shows as plain text. */
    private void togglePassword(ImageView toggle, EditText editText) {
        if (toggle.isActivated()) {
            editText.setTransformationMethod(new PasswordTransformationMethod());
            toggle.setActivated(false);
        } else {
            editText.setTransformationMethod(null);
            toggle.setActivated(true);
        }
        // Changing the transformation method moves the cursor, so it is put back at the end; with
        // "abcd" typed, the selection goes to 4.
        editText.setSelection(editText.getText().toString().length());
    }

    /**
     * The checks run in this order and only the first failure is shown: empty current, empty new,
     * new shorter than 4 characters, then new differs from the confirmation. For example, a new
     * password of "abc" stops at the length check even if the confirmation differs. No field is
     * trimmed.
     */
    private void changePassword() {
        String currentPassword = et_current_password.getText().toString();
        String newPassword = et_new_password.getText().toString();
        String confirmPassword = et_confirm_password.getText().toString();
        if (currentPassword.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.current_password)));
        else if (newPassword.isEmpty())
            showSnackBar(main, getString(R.string.required, getString(R.string.new_password)));
        else if (newPassword.length() < 4)
            showSnackBar(main, getString(R.string.password_must_contain));
        else if (!newPassword.equals(confirmPassword))
            showSnackBar(main, getString(R.string.passwords_do_not_match));
        else if (cd.isConnectingToInternet())
            rp.changePassword(CHANGE_PASSWORD, PreferenceUtils.getId(mContext), currentPassword, newPassword);
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * The Up arrow finishes this screen and returns to the caller.
     */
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

    /**
     * Session expiry is checked before the tag, so it applies to any request; has("statusCode") is
     * needed because optInt returns 0 for a missing key. Any other failure of the change request
     * shows the server's message.
     */
    @Override
    public void Failed(String tag, String message, JSONObject jObj) {
        if (jObj.has("statusCode") && jObj.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else if (tag.equals(CHANGE_PASSWORD)) {
            showAlert(mContext, getString(R.string.app_name), message);
        }
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        if (tag.equals(CHANGE_PASSWORD)) {
            // appDialog has already shown the dialog; this listener replaces OK so that it also
            // finishes the activity, and setCancelable(false) stops Back from closing the dialog
            // while leaving the screen open.
            final Dialog dialog = appDialog(mContext, getString(R.string.app_name), jObj.optString("replyMessage"));
            dialog.setCancelable(false);
            dialog.findViewById(R.id.txt_action3).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    finish();
                }
            });
        }
    }
}
