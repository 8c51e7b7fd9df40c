/*
 * Shows the user's profile, first vehicle, payment details and app version, and opens screens to
 * edit them. onResume and onNetworkChange request the profile through RequestPresenter until the
 * inherited isDataLoaded flag is set. Success sets that flag, parses the response's "data" object
 * into a UserProfile with Gson, copies fields into PreferenceUtils, redraws through setData and
 * sends the "profile_update_broadcast" intent. onClick starts editor activities under the request
 * codes below. onActivityResult writes the returned values into userProfile, redraws, and usually
 * requests the profile again.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.ChangePasswordActivity;
import com.app.waparking.activity.EditProfileActivity;
import com.app.waparking.activity.EnterPhoneActivity;
import com.app.waparking.activity.FeedbackActivity;
import com.app.waparking.activity.HtmlTextActivity;
import com.app.waparking.activity.PaymentDetailsActivity;
import com.app.waparking.activity.VehicleDetailsActivity;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.UserProfile;
import com.app.waparking.responsemodels.Vehicle;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyAccountFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    /**
     * Tag passed with the presenter request and matched in Success and Failed to tell which call
     * answered.
     */
    private static final String GET_PROFILE_DATA = "get_profile_data";

    /**
     * Request codes for startActivityForResult; onActivityResult switches on them, so they must
     * stay distinct.
     */
    public static final int EDIT_PROFILE_INTENT = 0;
    public static final int VEHICLE_INTENT = 1;
    public static final int PAYMENT_INTENT = 2;
    public static final int EDIT_PHONE_INTENT = 3;

    private RequestPresenter rp;
    private ConnectionDetector cd;
    private Context mContext;
    /**
     * Null until the first successful load or an editor result, so the edit entries in onClick do
     * nothing before then.
     */
    private UserProfile userProfile;

    @BindView(R.id.main)
    View main;

    @BindView(R.id.iv_user)
    ImageView iv_user;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_email)
    TextView tv_email;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.tv_brand)
    TextView tv_brand;

    @BindView(R.id.tv_model)
    TextView tv_model;

    @BindView(R.id.tv_registration_number)
    TextView tv_registration_number;

    @BindView(R.id.tv_bank_name)
    TextView tv_bank_name;

    @BindView(R.id.tv_gst_number)
    TextView tv_gst_number;

    @BindView(R.id.tv_pan_number)
    TextView tv_pan_number;

    @BindView(R.id.tv_waparking_version)
    TextView tv_waparking_version;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_account, container, false);

        ButterKnife.bind(this, view);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // The presenter reports back through the IRequestView methods this fragment implements:
        // progress, Success and Failed.
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is requested on every resume until a Success response sets isDataLoaded, and
        // after that only editor results trigger a reload.
        if (!isDataLoaded) getProfileData();
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Retries the load when connectivity returns, if no profile response has succeeded yet.
        if (isConnected && !isDataLoaded) getProfileData();
    }

    private void getProfileData() {
        // With no connection no request is made, and a no-internet message is shown on the main
        // view.
        if (cd.isConnectingToInternet())
            rp.getProfileData(GET_PROFILE_DATA, PreferenceUtils.getId(mContext));
        else Utills.noInternet(mContext, main);
    }

    private void setData() {

        // The image URL is the profile image URL with StaticData.THUMB_100 appended, and the user
        // icon is shown as the placeholder while it loads.
        Glide.with(mContext).load(userProfile.getProfileImage() + StaticData.THUMB_100).apply(new RequestOptions().placeholder(R.drawable.user_color_icon)).into(iv_user);
        tv_name.setText(userProfile.getName());

        // The email row is hidden when the email is null or empty, so an account without one shows
        // no blank line.
        if (userProfile.getEmail() != null && !userProfile.getEmail().isEmpty()) {
            tv_email.setVisibility(View.VISIBLE);
            tv_email.setText(userProfile.getEmail());
        } else {
            tv_email.setVisibility(View.GONE);
        }

        tv_phone.setVisibility(View.VISIBLE);
        // Example: phone code "+91" and number "9876543210" give "+91 9876543210"; with %s, a null
        // part prints as the text null.
        tv_phone.setText(String.format("%s %s", userProfile.getPhoneCode(), userProfile.getPhoneNumber()));

        // Only the first vehicle is shown, and if there is none the three vehicle labels keep
        // whatever text they had before.
        if (userProfile.getVehicle() != null && !userProfile.getVehicle().isEmpty()) {
            tv_brand.setText(userProfile.getVehicle().get(0).getBrand());
            tv_model.setText(userProfile.getVehicle().get(0).getModal());
            tv_registration_number.setText(userProfile.getVehicle().get(0).getPlateNumber());
        }

        tv_bank_name.setText(userProfile.getBankName());
        tv_gst_number.setText(userProfile.getGstNumber());
        tv_pan_number.setText(userProfile.getPanNumber());

        try {
            // Reads this app's own package info for the version name; if the lookup fails, the
            // label is hidden instead.
            PackageInfo packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);
            tv_waparking_version.setText(getString(R.string.wa_parking_version, packageInfo.versionName));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            tv_waparking_version.setVisibility(View.GONE);
        }
    }

    /**
     * Handles nine ids in one method by switching on the clicked view's id, and each case builds
     * its own Intent.
     */
    @OnClick({R.id.iv_edit_profile, R.id.iv_edit_vehicle, R.id.iv_edit_payment, R.id.tv_change_password, R.id.tv_privacy_policy,R.id.tv_terms, R.id.tv_feedback, R.id.tv_about, R.id.iv_edit_phone})
    public void onClick(View view) {
        Intent intent;

        switch (view.getId()) {
            case R.id.iv_edit_profile:
                // Editor screens receive the current profile, so they open only after it has
                // loaded.
                if (userProfile != null) {
                    intent = new Intent(mContext, EditProfileActivity.class);
                    intent.putExtra("userProfile", userProfile);
                    startActivityForResult(intent, EDIT_PROFILE_INTENT);
                }

                break;

            case R.id.iv_edit_payment:
                if (userProfile != null) {
                    intent = new Intent(mContext, PaymentDetailsActivity.class);
                    intent.putExtra("userProfile", userProfile);
                    startActivityForResult(intent, PAYMENT_INTENT);
                }

                break;

            case R.id.iv_edit_vehicle:
                if (userProfile != null) {
                    intent = new Intent(mContext, VehicleDetailsActivity.class);

                    // The first vehicle is passed only if one exists, so the vehicle screen gets
                    // no extra when the user has no vehicle.
                    if (userProfile.getVehicle() != null && !userProfile.getVehicle().isEmpty()) {
                        intent.putExtra("vehicle", userProfile.getVehicle().get(0));
                    }

                    startActivityForResult(intent, VEHICLE_INTENT);
                }

                break;

            case R.id.tv_change_password:
                intent = new Intent(mContext, ChangePasswordActivity.class);
                startActivity(intent);
                break;

            // The three static pages share HtmlTextActivity and differ only in the title and slug
            // extras passed to it.
            case R.id.tv_privacy_policy:
                intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title", getString(R.string.privacy_policy));
                intent.putExtra("slug", "privacy-policy");
                startActivity(intent);
                break;

            case R.id.tv_feedback:
                intent = new Intent(mContext, FeedbackActivity.class);
                startActivity(intent);
                break;

            case R.id.tv_about:
                intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title",getString(R.string.about_wa_parking));
                intent.putExtra("slug","about-us");
                startActivity(intent);

                break;

            case R.id.tv_terms:
                intent = new Intent(mContext, HtmlTextActivity.class);
                intent.putExtra("title", getString(R.string.terms_and_conditions));
                intent.putExtra("slug", "terms-conditions");
                startActivity(intent);
                break;

            case R.id.iv_edit_phone:
                if (userProfile != null) {
                    intent = new Intent(mContext, EnterPhoneActivity.class);
                    intent.putExtra("comingFrom", MyAccountFragment.class.getSimpleName());
                    startActivityForResult(intent, EDIT_PHONE_INTENT);
                }

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results other than RESULT_OK are ignored, and unknown request codes fall through with no
        // action.
        switch (requestCode) {
            case EDIT_PROFILE_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // The editor returns the whole updated profile; it is drawn at once and
                        // then fetched again from the server. Any exception, such as missing data,
                        // is printed and otherwise ignored.
                        userProfile = (UserProfile) data.getSerializableExtra("userProfile");
                        setData();
                        getProfileData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case VEHICLE_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Replaces the first vehicle in place when the list has one, and otherwise
                        // creates a one-item list for the returned vehicle.
                        if (userProfile.getVehicle() != null && !userProfile.getVehicle().isEmpty()) {
                            Vehicle vehicle = (Vehicle) data.getSerializableExtra("vehicle");
                            userProfile.getVehicle().set(0, vehicle);
                        } else {
                            Vehicle vehicle = (Vehicle) data.getSerializableExtra("vehicle");

                            ArrayList<Vehicle> vehicles = new ArrayList<>();
                            vehicles.add(vehicle);

                            userProfile.setVehicle(vehicles);
                        }

                        setData();
                        getProfileData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case PAYMENT_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        userProfile = (UserProfile) data.getSerializableExtra("userProfile");
                        setData();
                        getProfileData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case EDIT_PHONE_INTENT:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A phone change is applied locally, saved to preferences and marked
                        // verified without reloading the profile, and the broadcast then tells
                        // listeners the profile changed.
                        String countryCode = data.getStringExtra("phoneCode");
                        String phoneNumber = data.getStringExtra("phone");

                        userProfile.setPhoneCode(countryCode);
                        userProfile.setPhoneNumber(phoneNumber);

                        PreferenceUtils.setPhone(mContext, phoneNumber);
                        PreferenceUtils.setPhoneCode(mContext, countryCode);
                        PreferenceUtils.setPhoneVerified(mContext, true);

                        setData();

                        mContext.sendBroadcast(new Intent("profile_update_broadcast"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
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
    public void Failed(String requestTag, String message, JSONObject errResponse) {

        // The unauthorised status is checked before the tag, so an expired session shows the
        // session alert whichever request failed.
        if (errResponse.has("statusCode") && errResponse.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }

        switch (requestTag) {
            case GET_PROFILE_DATA:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject response) {

        switch (requestTag) {
            case GET_PROFILE_DATA:
                try {
                    // The flag is set before parsing, so a response without "data" still stops
                    // further automatic loads on resume or reconnect.
                    isDataLoaded = true;

                    JSONObject jsonData = response.getJSONObject("data");
                    userProfile = new Gson().fromJson(jsonData.toString(), UserProfile.class);

                    // Copies the loaded fields into preferences so later reads of PreferenceUtils
                    // match the server profile.
                    PreferenceUtils.setEmail(mContext, userProfile.getEmail());
                    PreferenceUtils.setName(mContext, userProfile.getName());
                    PreferenceUtils.setFirstName(mContext, userProfile.getFirstName());
                    PreferenceUtils.setLastName(mContext, userProfile.getLastName());
                    PreferenceUtils.setPhone(mContext, userProfile.getPhoneNumber());
                    PreferenceUtils.setPhoneCode(mContext, userProfile.getPhoneCode());
                    PreferenceUtils.setProfilePicUrl(mContext, userProfile.getProfileImage());

                    setData();

                    // Sent after the preferences are updated, so receivers that read
                    // PreferenceUtils see the new values.
                    mContext.sendBroadcast(new Intent("profile_update_broadcast"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
        }
    }
}
