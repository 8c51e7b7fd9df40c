/*
 * Shows parking spaces near a location on a map and in a tabbed pager, and opens the park-now
 * screen for the chosen one. A location arrives as fragment arguments, as a Places autocomplete
 * result or as a "current_location_blue" broadcast, and each of these leads to getParkingSpace,
 * which asks RequestPresenter for a search tagged SEARCH_PARKING. Success parses the reply into
 * itemList and outstandingAmount, rebuilds the pager adapter and redraws the markers through
 * moveMap. An item's index in itemList is also its pager page, its tab and its marker tag, so
 * selecting a tab or tapping a marker keeps the other in step. The map arrives asynchronously, so
 * each map step here checks mMap for null first.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment2 extends BaseFragment implements OnMapReadyCallback, View.OnClickListener, IRequestView {

    /**
     * Request id passed to the presenter and matched in Success and Failed to route the search
     * reply.
     */
    private static final String SEARCH_PARKING = "search_parking";

    @BindView(R.id.main)
    View main;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tabs)
    TabLayout tabs;
    @BindView(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @BindView(R.id.bottom_sheet)
    FrameLayout bottom_sheet;
    @BindView(R.id.btn_park_now)
    Button btn_park_now;

    private ConnectionDetector cd;
    private Context mContext;
    private RequestPresenter rp;
    private GoogleMap mMap;
    private HomeViewPagerAdapter mAdapter;
    /**
     * Start coordinates as strings from the fragment arguments; they are read only in onMapReady,
     * so they take effect once the map is ready.
     */
    private String lastLat, lastLong;
    private BottomSheetBehavior bottomSheetBehavior;
    /**
     * Search results; position i is pager page i, tab i and the tag of marker i, and onClick reads
     * the current page from it.
     */
    private ArrayList<MyParkingSpace> itemList = new ArrayList<>();
    /**
     * Stays null until a search returns at least one result, because Success sets it inside the
     * per-item loop.
     */
    private OutstandingAmount outstandingAmount;
    /**
     * When true, onMapReady turns on the my-location dot, provided both location permissions are
     * granted.
     */
    private boolean useCurrentLocation = false;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View view = inflater.inflate(R.layout.fragment_home_2, container, false);
        ButterKnife.bind(this, view);
        mContext = getActivity();
        cd = new ConnectionDetector(mContext);
        rp = new RequestPresenter(getApplicationClass(mContext), this);
        // The map comes as a child fragment and onMapReady is called once it is ready, so no map
        // work can happen here.
        SupportMapFragment map = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (null != map)
            map.getMapAsync(this);

        // Built with the still-empty list so the pager and tabs exist before any result arrives;
        // Success later swaps in a new adapter.
        setViewPager();

        // Registered on each view creation and removed in onDestroyView; the two must stay paired,
        // as unregistering a receiver that isn't registered throws.
        if (getActivity() != null)
        getActivity().registerReceiver(locationReceiver, new IntentFilter("current_location_blue"));

        Bundle bundle = getArguments();
        if (bundle != null) {
            lastLat = bundle.getString("lat");
            lastLong = bundle.getString("lon");
            useCurrentLocation = bundle.getBoolean("useCurrentLocation");
        }

        // Kept so Success can expand the sheet when results arrive.
        bottomSheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                switch (bottomSheetBehavior.getState()) {
                    case BottomSheetBehavior.STATE_EXPANDED:
                        break;
                    case BottomSheetBehavior.STATE_COLLAPSED:
                        break;
                    case BottomSheetBehavior.STATE_HIDDEN:
                        break;
                }
            }
        });

        return view;
    }

    /**
     * Coordinates go out as text via String.valueOf, e.g. -31.95 becomes "-31.95", together with
     * the user id from preferences; without a connection only a no-internet notice is shown and no
     * search is sent.
     */
    private void getParkingSpace(double lat, double lon) {
        if (cd.isConnectingToInternet()) {
            rp.searchParkingSpace(SEARCH_PARKING, PreferenceUtils.getId(mContext), String.valueOf(lat), String.valueOf(lon));
        } else {
            Utills.noInternet(mContext, main);
        }
    }

    private void setViewPager() {
        mAdapter = new HomeViewPagerAdapter(mContext, itemList, outstandingAmount);
        viewpager.setAdapter(mAdapter);
        // Links the tabs to the pager, so turning a page selects the matching tab, and the
        // listener below then moves the map.
        tabs.setupWithViewPager(viewpager);
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Redraws all markers, with this page's marker highlighted and centred.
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

    @OnClick(R.id.btn_park_now)
    public void onClick(View v) {
        if (v.getId() == R.id.btn_park_now) {
            int count = Integer.parseInt(outstandingAmount.getCount());
            int max_allow = outstandingAmount.getMaxAllow();

            // Blocks parking once the count of outstanding visits reaches the allowed maximum: a
            // count of "3" with a max of 3 shows the pay alert, while "2" opens the park screen.
            // Success replaces a null total with "0", so after a parsed result only the count
            // decides.
            if (outstandingAmount.getTotal() != null && count >= max_allow) {
                showAlert(mContext, getString(R.string.app_name), getString(R.string.pay_last_outstanding_amount));
            } else {
                Intent intent = new Intent(mContext, ParkNowActivity.class);
                // Sends the space shown on the current page, which relies on itemList and the
                // pager sharing indexes.
                intent.putExtra("parkingSpace", itemList.get(viewpager.getCurrentItem()));
                intent.putExtra("outstandingAmount", outstandingAmount);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onMapReady(GoogleMap mMap) {
        this.mMap = mMap;

        // The arguments give a start point: search there and zoom to level 14, the zoom used for
        // every camera move in this class.
        if (this.mMap != null && lastLat != null && lastLong != null) {
            getParkingSpace(Double.parseDouble(lastLat), Double.parseDouble(lastLong));
            this.mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(lastLat), Double.parseDouble(lastLong)), 14));

            if (useCurrentLocation) {
                // Both fine and coarse permission must be granted. When they are, the location dot
                // shows but the map's own my-location button stays hidden.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                        &&
                        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    this.mMap.setMyLocationEnabled(true);
                    this.mMap.getUiSettings().setMyLocationButtonEnabled(false);
                }
            }
        }

        // Set with or without starting coordinates, as markers also come from later searches.
        if (this.mMap != null) {
            this.mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    // The tag is the item index set in moveMap. Changing the page selects its tab,
                    // which redraws the markers with this one highlighted. Returning false keeps
                    // the map's default marker-click handling.
                    viewpager.setCurrentItem(Integer.parseInt(marker.getTag().toString()));
                    return false;
                }
            });
        }
    }

    /**
     * Clears the map and re-adds one marker per item, so it must run after each change to
     * itemList. The item at pos gets the blue pin and the camera, and the others get the grey pin;
     * with three items and pos 1, markers 0 and 2 are grey and marker 1 is blue and centred.
     */
    private void moveMap(int pos) {
        if (mMap != null) {
            mMap.clear();

            for (int i = 0; i < itemList.size(); i++) {
                // The result holds coordinates as strings, so they are parsed here.
                double lat = Double.parseDouble(itemList.get(i).getLocationLatitude());
                double lon = Double.parseDouble(itemList.get(i).getLocationLongitude());
                LatLng latLng = new LatLng(lat, lon);
                if (pos == i) {
                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(itemList.get(i).getBuildingName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_blue)));
                    // The marker click listener turns this index tag back into a pager page.
                    marker.setTag(i);
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14));
                } else {
                    Marker marker = mMap.addMarker(new MarkerOptions()
                            .position(latLng)
                            .title(itemList.get(i).getBuildingName())
                            .icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_gary)));
                    marker.setTag(i);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the Places autocomplete result is handled. Other codes and cancelled picks are
        // ignored.
        if (requestCode == HomeActivity.AUTOCOMPLETE_REQUEST && resultCode == Activity.RESULT_OK) {
            Place place = Autocomplete.getPlaceFromIntent(data);
            if (place.getLatLng() != null) {
                locationChanged(place.getLatLng().latitude, place.getLatLng().longitude);

                if (cd.isConnectingToInternet()) {
                    // The progress bar is dismissed in hideLoadingProgressBar, and
                    // showLoadingProgressBar does nothing, so this is the only place it is shown.
                    startProgressBar();
                    getParkingSpace(place.getLatLng().latitude, place.getLatLng().longitude);
                } else {
                    Utills.noInternet(mContext, main);
                }
                // A place can come back before the map has (e.g. to a rebuilt screen).
                if (mMap != null)
                    mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));
            }
        }
    }

    /**
     * Shared by the broadcast and the autocomplete result. It searches at the point, then, if the
     * map is ready, shows the location dot when permitted and zooms there.
     */
    private void locationChanged(double lat, double lon) {

        getParkingSpace(lat, lon);
        if (mMap != null) {
            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    &&
                    ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
                mMap.getUiSettings().setMyLocationButtonEnabled(false);
            }
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(lat, lon), 14));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (getActivity() != null)
            getActivity().unregisterReceiver(locationReceiver);
    }

    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Missing extras default to 0, so a broadcast without lat and lon searches at 0,0.
            double lat = intent.getDoubleExtra("lat", 0);
            double lon = intent.getDoubleExtra("lon", 0);
            locationChanged(lat, lon);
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
    public void Failed(String requestId, String message, JSONObject error) {
        // An unauthorised status shows the session-expired alert and skips request-specific
        // handling, whatever the request was.
        if (error.has("statusCode")) {
            int statusCode = error.optInt("statusCode");
            if (statusCode == StaticData.Unauthorised_Code) {
                showUnauthorisedAlert(mContext, getString(R.string.app_name), getString(R.string.session_expired));
                return;
            }
        }

        // Only the search shows the server's message; other request ids are ignored.
        switch (requestId) {
            case SEARCH_PARKING:
                showAlert(mContext, getString(R.string.app_name), message);
                break;
        }
    }

    @Override
    public void Success(String requestId, JSONObject response) {
        switch (requestId) {
            case SEARCH_PARKING:
                try {
                    // Each search replaces the earlier results once the whole response is read,
                    // so one that fails to parse leaves list, pager and markers as they were.
                    ArrayList<MyParkingSpace> items = new ArrayList<>();
                    JSONArray jsonArray = response.getJSONArray("data");
                    Gson gson = new Gson();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        MyParkingSpace item = gson.fromJson(object.toString(), MyParkingSpace.class);

                        // Here images is an object keyed by image id, and each key/value pair
                        // becomes one Image, in the order the JSON object yields its keys. A
                        // missing object leaves an empty list.
                        JSONObject imagesObject = object.optJSONObject("images");
                        ArrayList<Image> list = new ArrayList<>();
                        if (imagesObject != null) {
                            Iterator<String> keys = imagesObject.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String url = imagesObject.optString(key);
                                Image image = new Image().withId(key).withImageUrl(url);
                                list.add(image);
                            }
                        }
                        item.setImageUrlList(list);

                        // The outstanding object is parsed again for every item, so the last parse
                        // is kept, and a null total becomes "0".
                        outstandingAmount = gson.fromJson(response.getJSONObject("outstanding").toString(), OutstandingAmount.class);
                        if (outstandingAmount.getTotal() == null) {
                            outstandingAmount.setTotal("0");
                        }
                        items.add(item);
                    }
                    itemList = items;

                    // A fresh adapter is set so that the pager and its linked tabs show the new
                    // list.
                    mAdapter = new HomeViewPagerAdapter(mContext, itemList, outstandingAmount);
                    viewpager.setAdapter(mAdapter);

                    // With no results, the sheet is hidden, the button is disabled and dimmed so
                    // onClick can't index an empty list, and old markers are cleared.
                    if (itemList.isEmpty()) {
                        bottom_sheet.setVisibility(View.GONE);
                        btn_park_now.setEnabled(false);
                        btn_park_now.setAlpha(0.5f);
                        if (mMap != null)
                            mMap.clear();
                    } else {
                        bottom_sheet.setVisibility(View.VISIBLE);
                        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                        // Draws the new markers with the first page's marker highlighted, matching
                        // the pager after its adapter change.
                        moveMap(0);
                        btn_park_now.setEnabled(true);
                        btn_park_now.setAlpha(1f);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }
}
