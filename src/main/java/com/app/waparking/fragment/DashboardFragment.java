/*
 * Loads the user's current parkings from the server and lists those booked by other users above
 * the dashboard tabs. The list is fetched on resume or when the network returns, until a first
 * successful reply sets isDataLoaded. It is also fetched again after the accept screen closes.
 * RequestPresenter reports back through Success, Failed and the two progress callbacks.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.activity.AcceptRequestActivity;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.adapter.DashboardViewPagerAdapter;
import com.app.waparking.adapter.OngoingBookingsAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.interfaces.OngoingClickListener;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The owner's dashboard: the requests and current parkings on my space (the ongoing parkings of
 * other users), then the dashboard tabs. A pending request opens AcceptRequestActivity, a current
 * parking OngoingParkingActivity.
 */
public class DashboardFragment extends BaseFragment implements IRequestView, OngoingClickListener {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_requests)
    RecyclerView rv_requests;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Request tag that matches a reply to its call in Success and Failed.
     */
    private static final String GET_CURRENT_PARKING = "get_current_parking";
    /**
     * Request code for AcceptRequestActivity, checked in onActivityResult.
     */
    private static final int ACCEPT_REQUEST_INTENT = 10;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place and never replaced.
     */
    private ArrayList<CurrentParking> requestList = new ArrayList<>();
    private OngoingBookingsAdapter requestsAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        ButterKnife.bind(this, view);
        // mContext is the host activity; it and the presenter are renewed each time the view is
        // created.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        rv_requests.setLayoutManager(new LinearLayoutManager(mContext));
        requestsAdapter = new OngoingBookingsAdapter(mContext, requestList, this);
        rv_requests.setAdapter(requestsAdapter);

        // The child fragment manager makes the tab pages live inside this fragment rather than in
        // the activity.
        viewpager.setAdapter(new DashboardViewPagerAdapter(mContext, getChildFragmentManager()));
        tabs.setupWithViewPager(viewpager);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching happens only until a reply has arrived; coming back to this screen afterwards
        // does not reload.
        if (!isDataLoaded) {
            getRequests();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // The base class calls this from a connectivity receiver registered while resumed, so a
        // dashboard opened offline loads once the connection is back.
        if (isConnected && !isDataLoaded) {
            getRequests();
        }
    }

    private void getRequests() {
        // When offline, no request is made and the no-internet notice appears on the main view.
        if (cd.isConnectingToInternet()) {
            // The presenter is called with the stored user id, and its reply comes back tagged
            // GET_CURRENT_PARKING.
            rp.getOngoingParking(GET_CURRENT_PARKING, PreferenceUtils.getId(mContext));
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    public void onOngoingBookingClick(int position, CurrentParking currentParking) {
        // Only the exact status "Pending" opens the accept screen, for a result; any other status,
        // including null, opens the ongoing view.
        if ("Pending".equals(currentParking.getStatus())) {
            Intent intent = new Intent(mContext, AcceptRequestActivity.class);
            intent.putExtra("currentParking", currentParking);
            intent.putExtra("comingFrom", DashboardFragment.class.getSimpleName());
            startActivityForResult(intent, ACCEPT_REQUEST_INTENT);
        } else {
            Intent intent = new Intent(mContext, OngoingParkingActivity.class);
            intent.putExtra("currentParking", currentParking);
            intent.putExtra("comingFrom", DashboardFragment.class.getSimpleName());
            startActivity(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepted, rejected or timed out: the server's list tells what the request became.
        if (requestCode == ACCEPT_REQUEST_INTENT) {
            getRequests();
        }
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
    public void Failed(String requestTag, String message, JSONObject jsonObject) {
        // An unauthorised status code shows the session-expired alert for any request, before the
        // per-tag handling.
        if (jsonObject.has("statusCode") && jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case GET_CURRENT_PARKING:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {
        switch (requestTag) {
            case GET_CURRENT_PARKING:
                try {
                    // The flag is set before parsing, so a reply whose parsing then fails still
                    // counts as loaded.
                    isDataLoaded = true;
                    requestList.clear();
                    JSONArray array = response.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        CurrentParking currentParking = gson.fromJson(array.getJSONObject(i).toString(), CurrentParking.class);
                        // My own parkings are in My bookings; here only those on my space.
                        if (!currentParking.getUserId().equals(PreferenceUtils.getId(mContext))) {
                            requestList.add(currentParking);
                        }
                    }
                    requestsAdapter.notifyDataSetChanged();
                    // The list and the empty view are switched together, so exactly one of them
                    // shows.
                    rv_requests.setVisibility(requestList.isEmpty() ? View.GONE : View.VISIBLE);
                    ll_empty_view.setVisibility(requestList.isEmpty() ? View.VISIBLE : View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
