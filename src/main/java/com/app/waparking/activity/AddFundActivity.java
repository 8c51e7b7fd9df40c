/*
 * Lets the user top up a wallet. A preset amount tile or a typed value fills the amount field, and
 * the Next button asks the server to create a wallet transaction. The returned order id opens the
 * CCAvenue web view for payment. When that screen returns RESULT_OK, the activity asks the server
 * for the order status and shows a success or failure dialog. Server replies arrive through the
 * IRequestView callbacks Success and Failed, keyed by the request-type string given to
 * RequestPresenter, while the amount and orderId fields carry state from the Next click through
 * payment to the status check.
 */
package com.app.waparking.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.ccavenue.CCAvenueWebViewActivity;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddFundActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * Request code for the payment screen; onActivityResult only acts on results carrying this
     * code.
     */
    private static final int CCAVENUE_ADD_FUND = 544;
    /**
     * Request-type tags passed to RequestPresenter and handed back in Success and Failed to tell
     * the two server calls apart.
     */
    private static final String CREATE_WALLET_TRANSACTION = "create_wallet_transaction";
    private static final String GET_ORDER_STATUS = "get_order_status";


    //widgets
    @BindView(R.id.main)
    View main;
    @BindView(R.id.et_amount)
    EditText et_amount;
    @BindView(R.id.tv_100)
    TextView tv_100;
    @BindView(R.id.tv_200)
    TextView tv_200;
    @BindView(R.id.tv_500)
    TextView tv_500;
    @BindView(R.id.tv_1000)
    TextView tv_1000;
    @BindView(R.id.tv_1200)
    TextView tv_1200;
    @BindView(R.id.tv_1500)
    TextView tv_1500;

    //objects
    private Context mContext;
    /**
     * Trimmed amount captured on the Next click; onNext reads it later when building the payment
     * intent, so it is set before the create-transaction request is sent.
     */
    private String amount = "";
    /**
     * Order id from the create-transaction reply, kept as the fallback for the status query when
     * the payment screen returns no orderId extra.
     */
    private String orderId = "";

    private ConnectionDetector cd;
    private RequestPresenter rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_fund);
        // Binding must come before any use of the annotated views, such as the labels set in
        // setData.
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        // The presenter reports back to this activity through the IRequestView callbacks below.
        rp = new RequestPresenter(getApplicationClass(), this);

        setUpToolbar();
        setData();
    }

    /**
     * This method use for set up Toolbar
     */
    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // The status bar colour can only be set from Lollipop onward; older versions keep the
        // theme default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.add_funds));
    }

    private void setData() {
        // Labels are added in the same order as the switch below, so index 0 goes to tv_100 and
        // index 5 to tv_1500; reordering one list without the other mislabels the tiles.
        ArrayList<String> value = new ArrayList<>();
        value.add(getString(R.string.amount_100));
        value.add(getString(R.string.amount_200));
        value.add(getString(R.string.amount_500));
        value.add(getString(R.string.amount_1000));
        value.add(getString(R.string.amount_1200));
        value.add(getString(R.string.amount_1500));

        for (int i = 0; i < value.size(); i++) {
            //set first character bold and larger
            SpannableString buttonLabel;
            buttonLabel = new SpannableString(value.get(i));
            // The span covers index 0 to 1, so only the first character is enlarged 1.5 times and
            // made bold; each label string must be non-empty or setSpan throws.
            buttonLabel.setSpan(new RelativeSizeSpan(1.5f), 0, 1, 0);
            buttonLabel.setSpan(new StyleSpan(Typeface.BOLD), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            switch (i) {
                case 0:
                    tv_100.setText(buttonLabel);
                    break;
                case 1:
                    tv_200.setText(buttonLabel);
                    break;
                case 2:
                    tv_500.setText(buttonLabel);
                    break;
                case 3:
                    tv_1000.setText(buttonLabel);
                    break;
                case 4:
                    tv_1200.setText(buttonLabel);
                    break;
                case 5:
                    tv_1500.setText(buttonLabel);
                    break;
            }
        }
    }

    /**
     * This interface handle click event
     */
    @OnClick({R.id.btn_next, R.id.tv_100, R.id.tv_200, R.id.tv_500, R.id.tv_1000, R.id.tv_1200, R.id.tv_1500})
    @Override
    public void onClick(View view) {
        // Preset tiles only fill the amount field; no request is sent until btn_next is pressed.
        switch (view.getId()) {
            case R.id.tv_100:
                et_amount.setText("100");
                // Moves the cursor to the end so further typing extends the preset value.
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.tv_200:
                et_amount.setText("200");
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.tv_500:
                et_amount.setText("500");
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.tv_1000:
                et_amount.setText("1000");
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.tv_1200:
                et_amount.setText("1200");
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.tv_1500:
                et_amount.setText("1500");
                et_amount.setSelection(et_amount.getText().length());
                break;
            case R.id.btn_next:
                // The only check in this method is for empty text; the trimmed string is sent to
                // the server as typed.
                amount = et_amount.getText().toString().trim();
                if (amount.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.amount)));
                } else {
                    if (cd.isConnectingToInternet()) {
                        // The reply comes back in Success under CREATE_WALLET_TRANSACTION, which
                        // calls onNext with the new order id.
                        rp.createWalletTransaction(CREATE_WALLET_TRANSACTION, PreferenceUtils.getId(mContext), amount);
                    } else {
                        Utills.noInternet(mContext, main);
                    }
                }
                break;
        }
    }

    /**
     * Stores the order id and opens the payment web view with merchant, order, amount and billing
     * details; its result returns to onActivityResult under CCAVENUE_ADD_FUND. The amount is
     * checked again because this runs from the server reply, not from the click.
     */
    private void onNext(String orderId) {
        this.orderId = orderId;
        if (amount.isEmpty()) {
            showSnackBar(main, getString(R.string.required, getString(R.string.amount)));
        } else {
            Utills.hideSoftKeyboard(this);
            Intent webViewIntent = new Intent(this, CCAvenueWebViewActivity.class);
            webViewIntent.putExtra("access_code", "YOUR_ACCESS_CODE");
            webViewIntent.putExtra("merchant_id", "YOUR_MERCHANT_ID");
            webViewIntent.putExtra("order_id", orderId);
            webViewIntent.putExtra("currency", "INR");
            webViewIntent.putExtra("amount", amount);

            webViewIntent.putExtra("billing_country", "India");
            // Billing name and phone come from values stored in PreferenceUtils.
            webViewIntent.putExtra("billing_name", PreferenceUtils.getName(mContext));
            webViewIntent.putExtra("billing_tel", PreferenceUtils.getPhone(mContext));

            webViewIntent.putExtra("redirect_url", StaticData.REDIRECT_URL);
            webViewIntent.putExtra("cancel_url", StaticData.CANCEL_URL);
            webViewIntent.putExtra("rsa_key_url", StaticData.RSA_URL);

            startActivityForResult(webViewIntent, CCAVENUE_ADD_FUND);
        }
    }

    /**
     * The reply is handled in Success under GET_ORDER_STATUS, which picks the success or failure
     * dialog.
     */
    private void getOrderStatus(String order_id) {
        if (cd.isConnectingToInternet()) {
            rp.getOrderStatusData(GET_ORDER_STATUS, PreferenceUtils.getId(mContext), order_id);
        } else {
            Utills.noInternet(mContext, main);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CCAVENUE_ADD_FUND:
                // Any other result code, such as the user backing out of payment, is ignored and
                // this screen stays open.
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null && data.hasExtra("orderId")) {
                        Toast.makeText(mContext, data.getStringExtra("transStatus"), Toast.LENGTH_LONG).show();
                        String order_id = data.getStringExtra("orderId");
                        orderId = order_id;
                        // The order id from the payment screen takes precedence and overwrites the
                        // stored one.
                        getOrderStatus(order_id);
                    } else {
                        // Falls back to the order id kept from the create-transaction reply.
                        getOrderStatus(orderId);
                    }
                }
                break;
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
        // Closes without setting a result, so the caller sees RESULT_CANCELED.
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
    public void Failed(String type, String msg, JSONObject jobject) {
        // An unauthorised status code takes precedence over the request type and shows a
        // session-expired alert; jobject must be non-null here.
        if (jobject.has("statusCode") && jobject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            // Both request types show the server message in the same alert; any other type is
            // ignored.
            switch (type) {
                case CREATE_WALLET_TRANSACTION:
                    showAlert(mContext, getString(R.string.app_name), msg);
                    break;
                case GET_ORDER_STATUS:
                    showAlert(mContext, getString(R.string.app_name), msg);
                    break;
            }
        }
    }

    @Override
    public void Success(String type, JSONObject jsonObject) {
        JSONObject jobject;
        switch (type) {
            case CREATE_WALLET_TRANSACTION:
                try {
                    // A reply without data or order_id throws JSONException, which is only logged,
                    // so the payment screen does not open.
                    jobject = jsonObject.getJSONObject("data");
                    onNext(jobject.getString("order_id"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_ORDER_STATUS:
                try {
                    jobject = jsonObject.getJSONObject("data");

                    // optString returns an empty string for a missing key, so a reply with no
                    // payment_status counts as not paid.
                    String payment_id = jobject.optString("txn_id");
                    String payment_status = jobject.optString("payment_status");
                    // The comparison ignores case, so "PAID" and "Paid" also count as success.
                    if (payment_status.equalsIgnoreCase("paid")) {
                        showSuccessAlert(mContext, payment_id);
                    } else {
                        showFailAlert(mContext);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows a non-cancelable dialog with the transaction id; its OK button is the only way out and
     * finishes this screen with RESULT_OK.
     */
    private void showSuccessAlert(Context mContext, final String payment_id) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The title feature must be requested before setContentView, or requestWindowFeature
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_success_transaction);
        dialog.setCancelable(false);

        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setText(getString(R.string.ok));

        tv_message.setText(getString(R.string.transaction_successful, payment_id));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent i = new Intent();
                setResult(RESULT_OK, i);
                finish();
            }
        });

        dialog.show();
    }

    /**
     * Same dialog setup as the success case, but OK finishes without setting a result, so the
     * caller sees RESULT_CANCELED.
     */
    private void showFailAlert(Context mContext) {
        final Dialog dialog = new Dialog(mContext, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_fail_transaction);
        dialog.setCancelable(false);

        TextView tv_message = (TextView) dialog.findViewById(R.id.tv_message);

        TextView tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);
        tv_ok.setText(getString(R.string.ok));

        tv_message.setText(getString(R.string.transaction_unsuccessful));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                finish();
            }
        });

        dialog.show();
    }

}
