/*
 * Supplies a RecyclerView with rows inflated from message_item, and binds every row to the same
 * fixed title, description, profile image and time, so what a row shows does not depend on its
 * position.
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

import java.util.ArrayList;

public class MessagesAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<String> itemList;

    public MessagesAdapter(Context mContext, ArrayList<String> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating against the parent with attachToRoot false lets the row take layout params
        // from the RecyclerView while leaving the attaching to it.
        View v = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new ItemHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates ItemHolder instances.
        ItemHolder h = (ItemHolder) holder;
        h.tv_title.setText("Acme Lot");
        h.tv_desc.setText("Description goes here");
        h.iv_user.setImageResource(R.drawable.profile_img);
        h.tv_time.setText("11:30 am");

        h.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return 5;
    }

    /**
     * Looks up the row views once when the holder is created, so binding only sets values instead
     * of searching the view tree each time.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_item;
        public TextView tv_title, tv_desc, tv_time;
        public ImageView iv_user;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_user = itemView.findViewById(R.id.iv_user);
        }
    }

}
