/*
 * Shows parking spaces around a location as markers on a Google map and as pages of a tabbed
 * ViewPager, and keeps the two in step. A location comes from the fragment arguments once the map
 * is ready, from the "current_location_blue" broadcast, or from a place search result; each one
 * sends a search through RequestPresenter. The result comes back into Success or Failed under the
 * SEARCH_PARKING tag. Success rebuilds the shared itemList, outstandingAmount, pager adapter and
 * markers. Tab selection and marker taps then move between spaces using the list index, which is
 * also each marker's tag.
 */
package com.app.waparking.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.activity.ParkNowActivity;
import com.app.waparking.adapter.HomeViewPagerAdapter;
import com.app.waparking.interfaces.IRequestView;
import com.app.waparking.presenter.RequestPresenter;
import com.app.waparking.responsemodels.Image;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.responsemodels.OutstandingAmount;
import com.app.waparking.util.ConnectionDetector;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.widget.Autocomplete;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, IRequestView {

    /**
     * Request tag passed to the presenter and matched in Success and Failed to route the search
     * result.
     */
    private static final String SEARCH_PARKING = "search_parking";
    @BindView(R.id.main)
    View main;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.btn_park_now)
    Button btn_park_now;
    @BindView(R.id.expandable_view)
    ExpandableLayout expandableLayout;
    @BindView(R.id.iv_hide)
    ImageView iv_hide;
    // The word on the panel toggle, shown and hidden with it
    @BindView(R.id.tv_hide)
    TextView tv_hide;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;


    /**
     * Null until onMapReady runs, so every map call below checks it first.
     */
    private GoogleMap mMap;
    private Context mContext;
    private HomeViewPagerAdapter mAdapter;
    private ConnectionDetector cd;
    private RequestPresenter rp;
    /**
     * Backing list for the pager; an item's index is also its page, its tab and its marker tag.
     * Success replaces it with a new list rather than changing it in place.
     */
    private ArrayList<MyParkingSpace> itemList = new ArrayList<>();
    /**
     * Filled by Success from the response's "outstanding" object, then handed to the pager adapter
     * and to ParkNowActivity.
     */
    private OutstandingAmount outstandingAmount;
    /**
     * Coordinates kept as strings from the arguments and parsed only when the map becomes ready.
     */
    private String lastLat, lastLong;
    private boolean useCurrentLocation = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, v);

        // The hosting activity doubles as the Context, and later as the HomeActivity that the
        // location button casts it to.
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        // Passing this as the IRequestView is what routes presenter results back into Success and
        // Failed.
        rp = new RequestPresenter(getApplicationClass(mContext), this);

        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        if (mapFragment != null) {
            // The map arrives later through onMapReady, which is where the first search can start.
            mapFragment.getMapAsync(this);
        }

        setViewPager();

        if (getActivity() != null) {
            // Registered on the activity here and unregistered in onDestroyView, so location
            // broadcasts are heard only while this view exists.
            getActivity().registerReceiver(locationReceiver, new IntentFilter("current_location_blue"));
        }

        Bundle args = getArguments();
        if (args != null) {
            // Both values must parse as doubles, because onMapReady feeds them to
            // Double.parseDouble.
            lastLat = args.getString("lat");
            lastLong = args.getString("lon");
            useCurrentLocation = args.getBoolean("useCurrentLocation");
        }

        return v;
    }

    /**
     * Sends the search only when a connection is reported; otherwise a no-internet notice is shown
     * on the main view and no callback follows.
     */
    private void getParkingSpace(double latitude, double longitude) {
        if (cd.isConnectingToInternet()) {
            rp.searchParkingSpace(SEARCH_PARKING, PreferenceUtils.getId(mContext),
                    String.valueOf(latitude), String.valueOf(longitude));
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    private void setViewPager() {
        // At creation the list is empty and outstandingAmount is still null; Success installs a
        // fresh adapter once data arrives.
        mAdapter = new HomeViewPagerAdapter(mContext, itemList, outstandingAmount);
        viewpager.setAdapter(mAdapter);
        tabs.setupWithViewPager(viewpager);

        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws every marker so that the selected tab's space is highlighted and
                // centred.
                moveMap(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick({R.id.btn_park_now, R.id.iv_hide, R.id.iv_current_location})
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_park_now:

                // The count arrives as a string and is parsed here. Success replaces a null total
                // with "0", so after a search the test reduces to count against maximum. For
                // example, count "3" with maxAllow 3 gives 3 >= 3, which shows the alert instead
                // of opening ParkNowActivity.
                int countValue = Integer.parseInt(outstandingAmount.getCount());
                int maxAllowValue = outstandingAmount.getMaxAllow();

                if (outstandingAmount.getTotal() != null && countValue >= maxAllowValue) {
                    showAlert(mContext, getString(R.string.app_name), getString(R.string.pay_last_outstanding_amount));
                } else {
                    Intent i = new Intent(mContext, ParkNowActivity.class);
                    // The current page index selects the space, since pages follow itemList order.
                    i.putExtra("parkingSpace", itemList.get(viewpager.getCurrentItem()));
                    i.putExtra("outstandingAmount", outstandingAmount);
                    startActivity(i);
                }
                break;

            // Switches the host into current-location mode and clears its toolbar search text
            // before asking for a fix.
            case R.id.iv_current_location:
                ((HomeActivity) mContext).setUseCurrentLocation(true);
                ((HomeActivity) mContext).setToolbarSearchLocation("");
                // Both location permissions are required. Otherwise, fine location is requested
                // through HomeActivity.
                if ((ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
                    ((HomeActivity) mContext).getMyLocation();
                } else {
                    ((HomeActivity) mContext).requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, HomeActivity.MY_LOCATION_PERMISSION);
                }
                break;

            case R.id.iv_hide:

                // With no results the panel stays as it is, and the activated state of the icon
                // follows whether the panel is expanded.
                if (!itemList.isEmpty()) {
                    if (expandableLayout.isExpanded()) {
                        expandableLayout.collapse();
                        iv_hide.setActivated(false);
                    } else {
                        expandableLayout.expand();
                        iv_hide.setActivated(true);
                    }
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        if (mMap != null) {
            // Without both coordinates in the arguments, no search runs until another location
            // arrives.
            if (lastLat != null && lastLong != null) {
                // The first search happens here when the arguments carried both coordinates.
                getParkingSpace(Double.parseDouble(lastLat), Double.parseDouble(lastLong));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lastLat),
                        Double.parseDouble(lastLong)), 14));
                // The blue location dot needs both the flag from the arguments and both
                // permissions. The map's own my-location button is hidden either way.
                if (useCurrentLocation && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    mMap.setMyLocationEnabled(true);
                    mMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            }

            // Marker tags hold the page index of the parking space
            mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // Tags are set to the Integer index in moveMap, so parsing their text gives
                    // the page. Returning false keeps the map's default marker handling (info
                    // window and camera move).
                    viewpager.setCurrentItem(Integer.parseInt(marker.getTag().toString()));
                    return false;
                }
            });
        }
    }

    /**
     * Clears the map and adds one marker per space, tagged with its index. Only the marker at
     * position gets the blue pin and the zoom-14 camera move. For example, with three spaces and
     * position 1, spaces 0 and 2 get grey pins and the camera goes to space 1.
     */
    private void moveMap(int position) {
        if (mMap != null) {
            mMap.clear();
            for (int i = 0; i < itemList.size(); i++) {
                // Coordinates are stored as strings on the model and parsed for each marker.
                double latitude = Double.parseDouble(itemList.get(i).getLocationLatitude());
                double longitude = Double.parseDouble(itemList.get(i).getLocationLongitude());
                LatLng latLng = new LatLng(latitude, longitude);

                if (position == i) {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(latLng)
                            .title(itemList.get(i).getBuildingName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_blue)));
                    marker.setTag(i);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                } else {
                    Marker marker = mMap.addMarker(new MarkerOptions().position(latLng)
                            .title(itemList.get(i).getBuildingName()).icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_gary)));
                    marker.setTag(i);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only place search results that returned RESULT_OK are handled; anything else is ignored.
        if (requestCode == HomeActivity.AUTOCOMPLETE_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = Autocomplete.getPlaceFromIntent(data);
                if (place.getLatLng() != null) {
                    // Starts the search and moves the camera, the same path the location broadcast
                    // takes.
                    locationChanged(place.getLatLng().latitude, place.getLatLng().longitude);
                    if (cd.isConnectingToInternet()) {
                        // The spinner is started only when a request can actually go out;
                        // hideLoadingProgressBar dismisses it when the presenter finishes.
                        startProgressBar();
                    }
                    // A place can come back before the map has (e.g. to a rebuilt screen).
                    if (mMap != null) {
                        mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));
                    }
                }
            }
        }
    }

    /**
     * Shared entry point for broadcast locations and place results: search first, then enable the
     * location dot if permitted and centre the camera at zoom 14.
     */
    private void locationChanged(double latitude, double longitude) {
        getParkingSpace(latitude, longitude);
        if (mMap != null) {
            if (ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mContext,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(latitude, longitude), 14));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no results yet, the panel toggle stays hidden and inactive when the screen returns.
        if (itemList.isEmpty()) {
            iv_hide.setVisibility(View.GONE);
            tv_hide.setVisibility(View.GONE);
            iv_hide.setActivated(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null) {
            getActivity().unregisterReceiver(locationReceiver);
        }
    }

    /**
     * Missing "lat" or "lon" extras default to 0, so such a broadcast searches around 0,0.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            double latitude = intent.getDoubleExtra("lat", 0);
            double longitude = intent.getDoubleExtra("lon", 0);
            locationChanged(latitude, longitude);
        }
    };

    @Override
    public void showLoadingProgressBar() {

    }

    @Override
    public void hideLoadingProgressBar() {
        dismissProgressBar();
    }

    @Override
    public void Failed(String requestTag, String msg, JSONObject errorObject) {

        // An unauthorised status code takes precedence: the session-expired alert is shown and the
        // request-specific message is skipped.
        if (errorObject.has("statusCode")) {
            int statusCode = errorObject.optInt("statusCode");
            if (statusCode == StaticData.Unauthorised_Code) {
                showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
                return;
            }
        }

        // Only a failed search shows its message; any other tag is silently ignored.
        switch (requestTag) {

            case SEARCH_PARKING:
                showAlert(mContext, getString(R.string.app_name), msg);
                break;
        }
    }

    @Override
    public void Success(String requestTag, JSONObject jsonObject) {

        switch (requestTag) {

            case SEARCH_PARKING:

                try {
                    // Replaces the earlier results once the whole response is read, so one that
                    // fails to parse leaves list, pager and markers as they were.
                    ArrayList<MyParkingSpace> items = new ArrayList<>();
                    // A response without a "data" array throws here and is handled by the catch
                    // below, leaving the screen unchanged.
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    Gson gson = new Gson();

                    for (int i = 0, size = jsonArray.length(); i < size; i++) {
                        JSONObject objectInArray = jsonArray.getJSONObject(i);
                        MyParkingSpace data = gson.fromJson(objectInArray.toString(), MyParkingSpace.class);

                        // Each key of the "images" object becomes an Image id and its value the
                        // URL, in the order the key iterator yields them.
                        JSONObject imageObject = objectInArray.optJSONObject("images");
                        ArrayList<Image> imageArrayList = new ArrayList<>();
                        if (imageObject != null) {
                            Iterator<String> iterator = imageObject.keys();
                            while (iterator.hasNext()) {
                                String key = iterator.next();
                                String value = imageObject.optString(key);
                                imageArrayList.add(new Image().withId(key).withImageUrl(value));
                            }
                        }

                        data.setImageUrlList(imageArrayList);
                        // Read again for every item, so the last read wins. When "data" is empty,
                        // the loop never runs and the previous outstandingAmount is kept.
                        outstandingAmount = gson.fromJson(jsonObject.getJSONObject("outstanding").toString(), OutstandingAmount.class);

                        if (outstandingAmount.getTotal() == null) {
                            // Replacing a null total with "0" lets the Park Now check rely on
                            // getTotal being non-null after a search.
                            outstandingAmount.setTotal("0");
                        }

                        items.add(data);
                    }
                    itemList = items;

                    // A new adapter is installed because the old one still points at the replaced
                    // list.
                    mAdapter = new HomeViewPagerAdapter(mContext, itemList, outstandingAmount);
                    viewpager.setAdapter(mAdapter);

                    // No results: collapse the panel, hide its toggle and the Park Now button, and
                    // remove all markers.
                    if (itemList.isEmpty()) {
                        expandableLayout.collapse();
                        iv_hide.setActivated(false);
                        iv_hide.setVisibility(View.GONE);
                        tv_hide.setVisibility(View.GONE);
                        Utills.collapse(btn_park_now);
                        if (mMap != null) {
                            mMap.clear();
                        }
                    } else {
                        iv_hide.setVisibility(View.VISIBLE);
                        tv_hide.setVisibility(View.VISIBLE);
                        if (!expandableLayout.isExpanded()) {
                            expandableLayout.expand();
                            iv_hide.setActivated(true);
                        }

                        // Draws the markers and focuses the first space, which matches the page
                        // the new adapter opens on.
                        moveMap(0);

                        // The button is expanded again only if an earlier empty result collapsed
                        // it.
                        if (btn_park_now.getVisibility() == View.GONE) {
                            Utills.expand(btn_park_now);
                        }
                    }

                } catch (JSONException e) {
                    // A parse failure is only logged, so the list, pager and markers keep their
                    // previous results.
                    e.printStackTrace();
                }
                break;
        }
    }
}
