/*
 * Builds one swipeable card per suggested parking space for a ViewPager, filling each card's text,
 * feature badges, image carousel and price from the MyParkingSpace at that position. The
 * durationType given at construction picks which price is shown: hourly, daily or monthly. That
 * same price is passed to the host activity's parkNow when the card's button is tapped, and the
 * close icon calls onSuggestedClose. Both callbacks run only when the context is an
 * OngoingParkingActivity. Cards are inflated on demand in instantiateItem and removed in
 * destroyItem, and the inflated view itself serves as the page key.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.waparking.R;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.Utills;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SuggestedViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<MyParkingSpace> itemList;
    /**
     * Expected to be "hours", "days" or "months"; any other value leaves the rate text empty and
     * the park button without a listener. It must not be null, since equals is called on it for
     * every card.
     */
    private String durationType;
    private OutstandingAmount outstandingAmount;

    public SuggestedViewPagerAdapter(Context mContext, ArrayList<MyParkingSpace> itemList, OutstandingAmount outstandingAmount, String durationType) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.outstandingAmount = outstandingAmount;
        this.durationType = durationType;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated view as the page key, so an identity comparison is
        // enough to match a page to its view.
        return view == ((View) object);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.suggested_space_item, container, false);
        RatingBar ratingBar = view.findViewById(R.id.rating_bar);
        TextView tv_rating = view.findViewById(R.id.tv_rating);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_location = view.findViewById(R.id.tv_location);
        TextView tv_rate = view.findViewById(R.id.tv_rate);
        LinearLayout ll_guarded = view.findViewById(R.id.ll_guarded);
        LinearLayout ll_covered = view.findViewById(R.id.ll_covered);
        LinearLayout ll_light = view.findViewById(R.id.ll_light);
        LinearLayout ll_daily = view.findViewById(R.id.ll_daily);
        LinearLayout ll_monthly = view.findViewById(R.id.ll_monthly);
        TextView tv_owner_name = view.findViewById(R.id.tv_owner_name);
        TextView tv_owner_title = view.findViewById(R.id.tv_owner_title);
        TextView tv_member_since = view.findViewById(R.id.tv_member_since);
        Button btn_park_now = view.findViewById(R.id.btn_park_now);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        ViewPager viewPager = view.findViewById(R.id.viewpager);
        TabLayout tabLayout = view.findViewById(R.id.tabs);
        TextView tv_page_no = view.findViewById(R.id.tv_page_no);
        TextView tv_parking_space_type = view.findViewById(R.id.tv_parking_space_type);

        // The position indexes itemList directly, so it is always below getCount.
        MyParkingSpace parkingSpace = itemList.get(position);

        ratingBar.setRating(parkingSpace.getAvgRating());
        // The average rating is formatted with %d against a fixed maximum of 5, so a rating of 4
        // shows "4/5".
        tv_rating.setText(String.format(Utills.getIndiaLocale(), "%d/%d",
                parkingSpace.getAvgRating(), 5));
        tv_title.setText(parkingSpace.getBuildingName());
        tv_location.setText(parkingSpace.getLocationAddress());
        // The distance text is set only when the value does not contain "false"; otherwise the
        // layout's default text for that view stays in place.
        if (!parkingSpace.getGoogleDistance().contains("false")) {
            tv_distance.setText(String.format("%s %s",
                    parkingSpace.getGoogleDistance(), mContext.getString(R.string.away)));
        }
        tv_owner_name.setText(parkingSpace.getName());
        tv_owner_title.setText("The Owner");
        tv_member_since.setText(mContext.getString(R.string.member_since_c,
                parkingSpace.getMemberSince()));

        tv_parking_space_type.setText(parkingSpace.getParkingSpaceType());

        // The image objects are flattened into plain URL strings for the nested image carousel.
        ArrayList<String> imageList = new ArrayList<>();
        for (Image image : parkingSpace.getImageUrlList()) {
            imageList.add(image.getImageUrl());
        }
        viewPager.setAdapter(new ImageViewPagerAdapter(mContext, imageList, ImageView.ScaleType.CENTER_CROP, false, true));
        // One tab is created per image page, so tab positions match image indices, and the
        // listener below relies on that.
        tabLayout.setupWithViewPager(viewPager);
        // With no images the counter is hidden; otherwise it starts at the first image, so three
        // images show "1/3".
        if (imageList.size() == 0) {
            tv_page_no.setVisibility(View.GONE);
        } else {
            tv_page_no.setVisibility(View.VISIBLE);
            tv_page_no.setText(String.format(Utills.getIndiaLocale(), "%d/%d",
                    1, parkingSpace.getImageUrlList().size()));
        }

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab positions are zero-based, so one is added: selecting the third of three tabs
                // shows "3/3".
                tv_page_no.setText(String.format(Utills.getIndiaLocale(), "%d/%d",
                        tab.getPosition() + 1, parkingSpace.getImageUrlList().size()));
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The schedule is matched by substring, so a schedule text that contains both "days" and
        // "months" shows both the daily and the monthly badge.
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
        // Each feature badge is shown only for an exact, case-sensitive "Yes"; any other value
        // hides it.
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

        if (durationType.equals("hours")) {
            String price = mContext.getString(R.string.rs_per_hour, parkingSpace.getPrice());
            SpannableString spannable = new SpannableString(price);
            // Shrinks to 60% size the text from index price.length() to the end. If the formatted
            // resource begins with the price, a price of "50" giving "50/hour" shrinks only
            // "/hour".
            spannable.setSpan(new RelativeSizeSpan(0.6f), parkingSpace.getPrice().length(), price.length(), 0);
            tv_rate.setText(spannable);
            // The listener captures this card's parkingSpace, so each card books its own space at
            // the hourly price.
            btn_park_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof OngoingParkingActivity) {
                        ((OngoingParkingActivity) mContext).parkNow(parkingSpace.getId(), parkingSpace.getPrice());
                    }
                }
            });
        } else if (durationType.equals("days")) {
            String price = mContext.getString(R.string.rs_per_day, parkingSpace.getPriceDaily());
            SpannableString spannable = new SpannableString(price);
            spannable.setSpan(new RelativeSizeSpan(0.6f), parkingSpace.getPriceDaily().length(), price.length(), 0);
            tv_rate.setText(spannable);
            btn_park_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof OngoingParkingActivity) {
                        ((OngoingParkingActivity) mContext).parkNow(parkingSpace.getId(), parkingSpace.getPriceDaily());
                    }
                }
            });
        } else if (durationType.equals("months")) {
            String price = mContext.getString(R.string.rs_per_month, parkingSpace.getPriceMonthly());
            SpannableString spannable = new SpannableString(price);
            spannable.setSpan(new RelativeSizeSpan(0.6f), parkingSpace.getPriceMonthly().length(), price.length(), 0);
            tv_rate.setText(spannable);
            btn_park_now.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof OngoingParkingActivity) {
                        ((OngoingParkingActivity) mContext).parkNow(parkingSpace.getId(), parkingSpace.getPriceMonthly());
                    }
                }
            });
        }

        // The close icon hands dismissal to the host activity; the adapter itself removes nothing.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof OngoingParkingActivity) {
                    ((OngoingParkingActivity) mContext).onSuggestedClose();
                }
            }
        });

        // PagerAdapter requires instantiateItem to add the page to the container itself. The
        // returned view then becomes the key passed to isViewFromObject and destroyItem.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The cast requires the card's root view to be a ViewGroup.
        container.removeView((ViewGroup) object);
    }
}
