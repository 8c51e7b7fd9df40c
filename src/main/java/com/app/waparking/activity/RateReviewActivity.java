/*
 * Shows the other party's name and photo from the extras, reads a star rating and optional text,
 * and submits them through RequestPresenter under the tag RATE_REVIEW. The presenter reports back
 * through showLoadingProgressBar, hideLoadingProgressBar, then Success or Failed with that tag.
 * Success records the result and exits through leave(), which Back and the toolbar's Up also use.
 * The rating field is written when the user submits and read again on success, so the returned
 * "rating" is the value that was sent.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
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
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import org.json.JSONObject;

/**
 * Rates the other party of one booking: the owner when a driver rates (isOwner false), the driver
 * when an owner rates. Extras: comingFrom, isOwner, bookingId, and the other party's image and
 * name. A caller that started it for a result gets RESULT_OK with the float "rating"; after the
 * receipt screen, Home follows.
 */
public class RateReviewActivity extends BaseActivity implements View.OnClickListener, IRequestView {

    /**
     * Passed to rateReview and compared in Success to recognise this request's reply.
     */
    private static final String RATE_REVIEW = "rate_review";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.iv_user)
    ImageView iv_user;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.et_review)
    EditText et_review;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Starts as an empty string so that leave() can call equals on it when the extra was never
     * supplied.
     */
    private String comingFrom = "";
    private boolean isOwner;
    private String bookingId;
    /**
     * Set at submit time and reused in Success, where it becomes the "rating" result extra.
     */
    private float rating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_review);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);

        Intent intent = getIntent();
        if (intent.hasExtra("comingFrom"))
            comingFrom = intent.getStringExtra("comingFrom");
        // Without the extra, false is used, meaning a driver rating an owner. setUpToolbar uses
        // this flag to choose the screen title.
        isOwner = intent.getBooleanExtra("isOwner", false);
        bookingId = intent.getStringExtra("bookingId");
        String image = intent.getStringExtra("image");
        tv_name.setText(intent.getStringExtra("name"));
        // A null or empty image loads null, so Glide shows the placeholder. Otherwise THUMB_100 is
        // appended to the image value to form the URL.
        Glide.with(mContext)
                .load(image == null || image.isEmpty() ? null : image + StaticData.THUMB_100)
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon))
                .into(iv_user);
        setUpToolbar();
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        TextView title = findViewById(R.id.activity_title);
        title.setText(getString(isOwner ? R.string.rate_review_driver : R.string.rate_review_owner));
    }

    @Override
    @OnClick(R.id.btn_submit)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_submit) {
            // A RatingBar returns 0 when no star is chosen, so 0 is treated as a missing rating.
            rating = ratingBar.getRating();
            if (rating == 0) {
                showSnackBar(main, getString(R.string.required, getString(R.string.rate_review_rating)));
            } else if (cd.isConnectingToInternet()) {
                // The rating is sent as text, for example 4.5f becomes "4.5" and 4f becomes "4.0".
                // The review is trimmed and may be empty.
                rp.rateReview(RATE_REVIEW, PreferenceUtils.getId(mContext), bookingId, String.valueOf(rating),
                        et_review.getText().toString().trim());
            } else {
                Utills.noInternet(mContext, main);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through leave(), so it gets the same Home redirect as Back.
        if (item.getItemId() == android.R.id.home)
            leave();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    /** The receipt screen finished itself before opening this one, so Home follows it. */
    private void leave() {
        // Only when the screen was opened from the receipt is Home started with a cleared task,
        // replacing the back stack. In every other case finish() just returns to the caller.
        if (comingFrom.equals(PaymentReceiptActivity.class.getSimpleName())) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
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
    public void Failed(String requestType, String message, JSONObject response) {
        // response is read without a null check. A statusCode equal to Unauthorised_Code shows the
        // session-expired alert; any other failure shows the server's message.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            showAlert(mContext, getString(R.string.app_name), message);
        }
    }

    @Override
    public void Success(String requestType, JSONObject response) {
        if (requestType.equals(RATE_REVIEW)) {
            Intent intent = new Intent();
            intent.putExtra("rating", rating);
            // The result is set before leave() calls finish(), so a caller that used
            // startActivityForResult receives it.
            setResult(RESULT_OK, intent);
            leave();
        }
    }
}
