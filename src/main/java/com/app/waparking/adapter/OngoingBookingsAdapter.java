/*
 * Shows ongoing parking bookings as RecyclerView rows with a time range, a building name and a
 * location address taken from each CurrentParking. A tap on a row is passed to the
 * OngoingClickListener with the row position and the entry at that position.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.OngoingClickListener;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

public class OngoingBookingsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<CurrentParking> itemList;
    /**
     * Receives row taps; it is called on the main thread from the view's click listener.
     */
    private OngoingClickListener clickListener;

    public OngoingBookingsAdapter(Context mContext, ArrayList<CurrentParking> itemList, OngoingClickListener clickListener) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every row uses the same layout, so the view type is ignored.
        View v = LayoutInflater.from(mContext).inflate(R.layout.ongoing_booking_item, parent, false);
        return new ItemHolder(v);


    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final ItemHolder h = (ItemHolder) holder;

        CurrentParking item = itemList.get(h.getAdapterPosition());
        // Start and end times are combined into one display string by Utills.getFormattedTime.
        h.tv_time.setText(Utills.getFormattedTime(item.getStartTime(), item.getEndTime()));
        h.tv_name.setText(item.getBuildingName());
        h.tv_location.setText(item.getLocationAddress());

        // A new listener replaces the old one on each bind, so a recycled holder never keeps the
        // listener from its earlier row.
        h.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position and item are both read at click time, so the listener gets the entry
                // currently at that row even if the list changed after binding. While the row is
                // being removed or the list awaits its next layout there is no position, and the
                // tap is ignored.
                int clicked = h.getAdapterPosition();
                if (clicked != RecyclerView.NO_POSITION)
                    clickListener.onOngoingBookingClick(clicked, itemList.get(clicked));
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per CurrentParking; an empty list shows nothing.
        return itemList.size();
    }

    /**
     * Caches the row's container and text views so binding needs no lookups.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_time, tv_name, tv_location;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);

        }
    }

}
