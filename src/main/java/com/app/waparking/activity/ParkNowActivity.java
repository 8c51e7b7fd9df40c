/*
 * Lets the user pick a billing unit (hours, days or months) that a parking space offers, choose a
 * count within the space's limits, and see the price plus any outstanding amount before starting
 * to park. The space and the outstanding amount arrive as intent extras, and setData builds the
 * unit choices from them. Each unit selector resets the count and recomputes prices through
 * calculatePriceAndShow, which writes the shared price fields that parkNow later sends. Confirming
 * opens a yes/no dialog whose yes button calls parkNow, and RequestPresenter answers through
 * Success or Failed under the PARK_NOW tag. Success opens the ongoing-parking screen, while Failed
 * may send the user on to add a vehicle or funds.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view callback for RequestPresenter, which is why the progress and result methods
 * below are public overrides.
 */
public class ParkNowActivity extends BaseActivity implements View.OnClickListener, IRequestView {
    @BindView(R.id.main)
    View main;
    @BindView(R.id.ll_hourly)
    LinearLayout ll_hourly;
    @BindView(R.id.ll_daily)
    LinearLayout ll_daily;
    @BindView(R.id.ll_monthly)
    LinearLayout ll_monthly;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_current_amount)
    TextView tv_current_amount;
    @BindView(R.id.tv_total_amount)
    TextView tv_total_amount;
    @BindView(R.id.tv_daily_rate)
    TextView tv_daily_rate;
    @BindView(R.id.tv_hourly_rate)
    TextView tv_hourly_rate;
    @BindView(R.id.tv_monthly_rate)
    TextView tv_monthly_rate;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.rb_per_day)
    RadioButton rb_per_day;
    @BindView(R.id.rb_per_hour)
    RadioButton rb_per_hour;
    @BindView(R.id.rb_per_month)
    RadioButton rb_per_month;
    @BindView(R.id.rg_type)
    RadioGroup rg_type;
    @BindView(R.id.tv_charges_differ)
    TextView tv_charges_differ;

    /**
     * price is the unit rate of the selected type, estimatePrice is the count times price, and
     * totalPrice adds the outstanding total to the estimate; calculatePriceAndShow recomputes all
     * three together.
     */
    private double price, estimatePrice, totalPrice;
    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Request tag sent with rp.parkNow and matched again in Success and Failed to tell this
     * request's answers apart.
     */
    private final static String PARK_NOW = "park_now";
    private OutstandingAmount outstandingAmount;
    private MyParkingSpace parkingSpace;

    /**
     * Upper bound for selectedValue under the selected type; when the space reports no maximum, it
     * keeps its previous value (1 at start, or the limit of the type chosen before).
     */
    private int maxValue = 1;
    /**
     * Count of hours, days or months chosen; the decrement and increment buttons keep it between 1
     * and maxValue, and each type switch resets it to 1.
     */
    private int selectedValue = 1;
    /**
     * Sent unchanged as the payment mode in the park request; nothing in this class assigns
     * another value.
     */
    private String paymentMode = "wallet";
    /**
     * Holds "hours", "days" or "months" once a type is selected; it stays empty only when the
     * opening schedule names none of them, and parkNow refuses to send the request in that case.
     */
    private String durationType = "";

    /**
     * Request codes passed to startActivityForResult by the add-vehicle and add-fund dialogs.
     */
    public static final int VEHICLE_INTENT = 201;
    public static final int ADD_FUND = 202;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_park_now);
        // Binding must follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = ParkNowActivity.this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // Both extras are read without a null check, and setData dereferences them at once, so the
        // starting intent must carry them.
        parkingSpace = (MyParkingSpace) getIntent().getSerializableExtra("parkingSpace");
        outstandingAmount = (OutstandingAmount) getIntent().getSerializableExtra("outstandingAmount");
        setUpToolbar();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);

        // Status bar colouring is only available from API 21, so older devices keep the default
        // colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        TextView activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getResources().getString(R.string.park_now));
    }

    private void setData() {

        // The listener is set before the radio buttons are checked below, so each setChecked call
        // already runs the matching select method.
        rg_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int buttonId) {
                switch (buttonId) {
                    case R.id.rb_per_month:
                        onMonthlySelect();
                        break;

                    case R.id.rb_per_day:
                        onDailySelect();
                        break;

                    case R.id.rb_per_hour:
                        onHourlySelect();
                        break;
                }
            }
        });

        // The checks run in the order months, days, hours, and a RadioGroup keeps only one button
        // checked, so the last type the schedule offers ends up checked: hours if offered, else
        // days, else months.
        if (parkingSpace.getOpeningSchedule().contains("months")) {
            rb_per_month.setVisibility(View.VISIBLE);
            rb_per_month.setChecked(true);
        } else {
            rb_per_month.setVisibility(View.GONE);
        }

        if (parkingSpace.getOpeningSchedule().contains("days")) {
            rb_per_day.setVisibility(View.VISIBLE);
            rb_per_day.setChecked(true);
        } else {
            rb_per_day.setVisibility(View.GONE);
        }

        if (parkingSpace.getOpeningSchedule().contains("hours")) {
            rb_per_hour.setVisibility(View.VISIBLE);
            rb_per_hour.setChecked(true);
        } else {
            rb_per_hour.setVisibility(View.GONE);
        }

        // These blocks call the select methods again in the same order, so the final type, price
        // and limit match the radio button left checked above.
        if (parkingSpace.getOpeningSchedule().contains("months")) {
            ll_monthly.setVisibility(View.VISIBLE);
            onMonthlySelect();
            String pricePerMonth = getString(R.string.rs_per_month_small, parkingSpace.getPriceMonthly());
            SpannableString ss = new SpannableString(pricePerMonth);
            // The span starts at the length of the raw price string and runs to the end of the
            // formatted text, so every character after that many leading characters is drawn at
            // 70% size.
            ss.setSpan(new RelativeSizeSpan(0.7f), parkingSpace.getPriceMonthly().length(), pricePerMonth.length(), 0);
            tv_monthly_rate.setText(ss);
        } else {
            ll_monthly.setVisibility(View.GONE);
        }

        if (parkingSpace.getOpeningSchedule().contains("days")) {
            ll_daily.setVisibility(View.VISIBLE);
            onDailySelect();
            String pricePerDay = getString(R.string.rs_per_day_small, parkingSpace.getPriceDaily());
            SpannableString ss = new SpannableString(pricePerDay);
            ss.setSpan(new RelativeSizeSpan(0.7f), parkingSpace.getPriceDaily().length(), pricePerDay.length(), 0);
            tv_daily_rate.setText(ss);
        } else {
            ll_daily.setVisibility(View.GONE);
        }

        if (parkingSpace.getOpeningSchedule().contains("hours")) {
            ll_hourly.setVisibility(View.VISIBLE);
            onHourlySelect();
            String pricePerHour = getString(R.string.rs_per_hour, parkingSpace.getPrice());
            SpannableString ss = new SpannableString(pricePerHour);
            ss.setSpan(new RelativeSizeSpan(0.7f), parkingSpace.getPrice().length(), pricePerHour.length(), 0);
            tv_hourly_rate.setText(ss);
        } else {
            ll_hourly.setVisibility(View.GONE);
        }

        tv_title.setText(parkingSpace.getBuildingName());
        tv_location.setText(parkingSpace.getLocationAddress());
        // "%02d" pads the count to two digits, so 1 shows as "01" and 12 shows as "12".
        tv_duration.setText(String.format(Utills.getIndiaLocale(), "%02d", selectedValue));
        // selectedValue is 1 after any select method, so this equals 1 times price; with no type
        // offered, price is still 0 and both amounts show only the outstanding total.
        estimatePrice = price;
        // The outstanding total is parsed as a double, so a non-numeric value throws here.
        totalPrice = estimatePrice + Double.parseDouble(outstandingAmount.getTotal());

        tv_current_amount.setText(Utills.moneyConvert(mContext, String.valueOf(estimatePrice)));
        tv_total_amount.setText(Utills.moneyConvert(mContext, String.valueOf(totalPrice)));
    }

    /**
     * Marks the hourly row as the only activated one, switches price to the hourly rate and resets
     * the count to 1 before recomputing, so a previous count never carries over to a new rate.
     */
    private void onHourlySelect() {
        ll_hourly.setActivated(true);
        ll_daily.setActivated(false);
        ll_monthly.setActivated(false);
        durationType = "hours";
        tv_type.setText(getString(R.string.add_hours));
        // The price strings are parsed as doubles and the maximums as ints, so a non-numeric value
        // from the space throws a NumberFormatException.
        price = Double.parseDouble(parkingSpace.getPrice());
        if (parkingSpace.getMaximumHours() != null) {
            maxValue = Integer.parseInt(parkingSpace.getMaximumHours());
        }
        selectedValue = 1;
        calculatePriceAndShow();
        tv_charges_differ.setText(getString(R.string.charges_may_differ_hour));
    }

    /**
     * Same steps as onHourlySelect, using the daily rate and the maximum number of days.
     */
    private void onDailySelect() {
        ll_hourly.setActivated(false);
        ll_daily.setActivated(true);
        ll_monthly.setActivated(false);
        durationType = "days";
        tv_type.setText(getString(R.string.add_days));
        price = Double.parseDouble(parkingSpace.getPriceDaily());
        if (parkingSpace.getMaximumDays() != null) {
            maxValue = Integer.parseInt(parkingSpace.getMaximumDays());
        }
        selectedValue = 1;
        calculatePriceAndShow();
        tv_charges_differ.setText(getString(R.string.charges_may_differ_day));
    }

    /**
     * Same steps as onHourlySelect, using the monthly rate and the maximum number of months.
     */
    private void onMonthlySelect() {
        ll_hourly.setActivated(false);
        ll_daily.setActivated(false);
        ll_monthly.setActivated(true);
        durationType = "months";
        tv_type.setText(getString(R.string.add_months));
        price = Double.parseDouble(parkingSpace.getPriceMonthly());
        if (parkingSpace.getMaximumMonth() != null) {
            maxValue = Integer.parseInt(parkingSpace.getMaximumMonth());
        }
        selectedValue = 1;
        calculatePriceAndShow();
        tv_charges_differ.setText(getString(R.string.charges_may_differ_month));
    }

    @Override
    @OnClick({R.id.ll_hourly, R.id.ll_daily, R.id.ll_monthly, R.id.iv_dec, R.id.iv_inc, R.id.btn_confirm})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_monthly:
                // A click on the row that is already activated is ignored, so tapping it again
                // does not reset the chosen count to 1.
                if (!ll_monthly.isActivated()) {
                    onMonthlySelect();
                }
                break;

            case R.id.ll_hourly:
                if (!ll_hourly.isActivated()) {
                    onHourlySelect();
                }
                break;

            case R.id.ll_daily:
                if (!ll_daily.isActivated()) {
                    onDailySelect();
                }
                break;

            case R.id.iv_dec:
                // The lower bound is 1; at the bound a snackbar shows the minimum for the current
                // type instead of changing the count.
                if (selectedValue > 1) {
                    selectedValue--;
                    calculatePriceAndShow();
                } else {
                    // With no type selected, durationType matches no case and no message appears.
                    switch (durationType) {
                        case "hours":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.minimum_time_for_parking_is_hour, 1, 1));
                            break;
                        case "days":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.minimum_time_for_parking_is_day, 1, 1));
                            break;
                        case "months":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.minimum_time_for_parking_is_month, 1, 1));
                            break;
                    }
                }
                break;

            case R.id.iv_inc:
                // At maxValue the count stays put and the snackbar uses maxValue both to pick the
                // plural form and as the shown number.
                if (selectedValue < maxValue) {
                    selectedValue++;
                    calculatePriceAndShow();
                } else {
                    switch (durationType) {
                        case "hours":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.cant_park_here_for_more_than_hour, maxValue, maxValue));
                            break;
                        case "days":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.cant_park_here_for_more_than_day, maxValue, maxValue));
                            break;
                        case "months":
                            showSnackBar(main, getResources().getQuantityString(R.plurals.cant_park_here_for_more_than_month, maxValue, maxValue));
                            break;
                    }
                }
                break;

            case R.id.btn_confirm:
                // The request is not sent here; only the yes button of this confirmation dialog
                // calls parkNow.
                showParkConfirmation(mContext, getString(R.string.app_name), getString(R.string.amount_not_refundable_after_3_min));
                break;
        }
    }

    /**
     * Recomputes the amounts from selectedValue, price and the outstanding total; for example, a
     * rate of 40 with count 3 gives an estimate of 120.0, and an outstanding total of "15.5" makes
     * the total 135.5.
     */
    private void calculatePriceAndShow() {
        tv_duration.setText(String.format(Utills.getIndiaLocale(), "%02d", selectedValue));
        estimatePrice = selectedValue * price;
        tv_current_amount.setText(Utills.moneyConvert(mContext, String.valueOf(estimatePrice)));
        totalPrice = estimatePrice + Double.parseDouble(outstandingAmount.getTotal());
        tv_total_amount.setText(Utills.moneyConvert(mContext, String.valueOf(totalPrice)));
    }

    /**
     * Converts the chosen count to hours for the request, counting a day as 24 hours and a month
     * as 30 days: 2 days become 48 and 2 months become 1440.
     */
    private void parkNow() {
        int maxDurationInHours = 1;
        String maxCost = "";
        switch (durationType) {
            case "hours":
                maxDurationInHours = selectedValue;
                // maxCost is the unit rate string of the selected type, not the estimate; the
                // estimate goes separately as String.valueOf(estimatePrice), for example "120.0".
                maxCost = parkingSpace.getPrice();
                break;

            case "days":
                maxDurationInHours = selectedValue * 24;
                maxCost = parkingSpace.getPriceDaily();
                break;

            case "months":
                maxDurationInHours = selectedValue * 24 * 30;
                maxCost = parkingSpace.getPriceMonthly();
                break;
        }

        // This check runs after the switch, so with an empty type the defaults of 1 hour and an
        // empty cost are computed but never sent.
        if (durationType.isEmpty()) {
            showSnackBar(main, getString(R.string.please_select_type));

        } else if (cd.isConnectingToInternet()) {
            // The request is only sent when a connection is detected; otherwise the no-internet
            // message is shown and nothing is retried.
            rp.parkNow(PARK_NOW, PreferenceUtils.getId(mContext),
                    parkingSpace.getId(), String.valueOf(maxDurationInHours),
                    maxCost, String.valueOf(estimatePrice), paymentMode,
                    String.valueOf(selectedValue), durationType);

        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the vehicle screen with data is examined; all other
        // results, including ADD_FUND, fall through to the superclass alone.
        if (requestCode == VEHICLE_INTENT && resultCode == RESULT_OK && data != null) {
            try {
                data.hasExtra("vehicle");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow closes this screen, and the item is still passed on to the
            // superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen directly instead of going through the superclass handling.
        finish();
    }

    /**
     * Both progress callbacks hand off to the BaseActivity helpers so the presenter can show and
     * hide loading while a request runs.
     */
    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String tag, String message, JSONObject object) {
        // An unauthorised status code is checked before the tag, so it leads to the
        // session-expired alert for any request.
        if (object.has("statusCode") && object.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));

        } else {
            switch (tag) {
                case PARK_NOW:
                    // errorType picks the follow-up: a missing vehicle leads to the vehicle
                    // screen, too little money leads to the add-fund screen, and any other error
                    // shows a plain alert with the server message.
                    if (object.optString("errorType").equalsIgnoreCase("vehicle_not_added")) {
                        showAddVehicleAlert(mContext, getString(R.string.app_name), message);
                    } else if (object.optString("errorType").equalsIgnoreCase("amount_insufficient")) {
                        showAddFundAlert(mContext, getString(R.string.app_name), message);
                    } else if (object.optString("errorType").equalsIgnoreCase("vehicle_not_allowed")) {
                        // The same alert is shown whether "Private" or "Commercial" is absent from
                        // the allowed vehicles, or both are present.
                        if (!parkingSpace.getAllowedVehicle().contains("Private")) {
                            showAlert(mContext, getString(R.string.app_name), message);
                        } else if (!parkingSpace.getAllowedVehicle().contains("Commercial")) {
                            showAlert(mContext, getString(R.string.app_name), message);
                        } else {
                            showAlert(mContext, getString(R.string.app_name), message);
                        }
                    } else {
                        showAlert(mContext, getString(R.string.app_name), message);
                    }
                    break;
            }
        }
    }

    @Override
    public void Success(String tag, JSONObject object) {
        switch (tag) {
            case PARK_NOW:
                try {
                    // The new request's id is read from data.id and passed on; finishing
                    // afterwards keeps back navigation from returning to this form.
                    String requestId = object.getJSONObject("data").getString("id");
                    Intent intent = new Intent(mContext, OngoingParkingActivity.class);
                    intent.putExtra("request_id", requestId);
                    startActivity(intent);
                    finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Shows the shared custom dialog with only its third button, labelled OK; that button both
     * closes the dialog and opens the vehicle screen for a VEHICLE_INTENT result.
     */
    public void showAddVehicleAlert(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The no-title feature is requested before setContentView because Android rejects window
        // features once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Touches outside do not close the dialog, so it closes through its button or the back
        // key.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.txt_title);
        TextView message_dialog = (TextView) dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = (TextView) dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = (TextView) dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = (TextView) dialog.findViewById(R.id.txt_action3);

        txt_action3.setVisibility(View.VISIBLE);
        txt_action1.setVisibility(View.GONE);
        txt_action2.setVisibility(View.GONE);
        txt_action3.setText(getResources().getString(R.string.ok));

        title_dialog.setText(title);
        message_dialog.setText(message);
        dialog.show();

        txt_action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, VehicleDetailsActivity.class);
                startActivityForResult(intent, VEHICLE_INTENT);
            }
        });
    }

    /**
     * Same single-button dialog as showAddVehicleAlert, except that OK opens the add-fund screen
     * with the ADD_FUND request code.
     */
    public void showAddFundAlert(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        TextView title_dialog = (TextView) dialog.findViewById(R.id.txt_title);
        TextView message_dialog = (TextView) dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = (TextView) dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = (TextView) dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = (TextView) dialog.findViewById(R.id.txt_action3);

        txt_action3.setVisibility(View.VISIBLE);
        txt_action1.setVisibility(View.GONE);
        txt_action2.setVisibility(View.GONE);
        txt_action3.setText(getResources().getString(R.string.ok));

        title_dialog.setText(title);
        message_dialog.setText(message);
        dialog.show();

        txt_action3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                Intent intent = new Intent(mContext, AddFundActivity.class);
                startActivityForResult(intent, ADD_FUND);
            }
        });
    }

    /**
     * Uses the first two buttons of the shared dialog as yes and no and hides the third; only yes
     * goes on to parkNow, and no only closes the dialog.
     */
    public void showParkConfirmation(final Context context, String title, String message) {
        final Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        TextView title_dialog = dialog.findViewById(R.id.txt_title);
        TextView message_dialog = dialog.findViewById(R.id.txt_message);
        TextView txt_action1 = dialog.findViewById(R.id.txt_action1);
        TextView txt_action2 = dialog.findViewById(R.id.txt_action2);
        TextView txt_action3 = dialog.findViewById(R.id.txt_action3);

        txt_action3.setVisibility(View.GONE);
        txt_action1.setVisibility(View.VISIBLE);
        txt_action2.setVisibility(View.VISIBLE);
        txt_action1.setText(getResources().getString(R.string.yes));
        txt_action2.setText(getResources().getString(R.string.no));

        title_dialog.setText(title);
        message_dialog.setText(message);
        dialog.show();

        txt_action1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before parkNow runs, so the presenter's loading
                // indicator is not hidden behind it.
                dialog.dismiss();
                parkNow();
            }
        });

        txt_action2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }
}
