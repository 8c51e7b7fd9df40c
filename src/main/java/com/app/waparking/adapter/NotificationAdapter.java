/*
 * Binds Notification entries into RecyclerView rows that show the message text and, when the entry
 * has an image URL, a thumbnail loaded with Glide. onCreateViewHolder picks the layout by view
 * type, while onBindViewHolder picks the binding by the class of the holder it receives, so the
 * two must stay in step with getItemViewType.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.responsemodels.Notification;
import com.app.waparking.util.StaticData;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class NotificationAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<Notification> itemList;

    /**
     * View type ids; getItemViewType returns TYPE_ITEM for every position.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_BANNER = 2;

    public NotificationAdapter(Context mContext, ArrayList<Notification> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Only a TYPE_BANNER request gets the banner layout; any other view type gets the ordinary
        // notification row.
        if (viewType == TYPE_BANNER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.notification_banner_item, parent, false);
            return new BannerHolder(v);
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.notification_item, parent, false);
        return new ItemHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof BannerHolder) {
            BannerHolder h = (BannerHolder) holder;

            Glide.with(mContext).load(itemList.get(position)).into(h.iv_banner);

            h.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        } else {
            ItemHolder h = (ItemHolder) holder;

            Notification item = itemList.get(position);
            h.tv_title.setText(item.getMessage());

            // A null or empty image hides the view with GONE so the row closes up; the else branch
            // sets VISIBLE again because a recycled holder may have been hidden for an earlier
            // entry.
            if (item.getImage() == null || item.getImage().isEmpty()){
                h.iv_banner.setVisibility(View.GONE);
            }else {
                h.iv_banner.setVisibility(View.VISIBLE);
                // The THUMB_200 suffix is appended to the image URL before Glide loads it into the
                // view.
                Glide.with(mContext).load(item.getImage() + StaticData.THUMB_200).into(h.iv_banner);
            }
            h.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // One row per Notification in the list; an empty list shows no rows.
        return itemList.size();
    }


    @Override
    public int getItemViewType(int position) {
        return TYPE_ITEM;
    }

    /**
     * Holds the row views found once at creation and reused across binds.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_title;
        public ImageView iv_banner;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_banner = itemView.findViewById(R.id.iv_banner);
        }
    }

    public class BannerHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;
        public ImageView iv_banner;

        public BannerHolder(View itemView) {
            super(itemView);

            ll_item = itemView.findViewById(R.id.ll_item);
            iv_banner = itemView.findViewById(R.id.iv_banner);
        }
    }

}
