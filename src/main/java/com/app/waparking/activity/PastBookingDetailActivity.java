/*
 * Shows one past parking booking, passed in as the serialized "booking" extra, and lets the user
 * pay for an unpaid wallet booking or rate the parking owner. onCreate binds the views, builds the
 * toolbar, then calls setData, which fills every view from the booking. When the pay or rate
 * screen reports success, the in-memory booking is changed and setData runs again so the screen
 * switches state. Leaving by back or up returns the booking, changed or not, as the result. A
 * presenter is created, but no request is sent from this class, so Success and Failed match no
 * request names.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.MyBooking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

public class PastBookingDetailActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.btn_rate_review)
    Button btn_rate;
    @BindView(R.id.btn_pay)
    Button btn_pay;
    @BindView(R.id.tv_status)
    TextView tv_status;

    private ConnectionDetector cd;
    private RequestPresenter rp;
    private Context mContext;
    private MyBooking booking;
    /**
     * Request codes that tell the two child screens apart in onActivityResult; they only need to
     * differ from each other.
     */
    private static final int RATE_INTENT = 7;
    private static final int PAY_INTENT = 8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_past_booking_detail);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        // The extra is cast with no null check; setData dereferences the booking at once, so the
        // launching screen must always supply it.
        booking = (MyBooking) getIntent().getSerializableExtra("booking");
        setUpToolbar();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        TextView tv_title = findViewById(R.id.activity_title);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        tv_title.setText(getResources().getString(R.string.booking_details));
    }

    private void setData() {
        // The amount goes through decimalConvert, is combined with the payment mode in a string
        // resource, and the result is then reformatted by getFormattedMoneyWithSlash.
        String data = getString(R.string.amount_with_rs_slash_and_payment_type,
                Utills.decimalConvert(booking.getFinalPrice()), booking.getPaymentMode());
        tv_amount.setText(Utills.getFormattedMoneyWithSlash(data));
        tv_location.setText(booking.getLocationAddress());
        // The duration type picks the plural resource, while getFinalHours holds the count
        // whatever the unit: type "days" with "3" gives placeholder_days with quantity 3. A
        // non-integer count makes parseInt throw NumberFormatException. Any other type leaves
        // tv_duration with its layout text.
        if (booking.getDurationType().equals("hours"))
            tv_duration.setText(mContext.getResources().
                    getQuantityString(R.plurals.placeholder_hours,
                            Integer.parseInt(booking.getFinalHours()), Integer.parseInt(booking.getFinalHours())));
        else if (booking.getDurationType().equals("days"))
            tv_duration.setText(mContext.getResources()
                    .getQuantityString(R.plurals.placeholder_days,
                            Integer.parseInt(booking.getFinalHours()), Integer.parseInt(booking.getFinalHours())));
        else if (booking.getDurationType().equals("months"))
            tv_duration.setText(mContext.getResources()
                    .getQuantityString(R.plurals.placeholder_months,
                            Integer.parseInt(booking.getFinalHours()), Integer.parseInt(booking.getFinalHours())));
        Glide.with(mContext)
                .load(booking.getParkingOwnerProfileImage())
                .apply(new RequestOptions().placeholder((R.drawable.user_color_icon)))
                .into(iv_user);
        // The order of checks matters: rejected and cancelled win over unpaid wallet, and the
        // rating views appear only when none of these match. A cancelled wallet booking with
        // payment status "No" shows the cancelled label, not the pay button. Status checks ignore
        // case; payment mode and status checks are case-sensitive.
        if (booking.getStatus().equalsIgnoreCase("Reject")) {
            tv_name.setText(booking.getParkingOwnerName());
            btn_pay.setVisibility(View.GONE);
            btn_rate.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(getString(R.string.rejected));
        } else if (booking.getStatus().equalsIgnoreCase("Cancelled")) {
            tv_name.setText(booking.getParkingOwnerName());
            btn_pay.setVisibility(View.GONE);
            btn_rate.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(getString(R.string.cancelled));
        } else if (booking.getPaymentMode().equals("wallet") && booking.getPaymentStatus().equals("No")) {
            tv_name.setText(booking.getParkingOwnerName());
            btn_pay.setVisibility(View.VISIBLE);
            btn_rate.setVisibility(View.GONE);
            ratingBar.setVisibility(View.GONE);
            tv_status.setVisibility(View.GONE);
        } else {
            // An owner already reviewed shows the "you rated" text with the stored rating.
            // Otherwise only the rate button is shown.
            if (booking.getCOwnerReviewStatus().equals("Yes")) {
                tv_name.setText(getString(R.string.you_rated, booking.getParkingOwnerName()));
                // The rating is stored as a string, so a non-numeric value makes parseFloat throw.
                ratingBar.setRating(Float.parseFloat(booking.getCOwnerRating()));
                ratingBar.setVisibility(View.VISIBLE);
                btn_rate.setVisibility(View.GONE);
                btn_pay.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
            } else {
                tv_name.setText(booking.getParkingOwnerName());
                ratingBar.setVisibility(View.GONE);
                btn_rate.setVisibility(View.VISIBLE);
                btn_pay.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
            }
        }
        // A zero date-time in the final start means final times were never set, so the scheduled
        // start and end are shown instead.
        if (booking.getFinalStartTime().equals("0000-00-00 00:00:00"))
            Utills.setFormattedTime(tv_date, booking.getStartTime(), booking.getEndTime());
        else
            Utills.setFormattedTime(tv_date, booking.getFinalStartTime(), booking.getFinalEndTime());
    }

    @Override
    @OnClick({R.id.btn_rate_review, R.id.btn_pay})
    public void onClick(View view) {
        // Both buttons open a screen for a result and pass this class's simple name as
        // "comingFrom", plus the booking id.
        switch (view.getId()) {
            case R.id.btn_pay:
                Intent intent = new Intent(mContext, PaymentReceiptActivity.class);
                intent.putExtra("comingFrom", PastBookingDetailActivity.class.getSimpleName());
                intent.putExtra("bookingId", booking.getId());
                startActivityForResult(intent, PAY_INTENT);
                break;
            case R.id.btn_rate_review:
                Intent rateIntent = new Intent(mContext, RateReviewActivity.class);
                rateIntent.putExtra("comingFrom", PastBookingDetailActivity.class.getSimpleName());
                rateIntent.putExtra("isOwner", false);
                rateIntent.putExtra("bookingId", booking.getId());
                rateIntent.putExtra("image", booking.getParkingOwnerProfileImage());
                rateIntent.putExtra("name", booking.getParkingOwnerName());
                startActivityForResult(rateIntent, RATE_INTENT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RATE_INTENT:
                // The local booking copy is updated instead of being fetched again. A returned
                // 4.0f is stored as "4.0", which setData's parseFloat reads back, and the view
                // switches to the rated state.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("rating")) {
                    booking.setCOwnerReviewStatus("Yes");
                    booking.setCOwnerRating(String.valueOf(data.getFloatExtra("rating", 0)));
                    setData();
                }
                break;
            case PAY_INTENT:
                // Payment counts only when the extra is present and true. Setting status "Yes"
                // makes the wallet branch in setData fail, so the screen falls through to the
                // rating branch.
                if (resultCode == RESULT_OK && data != null && data.hasExtra("paymentDone") &&
                        data.getBooleanExtra("paymentDone", false)) {
                    booking.setPaymentStatus("Yes");
                    setData();
                }
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backButtonAction();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    /**
     * Used by both the toolbar up button and the back key. It always returns RESULT_OK with the
     * booking, so the caller gets the local rating or payment changes even when nothing changed.
     */
    private void backButtonAction() {
        Intent intent = new Intent();
        intent.putExtra("booking", booking);
        setResult(RESULT_OK, intent);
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
    public void Failed(String requestName, String message, JSONObject jsonObject) {
        // An unauthorised status code shows the session-expired alert. Any other failure reaches
        // an empty switch and is ignored.
        if (jsonObject.has("statusCode") && jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestName) {

            }
        }
    }

    @Override
    public void Success(String requestName, JSONObject jsonObject) {
        switch (requestName) {

        }
    }
}
