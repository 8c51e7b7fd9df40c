/*
 * Shows a RecyclerView of strings next to an empty-view layout, with the adapter given itemList
 * when the view is created. It implements the IRequestView callbacks for the CURRENT_RESERVATIONS
 * tag. The progress callbacks go to the base class's progress bar, and Failed shows the
 * session-expired alert or the server's message.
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
import com.app.waparking.adapter.ReservationTodayAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.StaticData;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReservationTodayFragment extends BaseFragment implements IRequestView {

    @BindView(R.id.rv_today)
    RecyclerView rv_today;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    private static final String CURRENT_RESERVATIONS = "current_reservations";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;

    /**
     * The adapter gets this list object, so rows would change only by changing it in place and
     * notifying mAdapter.
     */
    private ArrayList<String> itemList = new ArrayList<>();

    private ReservationTodayAdapter mAdapter;

    public ReservationTodayFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_today, container, false);
        // Must run before rv_today or ll_empty_view is used, because it fills both from the
        // inflated layout.
        ButterKnife.bind(this, root);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        mAdapter = new ReservationTodayAdapter(mContext, itemList);
        rv_today.setLayoutManager(new LinearLayoutManager(mContext));
        rv_today.setAdapter(mAdapter);
        return root;
    }

    /**
     * Exactly one of the list and the empty view ends up visible after either helper.
     */
    private void showEmptyView(){
        rv_today.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView(){
        ll_empty_view.setVisibility(View.GONE);
        rv_today.setVisibility(View.VISIBLE);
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
        // session-expired alert and stops there.
        if (jsonObject.has("statusCode") &&
                jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case CURRENT_RESERVATIONS:
                // Shows the message the presenter passed in, under the app name as the title.
                showAlert(mContext, getString(R.string.app_name), msg);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject responseBody) {
        switch (requestTag) {
            case CURRENT_RESERVATIONS:

                break;
        }
    }
}
