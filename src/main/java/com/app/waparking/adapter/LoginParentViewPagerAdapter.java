/*
 * Supplies the two login-screen tabs, login at position 0 and sign-up at position 1, with tab
 * titles read from a string array resource. `getCount` is the array length, while `getItem` builds
 * fragments only for positions 0 and 1. The array and the switch therefore have to list the same
 * tabs in the same order.
 */
package com.app.waparking.adapter;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.app.waparking.R;
import com.app.waparking.fragment.LoginFragment;
import com.app.waparking.fragment.SignUpFragment;

public class LoginParentViewPagerAdapter extends FragmentPagerAdapter {

    private Context mContext;
    private String[] titles;

    public LoginParentViewPagerAdapter(Context mContext, FragmentManager fm) {
        super(fm);
        this.mContext = mContext;
        // The titles are read once here. Both `getCount` and `getPageTitle` index this array.
        titles = this.mContext.getResources().getStringArray(R.array.login_parent_tab_titles);
    }

    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;

        switch (position) {

            case 0:
                fragment = new LoginFragment();
                break;

            case 1:
                fragment = new SignUpFragment();
                break;
        }

        if (fragment != null) {
            // Each fragment gets an empty arguments bundle before it is returned.
            fragment.setArguments(new Bundle());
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
        // The title order has to match the fragment order in `getItem`.
        return titles[position];
    }
}
