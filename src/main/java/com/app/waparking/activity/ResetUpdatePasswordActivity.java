/*
 * Checks the new password locally and, if it passes, sends it with the userId extra through
 * RequestPresenter under the tag UPDATE_PASSWORD. The presenter answers through Success or Failed
 * with that tag. On success, a dialog that cannot be cancelled shows the server's replyMessage,
 * and its action button closes the screen.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONObject;

/**
 * Last step of forgot password (opened by ResetPasswordOtpActivity with "userId" and "comingFrom"):
 * sets the new password on the server, then returns to the login screen the reset started from,
 * where the user logs in with it.
 */
public class ResetUpdatePasswordActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.et_confirm_password)
    EditText et_confirm_password;

    /**
     * Passed to updatePassword and checked in Success and Failed to recognise this request's
     * reply.
     */
    private static final String UPDATE_PASSWORD = "update_password";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    private String userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_update_password);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // Forwarded unchanged to updatePassword, and null if the extra is missing.
        userId = getIntent().getStringExtra("userId");
        setUpToolbar();
    }

    private void setUpToolbar() {
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.reset_password));
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // Neither field is trimmed, so spaces count toward the length and the equality check.
            String password = et_new_password.getText().toString();
            String confirmPassword = et_confirm_password.getText().toString();
            // Checks run in order: empty, shorter than 4, confirmation mismatch, then
            // connectivity. For example, "abc" fails as too short even with a matching
            // confirmation, while "abcd" against "abce" fails as a mismatch.
            if (password.isEmpty())
                showSnackBar(main, getString(R.string.required, getString(R.string.new_password)));
            else if (password.length() < 4)
                showSnackBar(main, getString(R.string.password_must_contain));
            else if (!password.equals(confirmPassword))
                showSnackBar(main, getString(R.string.passwords_do_not_match));
            else if (cd.isConnectingToInternet())
                rp.updatePassword(UPDATE_PASSWORD, userId, password);
            else
                Utills.noInternet(mContext, main);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up simply finishes, going back to the previous screen without changing anything.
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
        // Only failures tagged UPDATE_PASSWORD show an alert. There is no session-expired branch
        // here, unlike the other screens.
        if (tag.equals(UPDATE_PASSWORD))
            showAlert(mContext, getString(R.string.app_name), message);
    }

    @Override
    public void Success(String tag, JSONObject jObj) {
        if (tag.equals(UPDATE_PASSWORD)) {
            // OK closes the screen: the login screen the reset started from is below it.
            final Dialog dialog = appDialog(mContext, getString(R.string.app_name), jObj.optString("replyMessage"));
            // Because the dialog cannot be cancelled, Back cannot dismiss it without the screen
            // also finishing. The action button below is the only way out.
            dialog.setCancelable(false);
            // Relies on the dialog returned by appDialog containing a txt_action3 view;
            // findViewById would return null otherwise.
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
