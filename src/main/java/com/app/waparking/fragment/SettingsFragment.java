/*
 * Keeps two switches, for notifications and for parking-space status, in line with "Yes"/"No"
 * values in PreferenceUtils. Turning either switch sends both values to the server through
 * RequestPresenter. Success copies the switch positions into preferences, and Failed puts the
 * switches back from preferences. Preferences therefore hold the last values the server accepted.
 * The reverting flag is shared between Failed and the switch listeners, so that putting a switch
 * back does not start another save.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;

import org.json.JSONObject;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, IRequestView {

    @BindView(R.id.main)
    View main;
    @BindView(R.id.switch_notifications)
    SwitchCompat switch_notifications;
    @BindView(R.id.switch_place_active)
    SwitchCompat switch_place_active;

    /**
     * The request tag that routes the save reply to the SAVE_SETTING cases in Success and Failed.
     */
    private static final String SAVE_SETTING = "save_setting";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /** True while Failed puts the switches back, which must not send another save. */
    private boolean reverting;

    public SettingsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, root);

        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        // The switches are set before the listeners are attached, so showing the stored state
        // sends no save request.
        switch_notifications.setChecked(PreferenceUtils.getNotificationStatus(mContext).equals("Yes"));
        switch_place_active.setChecked(PreferenceUtils.getParkingSpaceStatus(mContext).equals("Yes"));

        switch_notifications.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) return;
                if(isChecked){
                    // The other value comes from preferences, not from the other switch. For
                    // example, with notifications "Yes" and space "No" saved, turning space on
                    // sends ("Yes", "Yes").
                    saveSetting("Yes", PreferenceUtils.getParkingSpaceStatus(mContext));
                } else {
                    saveSetting("No", PreferenceUtils.getParkingSpaceStatus(mContext));
                }
            }
        });

        switch_place_active.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (reverting) return;
                if(isChecked){
                    saveSetting(PreferenceUtils.getNotificationStatus(mContext), "Yes");
                } else {
                    saveSetting(PreferenceUtils.getNotificationStatus(mContext), "No");
                }
            }
        });

        return root;
    }

    private void saveSetting(String notificationStatus, String placeStatus){
        // When offline, no request is sent and a no-internet message is shown on main. Preferences
        // keep the old values.
        if(cd.isConnectingToInternet()){
            rp.saveSetting(SAVE_SETTING, PreferenceUtils.getId(mContext), notificationStatus, placeStatus);
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    @Override
    @OnClick({

    })
    public void onClick(View v){
        switch (v.getId()){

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
        if (jsonObject.has("statusCode") &&
                jsonObject.optInt("statusCode") == StaticData.Unauthorised_Code) {
            showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
            return;
        }
        switch (requestTag) {
            case SAVE_SETTING:
                // setChecked calls the listener whenever the state changes, so the flag is raised
                // around both resets to keep them from sending a save.
                reverting = true;
                switch_notifications.setChecked(PreferenceUtils.getNotificationStatus(mContext).equals("Yes"));
                switch_place_active.setChecked(PreferenceUtils.getParkingSpaceStatus(mContext).equals("Yes"));
                reverting = false;
                // The alert comes after the switches already show the last saved state.
                showAlert(mContext, getString(R.string.app_name), msg);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject responseBody) {
        switch (requestTag) {
            case SAVE_SETTING:
                // Preferences take the switch positions at the time of the response.
                if(switch_notifications.isChecked()){
                    PreferenceUtils.setNotificationStatus(mContext, "Yes");
                } else {
                    PreferenceUtils.setNotificationStatus(mContext, "No");
                }

                if(switch_place_active.isChecked()){
                    PreferenceUtils.setParkingSpaceStatus(mContext, "Yes");
                } else {
                    PreferenceUtils.setParkingSpaceStatus(mContext, "No");
                }

                // These values match the positions just read, and setChecked with an unchanged
                // state does not call the listener, so no new save is sent.
                switch_notifications.setChecked(PreferenceUtils.getNotificationStatus(mContext).equals("Yes"));
                switch_place_active.setChecked(PreferenceUtils.getParkingSpaceStatus(mContext).equals("Yes"));
                break;
        }
    }


}
