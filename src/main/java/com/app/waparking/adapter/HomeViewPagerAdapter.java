/*
 * Builds the swipeable parking-space cards for the home screen, with one freshly inflated page per
 * `MyParkingSpace` and no view recycling. `instantiateItem` fills in the rating, distance, price,
 * photo badge and feature badges from the model. It attaches the page to the container and returns
 * the page itself as the key object. Tapping a card opens `ParkingSpaceDetailActivity` with that
 * space and the `OutstandingAmount` shared by all pages.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.waparking.R;
import com.app.waparking.activity.ParkingSpaceDetailActivity;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class HomeViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private ArrayList<MyParkingSpace> itemList;
    private OutstandingAmount outstandingAmount;

    public HomeViewPagerAdapter(Context mContext, ArrayList<MyParkingSpace> itemList,
                                OutstandingAmount outstandingAmount) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.outstandingAmount = outstandingAmount;
    }


    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // `instantiateItem` returns the page view as its key, so matching is a plain identity
        // check.
        return view == ((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.parking_space_item, container, false);

        RelativeLayout rl_item = view.findViewById(R.id.rl_item);
        ImageView iv_parking = view.findViewById(R.id.iv_parking);
        RatingBar rating_bar = view.findViewById(R.id.rating_bar);
        TextView tv_rating = view.findViewById(R.id.tv_rating);
        TextView tv_distance = view.findViewById(R.id.tv_distance);
        TextView tv_title = view.findViewById(R.id.tv_title);
        TextView tv_location = view.findViewById(R.id.tv_location);
        TextView tv_num_photos = view.findViewById(R.id.tv_num_photos);
        TextView tv_rate = view.findViewById(R.id.tv_rate);
        TextView tv_duration_type = view.findViewById(R.id.tv_duration_type);
        LinearLayout ll_num_photos = view.findViewById(R.id.ll_num_photos);
        LinearLayout ll_guarded = view.findViewById(R.id.ll_guarded);
        LinearLayout ll_covered = view.findViewById(R.id.ll_covered);
        LinearLayout ll_light = view.findViewById(R.id.ll_light);
        LinearLayout ll_daily = view.findViewById(R.id.ll_daily);
        LinearLayout ll_monthly = view.findViewById(R.id.ll_monthly);

        final MyParkingSpace parkingSpace = itemList.get(position);

        rating_bar.setRating(parkingSpace.getAvgRating());
        // Shown as a score out of five, so an average of 4 displays as "4/5".
        tv_rating.setText(String.format(Utills.getIndiaLocale(), "%d/%d",
                parkingSpace.getAvgRating(), 5));

        tv_title.setText(parkingSpace.getBuildingName());
        tv_location.setText(parkingSpace.getLocationAddress());

        // The distance is written only when the text does not contain "false". Otherwise the view
        // keeps whatever text the layout gives it.
        if (!parkingSpace.getGoogleDistance().contains("false")) {
            tv_distance.setText(String.format("%s %s", parkingSpace.getGoogleDistance(),
                    mContext.getString(R.string.away)));
        }

        // The price is chosen by the first keyword found, checked in the order hours, days,
        // months. A schedule containing both "hours" and "days" shows the hourly price. If none
        // matches, the rate and unit keep their layout text.
        if (parkingSpace.getOpeningSchedule().contains("hours")) {

            tv_rate.setText(parkingSpace.getPrice());
            tv_duration_type.setText(mContext.getString(R.string.per_hour));

        } else if (parkingSpace.getOpeningSchedule().contains("days")) {

            tv_rate.setText(parkingSpace.getPriceDaily());
            tv_duration_type.setText(mContext.getString(R.string.per_day));

        } else if (parkingSpace.getOpeningSchedule().contains("months")) {

            tv_rate.setText(parkingSpace.getPriceMonthly());
            tv_duration_type.setText(mContext.getString(R.string.per_month));
        }

        // Photo badge: 0 photos hides the image and the badge shows the no-photos string. 1 photo
        // shows only the image. More photos show the extra count, so 4 photos give "+3".
        switch (parkingSpace.getImageUrlList().size()) {

            case 0:

                iv_parking.setVisibility(View.GONE);

                ll_num_photos.setVisibility(View.VISIBLE);
                tv_num_photos.setText(mContext.getString(R.string.no));
                break;

            case 1:

                iv_parking.setVisibility(View.VISIBLE);

                ll_num_photos.setVisibility(View.GONE);
                break;

            default:

                iv_parking.setVisibility(View.VISIBLE);

                ll_num_photos.setVisibility(View.VISIBLE);
                tv_num_photos.setText(String.format(Utills.getIndiaLocale(), "+%d",
                        parkingSpace.getImageUrlList().size() - 1));
                break;
        }

        // `get(0)` needs at least one image. The `THUMB_200` suffix is appended to the URL to
        // request the smaller variant.
        if (!parkingSpace.getImageUrlList().isEmpty()) {

            Glide.with(mContext).load(parkingSpace.getImageUrlList().get(0).getImageUrl()
                    + StaticData.THUMB_200).into(iv_parking);
        }

        // The daily and monthly badges are set on their own, apart from the rate chosen above. A
        // schedule containing both "days" and "months" shows both badges.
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

        // Only the exact, case-sensitive string "Yes" shows the badge; any other value hides it.
        // The same rule applies to covered and light below.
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


        rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, ParkingSpaceDetailActivity.class);
                // Both models are put into the intent as objects, which `putExtra` allows only for
                // `Parcelable` or `Serializable` types.
                intent.putExtra("parkingSpace", parkingSpace);
                intent.putExtra("outstandingAmount", outstandingAmount);
                mContext.startActivity(intent);
            }
        });

        // The page must be added to the container before it is returned. `PagerAdapter` expects
        // `instantiateItem` to do this itself.
        container.addView(view, 0);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes the view that `instantiateItem` added and returned as this page's key.
        container.removeView((ViewGroup) object);
    }

    @Override
    public int getCount() {
        return itemList.size();
    }
}
