/*
 * Shows FAQs as an accordion list, with each row's expanded state taken from `Faq.isOpened()`. A
 * tap on a question only reports its position to the `FaqClickListener`. The listener has to flip
 * the flag and refresh the row, because the adapter does not toggle anything itself.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.FaqClickListener;
import com.app.waparking.responsemodels.Faq;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

public class FaqAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<Faq> itemList;
    private FaqClickListener faqClickListener;

    public FaqAdapter(Context mContext, ArrayList<Faq> questionList, FaqClickListener faqClickListener) {
        this.mContext = mContext;
        this.itemList = questionList;
        this.faqClickListener = faqClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.faq_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        final ItemHolder itemHolder = (ItemHolder) holder;

        Faq faq = itemList.get(position);
        itemHolder.tv_question.setText(faq.getFaqQuestion());
        // The answer is stored as HTML. `LinkMovementMethod` on the next line is what makes the
        // links inside it respond to taps.
        itemHolder.tv_answer.setText(Utills.fromHtml(faq.getFaqAnswer()));
        itemHolder.tv_answer.setMovementMethod(LinkMovementMethod.getInstance());

        // Both branches set the icon state, the background and the answer's visibility, because a
        // recycled holder may still show another row's state. `Utills.expand` and
        // `Utills.collapse` act on the answer view alone.
        if (faq.isOpened()) {

            itemHolder.iv_hide.setActivated(true);
            itemHolder.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_extra_light));
            Utills.expand(itemHolder.tv_answer);

        } else {

            itemHolder.iv_hide.setActivated(false);
            itemHolder.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            Utills.collapse(itemHolder.tv_answer);
        }

        itemHolder.ll_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time, so it matches the current list even if rows
                // moved since binding.
                faqClickListener.onFaqClick(itemHolder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_question, ll_item;
        public TextView tv_question, tv_answer;
        public ImageView iv_hide;

        public ItemHolder(View itemView) {
            super(itemView);

            ll_question = itemView.findViewById(R.id.ll_question);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            iv_hide = itemView.findViewById(R.id.iv_hide);
        }
    }
}
