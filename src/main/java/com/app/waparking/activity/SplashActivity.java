/*
 * Shows a full-screen splash, fetches the app configuration and then sends the user to the right
 * screen. onResume and network recovery request the config until a config response sets
 * isDataLoaded, and the presenter reports back through Success or Failed with the request tag. If
 * the server version is higher than the installed one, the config reply shows a blocking update
 * dialog. Otherwise it uses the stored login and phone-verified flags to open login, open phone
 * entry, or look up current parkings. That lookup opens the ongoing parking that belongs to the
 * stored user id, and opens home when there is none or when the lookup fails.
 */
package com.app.waparking.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.CurrentParking;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseActivity implements IRequestView {
    @BindView(R.id.main)
    View main;

    /**
     * Request tags handed to the presenter and matched again in the Success and Failed switches.
     */
    private static final String GET_CONFIG = "get_config";
    private static final String GET_CURRENT_PARKING = "get_current_parking";
    /**
     * Delay in milliseconds before the login screen opens for a user who is not logged in.
     */
    private static final int SPLASH_TIME = 100;

    /**
     * Request code for phone entry, checked in onActivityResult.
     */
    public static final int EDIT_PHONE_INTENT = 13;

    private Context mContext;
    /**
     * cd checks connectivity before each request, and rp sends requests and calls back into this
     * activity through IRequestView.
     */
    private ConnectionDetector cd;
    private RequestPresenter rp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView adds content, so this call
        // must stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // Binding has to come after setContentView, because main is looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(), this);
    }

    /**
     * The splash shows no progress indicator while requests run.
     */
    @Override
    public void showLoadingProgressBar() {

    }

    @Override
    public void hideLoadingProgressBar() {

    }

    /**
     * Only a failed current-parking lookup is handled, and it opens home. A failed config request
     * falls through the switch, so the splash stays on screen.
     */
    @Override
    public void Failed(String requestType, String message, JSONObject jsonObject) {
        switch (requestType) {
            case GET_CURRENT_PARKING:
                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;
        }
    }

    @Override
    public void Success(String requestType, JSONObject response) {
        switch (requestType) {
            case GET_CONFIG:
                try {
                    // Set before parsing, so later resumes or reconnects do not request the config
                    // again even if the parsing below throws.
                    isDataLoaded = true;
                    JSONObject dataObj = response.getJSONObject("data");

                    dataObj.optString("notification_icon");
                    dataObj.optString("site_title");
                    dataObj.optString("contact_email");
                    dataObj.optString("copyright");

                    // The "android" object supplies the store url and the latest published
                    // version.
                    JSONObject objAndroid = dataObj.optJSONObject("android");
                    String androidUrl = objAndroid.optString("url");
                    String androidVersion = objAndroid.optString("version");

                    PackageManager manager = mContext.getPackageManager();
                    PackageInfo package_info;
                    // Stays false when the package info can't be read or the versions match, so
                    // the normal routing below runs.
                    boolean hasToUpdate = false;
                    try {
                        package_info = manager.getPackageInfo(mContext.getPackageName(), 0);
                        // Versions are compared part by part as numbers, a missing part being 0.
                        // For example, server "1.10" or "1.0.1" against installed "1.9" or "1.0"
                        // prompts an update, while equal values such as "1.0.0" and "1.0" do not.
                        String[] installedParts = package_info.versionName.split("\\.");
                        String[] serverParts = androidVersion.split("\\.");
                        for (int i = 0; i < Math.max(installedParts.length, serverParts.length); i++) {
                            int installedPart = i < installedParts.length ? Integer.parseInt(installedParts[i]) : 0;
                            int serverPart = i < serverParts.length ? Integer.parseInt(serverParts[i]) : 0;
                            // The first part that differs decides the result, so server "2.0"
                            // against installed "1.9.9" stops at index 0 and asks for an update.
                            if (serverPart != installedPart) {
                                hasToUpdate = serverPart > installedPart;
                                break;
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    // The update dialog can't be dismissed and nothing else is started, so the
                    // user stays on the splash.
                    if (hasToUpdate) {
                        showUpdateDialog(mContext, androidUrl);
                    } else {
                        // Logged in and verified leads to the parking lookup. Logged in but
                        // unverified leads to phone entry, with its result expected. Not logged in
                        // leads to login after SPLASH_TIME.
                        if (PreferenceUtils.getIsLogin(mContext)) {
                            if (PreferenceUtils.getPhoneVerified(mContext)) {
                                getCurrentParking();
                            } else {
                                startActivityForResult(new Intent(mContext, EnterPhoneActivity.class), EDIT_PHONE_INTENT);
                            }
                        } else {
                            // Handler() binds to the current thread's looper, here the main
                            // thread, and runs the login launch after SPLASH_TIME milliseconds.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            }, SPLASH_TIME);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case GET_CURRENT_PARKING:
                try {
                    // "data" holds an array of parking records, and each record is converted to
                    // CurrentParking through Gson below.
                    JSONArray currentParkingArr = response.getJSONArray("data");
                    int size = currentParkingArr.length();
                    // Stays true unless a parking of the current user is found
                    boolean hasToContinue = true;
                    if (size > 0) {
                        for (int i = 0; i < size; i++) {
                            CurrentParking currentParking = new Gson().fromJson(currentParkingArr.getJSONObject(i).toString(), CurrentParking.class);
                            // A missing outstanding amount is passed on as "0", so the next screen
                            // always receives a value.
                            if (currentParking.getOutstanding() == null) {
                                currentParking.setOutstanding("0");
                            }
                            // Only the first record whose user id matches the stored id is opened,
                            // and break stops the scan.
                            if (currentParking.getUserId().equals(PreferenceUtils.getId(mContext))) {
                                hasToContinue = false;
                                Intent intent = new Intent(mContext, OngoingParkingActivity.class);
                                // Tags the launch with this class's simple name, together with the
                                // matched parking.
                                intent.putExtra("comingFrom", SplashActivity.class.getSimpleName());
                                intent.putExtra("currentParking", currentParking);
                                startActivity(intent);
                                finish();
                                break;
                            }
                        }
                        if (hasToContinue) {
                            startActivity(new Intent(this, HomeActivity.class));
                            finish();
                        }
                    } else {
                        startActivity(new Intent(this, HomeActivity.class));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    startActivity(new Intent(this, HomeActivity.class));
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first config request starts here.
        if (!isDataLoaded)
            getConfig();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Retries the config only when the connection comes back before a config response has
        // arrived.
        if (isConnected && !isDataLoaded) {
            getConfig();
        }
    }

    /**
     * Without a connection, this shows the no-internet notice on main and sends nothing. The retry
     * then comes from onResume or onNetworkChange.
     */
    private void getConfig() {
        if (cd.isConnectingToInternet())
            rp.getConfig(GET_CONFIG);
        else
            Utills.noInternet(mContext, main);
    }

    private void getCurrentParking() {
        // The lookup carries the stored user id, which Success compares against each returned
        // record.
        if (cd.isConnectingToInternet())
            rp.getOngoingParking(GET_CURRENT_PARKING, PreferenceUtils.getId(mContext));
        else
            Utills.noInternet(mContext, main);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful phone entry stores the returned phone and code and marks the phone
        // verified. It then opens home directly, without checking for an ongoing parking.
        // Leaving phone entry without confirming closes the app.
        if (requestCode == EDIT_PHONE_INTENT && resultCode == RESULT_OK) {
            try {
                // If data is null, the exception is printed and the activity stays open without
                // moving on.
                String phoneCode = data.getStringExtra("phoneCode");
                String phone = data.getStringExtra("phone");
                PreferenceUtils.setPhone(mContext, phone);
                PreferenceUtils.setPhoneCode(mContext, phoneCode);
                PreferenceUtils.setPhoneVerified(mContext, true);
                startActivity(new Intent(this, HomeActivity.class));
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == EDIT_PHONE_INTENT) {
            finish();
        }
    }

    //To get hash key
    public void printHashKey() {
        try {
            // Reads the signing certificates of the literally named package and logs each one's
            // SHA-1 digest in Base64 under "KeyHash:". A failed lookup logs nothing.
            PackageInfo info = getPackageManager().getPackageInfo("com.app.waparking", PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }


    /**
     * Builds a custom dialog that can't be cancelled, with the third action as the only visible
     * button, labelled Update.
     */
    private void showUpdateDialog(final Context context,
                                  final String url) {
        final Dialog dialog = new Dialog(context);

        // The transparent window background lets the custom layout draw its own shape.
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_app_dialog);

        TextView txtTitle = (TextView) dialog.findViewById(R.id.txt_title);

        TextView txtMessage = (TextView) dialog.findViewById(R.id.txt_message);

        TextView txtAction1 = (TextView) dialog.findViewById(R.id.txt_action1);

        TextView txtAction2 = (TextView) dialog.findViewById(R.id.txt_action2);

        TextView txtAction3 = (TextView) dialog.findViewById(R.id.txt_action3);

        txtAction3.setVisibility(View.VISIBLE);
        txtAction1.setVisibility(View.GONE);
        txtAction2.setVisibility(View.GONE);

        txtAction3.setText(context.getResources().getString(R.string.update));
        txtTitle.setText(context.getResources().getString(R.string.new_version_available));
        txtMessage.setText(context.getResources().getString(R.string.there_is_a_newer_version_available));
        dialog.show();

        txtAction3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the server-supplied url only in the store app named by its package. If no
                // activity resolves, nothing happens, and the dialog stays up because it is never
                // dismissed.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                intent.setPackage("com.android.vending");
                if (intent.resolveActivity(mContext.getPackageManager()) != null) {
                    mContext.startActivity(intent);
                }
            }

        });
    }

}
