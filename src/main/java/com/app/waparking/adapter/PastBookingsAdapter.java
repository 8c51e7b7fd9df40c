/*
 * Shows past parking bookings as expandable RecyclerView rows. Binding turns each MyBooking into a
 * day with an ordinal suffix, a month, a pluralised duration, a status label, a formatted price,
 * the owner name and the address. The lower detail section starts hidden, and the iv_hide icon
 * toggles it through Utills.expand and Utills.collapse. A tap on the row body is passed to the
 * PastBookingClickListener with the position and the booking.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.PastBookingClickListener;
import com.app.waparking.responsemodels.MyBooking;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

public class PastBookingsAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<MyBooking> itemList;
    private PastBookingClickListener clickListener;

    public PastBookingsAdapter(Context mContext, ArrayList<MyBooking> itemList, PastBookingClickListener clickListener) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(mContext).inflate(R.layout.past_booking_item, parent, false);
        return new ItemHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        final ItemHolder h = (ItemHolder) holder;
        final MyBooking item = itemList.get(position);

        // The day string is parsed as an int to choose its suffix, so getDateFromFullDate must
        // return digits or Integer.parseInt throws NumberFormatException; the text shown is the
        // original string followed by the suffix.
        String date = Utills.getDateFromFullDate(item.getStartDate());
        h.tv_date.setText(String.format("%s%s", date, Utills.getDayOfMonthSuffix(Integer.parseInt(date))));
        h.tv_month.setText(Utills.getMonthFromFullDate(item.getStartDate()));
        // The duration type is matched exactly and case-sensitively against hours, days and
        // months, and any other value sets no duration text. The final count is parsed once to
        // choose the plural form and once as the format argument, so "1" selects the quantity-one
        // form and "3" the other form in English.
        if (item.getDurationType().equals("hours")) {
            h.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_hours, Integer.parseInt(item.getFinalHours()), Integer.parseInt(item.getFinalHours())));
        } else if (item.getDurationType().equals("days")) {
            h.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_days, Integer.parseInt(item.getFinalHours()), Integer.parseInt(item.getFinalHours())));
        } else if (item.getDurationType().equals("months")) {
            h.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_months, Integer.parseInt(item.getFinalHours()), Integer.parseInt(item.getFinalHours())));
        }

        // Status is compared ignoring case. A "Complete" booking whose payment status is "No"
        // shows as payment pending. Any other status shows no status text.
        if (item.getStatus().equalsIgnoreCase("Reject")) {
            h.tv_status.setText(mContext.getString(R.string.rejected));
        } else if (item.getStatus().equalsIgnoreCase("Complete")) {
            if (item.getPaymentStatus().equalsIgnoreCase("No")) {
                h.tv_status.setText(mContext.getString(R.string.payment_pending));
            } else {
                h.tv_status.setText(mContext.getString(R.string.completed));
            }
        } else if (item.getStatus().equalsIgnoreCase("Cancelled")) {
            h.tv_status.setText(mContext.getString(R.string.cancelled));
        } else {
            h.tv_status.setText("");
        }

        // The amount text comes from Utills.moneyConvert applied to the final price.
        h.tv_amount.setText(Utills.moneyConvert(mContext, item.getFinalPrice()));
        h.tv_name.setText(item.getParkingOwnerName());
        h.tv_location.setText(item.getLocationAddress());

        // A recycled row starts collapsed.
        h.ll_bottom.setVisibility(View.GONE);
        h.iv_hide.setActivated(false);
        // The toggle reads the current visibility rather than stored state, so it stays correct
        // after the reset above; the icon's activated state tracks whether the section is open.
        h.iv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (h.ll_bottom.getVisibility() == View.VISIBLE) {
                    h.iv_hide.setActivated(false);
                    Utills.collapse(h.ll_bottom);
                } else {
                    h.iv_hide.setActivated(true);
                    Utills.expand(h.ll_bottom);
                }
            }
        });

        h.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the booking captured when this row was bound, together with the holder's
                // position read at tap time.
                clickListener.onBookingClick(h.getAdapterPosition(), item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per MyBooking; an empty list shows nothing.
        return itemList.size();
    }

    /**
     * Caches the row's views so each bind only sets values; ll_bottom is the collapsible section
     * and iv_hide is its toggle.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public RelativeLayout rl_item;
        public TextView tv_date, tv_month, tv_duration, tv_name, tv_location, tv_amount, tv_status;
        public LinearLayout ll_bottom;
        public ImageView iv_hide;

        public ItemHolder(View itemView) {
            super(itemView);
            rl_item = itemView.findViewById(R.id.rl_item);
            tv_date = itemView.findViewById(R.id.tv_date);
            tv_month = itemView.findViewById(R.id.tv_month);
            tv_duration = itemView.findViewById(R.id.tv_duration);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_location = itemView.findViewById(R.id.tv_location);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            iv_hide = itemView.findViewById(R.id.iv_hide);

            tv_status = itemView.findViewById(R.id.tv_status);

        }
    }

}
