/*
 * Shows five bank account cards that all carry the same sample text. The first card is styled as
 * selected, with white text, a visible tick and the button_bg background. The others get black
 * text on white with the tick hidden.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;

import java.util.ArrayList;

public class BankAccountsAdapter extends RecyclerView.Adapter {

    /*Bank Account Adapter*/

    private ArrayList<String> itemList;
    private Context mContext;


    public BankAccountsAdapter(Context mContext, ArrayList<String> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(mContext).inflate(R.layout.bank_account_item, parent, false);

        return new ItemHolder(view);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // The cast holds because onCreateViewHolder only ever creates ItemHolder.
        final ItemHolder itemHolder = (ItemHolder) holder;

        // Every row gets the same text whatever its position.
        itemHolder.tv_bank_name.setText("SBI BANK");
        itemHolder.tv_name.setText("Sample Holder");
        itemHolder.tv_account_no.setText("000000000000");

        // Both branches set every colour, visibility and background, because a recycled holder
        // keeps whatever styling its previous row had.
        if (position == 0) {



            itemHolder.tv_to.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            itemHolder.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            itemHolder.tv_account_no.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            itemHolder.label_account.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            itemHolder.tv_bank_name.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            itemHolder.iv_tick.setVisibility(View.VISIBLE);
            itemHolder.tv_tick.setVisibility(View.VISIBLE);
            // A drawable here and a plain colour in the other branch: each call replaces the
            // background the other one left on a reused holder.
            itemHolder.ll_item.setBackground(ContextCompat.getDrawable(mContext,R.drawable.button_bg));
        } else {

            itemHolder.tv_to.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            itemHolder.tv_name.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            itemHolder.tv_account_no.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            itemHolder.label_account.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            itemHolder.tv_bank_name.setTextColor(ContextCompat.getColor(mContext,R.color.black));
            itemHolder.iv_tick.setVisibility(View.GONE);
            itemHolder.tv_tick.setVisibility(View.GONE);
            itemHolder.ll_item.setBackgroundColor(ContextCompat.getColor(mContext,R.color.white));
        }

        itemHolder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });

    }

    @Override
    public int getItemCount() {
        // The count is fixed at five, independent of the list passed to the constructor.
        return 5;
    }

    /**
     * Looks up the card's views once, so binding only sets their text and style.
     */
    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;
        public TextView tv_to,tv_bank_name,tv_name,tv_account_no,label_account;
        public ImageView iv_tick;
        public TextView tv_tick;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_to = itemView.findViewById(R.id.tv_to);
            tv_bank_name = itemView.findViewById(R.id.tv_bank_name);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_account_no = itemView.findViewById(R.id.tv_account_no);
            label_account = itemView.findViewById(R.id.label_account);
            iv_tick = itemView.findViewById(R.id.iv_tick);
            tv_tick = itemView.findViewById(R.id.tv_tick);

        }
    }
}
