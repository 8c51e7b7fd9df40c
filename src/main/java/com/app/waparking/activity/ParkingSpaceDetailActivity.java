/*
 * Shows one parking space's details from a MyParkingSpace passed in the launching Intent, along
 * with an OutstandingAmount that decides whether the user may book. onCreate binds the views and
 * reads both extras, then fills the toolbar, the image pager and the text and feature rows, in
 * that order. Every later method reads parkingSpace, so it must be set first. Clicks arrive in
 * onClick, which opens the reviews or restrictions screen, or sends both objects on to
 * ParkNowActivity unless the outstanding-amount limit has been reached.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.adapter.ImageViewPagerAdapter;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ParkingSpaceDetailActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.tv_page_no)
    TextView tv_page_no;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_location)
    TextView tv_location;
    @BindView(R.id.tv_rate)
    TextView tv_rate;
    @BindView(R.id.rating_bar)
    RatingBar ratingBar;
    @BindView(R.id.tv_rating)
    TextView tv_rating;
    @BindView(R.id.tv_distance)
    TextView tv_distance;
    @BindView(R.id.iv_owner)
    ImageView iv_owner;
    @BindView(R.id.tv_owner_name)
    TextView tv_owner_name;
    @BindView(R.id.tv_owner_title)
    TextView tv_owner_title;
    @BindView(R.id.tv_member_since)
    TextView tv_member_since;
    @BindView(R.id.tv_summary)
    TextView tv_summary;
    @BindView(R.id.ll_guarded)
    LinearLayout ll_guarded;
    @BindView(R.id.ll_covered)
    LinearLayout ll_covered;
    @BindView(R.id.ll_light)
    LinearLayout ll_light;
    @BindView(R.id.ll_daily)
    LinearLayout ll_daily;
    @BindView(R.id.ll_monthly)
    LinearLayout ll_monthly;
    @BindView(R.id.tv_parking_space_type)
    TextView tv_parking_space_type;
    /**
     * URLs of the space's images, filled once by setViewpager and given to the pager adapter.
     */
    private ArrayList<String> imageUrlList = new ArrayList<>();
    private Context mContext;
    private MyParkingSpace parkingSpace;
    /**
     * Booking limit data from the Intent; read only when the park-now button is pressed.
     */
    private OutstandingAmount outstandingAmount;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_space_detail);
        // Binding must happen before setViewpager and setData, which write to the bound views.
        ButterKnife.bind(this);
        mContext = this;
        // Both extras are read before the setup calls below, since setViewpager and setData
        // dereference parkingSpace immediately.
        parkingSpace = (MyParkingSpace) getIntent().getSerializableExtra("parkingSpace");
        outstandingAmount = (OutstandingAmount)getIntent().getSerializableExtra("outstandingAmount");

        setUpToolbar();
        setViewpager();
        setData();
    }

    private void setUpToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only after setSupportActionBar above; the
        // built-in title is hidden so that the custom activity_title text view shows the screen
        // name instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // setStatusBarColor exists only from API 21 (Lollipop), so older devices keep their
        // default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        TextView activity_title = findViewById(R.id.activity_title);
        activity_title.setText(getResources().getString(R.string.title_place_details));
    }


    private void setViewpager() {
        // Copies each Image's URL into the flat string list the adapter takes.
        for (Image image : parkingSpace.getImageUrlList()) {
            imageUrlList.add(image.getImageUrl());
        }
        ImageViewPagerAdapter imagePagerAdapter = new ImageViewPagerAdapter(mContext, imageUrlList, ImageView.ScaleType.CENTER_CROP, false, true);
        viewPager.setAdapter(imagePagerAdapter);
        // setupWithViewPager creates one tab per pager page, so the tab position matches the image
        // index.
        tabs.setupWithViewPager(viewPager);
        // With no images, the page counter is hidden instead of showing a count of zero.
        if (imageUrlList.size() == 0) {
            tv_page_no.setVisibility(View.GONE);
        } else {
            tv_page_no.setVisibility(View.VISIBLE);
            // The counter starts on the first page; with 3 images it reads "1/3".
            tv_page_no.setText(String.format(Utills.getIndiaLocale(), "%d/%d", 1, parkingSpace.getImageUrlList().size()));
        }
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions are zero based, so selecting the third of 3 tabs gives position 2
                // and the text "3/3".
                tv_page_no.setText(String.format(Utills.getIndiaLocale(), "%d/%d", tab.getPosition() + 1, parkingSpace.getImageUrlList().size()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    private void setData() {
        ratingBar.setRating(parkingSpace.getAvgRating());
        // Shows the average against a fixed maximum of 5; an average of 4 reads "4/5".
        tv_rating.setText(String.format(Utills.getIndiaLocale(), "%d/%d", parkingSpace.getAvgRating(), 5));
        tv_title.setText(parkingSpace.getBuildingName());
        tv_location.setText(parkingSpace.getLocationAddress());

        // A distance containing "false" is not shown, and tv_distance keeps its layout text.
        if (!parkingSpace.getGoogleDistance().contains("false")) {
            tv_distance.setText(String.format("%s %s", parkingSpace.getGoogleDistance(), mContext.getString(R.string.away)));
        }

        tv_owner_name.setText(parkingSpace.getName());
        tv_owner_title.setText("The Owner");
        tv_member_since.setText(getString(R.string.member_since_c, parkingSpace.getMemberSince()));
        tv_summary.setText(parkingSpace.getMessage());
        tv_parking_space_type.setText(parkingSpace.getParkingSpaceType());

        //parking space rate
        if (parkingSpace.getOpeningSchedule().contains("hours")) {
            String text = getString(R.string.rs_per_hour, parkingSpace.getPrice());
            Spannable word = new SpannableString(text);

            int end_str = parkingSpace.getPrice().length();
            // The span starts at the price's length and runs to the end of the text, so everything
            // after that many characters is drawn at 60% size; with a price of "50", characters
            // from index 2 onward shrink.
            word.setSpan(new RelativeSizeSpan(0.60f), end_str, text.length(), 0);

            tv_rate.setText(word);
        } else if (parkingSpace.getOpeningSchedule().contains("days")) {
            String text = getString(R.string.rs_per_day, parkingSpace.getPriceDaily());
            Spannable word = new SpannableString(text);

            word.setSpan(new RelativeSizeSpan(0.60f), parkingSpace.getPriceDaily().length(), text.length(), 0);
            tv_rate.setText(word);
        } else if (parkingSpace.getOpeningSchedule().contains("months")) {
            String text = getString(R.string.rs_per_month, parkingSpace.getPriceMonthly());
            Spannable word = new SpannableString(text);

            word.setSpan(new RelativeSizeSpan(0.60f), parkingSpace.getPriceMonthly().length(), text.length(), 0);
            tv_rate.setText(word);
        }
        // Appends the THUMB_100 suffix to the profile image URL, and shows the user icon
        // placeholder until the image loads.
        Glide.with(mContext)
                .load(parkingSpace.getProfileImage() + StaticData.THUMB_100)
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon))
                .into(iv_owner);

        // Daily and monthly rows are checked separately from the rate choice above, so a schedule
        // with "hours" and "days" shows the hourly rate and also the daily row.
        if (parkingSpace.getOpeningSchedule().contains("days")) {
            ll_daily.setVisibility(View.VISIBLE);
        } else {
            ll_daily.setVisibility(View.GONE);
        }

        if (parkingSpace.getOpeningSchedule().contains("months")) {
            ll_monthly.setVisibility(View.VISIBLE);
        } else {
            ll_monthly.setVisibility(View.GONE);
        }

        // Only the exact string "Yes" shows a feature row; any other value, including "yes", hides
        // it.
        if (parkingSpace.getGuarded().equals("Yes")) {
            ll_guarded.setVisibility(View.VISIBLE);
        } else {
            ll_guarded.setVisibility(View.GONE);
        }

        if (parkingSpace.getCovered().equals("Yes")) {
            ll_covered.setVisibility(View.VISIBLE);
        } else {
            ll_covered.setVisibility(View.GONE);
        }

        if (parkingSpace.getLight().equals("Yes")) {
            ll_light.setVisibility(View.VISIBLE);
        } else {
            ll_light.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick({R.id.iv_restriction, R.id.ll_rating, R.id.btn_park_now})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_rating:
            case R.id.tv_rating:
                Intent intent_review = new Intent(mContext, ReviewsActivity.class);
                intent_review.putExtra("memberId", parkingSpace.getUserId());
                startActivity(intent_review);
                break;
            case R.id.iv_restriction:
                Intent intent = new Intent(mContext, ShowRestrictionsActivity.class);
                intent.putExtra("restrictions", parkingSpace.getRestrictions());
                startActivity(intent);
                break;
            case R.id.btn_park_now:
                // count arrives as a string and is parsed before the total is checked, so a
                // non-numeric count throws NumberFormatException even when the total is null.
                int count = Integer.parseInt(outstandingAmount.getCount());
                int maxAllow = outstandingAmount.getMaxAllow();
                // Booking is blocked only when a total exists and count has reached the limit;
                // with count "3" and maxAllow 3 the alert is shown, while with count "2"
                // ParkNowActivity opens.
                if (outstandingAmount.getTotal() != null && count >= maxAllow) {
                    showAlert(mContext, getString(R.string.app_name), getString(R.string.pay_last_outstanding_amount));
                }else{
                    Intent intent_park_now = new Intent(mContext, ParkNowActivity.class);
                    // ParkNowActivity receives the same two extras this screen was given.
                    intent_park_now.putExtra("parkingSpace", parkingSpace);
                    intent_park_now.putExtra("outstandingAmount", outstandingAmount);
                    startActivity(intent_park_now);
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the screen; super still runs for every item.
        if (id == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Closes the activity directly without calling super.onBackPressed.
        finish();
    }
}
