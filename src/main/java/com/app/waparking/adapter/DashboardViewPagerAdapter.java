/*
 * Supplies the dashboard tab pages to a FragmentPagerAdapter. The titles come from a string array,
 * and the page count equals its length. Only position 0 gets a fragment, a
 * ReservationHistoryFragment with an empty argument bundle; any other position returns null.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.waparking.R;
import com.app.waparking.fragment.ReservationHistoryFragment;

public class DashboardViewPagerAdapter extends FragmentPagerAdapter {

    private String[] titles;
    private Context mContext;

    public DashboardViewPagerAdapter(Context mContext, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.mContext = mContext;
        // Titles are loaded once here, so the page count follows the length of this array.
        titles = this.mContext.getResources().getStringArray(R.array.dashboard_tab_titles);
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;

        switch (position) {
            case 0:
                fragment = new ReservationHistoryFragment();
                break;
        }

        // Skips the bundle when no fragment matched the position.
        if (fragment != null) {
            Bundle bundle = new Bundle();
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
        // The position must be below titles.length, or the array access throws.
        return titles[position];
    }
}
