/*
 * Binds Review objects to review_item rows: the reviewer name, optional review text, a star rating
 * with a score out of five, the date added and a profile picture loaded through Glide. No
 * listeners are set, so the rows are display-only.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.responsemodels.Review;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ReviewsAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private ArrayList<Review> itemList;

    public ReviewsAdapter(Context context,ArrayList<Review>  itemList){
        this.mContext = context;
        this.itemList = itemList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.review_item,viewGroup,false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int i) {
        final ItemHolder itemHolder = (ItemHolder) viewHolder;
        Review review = itemList.get(i);

        itemHolder.tv_name.setText(review.getName());
        // An empty review hides the text view and a non-empty one shows it again, so a recycled
        // row never keeps an earlier review's visibility. A null review text throws.
        if(review.getReview().isEmpty()){
            itemHolder.tv_desc.setVisibility(View.GONE);
        }else {
            itemHolder.tv_desc.setVisibility(View.VISIBLE);
            itemHolder.tv_desc.setText(review.getReview());
        }
        // The rate string is parsed as a float, so "4.5" sets a rating of 4.5, while a non-numeric
        // rate throws NumberFormatException.
        itemHolder.rating_bar.setRating(Float.parseFloat(review.getRate()));
        // The raw rate string is shown over a fixed denominator, so rate "4.5" displays as
        // "4.5/5". The locale from getIndiaLocale governs the formatting.
        itemHolder.tv_rating.setText(String.format(Utills.getIndiaLocale(),"%s/%d",review.getRate(),5));
        itemHolder.tv_date.setText(Utills.getDateInDMYFormat(review.getAddedOn()));
        // THUMB_100 is appended to the image URL before loading. The placeholder shows while the
        // image loads, and Glide.with(mContext) ties the request to that context's lifecycle.
        Glide.with(mContext).load(review.getProfileImage()+StaticData.THUMB_100)
                .apply(new RequestOptions().placeholder(R.drawable.user_color_icon))
                .into(itemHolder.iv_user);
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        public LinearLayout ll_item;
        public TextView tv_name,tv_rating,tv_date,tv_desc;
        public RatingBar rating_bar;
        public ImageView iv_user;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            rating_bar = itemView.findViewById(R.id.rating_bar);
            tv_rating = itemView.findViewById(R.id.tv_rating);
            tv_desc = itemView.findViewById(R.id.tv_desc);
            tv_date = itemView.findViewById(R.id.tv_date);
            iv_user = itemView.findViewById(R.id.iv_user);
        }
    }
}
