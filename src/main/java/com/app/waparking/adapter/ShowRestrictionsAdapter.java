/*
 * Shows Restriction titles in show_restriction_item rows as a read-only list. Unlike
 * RestrictionAdapter it sets no delete listener, and each bind only copies the title.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.responsemodels.Restriction;

import java.util.ArrayList;

public class ShowRestrictionsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Restriction> itemList;

    public ShowRestrictionsAdapter(Context context,ArrayList<Restriction>  itemList){
        this.mContext = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.show_restriction_item,viewGroup,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        // Indexing with the bound position assumes the list has not shrunk since getItemCount was
        // last read, which holds when changes are notified.
        Restriction restriction = itemList.get(i);

        itemHolder.tv_title.setText(restriction.getTitle());
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    /**
     * Looks up tv_title once per holder, so binds reuse it.
     */
    public class ItemHolder extends RecyclerView.ViewHolder{
        public TextView tv_title;
        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
