/*
 * Shows chat messages as sent or received bubbles, with an optional loading row at position 0 for
 * paging. A message counts as received when its receiver id equals the stored user id; otherwise
 * it is sent. The scroll listener calls onBottomReached when the last visible row reaches the end,
 * but only while no load is running and more pages may exist. It sets isLoading first, so a single
 * request fires until the caller calls setLoaded. showsLoader decides the row count, the view
 * types and the bind index together, so all three use the same offset.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.waparking.R;
import com.app.waparking.interfaces.ChatListener;
import com.app.waparking.responsemodels.ChatItem;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class ChatAdapter extends RecyclerView.Adapter {

    /**
     * View-type constants returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_LOADING = 1;
    private static final int TYPE_RECEIVED = 2;
    private static final int TYPE_SENT = 3;
    private int lastVisibleItem, totalItemCount;
    /**
     * Starts true, so the loader row shows and no paging fires until the caller calls setLoaded
     * after the first page.
     */
    private boolean isLoading = true;
    /**
     * Set by stopLoader; nothing here sets it back to false, so paging and the loader row stop for
     * good.
     */
    private boolean noMoreFeedItems;
    private ArrayList<ChatItem> itemList;
    private Context mContext;
    private ChatListener chatListener;

    /**
     * The RecyclerView must already have a LinearLayoutManager or subclass: the cast fails for
     * other managers, and a null manager fails on the first scroll.
     */
    public ChatAdapter(Context mContext, RecyclerView recyclerView, ArrayList<ChatItem> itemList, ChatListener chatListener) {
        this.mContext = mContext;
        this.itemList = itemList;
        this.chatListener = chatListener;

        final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                totalItemCount = linearLayoutManager.getItemCount();
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                // With 20 rows and the last visible position at 19, 20 <= 20 triggers one request;
                // isLoading then blocks repeats.
                if (!noMoreFeedItems && !isLoading && totalItemCount <= (lastVisibleItem + 1)) {
                    isLoading = true;
                    if (chatListener != null) {
                        chatListener.onBottomReached();
                    }
                }
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            // Only this branch stores holder and falls through to the return; the others return at
            // once.
            case TYPE_LOADING:
                View loadingView = LayoutInflater.from(mContext).inflate(R.layout.loading_item, parent, false);
                holder = new LoadingHolder(loadingView);
                break;
            case TYPE_SENT:
                View sentView = LayoutInflater.from(mContext).inflate(R.layout.sent_chat_item, parent, false);
                return new SentHolder(sentView);
            // Covers TYPE_RECEIVED and any other type value.
            default:
                View receivedView = LayoutInflater.from(mContext).inflate(R.layout.received_chat_item, parent, false);
                return new ReceivedHolder(receivedView);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Loading holders match neither branch and bind nothing. While the loader row is counted
        // it sits at position 0, so each message index is the position minus one.
        int index = showsLoader() ? position - 1 : position;
        if (holder instanceof SentHolder) {
            SentHolder sentHolder = (SentHolder) holder;
            ChatItem item = itemList.get(index);
            sentHolder.tv_message.setText(item.getMessage());
            sentHolder.tv_time.setText(item.getAddDate());
            // A sent bubble shows the current user's picture from preferences, with THUMB_100
            // appended to its URL.
            Glide.with(mContext)
                    .load(PreferenceUtils.getProfilePicUrl(mContext) + StaticData.THUMB_100)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.user_color_icon))
                    .into(sentHolder.iv_user);

        } else if (holder instanceof ReceivedHolder) {
            ReceivedHolder receivedHolder = (ReceivedHolder) holder;
            ChatItem item = itemList.get(index);
            receivedHolder.tv_message.setText(item.getMessage());
            receivedHolder.tv_time.setText(item.getAddDate());
            // A received bubble uses the picture URL carried by the message itself.
            Glide.with(mContext)
                    .load(item.getProfileImage() + StaticData.THUMB_100)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.user_color_icon))
                    .into(receivedHolder.iv_user);
        }
    }

    @Override
    public int getItemCount() {
        // With 10 messages while loading the count is 11, the extra row being the loader.
        if (showsLoader()) {
            return itemList.size() + 1;
        } else {
            return itemList.size();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The loader sits at position 0, so while it is counted each message index is the position
        // minus one.
        if (position == 0 && showsLoader()) {
            return TYPE_LOADING;
        }
        if (showsLoader()) {
            // With a stored id of "7", a message whose receiver is "7" is shown as received.
            if (itemList.get(position - 1).getReceiverId().equals(PreferenceUtils.getId(mContext))) {
                return TYPE_RECEIVED;
            } else {
                return TYPE_SENT;
            }
        } else {
            if (itemList.get(position).getReceiverId().equals(PreferenceUtils.getId(mContext))) {
                return TYPE_RECEIVED;
            } else {
                return TYPE_SENT;
            }
        }
    }

    /**
     * Whether the loader row is counted: while loading and while more pages may exist.
     */
    private boolean showsLoader() {
        return isLoading && !noMoreFeedItems;
    }

    /**
     * Call after a page arrives: the loader row drops and the next scroll to the end can request
     * again. The row count changes by one, so the adapter must be notified.
     */
    public void setLoaded() {
        isLoading = false;
    }

    /**
     * Holds the views of sent_chat_item for binding.
     */
    public class SentHolder extends RecyclerView.ViewHolder {

        public ImageView iv_user, iv_message;
        public TextView tv_message, tv_time;

        public SentHolder(View itemView) {
            super(itemView);

            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_user = itemView.findViewById(R.id.iv_user);
            iv_message = itemView.findViewById(R.id.iv_message);
        }
    }

    /**
     * Holds the views of received_chat_item for binding.
     */
    public class ReceivedHolder extends RecyclerView.ViewHolder {

        public ImageView iv_user, iv_message;
        public TextView tv_message, tv_time;

        public ReceivedHolder(View itemView) {
            super(itemView);

            tv_message = itemView.findViewById(R.id.tv_message);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_user = itemView.findViewById(R.id.iv_user);
            iv_message = itemView.findViewById(R.id.iv_message);
        }
    }

    public class LoadingHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public LoadingHolder(View itemView) {
            super(itemView);

            progressBar = itemView.findViewById(R.id.progress_bar);
        }
    }

    /**
     * Call when no pages remain: this hides the loader row and stops further onBottomReached
     * calls.
     */
    public void stopLoader() {
        noMoreFeedItems = true;
    }
}
