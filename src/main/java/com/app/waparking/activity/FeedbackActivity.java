/*
 * Checks that the typed message is not blank, then sends it with the stored name, email and phone
 * through RequestPresenter.contactUs under the SEND_FEEDBACK tag. The reply arrives in Success or
 * Failed under that tag. An unauthorised status shows the session alert; any other failure shows
 * the server message and leaves the text in place for another try. On success the server's
 * "replyMessage" text is shown, and the screen stays open until that dialog's action is tapped.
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
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the user's feedback through the contact call, signed with the stored name, email and
 * phone. The reply is shown in a dialog whose OK closes the screen.
 */
public class FeedbackActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * Tag of the only request this screen makes; Success and Failed ignore any other tag.
     */
    private static final String SEND_FEEDBACK = "send_feedback";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_message)
    EditText et_message;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // setStatusBarColor is only available from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_feedback));
    }

    @OnClick({R.id.btn_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Trimming makes a message of only spaces count as empty and also trims the text
                // that is sent.
                String message = et_message.getText().toString().trim();
                String email = PreferenceUtils.getEmail(mContext);
                // Blank input is stopped here with a snackbar, and no request is made.
                if (message.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.message)));
                } else if (cd.isConnectingToInternet()) {
                    // Users who signed up by phone may have no email; they are answered by phone.
                    rp.contactUs(SEND_FEEDBACK, PreferenceUtils.getName(mContext), email,
                            PreferenceUtils.getPhone(mContext), email.isEmpty() ? "phone" : "email", message);
                } else {
                    // An offline tap shows the shared no-internet notice and keeps the message.
                    Utills.noInternet(mContext, main);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen and drops whatever was typed.
        if (item.getItemId() == android.R.id.home) finish();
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
    public void Failed(String requestTag, String message, JSONObject response) {
        // Checked before the tag, so an expired session is reported the same way for any request.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case SEND_FEEDBACK:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case SEND_FEEDBACK:
                try {
                    // A reply without "replyMessage" throws here and is only logged, so no dialog
                    // appears and the screen stays open.
                    showSuccessAlert(response.getString("replyMessage"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /** One-button dialog; OK closes the screen. */
    private void showSuccessAlert(String message) {
        // appDialog builds the dialog; only its txt_action3 action is given a handler here.
        final Dialog dialog = appDialog(mContext, getString(R.string.app_name), message);
        TextView txtAction3 = dialog.findViewById(R.id.txt_action3);
        txtAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before finish keeps the dialog from outliving the activity's window.
                dialog.dismiss();
                finish();
            }
        });
    }
}
