/*
 * Shows the earning balance passed in through the intent and lets the user ask to withdraw a typed
 * amount. onCreate binds the views and builds the connectivity checker and the request presenter.
 * It then reads the balance and sets up the toolbar, the balance text and a live warning watcher
 * on the amount field. A tap on the withdraw button runs validation and, when online, sends the
 * request through the presenter. The presenter reports back through Success or Failed under the
 * WITHDRAW_REQUEST tag, and a success opens a dialog whose OK button closes the activity.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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

public class WithdrawActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.et_amount)
    EditText et_amount;

    /**
     * Tag handed to the presenter with each request and matched in Success and Failed to route the
     * reply back to the withdraw handling.
     */
    private static final String WITHDRAW_REQUEST = "withdraw_request";
    private RequestPresenter rp;
    private ConnectionDetector cd;
    private Context mContext;
    /**
     * Read from the "earningBalance" intent extra. It is 0.0 when the extra is missing, in which
     * case withdrawRequest refuses every amount.
     */
    private double earningBalance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        // Must run after setContentView, because the binding looks up main, tv_balance, et_amount
        // and the withdraw button in that layout; before it those fields are null.
        ButterKnife.bind(this);

        mContext = this;
        cd = new ConnectionDetector(mContext);
        // The activity is passed as the IRequestView, so the presenter's progress and result
        // callbacks arrive in the methods further down.
        rp = new RequestPresenter(getApplicationClass(), this);
        earningBalance = getIntent().getDoubleExtra("earningBalance", 0.0);

        setUpToolbar();
        // setData reads earningBalance, so it has to run after the extra is read above.
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar has been called
        // on the previous line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor exists only from API 21, hence the version check.
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        TextView activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getResources().getString(R.string.title_withdraw));
    }

    private void setData() {
        // The balance is turned into a string first, so 250.0 passes "250.0" to moneyConvert, and
        // " /-" is appended to whatever it returns.
        tv_balance.setText(String.format("%s /-", Utills.moneyConvert(mContext, String.valueOf(earningBalance))));
        et_amount.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(final CharSequence sequence, int start,
                                      int before, int count) {
                // Empty text and a lone "." are skipped, as they are no number yet. This only warns;
                // the amount is checked again in withdrawRequest.
                if (sequence.length() > 0 && !sequence.toString().equals(".")) {
                    // Runs on each keystroke. With a balance of 100.0, typing "150" stays silent
                    // at "1" and "15" and warns only once the text reaches "150".
                    if (earningBalance < Double.parseDouble(sequence.toString())) {
                        showSnackBar(main, getString(R.string.not_enough_balance));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void withdrawRequest() {
        // Checks run in order: no balance, empty amount, a lone point, amount above balance, then
        // connectivity.
        // Only the first failing check is shown.
        String amount = et_amount.getText().toString().trim();
        // A zero or negative balance is refused before the amount is looked at.
        if (earningBalance <= 0.0) {
            showSnackBar(main, getString(R.string.no_earning_balance));
        } else if (amount.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.amount)));
        } else if (amount.equals(".")) {
            showSnackBar(main, getString(R.string.invalid, getString(R.string.amount)));
        } else if (earningBalance < Double.parseDouble(amount)) {
            // The check is strictly less-than, so an amount equal to the balance passes: 100
            // against a balance of 100 is sent.
            showSnackBar(main, getString(R.string.not_enough_balance));
        } else {
            if (cd.isConnectingToInternet()) {
                // The trimmed text is sent as typed, not the parsed number, together with the
                // stored user id.
                rp.sendWithdrawRequest(WITHDRAW_REQUEST, PreferenceUtils.getId(mContext), amount);
            } else {
                // When offline, nothing is sent and only the no-internet notice is shown.
                Utills.noInternet(mContext, main);
            }
        }
    }

    /**
     * ButterKnife's generated binding attaches this through a debouncing listener, so the switch
     * below sees only the withdraw button.
     */
    @OnClick({R.id.btn_withdraw})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                withdrawRequest();
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish is called, but the result of super is still returned.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly instead of calling super.onBackPressed.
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
    public void Failed(String requestTag, String message, JSONObject jsonObject) {
        // The unauthorised status is checked first for any tag and shows the session-expired
        // alert. Other failures show the server message only for WITHDRAW_REQUEST.
        if (jsonObject.has("statusCode") && jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestTag) {
                case WITHDRAW_REQUEST:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
            }
        }
    }

    @Override
    public void Success(String requestTag, JSONObject jsonObject) {
        switch (requestTag) {
            case WITHDRAW_REQUEST:
                try {
                    // If "replyMessage" is missing, the JSONException is caught and printed, no
                    // dialog appears, and the activity stays open.
                    String replyMessage = jsonObject.getString("replyMessage");
                    showSuccessAlert(mContext, getString(R.string.app_name), replyMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }

    /**
     * Builds a single-button dialog from custom_app_dialog in which only the third action is
     * shown, labelled OK. Touching outside does not close it, and OK both dismisses it and
     * finishes the activity.
     */
    public void showSuccessAlert(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Android requires window features to be requested before content is added, so this comes
        // before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txtTitle = dialog.findViewById(R.id.txt_title);
        TextView txtMessage = dialog.findViewById(R.id.txt_message);
        TextView txtAction1 = dialog.findViewById(R.id.txt_action1);
        TextView txtAction2 = dialog.findViewById(R.id.txt_action2);
        TextView txtAction3 = dialog.findViewById(R.id.txt_action3);

        txtAction3.setVisibility(View.VISIBLE);

        txtAction1.setVisibility(View.GONE);
        txtAction2.setVisibility(View.GONE);
        txtAction3.setText(getResources().getString(R.string.ok));
        txtTitle.setText(title);
        txtMessage.setText(message);

        dialog.show();

        txtAction3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The dialog is dismissed before finish so its window does not outlive the
                // activity.
                finish();
            }
        });
    }
}
