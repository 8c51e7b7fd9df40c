/*
 * Shows the user's transaction history, one TransactionMonth per entry, in a RecyclerView, or an
 * empty-state layout when the server returns none. onCreateView binds views, builds the presenter
 * and an adapter over the shared itemList, and reads an optional "type" argument. onResume and
 * onNetworkChange then call getTransaction while the inherited isDataLoaded flag is false, and it
 * asks RequestPresenter for the history under the GET_TRANSACTIONS tag. The presenter answers
 * through IRequestView: Success parses "data" into itemList, and Failed shows either a
 * session-expired dialog or the error text.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.adapter.TransactionAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.TransactionMonth;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionFragment extends BaseFragment implements IRequestView {


    /**
     * Sent with the request and matched in Success and Failed to route the reply; replies under
     * any other tag are ignored.
     */
    private static final String GET_TRANSACTIONS = "get_transactions";
    @BindView(R.id.main)
    View main;
    @BindView(R.id.rv_transaction)
    RecyclerView rv_transaction;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    private Context mContext;
    /**
     * The adapter holds this same instance, so it is only changed in place with clear and addAll;
     * assigning a new list would leave the adapter showing the old one.
     */
    private ArrayList<TransactionMonth> itemList = new ArrayList<>();
    private TransactionAdapter mAdapter;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Stays empty unless a non-null "type" argument arrives, and is sent as-is with every request.
     */
    private String type = "";

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction, container, false);
        ButterKnife.bind(this, view);
        // The hosting activity; the connection check, presenter, adapter and alerts all take it.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        mAdapter = new TransactionAdapter(mContext, itemList);
        rv_transaction.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_transaction.setAdapter(mAdapter);

        if (getArguments() != null) {
            if (getArguments().getString("type") != null)
                type = getArguments().getString("type");
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded turns true only in Success, so each resume retries until a response
        // has been read.
        if (!isDataLoaded) {
            getTransaction();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        // Only a switch to connected triggers a load, and only while no response has been read
        // yet.
        super.onNetworkChange(isConnected);
        if (isConnected) {
            if (!isDataLoaded) {
                getTransaction();
            }
        }
    }

    /**
     * Offline, no request is sent and Utills.noInternet gets main; the load waits for a later
     * resume or network change to retry.
     */
    private void getTransaction() {
        if (cd.isConnectingToInternet()) {
            // The user id comes from PreferenceUtils and goes out together with type.
            rp.getTransactionHistory(GET_TRANSACTIONS, PreferenceUtils.getId(mContext), type);
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    private void showEmptyView() {
        // Both views are set every time so exactly one of the list and the empty layout shows.
        rv_transaction.setVisibility(View.GONE);
        ll_empty_view.setVisibility(View.VISIBLE);
    }

    private void hideEmptyView() {
        ll_empty_view.setVisibility(View.GONE);
        rv_transaction.setVisibility(View.VISIBLE);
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
    public void Failed(final String requestTag, String errorMessage, JSONObject failedObject) {
        // This check runs before the tag switch, so a statusCode equal to
        // StaticData.Unauthorised_Code shows the session-expired dialog for any request instead of
        // errorMessage.
        if (failedObject.has("statusCode") && failedObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
        } else {
            switch (requestTag) {
                case GET_TRANSACTIONS:
                    showAlert(mContext, getString(R.string.app_name), errorMessage);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void Success(final String requestTag, JSONObject successObject) {
        switch (requestTag) {
            case GET_TRANSACTIONS:
                try {
                    // Earlier results are replaced, not appended to, once the response is read
                    // whole; one that fails to parse leaves them, and onResume and
                    // onNetworkChange request again.
                    ArrayList<TransactionMonth> list = new ArrayList<>();
                    // A missing or non-array "data" throws here and lands in the catch, so
                    // itemList and isDataLoaded stay as they were.
                    JSONArray jsonArray = successObject.getJSONArray("data");
                    int count = jsonArray.length();
                    Gson gson = new Gson();
                    for (int i = 0; i < count; i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each element is handed to Gson as a string, which maps its keys onto
                        // TransactionMonth.
                        TransactionMonth transactionMonth = gson.fromJson(jsonObject.toString(), TransactionMonth.class);
                        list.add(transactionMonth);
                    }
                    itemList.clear();
                    itemList.addAll(list);
                    isDataLoaded = true;

                    // With "data": [] the count is 0, itemList ends empty and the empty view
                    // shows; the adapter is not notified in that branch.
                    if (itemList.isEmpty()) {
                        showEmptyView();
                    } else {
                        // Refreshes the adapter before the list is made visible.
                        mAdapter.notifyAllSectionsDataSetChanged();
                        hideEmptyView();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
