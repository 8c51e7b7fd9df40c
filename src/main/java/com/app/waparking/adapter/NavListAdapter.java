/*
 * Builds a navigation list in which position 0 is a user header with name, mobile and profile
 * picture, and every later position is a menu entry with a label and an icon. Tapping a row
 * changes the selected flag on the NavItem objects in the shared list, reports the adapter
 * position to the NavItemClickListener, and then rebinds all rows so that menu entries redraw
 * their highlight from those flags. Selection therefore lives in the list models, not in the
 * views.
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
import com.app.waparking.interfaces.NavItemClickListener;
import com.app.waparking.responsemodels.NavItem;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class NavListAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private ArrayList<NavItem> navItemList;
    private NavItemClickListener clickListener;


    /**
     * View type ids returned by getItemViewType and checked in onCreateViewHolder; their values
     * only need to differ.
     */
    private static final int TYPE_USER = 1;
    private static final int TYPE_ITEM = 2;


    public NavListAdapter(Context mContext, ArrayList<NavItem> navItemList, NavItemClickListener clickListener) {
        this.mContext = mContext;
        this.navItemList = navItemList;
        this.clickListener = clickListener;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_USER) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.nav_user_item_2, parent, false);
            return new UserHolder(v);
        }
        View v = LayoutInflater.from(mContext).inflate(R.layout.nav_item, parent, false);
        return new ItemHolder(v);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The header at position 0 also reads its NavItem, so the list must hold an entry for it;
        // an empty list shows nothing because getItemCount is zero.
        final NavItem navItem = navItemList.get(position);
        if (holder instanceof UserHolder) {
            final UserHolder h = (UserHolder) holder;
            h.tv_name.setText(navItem.getName());
            h.tv_mobile.setText(navItem.getMobile());

            // The stored picture URL gets the THUMB_100 suffix before Glide loads it, and the
            // placeholder shows until the load finishes.
            Glide.with(mContext).load(PreferenceUtils.getProfilePicUrl(mContext) + StaticData.THUMB_100)
                    .apply(new RequestOptions().placeholder(R.drawable.user_color_icon)).into(h.iv_user);

            h.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks only the header's model as selected and clears all the others; the
                    // header view does not show selection, so after the rebind no menu entry is
                    // highlighted.
                    for (int i = 0; i < navItemList.size(); i++) {
                        if (i == h.getAdapterPosition())
                            navItemList.get(i).setSelected(true);
                        else navItemList.get(i).setSelected(false);
                    }
                    clickListener.onNavItemClick(h.getAdapterPosition());
                    notifyDataSetChanged();
                }
            });


        } else {
            final ItemHolder h = (ItemHolder) holder;
            h.tv_menu.setText(navItem.getName());
            h.iv_item.setImageResource(navItem.getImage());

            // Both the activated state and the background are set on every bind, so a recycled
            // view never keeps the highlight of the row it showed before.
            if (navItemList.get(position).isSelected()) {
                h.ll_item.setActivated(true);
                h.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.gray_extra_light));
            } else {
                h.ll_item.setActivated(false);
                h.ll_item.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
            }

            h.ll_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the last entry leaves the selection as it is but is still reported.
                    // With six rows, tapping row 5 keeps whichever row was highlighted, while
                    // tapping row 2 selects row 2 and clears the rest.
                    if (h.getAdapterPosition() != navItemList.size() - 1) {
                        for (int i = 0; i < (navItemList.size()); i++) {
                            if (i == h.getAdapterPosition())
                                navItemList.get(i).setSelected(true);
                            else navItemList.get(i).setSelected(false);
                        }
                    }
                    clickListener.onNavItemClick(h.getAdapterPosition());
                    // Every row is rebound because a change of selection also affects rows other
                    // than the one tapped.
                    notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return navItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first position uses the header layout.
        if (position == 0) {
            return TYPE_USER;
        }
        return TYPE_ITEM;
    }


    public class ItemHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_item;
        public TextView tv_menu;
        public ImageView iv_item;

        public ItemHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_menu = itemView.findViewById(R.id.tv_nav_item);
            iv_item = itemView.findViewById(R.id.iv_nav_item);
        }
    }

    public class UserHolder extends RecyclerView.ViewHolder {

        public ImageView iv_user;
        public TextView tv_name, tv_mobile;
        public LinearLayout ll_item;

        public UserHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_mobile = itemView.findViewById(R.id.tv_mobile);
            iv_user = itemView.findViewById(R.id.iv_nav_user);
        }
    }

}
