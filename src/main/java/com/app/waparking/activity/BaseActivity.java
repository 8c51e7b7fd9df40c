package com.app.waparking.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.waparking.R;
import com.app.waparking.settingstructure.WAParking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.google.android.material.snackbar.Snackbar;

import org.json.JSONObject;

/**
 * Base of the app's screens: the application class, a connectivity receiver that feeds
 * onNetworkChange while the screen is resumed, a blocking progress dialog, and the app's one-button
 * alerts (custom_app_dialog), including the session-expired one that logs the user out.
 */
public class BaseActivity extends AppCompatActivity {

    /** Set by screens once their first data has arrived, so that it is not requested again. */
    protected boolean isDataLoaded = false;

    private ProgressDialog progressDialog;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onNetworkChange(new ConnectionDetector(context).isConnectingToInternet());
        }
    };

    public WAParking getApplicationClass() {
        return (WAParking) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();
        registerReceiver(networkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);
    }

    @Override
    protected void onDestroy() {
        dismissProgressBar();
        super.onDestroy();
    }

    /** Called when connectivity changes while the screen is resumed. */
    public void onNetworkChange(boolean isConnected) {
    }

    public void startProgressBar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(getString(R.string.please_wait));
            progressDialog.setCancelable(false);
        }
        if (!progressDialog.isShowing() && !isFinishing()) progressDialog.show();
    }

    /** Safe to call when nothing shows. */
    public void dismissProgressBar() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
    }

    public void showAlert(Context context, String title, String message) {
        showOkAlert(context, title, message);
    }

    public static void showOkAlert(Context context, String title, String message) {
        final Dialog dialog = appDialog(context, title, message);
        dialog.findViewById(R.id.txt_action3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    public void showSnackBar(View view, String message) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG).show();
    }

    public void showUnauthorisedAlert(Context context, String title, String message) {
        showSessionExpired(context, title, message);
    }

    /** The custom_app_dialog with its title, message and only the OK action shown. */
    static Dialog appDialog(Context context, String title, String message) {
        Dialog dialog = new Dialog(context, R.style.DialogFadeAnim);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.custom_app_dialog);
        dialog.findViewById(R.id.txt_action1).setVisibility(View.GONE);
        dialog.findViewById(R.id.txt_action2).setVisibility(View.GONE);
        TextView ok = dialog.findViewById(R.id.txt_action3);
        ok.setVisibility(View.VISIBLE);
        ok.setText(context.getString(R.string.ok));
        ((TextView) dialog.findViewById(R.id.txt_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.txt_message)).setText(message);
        dialog.show();
        return dialog;
    }

    /**
     * OK logs the user out: the preferences are cleared, keeping the device token (fetched only at
     * start-up), and login opens on a cleared task.
     */
    public static void showSessionExpired(final Context context, String title, String message) {
        final Dialog dialog = appDialog(context, title, message);
        dialog.setCancelable(false);
        dialog.findViewById(R.id.txt_action3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                logout(context);
            }
        });
    }

    /** Stores the session of a login reply's user object (the keys LoginActivity stores). */
    public static void storeSession(Context context, JSONObject user) {
        PreferenceUtils.setIsLogin(context, true);
        PreferenceUtils.setId(context, user.optString("id"));
        PreferenceUtils.setEmail(context, user.optString("email"));
        PreferenceUtils.setName(context, user.optString("name"));
        PreferenceUtils.setFirstName(context, user.optString("first_name"));
        PreferenceUtils.setLastName(context, user.optString("last_name"));
        PreferenceUtils.setPhone(context, user.optString("phone_number"));
        PreferenceUtils.setPhoneCode(context, user.optString("phone_code"));
        PreferenceUtils.setProfilePicUrl(context, user.optString("profile_image"));
        String parkingSpace = user.optString("parking_space");
        PreferenceUtils.setMyParkingSpace(context, parkingSpace.contains("null") ? "-1" : parkingSpace);
        PreferenceUtils.setNotificationStatus(context, user.optString("notification"));
        PreferenceUtils.setParkingSpaceStatus(context, user.optString("parking_place_status"));
        PreferenceUtils.setPhoneVerified(context, user.optString("verification_status").equals("Yes"));
        PreferenceUtils.setAuthToken(context, user.optString("auth_token"));
    }

    /** Clears the preferences, keeping the device token, and opens login on a cleared task. */
    static void logout(Context context) {
        String deviceToken = PreferenceUtils.getDeviceToken(context);
        PreferenceUtils.clearAllPreferences(context);
        PreferenceUtils.setDeviceToken(context, deviceToken);
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
