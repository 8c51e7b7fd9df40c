/*
 * Shows a list of image URLs in a pager and keeps the toolbar title at the current page number out
 * of the total. onCreate binds the views, reads the URL list, and installs the adapter and a page
 * listener. It then jumps to the "position" extra without animation and sets that page's number
 * itself.
 */
package com.app.waparking.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.ImageViewPagerAdapter;
import com.app.waparking.util.Utills;

import java.util.ArrayList;

/**
 * A space's photos full screen, zoomable, opened on the tapped one: extras "imageUrlList" (String
 * ArrayList) and "position" (ImageViewPagerAdapter). The title shows the page, e.g. "2/3".
 */
public class ImageActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.activity_title)
    TextView activity_title;

    /**
     * This list has to be set before showPageNo runs, because the title's total is its size.
     */
    private ArrayList<String> imageUrlList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);
        ButterKnife.bind(this);
        setUpToolbar();

        imageUrlList = getIntent().getStringArrayListExtra("imageUrlList");
        // The pager and the title read the same list, so their counts always agree.
        viewpager.setAdapter(new ImageViewPagerAdapter(this, imageUrlList, ImageView.ScaleType.FIT_CENTER, true, false));
        viewpager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPageNo(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // Jumps without animation, so the viewer opens straight on the tapped image.
        viewpager.setCurrentItem(position, false);
        // Called directly because setCurrentItem does not fire onPageSelected when the requested
        // page is already current, as page 0 is at the start.
        showPageNo(position);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.black));
        }
    }

    private void showPageNo(int position) {
        // The zero-based position becomes one-based: position 1 of three images reads "2/3". The
        // fixed locale controls how the digits are formatted.
        activity_title.setText(String.format(Utills.getIndiaLocale(), "%d/%d", position + 1, imageUrlList.size()));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
