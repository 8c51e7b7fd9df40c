/*
 * Binds a list of Reservation objects to rows of the reservation_today_item layout. Each bind
 * fills in the start day with its ordinal suffix, the month, a pluralised duration, the status,
 * price, name, plate and time text. Rows start collapsed, and iv_hide expands or collapses the
 * bottom panel. The rate button starts RateReviewActivity with the booking's extras, and a row tap
 * reports the row's current position and reservation to the ReservationHistoryClickListener passed
 * in.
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
import com.app.waparking.activity.ReservationHistoryDetailActivity;
import com.app.waparking.interfaces.ReservationHistoryClickListener;
import com.app.waparking.responsemodels.Reservation;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

public class ReservationHistoryAdapter extends RecyclerView.Adapter {
    private Context mContext;
    /**
     * Held by reference, not copied: changes the owner makes to this list reach the screen only
     * after the adapter is notified, and bound positions index straight into it.
     */
    private ArrayList<Reservation> itemList;
    /**
     * Receives row taps; it must be non-null because the row listener calls it without a check.
     */
    private ReservationHistoryClickListener clickListener;

    public ReservationHistoryAdapter(Context context,ArrayList<Reservation>  itemList,ReservationHistoryClickListener clickListener){
        this.mContext = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflates with attachToRoot false, so the parent supplies layout params while
        // RecyclerView attaches the row itself. It uses the same layout as the today list, so
        // ItemHolder's ids match it.
        View view = LayoutInflater.from(mContext).inflate(R.layout.reservation_today_item,viewGroup,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Final so the click listeners below capture it; each listener sees the reservation of the
        // bind that created it.
        final Reservation reservation = itemList.get(i);

        String day = Utills.getDateFromFullDate(reservation.getStartDate());
        // The day string is printed as it is and parsed only for the suffix lookup, so "05"
        // displays as "05" followed by the suffix for 5. A non-numeric day throws
        // NumberFormatException.
        itemHolder.tv_date.setText(String.format("%s%s",day,Utills.getDayOfMonthSuffix(Integer.parseInt(day))));
        itemHolder.tv_month.setText(Utills.getMonthFromFullDate(reservation.getStartDate()));
        // The duration type is compared case-sensitively, unlike the status below. A null type
        // throws, and any type other than the three leaves tv_duration untouched.
        if(reservation.getDurationType().equals("hours")){
            // The count goes in twice: first to pick the plural form, then as the format argument.
            // So finalHours "1" gives the singular text with 1, and "3" gives the plural text with
            // 3. finalHours is also read as the count for days and months.
            itemHolder.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_hours,
                    Integer.parseInt(reservation.getFinalHours()),
                    Integer.parseInt(reservation.getFinalHours())));
        }else if(reservation.getDurationType().equals("days")){
            itemHolder.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_days,
                    Integer.parseInt(reservation.getFinalHours()),
                    Integer.parseInt(reservation.getFinalHours())));
        }else if(reservation.getDurationType().equals("months")){
            itemHolder.tv_duration.setText(mContext.getResources().getQuantityString(R.plurals.placeholder_months,
                    Integer.parseInt(reservation.getFinalHours()),
                    Integer.parseInt(reservation.getFinalHours())));
        }
        // The status is matched ignoring case. Any other status shows no status text.
        if(reservation.getStatus().equalsIgnoreCase("Reject")){
            itemHolder.tv_status.setText(mContext.getString(R.string.rejected));
        }else if(reservation.getStatus().equalsIgnoreCase("Complete")){
            itemHolder.tv_status.setText(mContext.getString(R.string.completed));
        }else if(reservation.getStatus().equalsIgnoreCase("Cancelled")){
            itemHolder.tv_status.setText(mContext.getString(R.string.cancelled));
        }else {
            itemHolder.tv_status.setText("");
        }
        // finalPrice is turned into a string by concatenation before moneyConvert formats it with
        // the context.
        itemHolder.tv_amount.setText((String.format("%s",
                Utills.moneyConvert(mContext, reservation.getFinalPrice() + ""))));
        itemHolder.tv_driver_name.setText(reservation.getName());
        itemHolder.tv_vehicle_no.setText(reservation.getPlateNumber());
        // getFormattedTime receives both the start and end time, so tv_start_time carries the
        // whole time text and the end view is blanked.
        itemHolder.tv_start_time.setText(Utills.getFormattedTime(reservation.getStartTime(), reservation.getEndTime()));
        itemHolder.tv_end_time.setText("");
        // The visibility of ll_bottom is the only expand state. iv_hide's activated flag mirrors
        // it so the icon matches. Listeners are set again on every bind, so they refer to the
        // current row. A recycled row starts collapsed.
        itemHolder.ll_bottom.setVisibility(View.GONE);
        itemHolder.iv_hide.setActivated(false);
        itemHolder.iv_hide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check runs at click time, so it sees whatever state the last expand or
                // collapse left.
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
                // The same extras as the rate button of the reservation's detail screen. mContext
                // must be able to start activities directly.
                Intent intent = new Intent(mContext, RateReviewActivity.class);
                intent.putExtra("comingFrom", ReservationHistoryDetailActivity.class.getSimpleName());
                intent.putExtra("isOwner", true);
                intent.putExtra("bookingId", reservation.getId());
                intent.putExtra("image", reservation.getProfileImage());
                intent.putExtra("name", reservation.getName());
                mContext.startActivity(intent);
            }
        });
        itemHolder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is read at click time, so it reflects moves since binding,
                // and it is RecyclerView.NO_POSITION (-1) while the row is being removed. The
                // reservation is the one captured at bind.
                clickListener.onReservationClick(itemHolder.getAdapterPosition(),reservation);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up every child view once per holder, so later binds only set values.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView tv_date,tv_month,tv_amount,tv_start_time,tv_end_time,
        tv_driver_name,tv_vehicle_no,tv_duration,tv_status;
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
            tv_status = itemView.findViewById(R.id.tv_status);
        }
    }
}
