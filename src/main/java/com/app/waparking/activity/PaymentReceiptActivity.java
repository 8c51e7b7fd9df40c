/*
 * Shows the receipt for one parking booking and lets the user pay it, share it by SMS or email,
 * download its PDF, or go on to rate the other party. The receipt is fetched in onResume through
 * RequestPresenter, and each request carries a string tag so the shared Success and Failed
 * callbacks can tell replies apart. A successful GET_RECEIPT reply fills the receipt field, and
 * setData then draws the screen and picks buttons by whether the user is the parking owner. The
 * Paytm path runs from generateChecksum to the SDK to onTransactionResponse to verifyChecksum,
 * sharing state through the payTMParams map.
 */
package com.app.waparking.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Receipt;
import com.app.waparking.responsemodels.TaxInfo;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;
import com.paytm.pgsdk.Log;
import com.paytm.pgsdk.PaytmOrder;
import com.paytm.pgsdk.PaytmPGService;
import com.paytm.pgsdk.PaytmPaymentTransactionCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentReceiptActivity extends BaseActivity implements View.OnClickListener,IRequestView,
        PaytmPaymentTransactionCallback {

    /**
     * Request tags passed to the presenter and switched on in Success and Failed, so each value
     * must stay distinct.
     */
    private static final String GENERATE_CHECKSUM = "generate_checksum";
    private static final String VERIFY_CHECKSUM = "verify_checksum";
    private static final String GET_RECEIPT = "get_receipt";
    private static final String COMPLETE_PAYMENT_OWNER = "complete_payment_owner";
    private static final String SEND_PAYMENT_RECEIPT_SMS = "send_receipt_sms";
    private static final String SEND_PAYMENT_RECEIPT_EMAIL = "send_receipt_email";
    private static final String PAY_PARKING_PAYMENT = "pay_parking_payment";
    /**
     * Request code used when AddFundActivity is opened from the insufficient-funds dialog.
     */
    public static final int ADD_FUND = 204;
    @BindView(R.id.tv_receipt_number)
    TextView tv_receipt_number;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_email)
    ImageView iv_email;
    @BindView(R.id.ll_email)
    LinearLayout ll_email;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.tv_current_amount)
    TextView tv_current_amount;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_tax_label)
    TextView tv_tax_label;
    @BindView(R.id.tv_tax_amount)
    TextView tv_tax_amount;
    @BindView(R.id.btn_rate_review)
    Button btn_rate_review;
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.main)
    View main;
    /**
     * Starts as an empty string so the extras sent to RateReviewActivity are not null while the
     * receipt is still loading; setData overwrites it with the other party's picture.
     */
    private String image="";
    private String name;
    private String bookingId;
    /**
     * Compared against PastBookingDetailActivity's simple name to decide whether closing returns
     * to that screen or restarts HomeActivity.
     */
    private String comingFrom = "";
    private ConnectionDetector cd;
    private Context mContext;
    /**
     * True when the logged-in user id matches the receipt's parking owner id; it is set only in
     * setData and forwarded to RateReviewActivity.
     */
    private boolean isOwner;
    private Receipt receipt;
    private RequestPresenter rp;
    private double totalPrice;
    private String transactionId = "";
    /**
     * Paytm order parameters shared by generateChecksum, payUsingPayTM and verifyChecksum; the
     * CHECKSUMHASH key is added only when the checksum reply arrives.
     */
    private HashMap<String,String> payTMParams = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_receipt);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        Intent intent = getIntent();
        // Both extras are read once here; bookingId identifies the receipt to fetch, and
        // comingFrom drives the back and success navigation.
        comingFrom = intent.getStringExtra("comingFrom");
        bookingId = intent.getStringExtra("bookingId");
        // The content stays hidden until setData runs, so the user never sees empty receipt
        // fields.
        main.setVisibility(View.GONE);
        setUpToolbar();
    }

    /**
     * Sends the receipt request for the current user and booking; the reply comes back in Success
     * under the GET_RECEIPT tag. When offline it only shows the no-internet notice, and a later
     * onResume or onNetworkChange retries.
     */
    private void getReceipt() {
        if (cd.isConnectingToInternet())
            rp.getParkingPaymentReceipt(GET_RECEIPT, PreferenceUtils.getId(mContext),bookingId);
        else
            Utills.noInternet(mContext, main);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // isDataLoaded is inherited and set only by a successful GET_RECEIPT reply, so the fetch
        // repeats on each resume until one load works.
        if (!isDataLoaded)
            getReceipt();
    }

    @Override
    public void onNetworkChange(boolean state) {
        super.onNetworkChange(state);
        // Retries the fetch when connectivity returns, but only if the receipt has not loaded yet.
        if (state && !isDataLoaded)
            getReceipt();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The default title is hidden because the text goes into the custom activity_title view
        // below.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // Status bar colouring needs API 21 or later, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        TextView title = findViewById(R.id.activity_title);
        title.setText(getResources().getString(R.string.receipt));
    }

    /**
     * Fills the screen from the receipt field, so it must run only after GET_RECEIPT has parsed it
     * and attached TaxInfo. Any receipt getter used here that returns null, such as payment status
     * or duration type, would make it throw.
     */
    private void setData() {
        main.setVisibility(View.VISIBLE);
        // The owner sees the customer's name and picture, and the customer sees the owner's; these
        // feed the RateReviewActivity extras.
        isOwner = PreferenceUtils.getId(mContext).equals(receipt.getParkingOwnerId());
        name = isOwner ? receipt.getName() : receipt.getParkingOwnerName();
        image = isOwner ? receipt.getProfileImage() : receipt.getParkingOwnerProfileImage();

        // Owners never get a pay button. A customer sees Pay only while payment status is "No"
        // (any case), and the rate-review button otherwise. The complete button is hidden in every
        // branch.
        if (isOwner) {
            btn_pay.setVisibility(View.GONE);
            btn_rate_review.setVisibility(View.VISIBLE);
            btn_complete.setVisibility(View.GONE);
        } else {
            btn_complete.setVisibility(View.GONE);
            if (receipt.getPaymentStatus().equalsIgnoreCase("No")) {
                btn_pay.setVisibility(View.VISIBLE);
                btn_rate_review.setVisibility(View.GONE);
            } else {
                btn_pay.setVisibility(View.GONE);
                btn_rate_review.setVisibility(View.VISIBLE);
            }
        }

        tv_receipt_number.setText(receipt.getInvoiceId());
        tv_title.setText(receipt.getBuildingName());
        tv_location.setText(receipt.getLocationAddress());

        // The email action is offered only when the user has a stored, non-empty email address.
        if (PreferenceUtils.getEmail(mContext) == null || PreferenceUtils.getEmail(mContext).isEmpty())
            ll_email.setVisibility(View.GONE);
        else
            ll_email.setVisibility(View.VISIBLE);

        // The duration type chooses the plural resource and the per-unit rate text. If the type
        // matches none of hours, days or months, both views keep their layout text. The rate
        // always comes from getHourPrice, whatever the unit.
        if (receipt.getDurationType().equals("hours"))
        {
            // getFinalHours must hold a whole number, since Integer.parseInt throws on a value
            // such as "2.5". For "hours" with "3", the quantity 3 picks the plural form and also
            // fills the placeholder.
            tv_duration.setText(mContext.getResources().getQuantityString
                    (R.plurals.placeholder_hours, Integer.parseInt(receipt.getFinalHours()),
                    Integer.parseInt(receipt.getFinalHours())));
            tv_rate.setText(getString(R.string.rs_per_hour, receipt.getHourPrice()));
        }
        else if (receipt.getDurationType().equals("days"))
        {
            tv_duration.setText(mContext.getResources().getQuantityString
                    (R.plurals.placeholder_days, Integer.parseInt(receipt.getFinalHours()),
                            Integer.parseInt(receipt.getFinalHours())));
            tv_rate.setText(getString(R.string.rs_per_day, receipt.getHourPrice()));
        }
        else if (receipt.getDurationType().equals("months"))
        {
            tv_duration.setText(mContext.getResources().getQuantityString
                    (R.plurals.placeholder_months, Integer.parseInt(receipt.getFinalHours()),
                            Integer.parseInt(receipt.getFinalHours())));
            tv_rate.setText(getString(R.string.rs_per_month, receipt.getHourPrice()));
        }
        // Gross amount is the pre-tax figure and payable amount the total; both go through the
        // same rupee-formatted string.
        tv_current_amount.setText(getString(R.string.amount_with_rs, receipt.getGrossAmount()));
        tv_total_amount.setText(getString(R.string.amount_with_rs, receipt.getPayableAmount()));
        // The CGST and SGST rates come from the TaxInfo built in the GET_RECEIPT handler and are
        // formatted by Utills.decimalConvert before going into the label.
        String taxLabel = getString(R.string.tax_with_cgst_sgst, Utills.decimalConvert(
                String.valueOf(receipt.getTaxInfo().getCgst())),
                Utills.decimalConvert(String.valueOf(receipt.getTaxInfo().getSgst())));
        SpannableString ss = new SpannableString(taxLabel);
        // Characters from index 4 to the end are shrunk to 70% size, so only the first four stay
        // full size. For a 20-character label that is indices 4 to 19. The label must be at least
        // four characters long or setSpan throws.
        ss.setSpan(new RelativeSizeSpan(0.7f),4,taxLabel.length()  , Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_tax_label.setText(ss);
        tv_tax_amount.setText(getString(R.string.amount_with_rs, receipt.getTaxAmount()));
        // The all-zero datetime means no actual times were recorded, so the booked start and end
        // are shown instead of the final ones.
        if (receipt.getFinalStartTime().equals("0000-00-00 00:00:00"))
            Utills.setFormattedTime(tv_date, receipt.getStartTime(), receipt.getEndTime());
        else
            Utills.setFormattedTime(tv_date, receipt.getFinalStartTime(), receipt.getFinalEndTime());
    }

    @Override
    @OnClick({R.id.iv_sms, R.id.iv_email, R.id.btn_rate_review, R.id.btn_pay, R.id.btn_complete, R.id.iv_download})
    public void onClick(View v) {
        // The SMS, email and download actions read the receipt field, so they depend on
        // GET_RECEIPT having finished.
        switch (v.getId()) {
            case R.id.btn_pay:
                payParkingPayment();
                break;
            case R.id.btn_rate_review:
                // Sends the same extras as the COMPLETE_PAYMENT_OWNER success path and the success
                // dialog, so RateReviewActivity gets the same inputs from all three.
                Intent intent = new Intent(mContext, RateReviewActivity.class);
                intent.putExtra("comingFrom", PaymentReceiptActivity.class.getSimpleName());
                intent.putExtra("isOwner", isOwner);
                intent.putExtra("bookingId", bookingId);
                intent.putExtra("image", image);
                intent.putExtra("name", name);
                startActivity(intent);
                // Finishing here removes the receipt from the back stack, so back from the review
                // screen does not return to it.
                finish();
                break;
            case R.id.btn_complete:
                completePayment(COMPLETE_PAYMENT_OWNER);
                break;
            case R.id.iv_sms:
                // The send requests pass the receipt's own id, not bookingId, and a channel string
                // of "sms" or "email"; the reply text is shown in an alert.
                if (cd.isConnectingToInternet())
                    rp.sendPaymentReceipt(SEND_PAYMENT_RECEIPT_SMS,
                            PreferenceUtils.getId(mContext), receipt.getId(), "sms");
                else
                    Utills.noInternet(mContext, main);
                break;
            case R.id.iv_email:
                if (cd.isConnectingToInternet())
                    rp.sendPaymentReceipt(SEND_PAYMENT_RECEIPT_EMAIL,
                            PreferenceUtils.getId(mContext), receipt.getId(), "email");
                else
                    Utills.noInternet(mContext, main);
                break;
            case R.id.iv_download:
                // If permission must be requested, nothing downloads now;
                // onRequestPermissionsResult starts the download once permission is granted.
                if (isStoragePermissionGranted())
                    downloadReceipt();
                break;
        }
    }

    /**
     * Takes the tag as a parameter so the reply is routed under it; the owner success path then
     * opens RateReviewActivity.
     */
    private void completePayment(String tag) {
        if (cd.isConnectingToInternet())
            rp.completeParkingPayment(tag, PreferenceUtils.getId(mContext), receipt.getId(), receipt.getFinalPrice());
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * Pays by booking id; a reply with errorType amount_insufficient opens the add-fund dialog,
     * and any other failure opens the generic fail dialog.
     */
    private void payParkingPayment() {
        if (cd.isConnectingToInternet())
            rp.payParkingPayment(PAY_PARKING_PAYMENT, PreferenceUtils.getId(mContext), bookingId);
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * First step of the Paytm flow. It fills payTMParams from the receipt and asks the server for
     * a checksum over those values, and the GENERATE_CHECKSUM success reply then starts the SDK.
     * The map is filled even when offline.
     */
    private void generateChecksum() {
        String orderId = receipt.getId();
        String customerId = PreferenceUtils.getId(mContext);
        String amount = receipt.getFinalPrice();
        String callbackUrl = "https://securegw-stage.paytm.in/theia/paytmCallback?ORDER_ID=" + orderId;

        // These keys and values are what PaytmOrder receives in payUsingPayTM, and verifyChecksum
        // later reads the same map, so the order id, customer id and amount must match across both
        // requests.
        payTMParams.put("MID", "YOUR_PAYTM_MERCHANT_ID");
        payTMParams.put("ORDER_ID", orderId);
        payTMParams.put("CHANNEL_ID", "WAP");
        payTMParams.put("CUST_ID", customerId);
        payTMParams.put("MOBILE_NO", "");
        payTMParams.put("EMAIL", "");
        payTMParams.put("TXN_AMOUNT", amount);
        payTMParams.put("WEBSITE", "APPSTAGING");
        payTMParams.put("INDUSTRY_TYPE_ID", "Retail");
        payTMParams.put("CALLBACK_URL", callbackUrl);
        // The checksum request sends only six of the map's values; the others reach Paytm only
        // through PaytmOrder.
        if (cd.isConnectingToInternet()) {
            rp.generateChecksum(GENERATE_CHECKSUM, payTMParams.get("ORDER_ID"),
                    payTMParams.get("CUST_ID"),
                    payTMParams.get("TXN_AMOUNT"), payTMParams.get("MOBILE_NO"),
                    payTMParams.get("EMAIL"), payTMParams.get("CALLBACK_URL"));
        } else
            Utills.noInternet(mContext, main);
    }

    /**
     * Starts the SDK's staging checkout with the full parameter map, which must already hold
     * CHECKSUMHASH. The SDK reports back through this activity's PaytmPaymentTransactionCallback
     * methods.
     */
    private void payUsingPayTM() {
        PaytmOrder order = new PaytmOrder(payTMParams);
        PaytmPGService service = PaytmPGService.getStagingService();
        // The second argument is passed as null.
        service.initialize(order, null);
        service.startPaymentTransaction(this, true, true,
                this);
    }

    /**
     * Sends the checksum returned by the SDK together with the original order values from
     * payTMParams; the VERIFY_CHECKSUM reply decides whether the success or fail dialog is shown.
     */
    private void verifyChecksum(String checksumHash) {
        if (cd.isConnectingToInternet())
            rp.verifyChecksum(VERIFY_CHECKSUM, payTMParams.get("ORDER_ID"), payTMParams.get("CUST_ID"),
                    payTMParams.get("TXN_AMOUNT"), payTMParams.get("MOBILE_NO"),
                    payTMParams.get("EMAIL"), payTMParams.get("CALLBACK_URL"), checksumHash);
        else
            Utills.noInternet(mContext, main);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar up arrow runs the same navigation as the hardware back key, and the event is
        // still passed to the superclass.
        if (item.getItemId() == android.R.id.home)
            backButtonAction();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    /**
     * Coming from PastBookingDetailActivity, it just finishes and returns there. From anywhere
     * else it opens HomeActivity in a new, cleared task so no earlier screens stay behind.
     */
    private void backButtonAction() {
        if (comingFrom.equals(PastBookingDetailActivity.class.getSimpleName())) {
            finish();
        } else {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onTransactionResponse(Bundle bundle) {
        // This Log class is imported from the Paytm SDK package, not android.util.
        Log.d("PAYMENT_RECEIPT", bundle.toString());
        String transactionStatus = bundle.getString("STATUS");
        // The null check keeps a bundle without STATUS on the failure branch. Only "TXN_SUCCESS"
        // (any case) goes on to server verification.
        if (transactionStatus != null && transactionStatus.equalsIgnoreCase("TXN_SUCCESS"))
        {
            verifyChecksum(bundle.getString("CHECKSUMHASH"));
        }
        else
        {
            // On any non-success status the whole response bundle is shown in a long toast.
            Toast.makeText(getApplicationContext(), "Payment Transaction response " + bundle.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The SDK's offline callback reuses the app's standard no-internet notice.
     */
    @Override
    public void networkNotAvailable() {
        Utills.noInternet(mContext, main);
    }

    @Override
    public void clientAuthenticationFailed(String errorMessage) {
        Toast.makeText(getApplicationContext(), "Authentication failed: Server error" + errorMessage.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void someUIErrorOccurred(String errorMessage) {
        Toast.makeText(getApplicationContext(), "UI Error " + errorMessage, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onErrorLoadingWebPage(int errorCode, String errorMessage, String failingUrl) {
        Toast.makeText(getApplicationContext(), "Unable to load webpage " + errorMessage.toString(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onBackPressedCancelTransaction() {
        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onTransactionCancel(String errorMessage, Bundle bundle) {
        Toast.makeText(getApplicationContext(), "Transaction cancelled", Toast.LENGTH_LONG).show();
    }

    /**
     * Presenter callbacks that map the loading state onto BaseActivity's progress bar.
     */
    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    /**
     * Shared failure callback for every presenter request. An unauthorised status code shows the
     * session-expired alert whatever the request was, and only other failures are routed by tag.
     */
    @Override
    public void Failed(String requestType, String message, JSONObject response) {

        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestType) {
                case GENERATE_CHECKSUM:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
                case VERIFY_CHECKSUM:
                    showFailAlert(mContext);
                    break;
                case GET_RECEIPT:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
                case COMPLETE_PAYMENT_OWNER:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
                case SEND_PAYMENT_RECEIPT_EMAIL:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
                case SEND_PAYMENT_RECEIPT_SMS:
                    showAlert(mContext, getString(R.string.app_name), message);
                    break;
                case PAY_PARKING_PAYMENT:
                    // Only the pay request looks at errorType. "amount_insufficient" (any case)
                    // offers a path to add funds, and anything else shows the generic
                    // unsuccessful-transaction dialog.
                    if (response.optString("errorType").equalsIgnoreCase("amount_insufficient"))
                        showAddFundAlert(mContext, getString(R.string.app_name), message);
                    else
                        showFailAlert(mContext);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shared success callback, switched on the same tags that were sent with each request.
     */
    @Override
    public void Success(String requestType, JSONObject response) {
        switch (requestType) {
            case GENERATE_CHECKSUM:
                try {
                    // Without a CHECKSUMHASH key in the reply, nothing happens and the payment
                    // never starts.
                    if (response.has("CHECKSUMHASH")) {
                        payTMParams.put("CHECKSUMHASH", response.getString("CHECKSUMHASH"));
                        payUsingPayTM();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case VERIFY_CHECKSUM:
                try {
                    // Success is decided by the STATUS inside the server's data object, not by the
                    // SDK's own status, and the dialog shows the server's TXNID.
                    JSONObject data = response.getJSONObject("data");
                    if (data.optString("STATUS").equals("TXN_SUCCESS"))
                        showSuccessAlert(mContext, data.optString("TXNID"));
                    else
                        showFailAlert(mContext);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_RECEIPT:
                try {
                    // Set before parsing, so a JSONException below still counts as loaded and
                    // onResume will not fetch again.
                    isDataLoaded = true;
                    JSONObject data = response.getJSONObject("data");
                    receipt = new Gson().fromJson(data.toString(),
                            Receipt.class);
                    // A missing outstanding value is stored as "0" rather than left null.
                    if(receipt.getOutstanding() == null)
                    {
                        receipt.setOutstanding("0");
                    }
                    // tax_info is read as a string and parsed on its own, and the resulting
                    // TaxInfo replaces whatever Gson set, so setData sees doubles for total, cgst
                    // and sgst. A missing key throws JSONException, and setData is then skipped.
                    String taxInfo = data.getString("tax_info");
                    JSONObject obj = new JSONObject(taxInfo);
                    TaxInfo info = new TaxInfo().withTotal(obj.getDouble("total"))
                            .withCgst(obj.getDouble("cgst"))
                            .withSgst(obj.getDouble("sgst"));
                    receipt.setTaxInfo(info);
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case COMPLETE_PAYMENT_OWNER:
                // The owner's complete-payment success goes straight to the review screen with the
                // same extras as the rate-review button.
                Intent intent = new Intent(mContext, RateReviewActivity.class);
                intent.putExtra("comingFrom", PaymentReceiptActivity.class.getSimpleName());
                intent.putExtra("isOwner", isOwner);
                intent.putExtra("bookingId", bookingId);
                intent.putExtra("image", image);
                intent.putExtra("name", name);
                startActivity(intent);
                finish();
                break;
            case PAY_PARKING_PAYMENT:
                try {
                    response.getString("replyMessage");
                    // getString only checks that replyMessage is present, throwing otherwise; the
                    // dialog shows the receipt's invoice id.
                    showSuccessAlert(mContext, receipt.getInvoiceId());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SEND_PAYMENT_RECEIPT_SMS:
                try {
                    // The server's replyMessage is shown as is for both the SMS and email sends.
                    String message = response.getString("replyMessage");
                    showAlert(mContext, getString(R.string.app_name), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case SEND_PAYMENT_RECEIPT_EMAIL:
                try {
                    String message = response.getString("replyMessage");
                    showAlert(mContext, getString(R.string.app_name), message);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Reuses the generic three-action dialog with only the third action shown and labelled OK. It
     * cannot be dismissed by touching outside, and pressing OK closes it and opens AddFundActivity
     * for a result under ADD_FUND.
     */
    public void showAddFundAlert(Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_message = dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = dialog.findViewById(R.id.txt_action3);

        // Action 3 is the only visible button, so OK is the only way out short of the back key.
        txt_action3.setVisibility(View.VISIBLE);
        txt_action1.setVisibility(View.GONE);
        txt_action2.setVisibility(View.GONE);
        txt_action3.setText(getResources().getString(R.string.ok));
        txt_title.setText(title);
        txt_message.setText(message);
        dialog.show();

        txt_action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, AddFundActivity.class);
                // Started for a result so the funding screen returns to this activity when it
                // closes.
                startActivityForResult(intent,ADD_FUND);
            }
        });
    }

    /**
     * Shows the id it is given as the transaction reference: the server's TXNID after
     * verification, or the invoice id after a wallet payment.
     */
    private void showSuccessAlert(Context context, String transactionId) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_success_transaction);
        // Both outside taps and the back key are blocked, so the user must press OK and go through
        // the navigation below.
        dialog.setCancelable(false);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_ok.setText(getString(R.string.ok));
        tv_message.setText(getString(R.string.transaction_successful, transactionId));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // A caller from PastBookingDetailActivity gets RESULT_OK with paymentDone true so
                // it can refresh. Any other caller is sent on to RateReviewActivity, and in both
                // cases this screen finishes.
                if (comingFrom.equals(PastBookingDetailActivity.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("paymentDone", true);
                    setResult(RESULT_OK,intent);
                    finish();
                } else {
                    Intent i = new Intent(mContext, RateReviewActivity.class);
                    i.putExtra("comingFrom", PaymentReceiptActivity.class.getSimpleName());
                    i.putExtra("isOwner", isOwner);
                    i.putExtra("bookingId", bookingId);
                    i.putExtra("image", image);
                    i.putExtra("name", name);
                    startActivity(i);
                    finish();
                }
            }
        });

        dialog.show();
    }

    /**
     * Generic unsuccessful-transaction dialog. It is not cancelable, and OK only dismisses it,
     * leaving the receipt open so the user can retry.
     */
    private void showFailAlert(Context context) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_fail_transaction);
        dialog.setCancelable(false);
        TextView tv_message = dialog.findViewById(R.id.tv_message);
        TextView tv_ok = dialog.findViewById(R.id.tv_ok);

        tv_ok.setText(getString(R.string.ok));
        tv_message.setText(getString(R.string.transaction_unsuccessful));

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Queues the invoice PDF with the system DownloadManager, which then runs on its own and posts
     * a notification when done.
     */
    private void downloadReceipt() {
        // Does nothing when the receipt has no invoice file URL, with no message to the user.
        if (receipt.getInvoiceFile() != null && !receipt.getInvoiceFile().isEmpty()) {
            Uri uri = Uri.parse(receipt.getInvoiceFile());
            DownloadManager.Request request = new DownloadManager.Request(uri);

            // Saved in the public Downloads folder under the invoice id, so invoice X becomes
            // X.pdf.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,
                    receipt.getInvoiceId() + ".pdf");

            request.allowScanningByMediaScanner();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            DownloadManager downloadManager = (DownloadManager)
                    getSystemService(DOWNLOAD_SERVICE);
            downloadManager.enqueue(request);
        }
    }

    /**
     * From API 23, write access is a runtime permission. If it is missing, this asks for it with
     * request code 1 and returns false so the caller does not download yet.
     */
    public boolean isStoragePermissionGranted() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                // Request code 1 must match the check in onRequestPermissionsResult, which resumes
                // the download.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                return false;
            }
        } else { //permission is automatically granted on sdk<23 upon installation
            return true;
        }
    }

    /**
     * Only a grant of the first permission under request code 1 triggers the download; a denial
     * leaves the screen as it is, with no message.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 1 && grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
            downloadReceipt();
        }
    }
}
