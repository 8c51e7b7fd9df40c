/*
 * Supplies the transaction screen's tabs, each page being a TransactionFragment given a "type"
 * argument. Positions 0 to 3 map to "all", "paid", "receive" and "add", and the tab titles come
 * from a string array resource.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.waparking.R;
import com.app.waparking.fragment.TransactionFragment;

public class TransactionsViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] titles;

    public TransactionsViewPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
        this.mContext = mContext;
        // The titles are loaded once, and their count sets the number of pages.
        titles = this.mContext.getResources().getStringArray(R.array.transactions_tab_titles);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        String type = "";
        // A position outside 0 to 3 leaves the fragment null, and null is returned.
        switch (position) {
            case 0:
                fragment =  new TransactionFragment();
                type = "all";
                break;
            case 1:
                fragment =  new TransactionFragment();
                type = "paid";
                break;
            case 2:
                fragment =  new TransactionFragment();
                type = "receive";
                break;
            case 3:
                fragment =  new TransactionFragment();
                type = "add";
                break;
        }
        if (fragment != null) {
            Bundle bundle = new Bundle();
            // The filter is passed under the key "type" as the fragment's arguments.
            bundle.putString("type", type);
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles[position];
    }
}
