/*
 * Shows ten rows of the reservation_today_item layout, each bound with the same fixed texts; the
 * count does not depend on the list the constructor receives. As in the history list, rows start
 * collapsed and iv_hide expands or collapses the bottom panel. The rate button starts
 * RateReviewActivity with no extras, and a row tap does nothing.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.activity.RateReviewActivity;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

public class ReservationTodayAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<String> itemList;

    public ReservationTodayAdapter(Context context,ArrayList<String>  itemList){
        this.mContext = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Uses the same layout as the history list, inflated unattached so that RecyclerView
        // attaches it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.reservation_today_item,viewGroup,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;

        // The position i is not read, so every row shows identical values.
        itemHolder.tv_date.setText("25th");
        itemHolder.tv_month.setText("December");
        itemHolder.tv_duration.setText("3 Hours 30 minutes");
        itemHolder.tv_amount.setText("750.00");
        itemHolder.tv_driver_name.setText("Alex Morgan");
        itemHolder.tv_vehicle_no.setText("WB 88 77648");
        itemHolder.tv_start_time.setText("11:30 AM");
        itemHolder.tv_end_time.setText("TO 4:00 PM");
        // The visibility of ll_bottom decides between collapse and expand. iv_hide's activated
        // state follows so the icon reflects the panel. A recycled row starts collapsed.
        itemHolder.ll_bottom.setVisibility(View.GONE);
        itemHolder.iv_hide.setActivated(false);
        // The listener is replaced on each bind and captures this holder, so a click toggles only
        // its own row's panel.
        itemHolder.iv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemHolder.ll_bottom.getVisibility() == View.VISIBLE){
                    itemHolder.iv_hide.setActivated(false);
                    Utills.collapse(itemHolder.ll_bottom);
                }else {
                    itemHolder.iv_hide.setActivated(true);
                    Utills.expand(itemHolder.ll_bottom);
                }
            }
        });
        itemHolder.btn_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the history list, no extras are added, so the started RateReviewActivity
                // receives no booking id, image or name.
                Intent intent = new Intent(mContext, RateReviewActivity.class);
                mContext.startActivity(intent);
            }
        });
        // The row container gets an empty handler, so a tap on it has no effect.
        itemHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        // A fixed count of ten, independent of itemList. Binds never index into the list, so its
        // size does not matter here.
        return 10;
    }

    /**
     * Holds the same views as the history holder except tv_status, which this adapter never sets.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView tv_date,tv_month,tv_amount,tv_start_time,tv_end_time,
        tv_driver_name,tv_vehicle_no,tv_duration;
        public RelativeLayout rl_item;
        public ImageView iv_hide;
        public LinearLayout ll_bottom;
        public Button btn_rate;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_driver_name = itemView.findViewById(R.id.tv_drive_name);
            tv_vehicle_no = itemView.findViewById(R.id.tv_vehicle_no);
            tv_start_time = itemView.findViewById(R.id.tv_start_time);
            tv_end_time = itemView.findViewById(R.id.tv_end_time);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            iv_hide = itemView.findViewById(R.id.iv_hide);
            btn_rate = itemView.findViewById(R.id.btn_rate_review);
        }
    }
}
