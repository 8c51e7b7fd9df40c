/*
 * Fetches the reviews for memberId through RequestPresenter and shows them in a RecyclerView, or
 * an empty-view placeholder when none arrive. A fetch starts from onResume and again from
 * onNetworkChange on reconnection. Both paths are gated by the inherited isDataLoaded flag, which
 * is set only in Success. A failed or skipped fetch is therefore retried on the next resume or
 * reconnection, while a successful one is not repeated.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.ReviewsAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Review;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The reviews drivers gave a space's owner, whose id comes in the "memberId" extra
 * (ParkingSpaceDetailActivity).
 */
public class ReviewsActivity extends BaseActivity implements IRequestView {
    private static final String GET_REVIEWS = "get_reviews";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_reviews)
    RecyclerView rv_reviews;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    private String memberId;
    /**
     * One list instance is shared with the adapter, and Success refills it in place. Assigning a
     * new list would leave the adapter showing the old one.
     */
    private ArrayList<Review> reviewList = new ArrayList<>();
    private ReviewsAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reviews);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        memberId = getIntent().getStringExtra("memberId");
        setUpToolbar();

        rv_reviews.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new ReviewsAdapter(mContext, reviewList);
        rv_reviews.setAdapter(mAdapter);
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
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_reviews));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After a successful load, returning to the screen does not fetch again.
        if (!isDataLoaded) getReviews();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Retries after connectivity returns, but only if no load has succeeded yet.
        if (isConnected && !isDataLoaded) getReviews();
    }

    private void getReviews() {
        if (cd.isConnectingToInternet()) {
            // Sends the logged-in user's id along with the member whose reviews are wanted.
            rp.getReviews(GET_REVIEWS, PreferenceUtils.getId(mContext), memberId);
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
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
        // A session-expired reply stops here, so the generic alert below is not shown on top of
        // it.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case GET_REVIEWS:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case GET_REVIEWS:
                // The flag is set before parsing, so a reply whose "data" cannot be read is still
                // not requested again.
                isDataLoaded = true;
                try {
                    // Clearing first makes a repeated load replace the items instead of appending
                    // duplicates.
                    reviewList.clear();
                    JSONArray jsonArray = response.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        reviewList.add(gson.fromJson(jsonArray.getJSONObject(i).toString(), Review.class));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                mAdapter.notifyDataSetChanged();
                // The placeholder is visible exactly when the list holds zero reviews after
                // parsing.
                ll_empty_view.setVisibility(reviewList.isEmpty() ? View.VISIBLE : View.GONE);
                break;
        }
    }
}
