/*
 * Shows one past reservation passed in as a serialized extra and lets the owner act on it. setData
 * fills the text fields and picks which of the rating bar, rate button, complete button and status
 * label to show, based on the reservation's status, payment mode, payment status and review
 * status. Completing a cash payment goes through RequestPresenter and returns through Success or
 * Failed under the COMPLETE_PAYMENT_OWNER tag. Rating opens RateReviewActivity and is read back in
 * onActivityResult. Both paths change the in-memory reservation and then call setData again, and
 * leaving the screen hands the changed reservation back to the caller as the result.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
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
import com.app.waparking.responsemodels.Reservation;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

public class ReservationHistoryDetailActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * Request tag sent with the payment call; Success and Failed switch on it to tell this
     * request's replies apart.
     */
    private static final String COMPLETE_PAYMENT_OWNER="complete_payment_owner";
    /**
     * Request code for the rating screen; onActivityResult ignores results that carry any other
     * code.
     */
    private static final int RATE_INTENT=6;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Set once from the intent. Afterwards it is only changed in place, by the payment and rating
     * callbacks, and it is returned to the caller on exit.
     */
    private Reservation reservation;

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_amount)
    TextView tv_amount;
    @BindView(R.id.tv_duration)
    TextView tv_duration;
    @BindView(R.id.tv_date)
    TextView tv_date;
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
    @BindView(R.id.btn_complete)
    Button btn_complete;
    @BindView(R.id.tv_status)
    TextView tv_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_history_detail);

        ButterKnife.bind(this);

        mContext=this;
        cd=new ConnectionDetector(mContext);
        rp=new RequestPresenter(getApplicationClass(),this);

        Intent intent=getIntent();
        // Nothing checks that the extra exists; setData and every click handler read this object
        // directly.
        reservation=(Reservation)intent.getSerializableExtra("reservation");

        // The toolbar is set before setData, though setData uses only views already bound by
        // ButterKnife.bind.
        setUpToolbar();

        setData();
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

        TextView tv_title =(TextView)findViewById(R.id.activity_title);
        tv_title.setText(getResources().getString(R.string.reservation_details));
    }

    /**
     * Can be run again at any time to refresh the screen. Each status branch sets the visibility
     * of all four controls, so no earlier state is left behind.
     */
    private void setData() {

        // The final price is formatted with decimalConvert and put into a string resource together
        // with the payment mode. The result then goes through getFormattedMoneyWithSlash.
        tv_amount.setText(Utills.getFormattedMoneyWithSlash(getString(R.string.amount_with_rs_slash_and_payment_type, Utills.decimalConvert(reservation.getFinalPrice()),reservation.getPaymentMode())));

        tv_location.setText(reservation.getLocationAddress());

        // The duration type picks the plural resource, and the final hours string is parsed once
        // as the quantity and once as the format argument, so "3" with type "days" uses the days
        // plural for 3. A type other than these three leaves tv_duration unchanged, and a
        // non-integer string makes parseInt throw.
        if (reservation.getDurationType().equals("hours")){
            tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_hours
                    , Integer.parseInt(reservation.getFinalHours()), Integer.parseInt(reservation.getFinalHours())));
        } else if (reservation.getDurationType().equals("days")){
            tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_days
                    , Integer.parseInt(reservation.getFinalHours()), Integer.parseInt(reservation.getFinalHours())));
        } else if (reservation.getDurationType().equals("months")){
            tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_months
                    , Integer.parseInt(reservation.getFinalHours()), Integer.parseInt(reservation.getFinalHours())));
        }

        // The placeholder icon shows until the profile image loads, and stays if the load fails.
        Glide.with(mContext)
                .load(reservation.getProfileImage())
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon))
                .into(iv_user);

        // Rejected and cancelled bookings, matched without regard to case, show only the status
        // label and none of the action controls.
        if (reservation.getStatus().equalsIgnoreCase("Reject")){
            tv_name.setText(reservation.getName());
            ratingBar.setVisibility(View.GONE);
            btn_rate.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(getString(R.string.rejected));
        } else if (reservation.getStatus().equalsIgnoreCase("Cancelled")){
            tv_name.setText(reservation.getName());
            ratingBar.setVisibility(View.GONE);
            btn_rate.setVisibility(View.GONE);
            btn_complete.setVisibility(View.GONE);
            tv_status.setVisibility(View.VISIBLE);
            tv_status.setText(getString(R.string.cancelled));
        } else {
            // The unpaid-cash check runs before the review check. A booking that has been rated
            // but not yet paid in cash still shows the complete button.
            if (reservation.getPaymentMode().equals("cash") && reservation.getPaymentStatus().equals("No")){
                tv_name.setText(reservation.getName());
                ratingBar.setVisibility(View.GONE);
                btn_rate.setVisibility(View.GONE);
                btn_complete.setVisibility(View.VISIBLE);
                tv_status.setVisibility(View.GONE);
            } else if(reservation.getPClientReviewStatus().equals("Yes")){
                tv_name.setText(getString(R.string.you_rated,reservation.getName()));
                // The stored rating is a string. After a rating is returned it holds
                // String.valueOf of a float, for example "4.0", which parses back here.
                ratingBar.setRating(Float.parseFloat(reservation.getPClientRating()));
                ratingBar.setVisibility(View.VISIBLE);
                btn_rate.setVisibility(View.GONE);
                btn_complete.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
            } else {
                tv_name.setText(reservation.getName());
                ratingBar.setVisibility(View.GONE);
                btn_rate.setVisibility(View.VISIBLE);
                btn_complete.setVisibility(View.GONE);
                tv_status.setVisibility(View.GONE);
            }
        }

        // While the final start time is still the zero timestamp string, the scheduled start and
        // end are shown instead of the final ones.
        if (reservation.getFinalStartTime().equals("0000-00-00 00:00:00")){
            Utills.setFormattedTime(tv_date,
                    reservation.getStartTime(),
                    reservation.getEndTime());
        } else {
            Utills.setFormattedTime(tv_date,
                    reservation.getFinalStartTime(),
                    reservation.getFinalEndTime());
        }
    }

    /**
     * Both buttons reach this handler through the binding class's click listeners.
     */
    @OnClick({R.id.btn_rate_review,R.id.btn_complete})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_complete:
                completePayment();
                break;
            case R.id.btn_rate_review:
                Intent intent=new Intent(mContext,RateReviewActivity.class);
                intent.putExtra("comingFrom",ReservationHistoryDetailActivity.class.getSimpleName());
                // The extras tell the rating screen that an owner is rating this booking, and
                // which user it is for.
                intent.putExtra("isOwner",true);
                intent.putExtra("bookingId",reservation.getId());
                intent.putExtra("image",reservation.getProfileImage());
                intent.putExtra("name",reservation.getName());
                startActivityForResult(intent, RATE_INTENT);
                break;
        }
    }

    /**
     * Sends no request when the final price is exactly the string "0"; a value such as "0.00"
     * would still send one. The request carries the total price, not the final price.
     */
    private void completePayment() {
        if (cd.isConnectingToInternet()) {
            if (!reservation.getFinalPrice().equals("0")){
                rp.completeParkingPayment(COMPLETE_PAYMENT_OWNER,
                        PreferenceUtils.getId(mContext),
                        reservation.getId(),
                        reservation.getTotalPrice()
                );
            }
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on an OK result from the rating screen that carries a "rating" extra. If that
        // extra is not a float, the rating falls back to 0.
        if(requestCode==RATE_INTENT && resultCode==RESULT_OK && data!=null){
            if(data.hasExtra("rating")){
                reservation.setPClientReviewStatus("Yes");
                reservation.setPClientRating(String.valueOf(data.getFloatExtra("rating",0)));
                // Marks the booking as reviewed before refreshing, so setData takes the branch
                // that shows the rating bar.
                setData();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            backButtonAction();
        }
        // By this point the home press has already called finish through backButtonAction; super
        // is still called.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        backButtonAction();
    }

    /**
     * Both back routes end here, so the caller always gets RESULT_OK with the current reservation,
     * whether or not it changed.
     */
    private void backButtonAction() {
        Intent intent=new Intent();
        intent.putExtra("reservation",reservation);
        setResult(RESULT_OK,intent);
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
        // A session-expired status code is checked before the tag switch and stops all further
        // handling, whatever the request was.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {   // Unauthorised Access
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag){
            case COMPLETE_PAYMENT_OWNER:
                showAlert(mContext,getString(R.string.app_name),message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag){
            case COMPLETE_PAYMENT_OWNER:
                // Marks the payment locally as done. The refresh then hides the complete button
                // and shows either the rate button or the existing rating.
                reservation.setPaymentStatus("Yes");
                setData();
                break;
        }
    }
}
