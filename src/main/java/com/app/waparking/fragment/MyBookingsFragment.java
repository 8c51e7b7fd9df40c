/*
 * Shows the signed-in user's ongoing parkings as horizontal cards and their past bookings as a
 * vertical list. Both are fetched through RequestPresenter and parsed from the data array of the
 * response. Loads run from onResume and onNetworkChange until the ongoing list has parsed once,
 * and again whenever one of three broadcasts arrives while the view exists. Tapping a card or row
 * opens a detail screen for a result, and the returned object replaces that row in place. Success
 * and Failed receive the request tag that was passed to the presenter and branch on it.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.activity.OngoingParkingActivity;
import com.app.waparking.activity.PastBookingDetailActivity;
import com.app.waparking.adapter.OngoingBookingsAdapter;
import com.app.waparking.adapter.PastBookingsAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.interfaces.OngoingClickListener;
import com.app.waparking.interfaces.PastBookingClickListener;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.responsemodels.MyBooking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyBookingsFragment extends BaseFragment implements IRequestView, PastBookingClickListener, OngoingClickListener {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_ongoing_booking)
    RecyclerView rv_ongoing;
    @BindView(R.id.ll_ongoing_empty_view)
    LinearLayout ll_ongoing_empty_view;
    @BindView(R.id.rv_past_bookings)
    RecyclerView rv_past;
    @BindView(R.id.ll_past_empty_view)
    LinearLayout ll_past_empty_view;

    /**
     * Must differ from each other, since Success and Failed tell the two responses apart only by
     * this tag.
     */
    private static final String PAST_BOOKINGS = "past_bookings";
    private static final String GET_CURRENT_PARKING = "get_current_parking";
    private RequestPresenter rp;
    private Context mContext;
    private PastBookingsAdapter pastAdapter;
    private OngoingBookingsAdapter ongoingBookingsAdapter;
    /**
     * Success clears and refills this same instance rather than assigning a new list, then
     * notifies the adapter that onCreateView gave it.
     */
    private ArrayList<MyBooking> pastBookings = new ArrayList<>();
    private ConnectionDetector cd;
    /**
     * Holds only parkings whose user id matches the stored id, refilled in place like the past
     * list.
     */
    private ArrayList<CurrentParking> currentParkingList = new ArrayList<>();
    /**
     * Request codes that onActivityResult uses to tell the ongoing-parking screen from the
     * past-booking detail screen.
     */
    private static final int BOOKING_DETAIL_INTENT = 8, ONGOING_INTENT = 9;
    /**
     * Index of the last tapped row. onActivityResult writes the returned object back at this
     * index only while the same booking still sits there, as a broadcast may have reloaded the
     * list while the detail screen was open.
     */
    private int ongoingClickPosition, pastClickPosition;

    /**
     * Registered for "parking_confirmation". It is the only receiver that also reloads past
     * bookings; the other two refresh the ongoing cards alone.
     */
    private BroadcastReceiver confirmationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCurrentParking();
            getPastBookings();
        }
    };

    private BroadcastReceiver extendHoursReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCurrentParking();
        }
    };

    private BroadcastReceiver parkingNearEndReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getCurrentParking();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_bookings, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);
        // Ongoing cards scroll sideways, while the past list keeps the default vertical
        // orientation.
        rv_ongoing.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        ongoingBookingsAdapter = new OngoingBookingsAdapter(mContext, currentParkingList, this);
        rv_ongoing.setAdapter(ongoingBookingsAdapter);
        rv_past.setLayoutManager(new LinearLayoutManager(mContext));
        pastAdapter = new PastBookingsAdapter(mContext, pastBookings, this);
        rv_past.setAdapter(pastAdapter);
        // Receivers are registered on the host activity each time the view is created and removed
        // in onDestroyView, so each view lifetime has one copy of each listening.
        if (getActivity() != null) {
            getActivity().registerReceiver(confirmationReceiver, new IntentFilter("parking_confirmation"));
            getActivity().registerReceiver(extendHoursReceiver, new IntentFilter("parking_extend_broadcast"));
            getActivity().registerReceiver(parkingNearEndReceiver, new IntentFilter("parking_near_end_broadcast"));
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded turns true only once an ongoing-parking response parses. Until then,
        // returning to the screen refetches both lists. After that, refreshes come only from the
        // broadcasts and onActivityResult.
        if (!isDataLoaded) {
            getCurrentParking();
            getPastBookings();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(confirmationReceiver);
            getActivity().unregisterReceiver(extendHoursReceiver);
            getActivity().unregisterReceiver(parkingNearEndReceiver);
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Retries the first load when connectivity returns. Once data has loaded, a reconnect
        // fetches nothing.
        if (isConnected && !isDataLoaded) {
            getCurrentParking();
            getPastBookings();
        }
    }


    private void getCurrentParking() {
        // Offline, no request is sent and a no-internet notice is shown against the main view.
        // Nothing is queued, so a retry relies on onResume or onNetworkChange.
        if (cd.isConnectingToInternet()) {
            rp.getOngoingParking(GET_CURRENT_PARKING, PreferenceUtils.getId(mContext));
        } else
            Utills.noInternet(mContext, main);
    }

    private void getPastBookings() {
        if (cd.isConnectingToInternet()) {
            rp.getMyBookings(PAST_BOOKINGS, PreferenceUtils.getId(mContext), "past");
        } else {
            Utills.noInternet(mContext, main);
        }
    }


    @Override
    public void onOngoingBookingClick(int position, CurrentParking currentParking) {
        this.ongoingClickPosition = position;
        Intent intent = new Intent(mContext, OngoingParkingActivity.class);
        intent.putExtra("currentParking", currentParking);
        intent.putExtra("comingFrom", MyBookingsFragment.class.getSimpleName());
        startActivityForResult(intent, ONGOING_INTENT);
    }

    @Override
    public void onBookingClick(int position, MyBooking myBooking) {
        this.pastClickPosition = position;
        Intent intent = new Intent(mContext, PastBookingDetailActivity.class);
        intent.putExtra("booking", myBooking);
        startActivityForResult(intent, BOOKING_DETAIL_INTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case BOOKING_DETAIL_INTENT:
                // A cancelled return, or one without a "booking" extra, leaves the row unchanged.
                // Unlike the ongoing branch, no reload follows.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("booking")) {
                    MyBooking pastBooking = (MyBooking) data.getSerializableExtra("booking");
                    // Example: row 5 was tapped, but a broadcast reload left 3 bookings. The check
                    // 5 < 3 fails, so the returned booking is dropped instead of being written out
                    // of range.
                    if (pastClickPosition < pastBookings.size()
                            && pastBookings.get(pastClickPosition).getId().equals(pastBooking.getId())) {
                        pastBookings.set(pastClickPosition, pastBooking);
                        pastAdapter.notifyItemChanged(pastClickPosition);
                    }
                }

                break;

            case ONGOING_INTENT:
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("currentParking")) {
                    CurrentParking currentParking = (CurrentParking) data.getSerializableExtra("currentParking");
                    // Updates the tapped card at once if it still sits there (a push may have
                    // reloaded the list meanwhile), then asks the server for the full list,
                    // which may add or remove cards.
                    if (ongoingClickPosition < currentParkingList.size()
                            && currentParkingList.get(ongoingClickPosition).getId().equals(currentParking.getId())) {
                        currentParkingList.set(ongoingClickPosition, currentParking);
                        ongoingBookingsAdapter.notifyItemChanged(ongoingClickPosition);
                    }
                    // Runs even when the in-place update was skipped, so a mismatched position
                    // still ends with a fresh list.
                    getCurrentParking();
                }
                break;
            default:
        }
    }

    /**
     * Each show/hide pair swaps visibility between a list's recycler and its empty placeholder, so
     * exactly one of the two is visible afterward.
     */
    private void showOngoingEmptyView() {
        rv_ongoing.setVisibility(View.GONE);
        ll_ongoing_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideOngoingEmptyView() {
        ll_ongoing_empty_view.setVisibility(View.GONE);
        rv_ongoing.setVisibility(View.VISIBLE);
    }

    private void showPastEmptyView() {
        rv_past.setVisibility(View.GONE);
        ll_past_empty_view.setVisibility(View.VISIBLE);
    }

    private void hidePastEmptyView() {
        ll_past_empty_view.setVisibility(View.GONE);
        rv_past.setVisibility(View.VISIBLE);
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
    public void Failed(String request, String message, JSONObject failedObject) {
        // An unauthorised status code takes precedence over the request tag. The session-expired
        // alert is shown and the per-request alert is skipped.
        if (failedObject.has("statusCode") && failedObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (request) {
            case GET_CURRENT_PARKING:
                // Both tags show the server's message. No list is cleared, so earlier content
                // stays on screen.
                showAlert(mContext, getString(R.string.app_name), message);
                break;

            case PAST_BOOKINGS:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            default:
        }
    }

    @Override
    public void Success(String request, JSONObject response) {
        switch (request) {
            case GET_CURRENT_PARKING:
                try {
                    // Read whole before it replaces the shown cards, so a response that fails to
                    // parse leaves them as they were and onResume and onNetworkChange retry.
                    ArrayList<CurrentParking> list = new ArrayList<>();
                    JSONArray array = response.getJSONArray("data");
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jObj = array.getJSONObject(i);
                        Gson gson = new Gson();
                        CurrentParking currentParking = gson.fromJson(jObj.toString(), CurrentParking.class);
                        // A missing outstanding amount becomes "0", so the adapter gets a numeric
                        // string rather than null.
                        if (currentParking.getOutstanding() == null) {
                            currentParking.setOutstanding("0");
                        }
                        // Drops entries that belong to another user id. Example: three entries,
                        // one of them with a different userId, leave two cards.
                        if (currentParking.getUserId().equals(PreferenceUtils.getId(mContext))) {
                            list.add(currentParking);
                        }
                    }
                    currentParkingList.clear();
                    currentParkingList.addAll(list);
                    isDataLoaded = true;

                    if (currentParkingList.isEmpty()) {
                        showOngoingEmptyView();
                    } else {
                        hideOngoingEmptyView();
                        ongoingBookingsAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;

            // Unlike the ongoing branch, this applies no user filter or defaults and does not set
            // isDataLoaded. A successful past load alone therefore does not stop onResume from
            // refetching.
            case PAST_BOOKINGS:
                try {
                    pastBookings.clear();
                    JSONArray array = response.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < array.length(); i++) {
                        MyBooking myBooking = gson.fromJson(array.getJSONObject(i).toString(), MyBooking.class);
                        pastBookings.add(myBooking);
                    }
                    pastAdapter.notifyDataSetChanged();

                    if (pastBookings.isEmpty()) {
                        showPastEmptyView();
                    } else hidePastEmptyView();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
