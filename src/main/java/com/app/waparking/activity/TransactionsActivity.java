/*
 * Shows the wallet's transactions as swipeable tabs. onCreate binds the pager and the tab strip,
 * then sets up the toolbar. It then gives the pager a TransactionsViewPagerAdapter built on the
 * activity's fragment manager and links the tabs to that pager. The up arrow closes the screen.
 */
package com.app.waparking.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.TransactionsViewPagerAdapter;
import com.google.android.material.tabs.TabLayout;

/**
 * The wallet's transactions, opened from MyWalletFragment without extras: one tab per type (all,
 * paid, receive, add), each a TransactionFragment from TransactionsViewPagerAdapter.
 */
public class TransactionsActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.tabs)
    TabLayout tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transactions);
        ButterKnife.bind(this);

        setUpToolbar();
        // The adapter must be set before setupWithViewPager, which builds one tab per page from
        // the adapter's page titles.
        viewPager.setAdapter(new TransactionsViewPagerAdapter(this, getSupportFragmentManager()));
        tabs.setupWithViewPager(viewPager);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The title goes in the layout's activity_title view instead of the action bar's own
        // title.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        // setStatusBarColor exists from API 21 only, hence the check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getResources().getString(R.string.title_transactions));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen; super still runs and its result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
