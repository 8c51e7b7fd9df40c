/*
 * Lists notifications fetched through RequestPresenter for the id kept in PreferenceUtils.
 * onCreateView binds the views and gives the adapter itemList. onResume and onNetworkChange then
 * ask for the list until the inherited isDataLoaded flag is set. The presenter reports back
 * through the IRequestView callbacks, which are the progress bar calls and then Success or Failed
 * with the request tag. Success rebuilds itemList from the response's "data" array with Gson,
 * refreshes the adapter and shows either the list or the empty view.
 */
package com.app.waparking.fragment;

import android.content.Context;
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
import com.app.waparking.adapter.NotificationAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Notification;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationsFragment extends BaseFragment implements IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_notifications)
    RecyclerView rv_notifications;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private static final String GET_NOTIFICATIONS = "get_notifications";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * The adapter gets this list object. Success refills this same object in place and then
     * notifies the adapter, so the field must not be reassigned.
     */
    private ArrayList<Notification> itemList = new ArrayList<>();

    private NotificationAdapter mAdapter;

    public NotificationsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Must run before any bound field is used, since it fills main, rv_notifications and
        // ll_empty_view from the inflated layout.
        ButterKnife.bind(this, root);

        // The hosting activity. It is used as the context for the presenter, the preferences and
        // the alerts.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        mAdapter = new NotificationAdapter(mContext, itemList);
        rv_notifications.setLayoutManager(new LinearLayoutManager(mContext));
        rv_notifications.setAdapter(mAdapter);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded becomes true in Success, so coming back to this screen does not fetch again
        // once a response has arrived.
        if(!isDataLoaded){
            getNotificationList();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // A reconnect retries only when no response has been read yet. A disconnect does nothing
        // here beyond the base handling.
        if(isConnected) {
            if(!isDataLoaded){
                getNotificationList();
            }
        }
    }

    private void getNotificationList(){
        // When offline, no request is sent and a no-internet message is shown on main. The retry
        // then comes from the next reconnect or resume.
        if(cd.isConnectingToInternet()){
            rp.getNotificationList(GET_NOTIFICATIONS, PreferenceUtils.getId(mContext));
        } else {
            Utills.noInternet(mContext, main);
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
    public void Failed(String requestTag, String msg, JSONObject jsonObject) {
        // The unauthorised status code is checked before the tag for every request. It shows the
        // session-expired alert and skips any per-tag handling.
        if (jsonObject.has("statusCode") &&
                jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case GET_NOTIFICATIONS:

                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject responseBody) {
        switch (requestTag) {
            case GET_NOTIFICATIONS:
                try {
                    // Set before parsing, so once any response for this tag arrives, resume and
                    // reconnect stop reloading, even if the parsing below throws.
                    isDataLoaded = true;
                    itemList.clear();
                    // Throws JSONException when "data" is missing or is not an array. The catch
                    // below takes it.
                    JSONArray jsonArray = responseBody.getJSONArray("data");
                    int len = jsonArray.length();
                    Gson gson = new Gson();
                    for(int index=0; index<len; index++){
                        // Each element is turned back into a JSON string so that Gson can map it
                        // onto Notification.
                        Notification notification = gson.fromJson(jsonArray.getJSONObject(index).toString(), Notification.class);
                        itemList.add(notification);
                    }
                    // A full refresh, because every row may have been replaced.
                    mAdapter.notifyDataSetChanged();

                    // With an empty "data" array the list is hidden and the empty view shown.
                    // Otherwise the reverse happens.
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

    /**
     * Exactly one of the list and the empty view is visible after either helper runs.
     */
    private void showEmptyView(){
        rv_notifications.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        ll_empty_view.setVisibility(View.GONE);
        rv_notifications.setVisibility(View.VISIBLE);
    }
}
