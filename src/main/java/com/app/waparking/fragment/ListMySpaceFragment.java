/*
 * Hosts a step-by-step editor for the user's parking space inside its child container, switching
 * among location, features, photos and success fragments. On the first resume, or on the first
 * reconnection while nothing is loaded, it either opens an empty location step when the stored
 * parking-space value is "-1", or asks RequestPresenter for the space. Success parses the reply
 * into a MyParkingSpace and opens the location step with it. Later steps pass the same object
 * forward as the "parkingSpace" argument, and changeNavigationOnBackPress walks back one step at a
 * time. The inherited isDataLoaded flag keeps these loads from repeating.
 */
package com.app.waparking.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.waparking.R;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class ListMySpaceFragment extends BaseFragment implements IRequestView {

    /**
     * Request tag passed to the presenter and matched again in Success and Failed to pick out this
     * reply.
     */
    private static final String GET_MY_PARKING_SPACE = "get_my_parking_space";

    private Context mContext;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    @BindView(R.id.main)
    View main;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_list_my_space, container, false);
        ButterKnife.bind(this, v);

        mContext = getActivity();

        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isDataLoaded comes from BaseFragment; once it is set, returning to the fragment keeps
        // the current step instead of fetching again and jumping back to the location step.
        if (!isDataLoaded) {
            if (PreferenceUtils.getMyParkingSpace(mContext).equals("-1")) {
                loadLocationFragment(null);
                // The flag is set here because no request follows; in the fetch branch it is set
                // only in Success.
                isDataLoaded = true;
            } else {
                getMyParkingSpace();
            }
        }
    }

    @Override
    public void onNetworkChange(boolean isConnected) {
        super.onNetworkChange(isConnected);
        // Makes the same choice as onResume, for the case where the first attempt found no
        // connection.
        if (isConnected && !isDataLoaded) {
            if (PreferenceUtils.getMyParkingSpace(mContext).equals("-1")) {
                loadLocationFragment(null);
                isDataLoaded = true;
            } else {
                getMyParkingSpace();
            }
        }
    }

    /**
     * Without a connection only a notice is shown on main; the flag stays false, so
     * onNetworkChange retries once the connection is back.
     */
    private void getMyParkingSpace() {
        if (cd.isConnectingToInternet())
            rp.getMyParkingSpace(GET_MY_PARKING_SPACE, PreferenceUtils.getId(mContext));
        else
            Utills.noInternet(mContext, main);
    }

    /**
     * A null space leaves the new fragment with no arguments Bundle at all.
     */
    public void loadLocationFragment(MyParkingSpace myParkingSpace) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        // Replacing is skipped when the location step is already showing, so a repeat call does
        // not recreate it or discard its input.
        if (!(fragment instanceof ListSpaceLocationFragment)) {
            ListSpaceLocationFragment listSpaceLocationFragment = new ListSpaceLocationFragment();
            if (myParkingSpace != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("parkingSpace", myParkingSpace);
                listSpaceLocationFragment.setArguments(bundle);
            }
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            listSpaceLocationFragment).commit();
        }
    }

    /**
     * Unlike the location step, this always sets the "parkingSpace" argument, even to null.
     * ListSpaceFeaturesFragment reads its switches from that object, so callers pass a non-null
     * space.
     */
    public void loadFeaturesFragment(MyParkingSpace myParkingSpace) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof ListSpaceFeaturesFragment)) {
            ListSpaceFeaturesFragment listSpaceFeaturesFragment = new ListSpaceFeaturesFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkingSpace", myParkingSpace);
            listSpaceFeaturesFragment.setArguments(bundle);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            listSpaceFeaturesFragment).commit();
        }
    }

    public void loadPhotosFragment(MyParkingSpace myParkingSpace) {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof ListSpacePhotosFragment)) {
            ListSpacePhotosFragment listSpacePhotosFragment = new ListSpacePhotosFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("parkingSpace", myParkingSpace);
            listSpacePhotosFragment.setArguments(bundle);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            listSpacePhotosFragment).commit();
        }
    }

    public void loadSuccessFragment() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (!(fragment instanceof ListSpaceSuccessFragment)) {
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fragment_container,
                            new ListSpaceSuccessFragment()).commit();
        }

    }

    /**
     * Returns false when it handled back by moving one step earlier (photos to features, features
     * to location), carrying the child's parking space along. Returns true for the location or
     * success step, or for an empty container, so the caller handles back itself.
     */
    public boolean changeNavigationOnBackPress() {
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            if (currentFragment instanceof ListSpacePhotosFragment) {
                loadFeaturesFragment(((ListSpacePhotosFragment) currentFragment).getParkingSpace());
                return false;
            } else if (currentFragment instanceof ListSpaceFeaturesFragment) {
                loadLocationFragment(((ListSpaceFeaturesFragment) currentFragment).getParkingSpace());
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result of a started activity reaches this parent first, so it is forwarded to
        // whichever child step is showing.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_container);
        if (currentFragment != null) {
            currentFragment.onActivityResult(requestCode, resultCode, data);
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
    public void Failed(String requestTag, String message, JSONObject object) {
        // A session-expired status code is checked before the tag and ends handling, so only the
        // unauthorised alert is shown.
        if (object.has("statusCode")) {
            if (object.optInt("statusCode") == StaticData.Unauthorised_Code) {
                showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
                return;
            }
        }
        switch (requestTag) {
            case GET_MY_PARKING_SPACE:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject jsonObject) {
        switch (requestTag) {
            case GET_MY_PARKING_SPACE:
                try {
                    JSONObject dataObj = jsonObject.getJSONObject("data");
                    // Gson fills the matching fields; the image list is then rebuilt by hand below
                    // from the keyed object.
                    MyParkingSpace myParkingSpace = new Gson().fromJson(dataObj.toString(), MyParkingSpace.class);

                    // image ids are the keys of the "images" object, urls its values
                    JSONObject imagesObj = dataObj.optJSONObject("images");
                    ArrayList<Image> imageList = new ArrayList<>();
                    if (imagesObj != null) {
                        Iterator<String> iterator = imagesObj.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            String value = imagesObj.optString(key);
                            imageList.add(new Image().withId(key).withImageUrl(value));
                        }
                    }

                    // Replaces whatever Gson put in the image list. With no "images" object the
                    // list is empty, not null.
                    myParkingSpace.setImageUrlList(imageList);
                    // The flag is set before the fragment switch so a later resume does not fetch
                    // and reload again.
                    isDataLoaded = true;
                    loadLocationFragment(myParkingSpace);
                } catch (JSONException e) {
                    // A malformed response is only logged. isDataLoaded stays false, so it is
                    // fetched again on the next resume or reconnection.
                    e.printStackTrace();
                }
                break;
        }
    }
}
