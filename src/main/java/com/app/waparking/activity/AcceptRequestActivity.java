/*
 * Shows one incoming parking request to the owner and lets them accept it, or reject it with a
 * typed reason, while a 35-second countdown bar drains and then closes the screen. The request
 * arrives either as a whole CurrentParking in the intent, which is shown at once, or as a
 * request_id that is fetched through RequestPresenter when the activity resumes or the network
 * comes back. The presenter answers through Success and Failed with the action tag given on each
 * call, and those callbacks drive the screen: a fetch fills the views, an accept opens the
 * ongoing-parking screen, and a reject leaves the same way the back button does. The active flag,
 * kept by the lifecycle methods, decides whether the timer may finish the screen at once or must
 * leave that to onResume.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.fragment.DashboardFragment;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class AcceptRequestActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;

    @BindView(R.id.ll_top)
    LinearLayout ll_top;

    @BindView(R.id.iv_user)
    ImageView iv_user;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_brand)
    TextView tv_brand;

    @BindView(R.id.tv_model)
    TextView tv_model;

    @BindView(R.id.tv_registration_number)
    TextView tv_registration_number;

    @BindView(R.id.tv_duration)
    TextView tv_duration;

    @BindView(R.id.tv_estimate_amount)
    TextView tv_estimated_amount;

    @BindView(R.id.tv_payment_type)
    TextView tv_payment_type;

    @BindView(R.id.tv_charges_differ)
    TextView tv_charges_differ;

    /**
     * Action tags passed with every presenter call and echoed back into Success and Failed, where
     * the switch statements use them to tell the responses apart.
     */
    private static final String ACCEPT = "accept";
    private static final String REJECT = "reject";
    private static final String GET_PARK_REQUEST = "get_park_request";

    /**
     * Value drawn on the countdown bar. Each tick draws it and then subtracts interval, so over
     * roughly one tick per second it goes 100, 97.12, 94.24 and so on, reaching about 2.08 after
     * 34 subtractions (100 - 34 × 2.88).
     */
    private float remainProgress = 100f;
    private float interval = 2.88f;
    private CountDownTimer countDownTimer;
    /**
     * True from onStart or onResume until onPause or onStop. The timer reads it to know whether
     * the screen is in front.
     */
    private boolean active = false;
    private Dialog reasonDialog;
    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * comingFrom starts as an empty string, so the equals checks in backButtonAction and
     * showAcceptRejectError still work when the extra is absent.
     */
    private String comingFrom = "", requestId;
    /**
     * Set when the countdown ends while the screen is not active. onResume checks it and finishes
     * the screen then.
     */
    private boolean finishActivity = false;
    private CurrentParking currentParking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accept_request);
        ButterKnife.bind(this);
        mContext = AcceptRequestActivity.this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // The content stays hidden until setData fills it. It stays hidden if neither extra is
        // given or if the fetch never succeeds.
        main.setVisibility(View.GONE);
        Intent intent = getIntent();
        if (intent.hasExtra("comingFrom")) {
            comingFrom = intent.getStringExtra("comingFrom");
        }
        // A non-null request_id wins. In the currentParking branch the views are filled at once,
        // and getParkRequest never fetches, because it requires the request_id extra.
        if (intent.hasExtra("request_id") && intent.getStringExtra("request_id") != null) {
            requestId = intent.getStringExtra("request_id");
        } else if (intent.hasExtra("currentParking")) {
            currentParking = (CurrentParking) intent.getSerializableExtra("currentParking");
            requestId = currentParking.getId();
            setData();
        }
        final ProgressBar pb = findViewById(R.id.progressBarToday);
        // The request screen closes itself once the countdown runs out
        countDownTimer = new CountDownTimer(35000, 1000) {
            // Progress is drawn before it is reduced, so the first tick shows the full value of
            // 100.
            public void onTick(long millisUntilFinished) {
                pb.setProgress(Math.round(remainProgress));
                Log.d("remainprogress", "" + remainProgress);
                remainProgress = remainProgress - interval;
            }

            public void onFinish() {
                // When the screen is in the background, finishing waits for onResume.
                if (active) {
                    finish();
                } else {
                    finishActivity = true;
                }
            }
        }.start();
    }


    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        if (finishActivity) {
            finish();
        } else if (!isDataLoaded) {
            getParkRequest();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Retries a fetch that was skipped because the device was offline, once connectivity
        // returns.
        if (isConnected) {
            if (!isDataLoaded) {
                getParkRequest();
            }
        }
    }

    /**
     * Does nothing unless the screen was opened with request_id. When offline it shows the
     * no-internet notice on main and leaves the retry to onResume or onNetworkChange.
     */
    private void getParkRequest() {
        if (getIntent().hasExtra("request_id") && requestId != null) {
            if (cd.isConnectingToInternet()) {
                rp.getParkRequest(GET_PARK_REQUEST, PreferenceUtils.getId(mContext), requestId);
            } else {
                Utills.noInternet(mContext, main);
            }
        }
    }


    /**
     * Requires currentParking to be set, getDurationType to be non-null and getDuration to be an
     * integer string, because it is parsed with Integer.parseInt. For example, type "hours" with
     * duration "3" picks the plural form for 3 and fills the placeholder with 3.
     */
    private void setData() {
        main.setVisibility(View.VISIBLE);
        // An empty or missing phone number hides its row instead of showing a blank line.
        if (currentParking.getPhoneNumber() != null && !currentParking.getPhoneNumber().isEmpty()) {
            tv_phone.setText(currentParking.getPhoneNumber());
        } else {
            tv_phone.setVisibility(View.GONE);
        }
        tv_brand.setText(currentParking.getBrand());
        tv_name.setText(currentParking.getName());
        tv_model.setText(currentParking.getModal());
        tv_registration_number.setText(currentParking.getPlateNumber());
        // Any duration type other than hours, days or months leaves the duration and charges texts
        // as they are in the layout.
        if (currentParking.getDurationType().equals("hours")) {
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_hours, Integer.parseInt(currentParking.getDuration()), Integer.parseInt(currentParking.getDuration())));
            tv_charges_differ.setText(getString(R.string.charges_may_differ_hour));
        } else if (currentParking.getDurationType().equals("days")) {
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_days, Integer.parseInt(currentParking.getDuration()), Integer.parseInt(currentParking.getDuration())));
            tv_charges_differ.setText(getString(R.string.charges_may_differ_day));
        } else if (currentParking.getDurationType().equals("months")) {
            tv_duration.setText(getResources().getQuantityString(R.plurals.placeholder_months, Integer.parseInt(currentParking.getDuration()), Integer.parseInt(currentParking.getDuration())));
            tv_charges_differ.setText(getString(R.string.charges_may_differ_month));
        }
        tv_payment_type.setText(currentParking.getPaymentMode());
        tv_estimated_amount.setText(Utills.moneyConvert(mContext, currentParking.getSubtotalPrice()));
        Glide.with(mContext).load(currentParking.getProfileImage()).into(iv_user);

    }

    @Override
    protected void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        active = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        active = false;
        // Cancelling stops onTick and onFinish from running after the activity has been destroyed.
        countDownTimer.cancel();
    }

    @OnClick({R.id.btn_accept, R.id.btn_reject})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_accept:
                if (cd.isConnectingToInternet()) {
                    // An accept sends the status "Confirm" with an empty reason. The screen moves
                    // on only when Success receives ACCEPT.
                    rp.manageParkRequest(ACCEPT, PreferenceUtils.getId(mContext), requestId, "Confirm", "");
                } else {
                    Utills.noInternet(mContext, main);
                }
                break;
            case R.id.btn_reject:
                // A reject is sent only from the dialog, once a reason has been typed.
                showRejectReasonAlert(mContext);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    private void backButtonAction() {
        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears the notification with id 0 before leaving.
        nMgr.cancel(0);
        // From the splash screen it starts HomeActivity in a fresh task, so the user does not fall
        // back into an empty stack. From the dashboard it returns currentParking as the result.
        // Any other caller simply closes.
        if (comingFrom.equals(SplashActivity.class.getSimpleName())) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        } else if (comingFrom.equals(DashboardFragment.class.getSimpleName())) {
            Intent intent = new Intent();
            intent.putExtra("currentParking", currentParking);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            finish();
        }
    }

    private void showRejectReasonAlert(Context context) {
        reasonDialog = new Dialog(context);
        reasonDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Tapping outside does not close the dialog. It closes through Cancel, or when a REJECT
        // succeeds.
        reasonDialog.setCanceledOnTouchOutside(false);
        reasonDialog.setContentView(R.layout.dialog_reject_reason);
        EditText et_reason = (EditText) reasonDialog.findViewById(R.id.et_reason);
        Button btn_cancel = (Button) reasonDialog.findViewById(R.id.btn_cancel);
        Button btn_submit = (Button) reasonDialog.findViewById(R.id.btn_submit);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reasonDialog.dismiss();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reason = et_reason.getText().toString().trim();
                // A blank or whitespace-only reason shows a required-field snackbar and sends
                // nothing.
                if (reason.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.reason)));
                } else {
                    if (cd.isConnectingToInternet()) {
                        rp.manageParkRequest(REJECT, PreferenceUtils.getId(mContext), requestId, "Reject", reason);
                    } else {
                        Utills.noInternet(mContext, main);
                    }
                }
            }
        });
        reasonDialog.show();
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
    public void Failed(String action, String msg, JSONObject errorObject) {
        // A session-expired status code takes precedence over the action, so the unauthorised
        // alert replaces the alert for any action.
        if (errorObject.has("statusCode") && errorObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (action) {
                case GET_PARK_REQUEST:
                    showAlert(mContext, getString(R.string.app_name), msg);
                    break;
                // A failed accept or reject shows a dialog whose OK button closes this screen.
                case ACCEPT:
                    showAcceptRejectError(mContext, getString(R.string.app_name), msg);
                    break;
                case REJECT:
                    showAcceptRejectError(mContext, getString(R.string.app_name), msg);
                    break;
            }
        }
    }

    @Override
    public void Success(String action, JSONObject successObject) {
        switch (action) {
            case GET_PARK_REQUEST:
                try {
                    // The flag is set before parsing, so onResume and onNetworkChange stop
                    // fetching again even if parsing the "data" object throws.
                    isDataLoaded = true;
                    JSONObject dataObject = successObject.getJSONObject("data");
                    Gson gson = new Gson();
                    currentParking = gson.fromJson(dataObject.toString(), CurrentParking.class);
                    // A missing outstanding amount is stored as "0", so later readers get a number
                    // string instead of null.
                    if (currentParking.getOutstanding() == null) {
                        currentParking.setOutstanding("0");
                    }
                    setData();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case ACCEPT:
                Intent intent = new Intent(mContext, OngoingParkingActivity.class);
                // The status is changed only locally here, to match the "Confirm" just sent,
                // before the object is handed to OngoingParkingActivity. Finishing keeps the back
                // button from returning to this request.
                currentParking.setStatus("Confirm");
                intent.putExtra("currentParking", currentParking);
                startActivity(intent);
                finish();
                break;

            case REJECT:
                // The reason dialog is still open after a successful submit, so it is closed here
                // before the screen exits.
                if (reasonDialog != null && reasonDialog.isShowing()) {
                    reasonDialog.dismiss();
                }
                backButtonAction();
                break;
        }
    }

    /**
     * Shows a single OK button; the other two actions in the shared layout are hidden. On OK it
     * returns currentParking to a dashboard caller or just finishes. Unlike backButtonAction, it
     * does not clear the notification or route a splash caller to HomeActivity.
     */
    public void showAcceptRejectError(Context context, String dialogTitle, String dialogMessage) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txt_title = (TextView) dialog.findViewById(R.id.txt_title);
        TextView txt_message = (TextView) dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = (TextView) dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = (TextView) dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = (TextView) dialog.findViewById(R.id.txt_action3);
        txt_action3.setVisibility(View.VISIBLE);
        txt_action1.setVisibility(View.GONE);
        txt_action2.setVisibility(View.GONE);
        txt_action3.setText(getResources().getString(R.string.ok));
        txt_title.setText(dialogTitle);
        txt_message.setText(dialogMessage);
        dialog.show();
        txt_action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (comingFrom.equals(DashboardFragment.class.getSimpleName())) {
                    Intent intent = new Intent();
                    intent.putExtra("currentParking", currentParking);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

}
