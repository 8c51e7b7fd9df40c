/*
 * Collects a parking space's location, pricing, opening hours and physical details, and on Save
 * hands a filled MyParkingSpace to HomeActivity.onListSpaceNext once every check passes.
 * onCreateView binds the views, attaches the show/hide listeners and requests the map. When the
 * arguments carry a parking space with a start time, onCreateView also prefills everything through
 * setData. A location comes from a place-picker result in onActivityResult, which also
 * reverse-geocodes the address fields; while no coordinates are known, the location broadcast only
 * moves the camera. State is shared through plain fields: the coordinate and address strings, the
 * chosen hours and minutes (-1 until set), and the comma-joined days string used by the days
 * dialog and Save.
 */
package com.app.waparking.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.InputFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.waparking.R;
import com.app.waparking.activity.HomeActivity;
import com.app.waparking.responsemodels.MyParkingSpace;
import com.app.waparking.util.DecimalDigitsInputFilter;
import com.app.waparking.util.PreferenceUtils;
import com.app.waparking.util.StaticData;
import com.app.waparking.util.Utills;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** View components */
public class ListSpaceLocationFragment extends BaseFragment implements View.OnClickListener, OnMapReadyCallback,
        TimePickerDialog.OnTimeSetListener {
    /**
     * Host activity captured in onCreateView. It is used for the receiver registration, colours,
     * the geocoder and every HomeActivity call, so it must stay the same object until
     * onDestroyView unregisters the receiver.
     */
    private Context mContext;

    /**
     * Root view passed to showSnackBar for every validation message.
     */
    @BindView(R.id.main)
    View main;

    @BindView(R.id.tv_choose_location)
    TextView tv_choose_location;

    /**
     * Row for the identifier, hidden unless the stored my-parking-space preference differs from
     * "-1".
     */
    @BindView(R.id.ll_parking_identifier)
    LinearLayout ll_parking_identifier;

    @BindView(R.id.tv_parking_identifier)
    TextView tv_parking_identifier;

    /**
     * Each basis checkbox toggles its own price/max row (ll_hourly, ll_daily, ll_monthly). It also
     * decides which of those rows Save validates.
     */
    @BindView(R.id.cb_hourly_basis)
    CheckBox cb_hourly_basis;

    @BindView(R.id.ll_hourly)
    LinearLayout ll_hourly;

    @BindView(R.id.et_per_hour_price)
    EditText et_per_hour_price;

    @BindView(R.id.et_max_hours)
    EditText et_max_hours;

    @BindView(R.id.cb_daily_basis)
    CheckBox cb_daily_basis;

    @BindView(R.id.ll_daily)
    LinearLayout ll_daily;

    @BindView(R.id.et_per_day_price)
    EditText et_per_day_price;

    @BindView(R.id.et_max_days)
    EditText et_max_days;

    @BindView(R.id.cb_monthly_basis)
    CheckBox cb_monthly_basis;

    @BindView(R.id.ll_monthly)
    LinearLayout ll_monthly;

    @BindView(R.id.et_per_month_price)
    EditText et_per_month_price;

    @BindView(R.id.et_max_months)
    EditText et_max_months;

    /**
     * Both radio buttons sit inside rg_duration. Choosing 24/7 hides ll_custom_duration and makes
     * Save replace the chosen times and days.
     */
    @BindView(R.id.rb_24_7_duration)
    RadioButton rb_24_7_duration;

    @BindView(R.id.rb_custom_duration)
    RadioButton rb_custom_duration;

    @BindView(R.id.rg_duration)
    RadioGroup rg_duration;

    @BindView(R.id.ll_custom_duration)
    LinearLayout ll_custom_duration;

    @BindView(R.id.tv_days)
    TextView tv_days;

    /**
     * Display only; the real times live in startHour/startMin and endHour/endMin, set by onTimeSet
     * or setData.
     */
    @BindView(R.id.tv_start_time)
    TextView tv_start_time;

    @BindView(R.id.tv_end_time)
    TextView tv_end_time;

    /**
     * The parking-type toggles use the activated state as the selection; click handling and
     * setData activate one and clear the other.
     */
    @BindView(R.id.tv_parking_private)
    TextView tv_parking_private;

    @BindView(R.id.tv_parking_commercial)
    TextView tv_parking_commercial;

    /**
     * The vehicle toggles are independent; either or both may be activated, and Save joins them as
     * "Private,Commercial".
     */
    @BindView(R.id.tv_vehicle_private)
    TextView tv_vehicle_private;

    @BindView(R.id.tv_vehicle_commercial)
    TextView tv_vehicle_commercial;

    /**
     * Both dimension fields get a DecimalDigitsInputFilter in onCreateView, and Save requires both
     * to be non-empty.
     */
    @BindView(R.id.et_dimension_l)
    EditText et_dimension_l;

    @BindView(R.id.et_dimension_w)
    EditText et_dimension_w;

    /**
     * These address text fields are what Save reads. The matching string fields are prefilled from
     * setData or the geocoder and refreshed from the text on Save.
     */
    @BindView(R.id.et_building_name)
    EditText et_building_name;

    @BindView(R.id.et_street_address)
    EditText et_street_address;

    @BindView(R.id.et_suburb)
    EditText et_suburb;

    @BindView(R.id.et_city)
    EditText et_city;

    @BindView(R.id.et_state)
    EditText et_state;

    @BindView(R.id.et_country)
    EditText et_country;

    @BindView(R.id.et_pincode)
    EditText et_pincode;

    /** Bean class components */
    private String latitude = "", longitude = "", locationAddress = "", city = "", state = "", country = "",
            countryCode="", pinCode = "", streetAddress = "", suburb = "", buildingName = "", days = "";

    /** Other components */
    private GoogleMap mMap;

    /**
     * Hour and minute of the chosen opening and closing times. -1 means not chosen yet, which the
     * end-time picker and Save check before use.
     */
    private int startHour = -1, startMin = -1, endHour = -1, endMin = -1;

    /**
     * showCurrentLocation gates locationReceiver and is true only from onMapReady finding no
     * coordinates until the first broadcast is handled. editMode is set when the identifier row is
     * shown.
     */
    private boolean editMode = false, showCurrentLocation = false;

    /**
     * Object handed to HomeActivity on Save: either deserialized from the "parkingSpace" argument
     * or a new one with empty coordinates.
     */
    private MyParkingSpace parkingSpace;

    /**
     * Builds the view and restores state. The three checkbox listeners and the radio-group
     * listener are attached before setData runs, because setData checks boxes and radios and
     * relies on these listeners to reveal the matching rows. The receiver registered here is
     * released in onDestroyView, so the two calls must stay paired.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_list_space_location, container, false);
        ButterKnife.bind(this, view);

        mContext = getActivity();

        // The map fragment is a child of this layout and onMapReady arrives asynchronously, so
        // mMap stays null until then.
        SupportMapFragment mapFragment = (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map);
        if (mapFragment != null) {
            mapFragment.getMapAsync(this);
        }

        // Hiding a row keeps its text. Save still reads and stores those fields, but validates
        // them only while the box is ticked.
        cb_hourly_basis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_hourly.setVisibility(View.VISIBLE);
                } else {
                    ll_hourly.setVisibility(View.GONE);
                }
            }
        });

        cb_daily_basis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_daily.setVisibility(View.VISIBLE);
                } else {
                    ll_daily.setVisibility(View.GONE);
                }
            }
        });

        cb_monthly_basis.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    ll_monthly.setVisibility(View.VISIBLE);
                } else {
                    ll_monthly.setVisibility(View.GONE);
                }
            }
        });

        // Only the two known ids are handled; any other checked id leaves the custom-duration row
        // as it is.
        rg_duration.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                if (i == R.id.rb_24_7_duration) {
                    ll_custom_duration.setVisibility(View.GONE);
                } else if (i == R.id.rb_custom_duration) {
                    ll_custom_duration.setVisibility(View.VISIBLE);
                }
            }
        });

        // Prefill happens only when the argument holds a parking space with a non-null start time.
        // A parking space without a start time is kept, but its coordinates are not copied, so the
        // map falls back to the device location. Without the argument, a blank parking space with
        // empty latitude and longitude is used.
        Bundle bundle = getArguments();
        if (bundle != null && bundle.getSerializable("parkingSpace") != null) {
            parkingSpace = (MyParkingSpace) bundle.getSerializable("parkingSpace");

            if (parkingSpace != null && parkingSpace.getStartTime() != null) {
                showCurrentLocation = false;
                setData();
            }
        } else {
            parkingSpace = new MyParkingSpace().withLocationLatitude("").withLocationLongitude("");
        }

        // Hidden by default and shown only when the preference value is not "-1".
        ll_parking_identifier.setVisibility(View.GONE);
        if (!PreferenceUtils.getMyParkingSpace(mContext).equals("-1")) {
            ll_parking_identifier.setVisibility(View.VISIBLE);
            editMode = true;
        }

        // Broadcasts with this action reach locationReceiver carrying "lat" and "lon" extras.
        mContext.registerReceiver(locationReceiver, new IntentFilter("current_location_blue"));
         et_dimension_l.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        et_dimension_w.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(4, 1)});
        return view;
    }

    /**
     * Copies a saved parking space into the views and fields, assuming every getter used here
     * returns non-null, since equals, contains and isEmpty are called on the results directly.
     * Times arrive as HH:mm:ss; for example "18:45:00" is parsed and re-formatted as "HH" and
     * "mm", giving 18 and 45. A parse failure is only printed and leaves the remaining hour values
     * at -1.
     */
    private void setData() {
        try {
            SimpleDateFormat readFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = readFormat.parse(parkingSpace.getStartTime());
            startHour = Integer.parseInt(new SimpleDateFormat("HH").format(date));
            startMin = Integer.parseInt(new SimpleDateFormat("mm").format(date));
            setFormattedTime(tv_start_time, startHour, startMin);

            date = readFormat.parse(parkingSpace.getEndTime());
            endHour = Integer.parseInt(new SimpleDateFormat("HH").format(date));
            endMin = Integer.parseInt(new SimpleDateFormat("mm").format(date));
            setFormattedTime(tv_end_time, endHour, endMin);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        tv_parking_identifier.setText(parkingSpace.getIdentifierNo());

        days = parkingSpace.getDays();

        // A price or maximum equal to "0" or empty is left blank, so Save's empty-or-zero check
        // asks for it again.
        if (!parkingSpace.getPrice().equals("0") && !parkingSpace.getPrice().isEmpty()) {
            et_per_hour_price.setText(parkingSpace.getPrice());
        }

        if(!parkingSpace.getMaximumHours().equals("0") && !parkingSpace.getMaximumHours().isEmpty()) {
            et_max_hours.setText(parkingSpace.getMaximumHours());
        }

        if(!parkingSpace.getPriceDaily().equals("0") && !parkingSpace.getPriceDaily().isEmpty()) {
            et_per_day_price.setText(parkingSpace.getPriceDaily());
        }

        if(!parkingSpace.getMaximumDays().equals("0") && !parkingSpace.getMaximumDays().isEmpty()) {
            et_max_days.setText(parkingSpace.getMaximumDays());
        }

        if(!parkingSpace.getPriceMonthly().equals("0") && !parkingSpace.getPriceMonthly().isEmpty()) {
            et_per_month_price.setText(parkingSpace.getPriceMonthly());
        }

        if(!parkingSpace.getMaximumMonth().equals("0") && !parkingSpace.getMaximumMonth().isEmpty()) {
            et_max_months.setText(parkingSpace.getMaximumMonth());
        }

        // Dimensions and address parts are copied as they are, without the zero check used for
        // prices.
        et_dimension_l.setText(parkingSpace.getDimensionL());
        et_dimension_w.setText(parkingSpace.getDimensionW());
        et_building_name.setText(parkingSpace.getBuildingName());
        et_street_address.setText((parkingSpace.getStreetAddress()));
        et_suburb.setText(parkingSpace.getSuburb());
        et_city.setText(parkingSpace.getCity());
        et_state.setText(parkingSpace.getRegion());
        et_pincode.setText(parkingSpace.getPincode());
        et_country.setText(parkingSpace.getCountry());

        // The string fields mirror the saved values. The coordinates, location address and country
        // code have no text field of their own, so onMapReady and Save depend on these fields.
        locationAddress = parkingSpace.getLocationAddress();
        latitude = parkingSpace.getLocationLatitude();
        longitude = parkingSpace.getLocationLongitude();
        buildingName = parkingSpace.getBuildingName();
        streetAddress = parkingSpace.getStreetAddress();
        suburb = parkingSpace.getSuburb();
        city = parkingSpace.getCity();
        state = parkingSpace.getRegion();
        pinCode = parkingSpace.getPincode();
        country = parkingSpace.getCountry();
        countryCode=parkingSpace.getCountryCode();

        // Matches either capitalisation, so "Private,Commercial" as written by Save activates both
        // toggles.
        String vehicleInterest = parkingSpace.getAllowedVehicle();
        if (vehicleInterest.contains("Private") || vehicleInterest.contains("private")) {
            tv_vehicle_private.setActivated(true);
        } else {
            tv_vehicle_private.setActivated(false);
        }

        if (vehicleInterest.contains("Commercial") || vehicleInterest.contains("commercial")) {
            tv_vehicle_commercial.setActivated(true);
        } else {
            tv_vehicle_commercial.setActivated(false);
        }

        // A type matching neither word leaves both toggles unchanged.
        if (parkingSpace.getParkingSpaceType().equalsIgnoreCase("Private")) {
            tv_parking_private.setActivated(true);
            tv_parking_commercial.setActivated(false);
        } else if (parkingSpace.getParkingSpaceType().equalsIgnoreCase("Commercial")) {
            tv_parking_commercial.setActivated(true);
            tv_parking_private.setActivated(false);
        }

        // set parking status
        if (parkingSpace.getOpeningSchedule().contains("hours")) {
            // The schedule is matched by substring; for example, "hours,months" ticks hourly and
            // monthly but not daily, and each tick reveals its row through the listener.
            cb_hourly_basis.setChecked(true);
        }
        if (parkingSpace.getOpeningSchedule().contains("days")) {
            cb_daily_basis.setChecked(true);
        }
        if (parkingSpace.getOpeningSchedule().contains("months")) {
            cb_monthly_basis.setChecked(true);
        }

        // set opening duration
        if (parkingSpace.getOpeningType().equalsIgnoreCase("days")) {
            // "days" is what Save writes for the custom radio and "all" for 24/7, so a saved space
            // reopens with the same radio; the group listener then shows or hides
            // ll_custom_duration.
            rb_custom_duration.setChecked(true);
        } else if (parkingSpace.getOpeningType().equalsIgnoreCase("all")) {
            rb_24_7_duration.setChecked(true);
        }

        // set days
        if (days != null && days.length() > 0) {
            // Only the label is set here; the days string itself is kept for the dialog and Save.
            // A string holding all seven names shows "Mon - Sun", and any other non-empty one
            // shows "Custom Days".
            if (days.contains("monday") && days.contains("tuesday") && days.contains("wednesday") && days.contains("thursday")
                    && days.contains("friday") && days.contains("saturday") && days.contains("sunday")) {
                tv_days.setText("Mon - Sun");
            } else {
                tv_days.setText("Custom Days");
            }
        }

    }

    /**
     * Handles every bound click. Each case updates views or fields in place, and only btn_save
     * produces output.
     */
    @Override
    @OnClick({R.id.tv_start_time, R.id.tv_end_time, R.id.tv_parking_private, R.id.tv_parking_commercial, R.id.tv_days,
            R.id.tv_vehicle_private, R.id.tv_vehicle_commercial, R.id.btn_save})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start_time:
                Calendar now = Calendar.getInstance();
                // The picker opens at the current time. When a closing time exists, the start is
                // capped one hour before it; for example, closing at 18:30 allows a start up to
                // 17:30. The "StartTime" tag is how onTimeSet knows which time to set.
                TimePickerDialog tpdUntil = TimePickerDialog.newInstance(this, now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE), false);
                if (endHour != -1) {
                    tpdUntil.setMaxTime(endHour - 1, endMin, 0);
                }
                tpdUntil.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tpdUntil.show(getActivity().getSupportFragmentManager(), "StartTime");
                break;

            case R.id.tv_end_time:
                // The closing picker needs a start time to compute its lower bound.
                if (startHour == -1) {
                    showSnackBar(main, getString(R.string.select_opening_time));
                    break;
                }

                Calendar now1 = Calendar.getInstance();
                TimePickerDialog tpdFrom = TimePickerDialog.newInstance(this, now1.get(Calendar.HOUR_OF_DAY), now1.get(Calendar.MINUTE), false);
                // The earliest closing time is one hour after the start; for example, a start of
                // 09:15 gives 10:15.
                tpdFrom.setMinTime(startHour + 1, startMin, 0);
                tpdFrom.setAccentColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
                tpdFrom.show(getActivity().getSupportFragmentManager(), "EndTime");
                break;

            // Selecting one parking type clears the other.
            case R.id.tv_parking_private:
                tv_parking_private.setActivated(true);
                tv_parking_commercial.setActivated(false);
                break;

            case R.id.tv_parking_commercial:
                tv_parking_private.setActivated(false);
                tv_parking_commercial.setActivated(true);
                break;

            case R.id.tv_days:
                showDaysDialog(mContext);
                break;

            // Each vehicle toggle flips on its own, regardless of the other.
            case R.id.tv_vehicle_private:
                if (tv_vehicle_private.isActivated()) {
                    tv_vehicle_private.setActivated(false);
                } else {
                    tv_vehicle_private.setActivated(true);
                }
                break;

            case R.id.tv_vehicle_commercial:
                if (tv_vehicle_commercial.isActivated()) {
                    tv_vehicle_commercial.setActivated(false);
                } else {
                    tv_vehicle_commercial.setActivated(true);
                }
                break;

            case R.id.btn_save:
                // Every input is read up front, including prices of unticked facilities. The
                // address strings are overwritten from the text fields, so whatever was typed last
                // wins over setData or geocoder values.
                String identifier = tv_parking_identifier.getText().toString().trim();
                // Times use %d, so 14 and 30 give "14:30:00". Unset -1 values never reach the
                // parking space: custom duration requires both times, and 24/7 replaces them
                // below.
                String openingTime = String.format(Utills.getIndiaLocale(), "%d:%d:00", startHour, startMin);
                String closingTime = String.format(Utills.getIndiaLocale(), "%d:%d:00", endHour, endMin);
                String hourlyPrice = et_per_hour_price.getText().toString().trim();
                String maxHours = et_max_hours.getText().toString().trim();
                String dailyPrice = et_per_day_price.getText().toString().trim();
                String maxDays = et_max_days.getText().toString().trim();
                String monthlyPrice = et_per_month_price.getText().toString().trim();
                String maxMonths = et_max_months.getText().toString().trim();
                buildingName = et_building_name.getText().toString().trim();
                suburb = et_suburb.getText().toString().trim();
                streetAddress = et_street_address.getText().toString().trim();
                city = et_city.getText().toString().trim();
                state = et_state.getText().toString().trim();
                country = et_country.getText().toString().trim();
                pinCode = et_pincode.getText().toString().trim();
                String length = et_dimension_l.getText().toString().trim();
                String width = et_dimension_w.getText().toString().trim();

                // Builds the opening schedule as a comma list in fixed order; for example, hourly
                // plus monthly give "hours,months". setData and the checks below read it by
                // substring.
                StringBuilder parkingSpaceStatusBuilder = new StringBuilder();
                if (cb_hourly_basis.isChecked()) {
                    parkingSpaceStatusBuilder.append("hours");
                }

                if (cb_daily_basis.isChecked()) {
                    if (parkingSpaceStatusBuilder.length() > 0) {
                        parkingSpaceStatusBuilder.append(",").append("days");
                    } else {
                        parkingSpaceStatusBuilder.append("days");
                    }
                }

                if (cb_monthly_basis.isChecked()) {
                    if (parkingSpaceStatusBuilder.length() > 0) {
                        parkingSpaceStatusBuilder.append(",").append("months");
                    } else {
                        parkingSpaceStatusBuilder.append("months");
                    }
                }
                String parkingSpaceStatus = parkingSpaceStatusBuilder.toString();

                // 24/7 replaces the days field and both times outright, so earlier picker choices
                // and dialog days are dropped for this save.
                String parkingDuration = "";
                if (rb_24_7_duration.isChecked()) {
                    parkingDuration = "all";
                    days = "monday,tuesday,wednesday,thursday,friday,saturday,sunday";
                    openingTime = "00:00:00";
                    closingTime = "24:00:00";
                } else if (rb_custom_duration.isChecked()) {
                    parkingDuration = "days";
                }

                // Vehicle types are joined as "Private", "Commercial" or "Private,Commercial", the
                // same spellings setData searches for.
                StringBuilder vehicleInterestBuilder = new StringBuilder();
                if (tv_vehicle_private.isActivated()) {
                    vehicleInterestBuilder.append("Private");
                }
                if (tv_vehicle_commercial.isActivated()) {
                    if (vehicleInterestBuilder.length() > 0) {
                        vehicleInterestBuilder.append(",").append("Commercial");
                    } else {
                        vehicleInterestBuilder.append("Commercial");
                    }
                }
                String vehicleInterestType = vehicleInterestBuilder.toString();

                // Taken from the parking-type toggles, of which at most one is active.
                String parkingSpaceType = "";
                if (tv_parking_private.isActivated()) {
                    parkingSpaceType = "Private";
                } else if (tv_parking_commercial.isActivated()) {
                    parkingSpaceType = "Commercial";
                }

                // Checks run in screen order; the first failure shows one snackbar and stops the
                // save. Coordinates come only from the place picker or setData, since the location
                // broadcast never sets them.
                if (latitude.isEmpty() || longitude.isEmpty()) {
                    showSnackBar(main, getString(R.string.please_select_location_from_map));
                    break;
                }
                else if (parkingSpaceType.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.parking_space_type)));
                    break;
                } else if (vehicleInterestType.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.vehicle_interest_type)));
                    break;
                } else if (!cb_hourly_basis.isChecked() && !cb_daily_basis.isChecked() && !cb_monthly_basis.isChecked()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.parking_facility)));
                    break;
                } else if (parkingSpaceStatus.contains("hours") && (hourlyPrice.isEmpty() || hourlyPrice.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.per_hour_price)));
                    break;
                } else if (parkingSpaceStatus.contains("hours") && (maxHours.isEmpty() || maxHours.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.max_hours)));
                    break;
                } else if (parkingSpaceStatus.contains("days") && (dailyPrice.isEmpty() || dailyPrice.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.per_day_price)));
                    break;
                } else if (parkingSpaceStatus.contains("days") && (maxDays.isEmpty() || maxDays.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.max_days)));
                    break;
                } else if (parkingSpaceStatus.contains("months") && (monthlyPrice.isEmpty() || monthlyPrice.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.per_month_price)));
                    break;
                } else if (parkingSpaceStatus.contains("months") && (maxMonths.isEmpty() || maxMonths.equals("0"))) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.max_months)));
                    break;
                } else if (parkingDuration.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.opening_duration)));
                    break;
                } else if (parkingDuration.equalsIgnoreCase("days") && startHour == -1) {
                    showSnackBar(main, getString(R.string.select_opening_time));
                    break;
                } else if (parkingDuration.equalsIgnoreCase("days") && endHour == -1) {
                    showSnackBar(main, getString(R.string.select_closing_time));
                    break;
                } else if (parkingDuration.equalsIgnoreCase("days") && (startHour == endHour && startMin == endMin)) {
                    showSnackBar(main, getString(R.string.select_different_opening_and_closing_time));
                    break;
                } else if (parkingDuration.equalsIgnoreCase("days") && days.isEmpty()) {
                    showSnackBar(main, getString(R.string.select_opening_days));
                    break;
                }
                else if (length.isEmpty() || width.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.dimension)));
                    break;
                } else if (buildingName.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.building_name)));
                    break;
                } else if (streetAddress.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.street_address)));
                    break;
                } else if (suburb.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.suburb)));
                    break;
                }
                else if (pinCode.isEmpty()) {
                    showSnackBar(main, getString(R.string.required, getString(R.string.pin)));
                    break;
                } else if (mContext instanceof HomeActivity) {
                    // The identifier is taken from its text view even when that row is hidden.
                    parkingSpace.setIdentifierNo(identifier);
                    parkingSpace.setStartTime(openingTime);
                    parkingSpace.setEndTime(closingTime);
                    parkingSpace.setDays(days);

                    parkingSpace.setPrice(hourlyPrice);
                    parkingSpace.setMaximumHours(maxHours);
                    parkingSpace.setDimensionL(length);
                    parkingSpace.setDimensionW(width);

                    parkingSpace.setBuildingName(buildingName);
                    parkingSpace.setStreetAddress(streetAddress);
                    parkingSpace.setSuburb(suburb);
                    parkingSpace.setCity(city);
                    parkingSpace.setRegion(state);
                    parkingSpace.setCountry(country);
                    // The region code is always written empty; countryCode comes from setData or
                    // the last geocoded address.
                    parkingSpace.setRegionCode("");
                    parkingSpace.setCountryCode(countryCode);
                    parkingSpace.setPincode(pinCode);

                    parkingSpace.setLocationLatitude(latitude);
                    parkingSpace.setLocationLongitude(longitude);
                    parkingSpace.setLocationAddress(locationAddress);

                    parkingSpace.setParkingSpaceType(parkingSpaceType);
                    parkingSpace.setOpeningSchedule(parkingSpaceStatus);
                    parkingSpace.setAllowedVehicle(vehicleInterestType);
                    parkingSpace.setOpeningType(parkingDuration);

                    // Daily and monthly values are written regardless of which facilities are
                    // ticked.
                    parkingSpace.setPriceDaily(dailyPrice);
                    parkingSpace.setMaximumDays(maxDays);
                    parkingSpace.setPriceMonthly(monthlyPrice);
                    parkingSpace.setMaximumMonth(maxMonths);

                    ((HomeActivity) mContext).onListSpaceNext(1, parkingSpace);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Stores the map, then either pins the known coordinates at zoom 14 or asks HomeActivity for
     * the device location. The location-choosing listeners are attached only here, so
     * tv_choose_location has no listener from this class until the map is ready. Both the map tap
     * and the text link go to HomeActivity.checkLocationPermissions.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        if (googleMap != null) {
            mMap = googleMap;

            // Both coordinates must be empty to request the device location. Otherwise the marker
            // is built from the latitude and longitude fields, which setData copies from
            // parkingSpace (they stay empty when setData is skipped), and Double.parseDouble
            // throws if they are not numeric.
            if (latitude.isEmpty() && longitude.isEmpty()) {
                // Set before requesting the location, so a broadcast arriving afterwards is
                // handled.
                showCurrentLocation = true;
                ((HomeActivity) mContext).getMyLocation();
            } else {
                // Clears any earlier marker so only one pin shows.
                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(new LatLng(Double.parseDouble(latitude),
                        Double.parseDouble(longitude))).title("Parking Spot").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_blue)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(latitude),
                        Double.parseDouble(longitude)), 14));
            }
            googleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).checkLocationPermissions();
                    }
                }
            });

            tv_choose_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mContext instanceof HomeActivity) {
                        ((HomeActivity) mContext).checkLocationPermissions();
                    }
                }
            });
        }
    }


    /**
     * The dialog tag set in onClick tells the two pickers apart. The chosen values update both the
     * fields and the label via setFormattedTime.
     */
    @Override
    public void onTimeSet(TimePickerDialog tpd, int hourOfDay, int minute, int second) {
        if (tpd.getTag().equals("StartTime")) {
            startHour = hourOfDay;
            startMin = minute;
            setFormattedTime(tv_start_time, startHour, startMin);
        } else if (tpd.getTag().equals("EndTime")) {
            endHour = hourOfDay;
            endMin = minute;
            setFormattedTime(tv_end_time, endHour, endMin);
        }
    }


    /**
     * Handles only a successful place-picker result and needs mMap, which onMapReady sets.
     * Coordinates and address come from the chosen place. Building, suburb, street, pin, country,
     * state and city are then cleared, so the geocoder alone refills them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == StaticData.PLACE_PICKER_REQUEST) {
            if (resultCode == Activity.RESULT_OK) {
                Place place = PlacePicker.getPlace(mContext, data);
                locationAddress = String.format("%s", place.getAddress());
                latitude = String.valueOf(place.getLatLng().latitude);
                longitude = String.valueOf(place.getLatLng().longitude);

                buildingName = "";
                suburb = "";
                streetAddress = "";
                pinCode = "";
                country = "";
                state = "";
                city = "";

                mMap.clear();
                mMap.addMarker(new MarkerOptions().position(place.getLatLng()).title("Parking Spot").icon(BitmapDescriptorFactory.fromResource(R.drawable.map_pin_blue)));
                mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(place.getLatLng(), 14));

                try {
                    Geocoder geocoder = new Geocoder(mContext);
                    // Reverse-geocodes the place's coordinates, asking for one result. An
                    // IOException is only printed, leaving the cleared strings empty.
                    List<Address> addresses = geocoder.getFromLocation(Double.parseDouble(latitude),
                            Double.parseDouble(longitude), 1); // at most one result

                    if (addresses.size() > 0) {
                        Address address = addresses.get(0);
                        // Each component is copied only when non-null; the sub-admin area is
                        // logged but not kept.
                        if (address.getFeatureName() != null) {
                            buildingName = address.getFeatureName();
                            Log.d("ListSpaceLocation", "Premises " + address.getFeatureName());
                        }
                        if (address.getSubLocality() != null) {
                            suburb = address.getSubLocality();
                            Log.d("ListSpaceLocation", "SubLocality " + address.getSubLocality());
                        }
                        if (address.getLocality() != null) {
                            city = address.getLocality();
                            Log.d("ListSpaceLocation", "Locality " + address.getLocality());
                        }
                        if (address.getSubAdminArea() != null) {
                            Log.d("ListSpaceLocation", "SubAdminArea " + address.getSubAdminArea());
                        }
                        if (address.getAdminArea() != null) {
                            state = address.getAdminArea();
                            Log.d("ListSpaceLocation", "AdminArea " + address.getAdminArea());
                        }
                        if (address.getCountryName() != null) {
                            country = address.getCountryName();
                            Log.d("ListSpaceLocation", "Country " + address.getCountryName());
                        }
                        if (address.getCountryCode() != null) {
                            countryCode = address.getCountryCode();
                            Log.d("ListSpaceLocation", "Country Code " + address.getCountryCode());
                        }
                        if (address.getPostalCode() != null) {
                            pinCode = address.getPostalCode();
                            Log.d("ListSpaceLocation", "Pincode " + address.getPostalCode());
                        }
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Building, suburb and pin overwrite their text fields only when found, so typed
                // values stay. City, state and country are always written, even as empty strings,
                // and the street field is not touched here.
                if (!buildingName.isEmpty()) {
                    et_building_name.setText(buildingName);
                }
                if (!suburb.isEmpty()) {
                    et_suburb.setText(suburb);
                }

                if (!pinCode.isEmpty()) {
                    et_pincode.setText(pinCode);
                }

                et_city.setText(city);
                et_state.setText(state);
                et_country.setText(country);
            }
        }
    }

    /**
     * Renders a 24-hour hour and minute as 12-hour text. For example, 14 and 30 make "14:30",
     * which parses as HH:mm and prints as "02:30 PM", with the AM/PM marker following the default
     * locale. A parse failure leaves the view unchanged.
     */
    private void setFormattedTime(TextView tv, int hour, int minute) {
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
            Date d = dateFormat.parse(String.format(Utills.getIndiaLocale(), "%d:%d", hour, minute));
            SimpleDateFormat targetFormat = new SimpleDateFormat("hh:mm a");
            tv.setText(targetFormat.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a modal days picker pre-ticked from the days field; tapping outside does not close it.
     * Save rebuilds days from the boxes, and Cancel leaves days untouched. The parameter hides the
     * field of the same name, and onClick passes that field.
     */
    private void showDaysDialog(final Context mContext) {
        final Dialog dialog = new Dialog(mContext);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_days);
        final CheckBox cb_monday = (CheckBox) dialog.findViewById(R.id.cb_monday);
        final CheckBox cb_tuesday = (CheckBox) dialog.findViewById(R.id.cb_tuesday);
        final CheckBox cb_wednesday = (CheckBox) dialog.findViewById(R.id.cb_wednesday);
        final CheckBox cb_thursday = (CheckBox) dialog.findViewById(R.id.cb_thursday);
        final CheckBox cb_friday = (CheckBox) dialog.findViewById(R.id.cb_friday);
        final CheckBox cb_saturday = (CheckBox) dialog.findViewById(R.id.cb_saturday);
        final CheckBox cb_sunday = (CheckBox) dialog.findViewById(R.id.cb_sunday);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnSave = (Button) dialog.findViewById(R.id.btn_save);

        cb_monday.setChecked(days.contains("monday"));
        cb_tuesday.setChecked(days.contains("tuesday"));
        cb_wednesday.setChecked(days.contains("wednesday"));
        cb_thursday.setChecked(days.contains("thursday"));
        cb_friday.setChecked(days.contains("friday"));
        cb_saturday.setChecked(days.contains("saturday"));
        cb_sunday.setChecked(days.contains("sunday"));

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each ticked day is appended with a trailing comma in Monday-to-Sunday order, and
                // the last comma is cut off; for example, Monday and Friday give "monday,friday".
                // With nothing ticked, days becomes an empty string.
                StringBuilder builder = new StringBuilder();
                if (cb_monday.isChecked()) {
                    builder.append("monday");
                    builder.append(",");
                }
                if (cb_tuesday.isChecked()) {
                    builder.append("tuesday");
                    builder.append(",");
                }
                if (cb_wednesday.isChecked()) {
                    builder.append("wednesday");
                    builder.append(",");
                }
                if (cb_thursday.isChecked()) {
                    builder.append("thursday");
                    builder.append(",");
                }
                if (cb_friday.isChecked()) {
                    builder.append("friday");
                    builder.append(",");
                }
                if (cb_saturday.isChecked()) {
                    builder.append("saturday");
                    builder.append(",");
                }
                if (cb_sunday.isChecked()) {
                    builder.append("sunday");
                    builder.append(",");
                }
                days = "";
                if (builder.length() > 0) {
                    days = builder.substring(0, builder.length() - 1);
                }

                // The label follows setData's rule, plus the open_on text when no day is ticked,
                // in which case Save rejects a custom schedule.
                if (days != null && days.length() > 0) {
                    if (days.contains("monday") && days.contains("tuesday") && days.contains("wednesday")
                            && days.contains("thursday") && days.contains("friday") && days.contains("saturday")
                            && days.contains("sunday")) {
                        tv_days.setText("Mon - Sun");
                    } else {
                        tv_days.setText("Custom Days");
                    }
                } else {
                    tv_days.setText(getString(R.string.open_on));
                }

                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Registered in onCreateView for the current_location_blue action. Broadcasts are ignored
     * unless showCurrentLocation is on, and missing lat/lon extras default to 0.0.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (showCurrentLocation) {
                double currentLatitude = intent.getDoubleExtra("lat", 0.0);
                double currentLongitude = intent.getDoubleExtra("lon", 0.0);
                locationChanged(currentLatitude, currentLongitude);
            }
        }
    };

    /**
     * Clears the gate first, so only the first broadcast after the request moves the camera. It
     * changes only the camera, at zoom 14, and leaves latitude and longitude empty, so Save still
     * asks for a place from the map. With mMap unset, the broadcast is consumed without effect.
     */
    private void locationChanged(double currentLatitude, double currentLongitude) {
        showCurrentLocation = false;
        if (mMap != null) {
            mMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(currentLatitude,
                    currentLongitude), 14));
        }
    }

    /**
     * Unregisters the receiver that onCreateView registers; each view creation registers it once,
     * so this pairing must be kept.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mContext.unregisterReceiver(locationReceiver);
    }
}
