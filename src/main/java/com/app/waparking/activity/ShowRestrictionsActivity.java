/*
 * Shows a list of restrictions taken from the launching intent, with an empty view when there are
 * none. onCreate binds the views and sets up the toolbar. It then hands the list to
 * ShowRestrictionsAdapter on a vertical RecyclerView. The toolbar's up arrow closes the screen.
 */
package com.app.waparking.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.ShowRestrictionsAdapter;
import com.app.waparking.responsemodels.Restriction;

import java.util.ArrayList;

/**
 * The restrictions of a space, passed in the "restrictions" extra (ParkingSpaceDetailActivity).
 */
public class ShowRestrictionsActivity extends BaseActivity {

    @BindView(R.id.rv_restrictions)
    RecyclerView rv_restrictions;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_restrictions);
        ButterKnife.bind(this);
        setUpToolbar();

        // The extra is Serializable and the cast is unchecked, so it must hold an ArrayList of
        // Restriction; a missing extra gives null.
        ArrayList<Restriction> restrictions = (ArrayList<Restriction>) getIntent().getSerializableExtra("restrictions");
        // An empty list keeps the adapter and isEmpty free of null and makes the empty view show.
        if (restrictions == null) restrictions = new ArrayList<>();
        rv_restrictions.setLayoutManager(new LinearLayoutManager(this));
        rv_restrictions.setAdapter(new ShowRestrictionsAdapter(this, restrictions));
        // Only the empty view is toggled; the list stays visible and, when empty, draws nothing.
        ll_empty_view.setVisibility(restrictions.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The action bar's own title is hidden because the text goes into the layout's
        // activity_title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_restrictions));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the screen, but super still runs and its result is what is returned.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
