/*
 * Shows a list of FAQ rows backed by itemList and lets each row expand or collapse in place. The
 * load starts from onResume, and again from onNetworkChange when connectivity returns, but only
 * while BaseActivity's isDataLoaded flag is false, so a successful reply stops further requests.
 * Replies arrive in Success or Failed, keyed by the GET_FAQS tag. Success turns each element of
 * the "data" array into a Faq with Gson and refreshes the adapter.
 */
package com.app.waparking.activity;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.FaqAdapter;
import com.app.waparking.interfaces.FaqClickListener;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Faq;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the FAQs, fetched until one load succeeds. Tapping a question opens or closes its answer.
 */
public class FaqsActivity extends BaseActivity implements FaqClickListener, IRequestView {

    private static final String GET_FAQS = "get_faqs";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_faqs)
    RecyclerView rv_faqs;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Filled in place by Success; onFaqClick indexes it with the adapter's row position, so both
     * must keep the same order.
     */
    private ArrayList<Faq> itemList = new ArrayList<>();
    private FaqAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faqs);
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
        setUpToolbar();

        mAdapter = new FaqAdapter(mContext, itemList, this);
        rv_faqs.setLayoutManager(new LinearLayoutManager(mContext));
        rv_faqs.setAdapter(mAdapter);
    }

    private void setUpToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        ((TextView) findViewById(R.id.activity_title)).setText(getString(R.string.title_faqs));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the screen retries until a load has succeeded.
        if (!isDataLoaded) getFaqs();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Only a change to connected triggers the retry; losing the connection does nothing here.
        if (isConnected && !isDataLoaded) getFaqs();
    }

    private void getFaqs() {
        // Without a connection a notice is shown and isDataLoaded stays false, so the next resume
        // or reconnect tries again.
        if (cd.isConnectingToInternet()) rp.getFaqs(GET_FAQS, PreferenceUtils.getId(mContext));
        else Utills.noInternet(mContext, main);
    }

    @Override
    public void onFaqClick(int position) {
        Faq faq = itemList.get(position);
        // Tapping the same row twice turns opened from false to true and back to false.
        faq.setOpened(!faq.isOpened());
        // Only the tapped row is rebound, which redraws its answer without refreshing the rest of
        // the list.
        mAdapter.notifyItemChanged(position);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showLoadingProgressBar() {
        startProgressBar();
    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String requestTag, String message, JSONObject response) {
        // The unauthorised status is checked first and ends handling, whatever the tag.
        if (response.has("statusCode") && response.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case GET_FAQS:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case GET_FAQS:
                try {
                    // Set at the start of a successful reply so that onResume and onNetworkChange
                    // stop calling getFaqs.
                    isDataLoaded = true;
                    // Clearing first keeps a repeated load from duplicating rows; an empty "data"
                    // array leaves the list empty.
                    itemList.clear();
                    JSONArray data = response.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < data.length(); i++) {
                        // Each element is turned back into text and parsed by Gson, which fills a
                        // Faq from the element's keys.
                        itemList.add(gson.fromJson(data.getJSONObject(i).toString(), Faq.class));
                    }
                    mAdapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
