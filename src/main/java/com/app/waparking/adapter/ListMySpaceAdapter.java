/*
 * Lists the user's own parking spaces, each row showing the building name, the identifier and a
 * short address. A tap forwards the row's current position together with its model to the
 * `ListMySpaceClickListener`. The adapter only reads the list, and the caller owns any change to
 * it.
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
import com.app.waparking.interfaces.ListMySpaceClickListener;
import com.app.waparking.responsemodels.MyParkingSpace;

import java.util.ArrayList;

public class ListMySpaceAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<MyParkingSpace> itemList;
    private ListMySpaceClickListener clickListener;

    public ListMySpaceAdapter(Context mContext, ArrayList<MyParkingSpace> itemList, ListMySpaceClickListener
            clickListener) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.my_space_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemHolder itemHolder = (ItemHolder) holder;

        final MyParkingSpace parkingSpace = itemList.get(position);

        itemHolder.tv_name.setText(parkingSpace.getBuildingName());
        itemHolder.tv_parking_identifier.setText(parkingSpace.getIdentifierNo());

        // The suburb is optional. Suburb "A" with city "B" shows "A, B", while a null or empty
        // suburb shows the city alone.
        if (parkingSpace.getSuburb() != null && !parkingSpace.getSuburb().isEmpty()) {
            itemHolder.tv_address.setText(String.format("%s, %s", parkingSpace.getSuburb(),
                    parkingSpace.getCity()));
        } else {
            itemHolder.tv_address.setText(parkingSpace.getCity());
        }

        itemHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, but `parkingSpace` is the object captured at
                // bind time. The two stay in step as long as the caller notifies the adapter of
                // list changes.
                clickListener.onSpaceClick(itemHolder.getAdapterPosition(), parkingSpace);
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        /**
         * All rows share one layout, so a single holder type covers them.
         */
        public LinearLayout ll_item;
        public TextView tv_name, tv_address, tv_parking_identifier;

        public ItemHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_parking_identifier = itemView.findViewById(R.id.tv_parking_identifier);
            tv_address = itemView.findViewById(R.id.tv_address);
        }
    }
}
