package com.app.waparking.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.waparking.R;
import com.app.waparking.activity.BaseActivity;
import com.app.waparking.settingstructure.WAParking;
import com.app.waparking.util.ConnectionDetector;
import com.google.android.material.snackbar.Snackbar;

/**
 * Base of the app's fragments, with the same members as BaseActivity: onNetworkChange fed while
 * resumed, a blocking progress dialog and the app's alerts.
 */
public class BaseFragment extends Fragment {

    /** Set by fragments once their first data has arrived, so that it is not requested again. */
    protected boolean isDataLoaded = false;

    private ProgressDialog progressDialog;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChange(new ConnectionDetector(context).isConnectingToInternet());
        }
    };

    public WAParking getApplicationClass(Context context) {
        return (WAParking) context.getApplicationContext();
    }

    @Override
    public void onResume() {
        super.onResume();
        requireContext().registerReceiver(networkReceiver,
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    public void onPause() {
        super.onPause();
        requireContext().unregisterReceiver(networkReceiver);
    }

    @Override
    public void onDestroyView() {
        dismissProgressBar();
        super.onDestroyView();
    }

    /** Called when connectivity changes while the fragment is resumed. */
    public void onNetworkChange(boolean isConnected) {
    }

    public void startProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getContext());
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    /** Safe to call when nothing shows. */
    public void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showAlert(Context context, String title, String message) {
        BaseActivity.showOkAlert(context, title, message);
    }

    public void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showUnauthorisedAlert(Context context, String title, String message) {
        BaseActivity.showSessionExpired(context, title, message);
    }
}
