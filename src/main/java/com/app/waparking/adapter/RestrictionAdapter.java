/*
 * Lists Restriction titles in restriction_item rows, each with a delete icon that reports the
 * row's position to the RestrictionClickListener. The adapter never changes the list itself, so
 * removing the item and notifying the adapter are left to the listener.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.RestrictionClickListener;
import com.app.waparking.responsemodels.Restriction;

import java.util.ArrayList;

public class RestrictionAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Restriction> itemList;
    private RestrictionClickListener clickListener;

    public RestrictionAdapter(Context context,ArrayList<Restriction>  itemList,RestrictionClickListener clickListener){
        this.mContext = context;
        this.itemList = itemList;
        this.clickListener = clickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.restriction_item,viewGroup,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        Restriction restriction = itemList.get(i);

        itemHolder.tv_title.setText(restriction.getTitle());
        itemHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than taken from i, so it stays right
                // after earlier removals shift rows. During a pending removal it can be
                // RecyclerView.NO_POSITION (-1), which the listener receives unchecked.
                clickListener.onRestrictionRemove(itemHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // The size is read on each call, so it tracks removals once the adapter has been notified.
        return itemList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;
        public ImageView iv_delete;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            iv_delete = itemView.findViewById(R.id.iv_delete);
        }
    }
}
