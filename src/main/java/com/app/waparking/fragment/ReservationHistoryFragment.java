/*
 * Pairs a RecyclerView of Reservation rows with three inputs that can change it. The presenter's
 * PAST_RESERVATIONS response replaces all rows. A broadcast receiver, registered while the view
 * exists, reloads on demand. The detail activity's result writes one row back. The adapter calls
 * onReservationClick with the row's position, and the fragment then starts the detail screen for a
 * result. clickPosition is the only state that carries over from the tap to onActivityResult.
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
import com.app.waparking.activity.ReservationHistoryDetailActivity;
import com.app.waparking.adapter.ReservationHistoryAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.interfaces.ReservationHistoryClickListener;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Reservation;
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
 * Shows past reservations. Loads on resume or reconnect until one response is read, reloads on
 * every "parking_confirmation" broadcast, and replaces one row when the detail screen returns a
 * reservation.
 */
public class ReservationHistoryFragment extends BaseFragment implements IRequestView, ReservationHistoryClickListener {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_history)
    RecyclerView rv_history;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private static final String PAST_RESERVATIONS = "past_reservations";
    /**
     * The request code for the detail screen. onActivityResult acts only on this value.
     */
    private static final int RESERVATION_DETAIL_INTENT = 9;

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * The adapter gets this list object. Success and onActivityResult change it in place and then
     * notify the adapter.
     */
    private ArrayList<Reservation> itemList = new ArrayList<>();

    private ReservationHistoryAdapter mAdapter;

    /**
     * Index of the last tapped row; a returned reservation is written back to this index while
     * the same reservation still sits there (a broadcast may have reloaded the list meanwhile).
     */
    private int clickPosition;

    public ReservationHistoryFragment() { }

    /**
     * Created once per fragment instance but registered once per view, in onCreateView.
     */
    private BroadcastReceiver confirmationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads whether or not data was already loaded, so a confirmation elsewhere
            // refreshes the history.
            getPastReservations();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_history, container, false);
        ButterKnife.bind(this, root);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        mAdapter = new ReservationHistoryAdapter(mContext, itemList, this);
        rv_history.setLayoutManager(new LinearLayoutManager(mContext));
        rv_history.setAdapter(mAdapter);

        // Paired with the unregister in onDestroyView, so each view lifetime registers exactly
        // once. Unregistering a receiver that is not registered throws IllegalArgumentException,
        // which is why both sides sit behind the same activity check.
        if(getActivity() != null) {
            getActivity().registerReceiver(confirmationReceiver, new IntentFilter("parking_confirmation"));
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isDataLoaded){
            getPastReservations();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(getActivity() != null) {
            getActivity().unregisterReceiver(confirmationReceiver);
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        if(isConnected) {
            if(!isDataLoaded){
                getPastReservations();
            }
        }
    }

    private void getPastReservations(){
        if(cd.isConnectingToInternet()){
            // The tag routes the reply to the PAST_RESERVATIONS case in Success or Failed. "past"
            // selects which reservations the server returns.
            rp.getMyReservation(PAST_RESERVATIONS, PreferenceUtils.getId(mContext), "past");
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    public void onReservationClick(int position, Reservation reservation) {
        // Stored before launching, because onActivityResult gets only the returned reservation and
        // needs this index to find the row.
        clickPosition = position;
        Intent intent = new Intent(mContext, ReservationHistoryDetailActivity.class);
        // Sent as a Serializable extra, since onActivityResult reads it back with
        // getSerializableExtra under the same key.
        intent.putExtra("reservation", reservation);
        startActivityForResult(intent, RESERVATION_DETAIL_INTENT);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == RESERVATION_DETAIL_INTENT){
            if(resultCode == Activity.RESULT_OK){
                if(data != null){
                    Reservation reservation = (Reservation) data.getSerializableExtra("reservation");
                    // The bounds check and the id match guard against a reload having changed the
                    // rows. For example, tapping row 3 with id "A" and then a reload that leaves 2
                    // rows gives 3 < 2, which is false, so nothing is written.
                    if(data.hasExtra("reservation") && clickPosition < itemList.size()
                            && itemList.get(clickPosition).getId().equals(reservation.getId())){
                        itemList.set(clickPosition, reservation);
                        // Only the replaced row is redrawn.
                        mAdapter.notifyItemChanged(clickPosition);
                    }
                }
            }
        }
    }

    private void showEmptyView(){
        rv_history.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        ll_empty_view.setVisibility(View.GONE);
        rv_history.setVisibility(View.VISIBLE);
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
    public void Failed(String requestTag, String msg, JSONObject jsonObject) {
        // An unauthorised status is handled first for any tag, showing the session-expired alert
        // and returning.
        if (jsonObject.has("statusCode") &&
                jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case PAST_RESERVATIONS:
                // Shows the server's message as it is. The rows already shown stay unchanged.
                showAlert(mContext, getString(R.string.app_name), msg);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject responseBody) {
        switch (requestTag) {
            case PAST_RESERVATIONS:
                try {
                    // Read whole before it replaces the rows (not appended, so a reload after a
                    // broadcast adds no duplicates). A response that fails to parse leaves the
                    // rows as they were, and the resume and reconnect reloads retry.
                    ArrayList<Reservation> list = new ArrayList<>();
                    JSONArray jsonArray = responseBody.getJSONArray("data");
                    Gson gson = new Gson();
                    int len = jsonArray.length();
                    for(int index=0; index<len; index++){
                        Reservation reservation = gson.fromJson(jsonArray.getJSONObject(index).toString(), Reservation.class);
                        list.add(reservation);
                    }
                    itemList.clear();
                    itemList.addAll(list);
                    isDataLoaded = true;
                    mAdapter.notifyDataSetChanged();

                    if(itemList.isEmpty()){
                        showEmptyView();
                    } else {
                        hideEmptyView();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

        }
    }
}
