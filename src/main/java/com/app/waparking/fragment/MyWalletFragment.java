/*
 * Shows the user's wallet summary: balance, this month's and all-time earnings, and paid
 * reservations, fetched through RequestPresenter and parsed from the response's data object. The
 * withdraw section appears only when the earning balance is positive. Buttons open the withdraw,
 * add-fund and transactions screens, and a successful add-fund result refetches the summary.
 * Success and Failed branch on the request tag, and an unauthorised status shows a session-expired
 * alert instead.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.AddFundActivity;
import com.app.waparking.activity.TransactionsActivity;
import com.app.waparking.activity.WithdrawActivity;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Summary;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

public class MyWalletFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_month_earning)
    TextView tv_month_earning;
    @BindView(R.id.tv_month_reservations)
    TextView tv_month_reservations;
    @BindView(R.id.tv_total_earning)
    TextView tv_total_earning;
    @BindView(R.id.tv_total_reservations)
    TextView tv_total_reservations;
    @BindView(R.id.btn_withdraw)
    Button btn_withdraw;
    @BindView(R.id.view_withdraw)
    View view_withdraw;

    /**
     * Tags handed to the presenter and matched in Success and Failed to tell the summary load from
     * a withdrawal.
     */
    private static final String GET_SUMMARY = "get_summary", WITHDRAW_REQUEST = "withdraw_request";
    /**
     * Request code for the add-fund screen, checked in onActivityResult.
     */
    private static final int ADD_FUND = 544;
    private RequestPresenter rp;
    private Context mContext;
    private ConnectionDetector cd;
    /**
     * Null until a summary response parses. onClick guards against null, while setData and
     * withdrawRequest dereference it directly.
     */
    private Summary summary;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_wallet, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetches only until a summary response arrives. After that, only an add-fund result
        // reloads it.
        if (!isDataLoaded) {
            getSummary();
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        if (isConnected && !isDataLoaded) {
            getSummary();
        }
    }


    private void getSummary() {
        if (cd.isConnectingToInternet()) {
            rp.getSummary(GET_SUMMARY, PreferenceUtils.getId(mContext));
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    private void withdrawRequest() {
        // A balance of zero or below shows a snackbar and sends nothing. Otherwise the whole
        // earning balance is sent, converted with String.valueOf.
        if (summary.getEarningBalance() <= 0) {
            showSnackBar(main, getString(R.string.no_earning_balance));
        } else if (cd.isConnectingToInternet()) {
            rp.sendWithdrawRequest(WITHDRAW_REQUEST, PreferenceUtils.getId(mContext), String.valueOf(summary.getEarningBalance()));
        } else {
            Utills.noInternet(mContext, main);
        }
    }


    private void setData() {
        // Each amount shows the moneyConvert result followed by " /-". The wallet amount goes
        // through String.valueOf first, while the other amounts are already strings made non-null
        // in Success.
        tv_balance.setText(String.format("%s /-", Utills.moneyConvert(mContext, String.valueOf(summary.getWalletAmount()))));
        tv_month_earning.setText(String.format("%s /-", Utills.moneyConvert(mContext, summary.getMonthEarning())));
        tv_month_reservations.setText(summary.getMonthPaidReservation());
        tv_total_earning.setText(String.format("%s /-", Utills.moneyConvert(mContext, summary.getTotalEarning())));
        tv_total_reservations.setText(summary.getTotalPaidReservation());
        // Withdraw section visibility follows the same positive-balance rule that withdrawRequest
        // applies.
        if (summary.getEarningBalance() > 0) {
            view_withdraw.setVisibility(View.VISIBLE);
        } else {
            view_withdraw.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.btn_withdraw, R.id.btn_add_fund, R.id.tv_all_transactions})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_withdraw:
                // Taps before the summary has loaded do nothing. The withdraw screen receives the
                // earning balance as an extra.
                if (summary != null) {
                    Intent intent = new Intent(mContext, WithdrawActivity.class);
                    intent.putExtra("earningBalance", summary.getEarningBalance());
                    startActivity(intent);
                }
                break;

            case R.id.btn_add_fund:
                startActivityForResult(new Intent(mContext, AddFundActivity.class), ADD_FUND);
                break;

            case R.id.tv_all_transactions:
                startActivity(new Intent(mContext, TransactionsActivity.class));
                break;
            default:
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add-fund return refetches. A cancelled one leaves the shown balance as
        // it is.
        if (requestCode == ADD_FUND && resultCode == Activity.RESULT_OK) {
            getSummary();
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
    public void Failed(String request, String message, JSONObject failedObject) {
        // An unauthorised status wins over the tag: the session-expired alert shows and nothing
        // else runs.
        if (failedObject.has("statusCode") && failedObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (request) {
            // A failed summary shows no alert and leaves isDataLoaded unchanged, so onResume and
            // onNetworkChange keep trying until one succeeds.
            case GET_SUMMARY:
                break;

            case WITHDRAW_REQUEST:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
            default:
        }
    }

    @Override
    public void Success(String request, JSONObject response) {
        switch (request) {
            case GET_SUMMARY:
                try {
                    // Set before the data object is read, so even a response lacking it counts as
                    // loaded and is not refetched on resume.
                    isDataLoaded = true;
                    JSONObject data = response.getJSONObject("data");
                    Gson gson = new Gson();
                    summary = gson.fromJson(data.toString(), Summary.class);
                    // Every count and earning field missing from the response becomes "0", so
                    // setData writes text and moneyConvert receives no null.
                    if (summary.getMonthEarning() == null)
                        summary.setMonthEarning("0");
                    if (summary.getMonthTotalEarning() == null)
                        summary.setMonthTotalEarning("0");
                    if (summary.getMonthPaidReservation() == null)
                        summary.setMonthPaidReservation("0");
                    if (summary.getMonthTotalReservation() == null)
                        summary.setMonthTotalReservation("0");
                    if (summary.getTotalEarning() == null)
                        summary.setTotalEarning("0");
                    if (summary.getTotalReservation() == null)
                        summary.setTotalReservation("0");
                    if (summary.getTotalPaidReservation() == null)
                        summary.setTotalPaidReservation("0");
                    setData();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case WITHDRAW_REQUEST:
                try {
                    // The server's replyMessage is shown as it stands. A response without it
                    // throws, is caught, and shows nothing. The summary is not refetched after a
                    // withdrawal.
                    String replyMessage = response.getString("replyMessage");
                    showAlert(mContext, getString(R.string.app_name), replyMessage);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
        }

    }
}
