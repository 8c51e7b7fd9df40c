/*
 * Feeds a sticky-header list with transactions grouped by month. Each TransactionMonth in itemList
 * is one section, whose header shows its date and whose rows are its transactions. The sectioning
 * library asks for section and item counts, creates header, item and ghost-header holders, then
 * binds them by section and item index. Each row's labels, reference text and icon depend on the
 * transaction's type string.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.waparking.R;
import com.app.waparking.responsemodels.Transaction;
import com.app.waparking.responsemodels.TransactionMonth;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

import org.zakariya.stickyheaders.SectioningAdapter;

public class TransactionAdapter extends SectioningAdapter {
    private Context mContext;
    private ArrayList<TransactionMonth> itemList;

    public TransactionAdapter(Context mContext, ArrayList<TransactionMonth> itemList) {
        this.mContext = mContext;
        this.itemList = itemList;
    }

    /**
     * Looks up the month label once at creation so that binding only sets its text.
     */
    public class HeaderHolder extends SectioningAdapter.HeaderViewHolder {
        TextView tv_month;

        public HeaderHolder(View itemView) {
            super(itemView);

            tv_month = itemView.findViewById(R.id.tv_month);
        }
    }

    /**
     * Caches the row's views so that rebinding a recycled row does not search the view tree again.
     */
    public class ItemHolder extends SectioningAdapter.ItemViewHolder {
        TextView tv_type;
        TextView tv_name;
        TextView tv_amount;
        TextView tv_transaction_id;
        ImageView iv_type;

        public ItemHolder(View itemView) {
            super(itemView);

            tv_type = itemView.findViewById(R.id.tv_type);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_amount = itemView.findViewById(R.id.tv_amount);
            tv_transaction_id = itemView.findViewById(R.id.tv_transaction_id);
            iv_type = itemView.findViewById(R.id.iv_type);
        }
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_header_item, parent, false);
        return new HeaderHolder(v);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.transaction_item, parent, false);
        return new ItemHolder(v);
    }

    @Override
    public GhostHeaderViewHolder onCreateGhostHeaderViewHolder(ViewGroup parent) {
        // An empty full-width view with wrap-content height serves as the ghost header; it is
        // created here and receives no binding.
        View v = new View(parent.getContext());
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new GhostHeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int sectionIndex, int headerType) {
        HeaderHolder headerHolder = (HeaderHolder) viewHolder;
        // sectionIndex maps straight into itemList, in the same order that getNumberOfSections
        // reports.
        headerHolder.tv_month.setText(itemList.get(sectionIndex).getDate());
   }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int sectionIndex, int itemIndex, int itemType) {
        ItemHolder itemHolder = (ItemHolder) viewHolder;
        // itemIndex is a position within that month's own transaction list, which matches
        // getNumberOfItemsInSection.
        Transaction transaction = itemList.get(sectionIndex).getTransactionList().get(itemIndex);
        // Switching on a String throws a NullPointerException if the type is null. A type other
        // than the three cases sets none of the row's views.
        switch (transaction.getType()) {
            case "receive":
                itemHolder.tv_type.setText(mContext.getString(R.string.received_c));
                // For received money the name shown is the sender's, and the reference is the
                // invoice ID followed by the date in day-month-year form.
                itemHolder.tv_name.setText(mContext.getString(R.string.from_placeholder, transaction.getMemberInfo().getName()));
                itemHolder.tv_transaction_id.setText(String.format("%s, %s", transaction.getInvoiceId(),
                        Utills.getDateInDMYFormat(transaction.getAddedOn())));
                // The amount is turned into a string first, because moneyConvert takes a String.
                itemHolder.tv_amount.setText(String.format("%s", Utills.moneyConvert(mContext, String.valueOf(transaction.getAmount()))));
                itemHolder.iv_type.setImageResource(R.drawable.trans_receive_icon);
                break;
            case "paid":
                itemHolder.tv_type.setText(mContext.getString(R.string.paid_c));
                // For payments the name shown is the parking owner's name, not the member's own
                // name.
                itemHolder.tv_name.setText(mContext.getString(R.string.to_placeholder, transaction.getMemberInfo().getParkingOwnerName()));
                itemHolder.tv_transaction_id.setText(String.format("%s, %s", transaction.getInvoiceId(),
                        Utills.getDateInDMYFormat(transaction.getAddedOn())));
                itemHolder.tv_amount.setText(String.format("%s", Utills.moneyConvert(mContext, String.valueOf(transaction.getAmount()))));
                itemHolder.iv_type.setImageResource(R.drawable.trans_paid_icon);
                break;
            case "add":
                itemHolder.tv_type.setText(mContext.getString(R.string.added_c));
                // The source label for a top-up falls back in order. Card name and payment mode
                // joined by a comma come first, then the payment mode alone, then the member's
                // name.
                if (transaction.getTransactionDetail().getCardName() != null && transaction.getTransactionDetail().getPaymentMode() != null) {
                    itemHolder.tv_name.setText(mContext.getString(R.string.from_placeholder, String.format("%s, %s", transaction.getTransactionDetail().getCardName(), transaction.getTransactionDetail().getPaymentMode())));
                } else if (transaction.getTransactionDetail().getPaymentMode() != null) {
                    itemHolder.tv_name.setText(mContext.getString(R.string.from_placeholder, transaction.getTransactionDetail().getPaymentMode()));
                } else {
                    itemHolder.tv_name.setText(mContext.getString(R.string.from_placeholder, transaction.getMemberInfo().getName()));
                }
                // Top-ups show txnId rather than invoiceId as their reference.
                itemHolder.tv_transaction_id.setText(String.format("%s, %s", transaction.getTxnId(),
                        Utills.getDateInDMYFormat(transaction.getAddedOn())));
                itemHolder.tv_amount.setText(String.format("%s", Utills.moneyConvert(mContext, String.valueOf(transaction.getAmount()))));
                itemHolder.iv_type.setImageResource(R.drawable.trans_added_icon);
                break;
        }
    }

    @Override
    public int getNumberOfSections() {
        return itemList.size();
    }

    @Override
    public int getNumberOfItemsInSection(int sectionIndex) {
        return itemList.get(sectionIndex).getTransactionList().size();
    }

    @Override
    public boolean doesSectionHaveHeader(int sectionIndex) {
        // Every section gets a header, so each month always shows its label above its rows.
        return true;
    }

}
