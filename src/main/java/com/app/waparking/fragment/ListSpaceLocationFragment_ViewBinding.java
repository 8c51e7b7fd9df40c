/*
 * Generated-style Butter Knife binder that looks up the location form's views in the inflated
 * layout and stores them in the fragment's package-visible fields. Seven text views and the save
 * button get debouncing click listeners that all forward to the fragment's single onClick. The
 * View references behind those listeners are kept here so unbind can detach them. The constructor
 * must run once on the UI thread before unbind. Unbind clears every field and listener, and a
 * second unbind call throws.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Holds the fragment and the clickable views between construction and unbind. The non-null target
 * field doubles as the "still bound" flag.
 */
public class ListSpaceLocationFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a later unbind call can detect that the bindings were already
   * cleared.
   */
  private ListSpaceLocationFragment target;

  /**
   * Kept only so unbind can remove the listener. The other click* fields below follow the same
   * pattern for their own views.
   */
  private View clickStartTime;

  private View clickEndTime;

  private View clickDays;

  private View clickParkingPrivate;

  private View clickParkingCommercial;

  private View clickVehiclePrivate;

  private View clickVehicleCommercial;

  private View clickSave;

  /**
   * Butter Knife's findRequiredView throws IllegalStateException, with the quoted description,
   * when the id is absent from source. The AsType and castView variants also fail when the view is
   * not the named class, so a layout change surfaces here at bind time.
   */
  @UiThread
  public ListSpaceLocationFragment_ViewBinding(final ListSpaceLocationFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_choose_location = Utils.findRequiredViewAsType(source, R.id.tv_choose_location, "field 'tv_choose_location'", TextView.class);
    target.ll_parking_identifier = Utils.findRequiredViewAsType(source, R.id.ll_parking_identifier, "field 'll_parking_identifier'", LinearLayout.class);
    target.tv_parking_identifier = Utils.findRequiredViewAsType(source, R.id.tv_parking_identifier, "field 'tv_parking_identifier'", TextView.class);
    target.cb_hourly_basis = Utils.findRequiredViewAsType(source, R.id.cb_hourly_basis, "field 'cb_hourly_basis'", CheckBox.class);
    target.cb_daily_basis = Utils.findRequiredViewAsType(source, R.id.cb_daily_basis, "field 'cb_daily_basis'", CheckBox.class);
    target.cb_monthly_basis = Utils.findRequiredViewAsType(source, R.id.cb_monthly_basis, "field 'cb_monthly_basis'", CheckBox.class);
    target.ll_hourly = Utils.findRequiredViewAsType(source, R.id.ll_hourly, "field 'll_hourly'", LinearLayout.class);
    target.ll_daily = Utils.findRequiredViewAsType(source, R.id.ll_daily, "field 'll_daily'", LinearLayout.class);
    target.ll_monthly = Utils.findRequiredViewAsType(source, R.id.ll_monthly, "field 'll_monthly'", LinearLayout.class);
    target.et_per_hour_price = Utils.findRequiredViewAsType(source, R.id.et_per_hour_price, "field 'et_per_hour_price'", EditText.class);
    target.et_max_hours = Utils.findRequiredViewAsType(source, R.id.et_max_hours, "field 'et_max_hours'", EditText.class);
    target.et_per_day_price = Utils.findRequiredViewAsType(source, R.id.et_per_day_price, "field 'et_per_day_price'", EditText.class);
    target.et_max_days = Utils.findRequiredViewAsType(source, R.id.et_max_days, "field 'et_max_days'", EditText.class);
    target.et_per_month_price = Utils.findRequiredViewAsType(source, R.id.et_per_month_price, "field 'et_per_month_price'", EditText.class);
    target.et_max_months = Utils.findRequiredViewAsType(source, R.id.et_max_months, "field 'et_max_months'", EditText.class);
    target.et_dimension_l = Utils.findRequiredViewAsType(source, R.id.et_dimension_l, "field 'et_dimension_l'", EditText.class);
    target.et_dimension_w = Utils.findRequiredViewAsType(source, R.id.et_dimension_w, "field 'et_dimension_w'", EditText.class);
    target.et_building_name = Utils.findRequiredViewAsType(source, R.id.et_building_name, "field 'et_building_name'", EditText.class);
    target.et_street_address = Utils.findRequiredViewAsType(source, R.id.et_street_address, "field 'et_street_address'", EditText.class);
    target.et_suburb = Utils.findRequiredViewAsType(source, R.id.et_suburb, "field 'et_suburb'", EditText.class);
    target.et_city = Utils.findRequiredViewAsType(source, R.id.et_city, "field 'et_city'", EditText.class);
    target.et_state = Utils.findRequiredViewAsType(source, R.id.et_state, "field 'et_state'", EditText.class);
    target.et_pincode = Utils.findRequiredViewAsType(source, R.id.et_pincode, "field 'et_pincode'", EditText.class);
    target.et_country = Utils.findRequiredViewAsType(source, R.id.et_country, "field 'et_country'", EditText.class);
    // One lookup serves both purposes: the view is cast to TextView for the field and also kept
    // untyped in clickStartTime for unbind. The description mentions both the field and the method
    // so a missing id names both.
    View view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tv_start_time' and method 'onClick'");
    target.tv_start_time = Utils.castView(view, R.id.tv_start_time, "field 'tv_start_time'", TextView.class);
    clickStartTime = view;
    // Butter Knife's debouncing listener drops a click that arrives before the previous click's
    // reset has run on the main thread. This stops a double tap from calling onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards to the same target.onClick with the clicked view. The fragment
        // must tell the clicks apart by the view's id.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tv_end_time' and method 'onClick'");
    target.tv_end_time = Utils.castView(view, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    clickEndTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_days, "field 'tv_days' and method 'onClick'");
    target.tv_days = Utils.castView(view, R.id.tv_days, "field 'tv_days'", TextView.class);
    clickDays = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The parking-type and vehicle-type views below are wired exactly like the time and days
    // views: field assignment, stored reference, and a forwarding listener.
    view = Utils.findRequiredView(source, R.id.tv_parking_private, "field 'tv_parking_private' and method 'onClick'");
    target.tv_parking_private = Utils.castView(view, R.id.tv_parking_private, "field 'tv_parking_private'", TextView.class);
    clickParkingPrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_parking_commercial, "field 'tv_parking_commercial' and method 'onClick'");
    target.tv_parking_commercial = Utils.castView(view, R.id.tv_parking_commercial, "field 'tv_parking_commercial'", TextView.class);
    clickParkingCommercial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_private, "field 'tv_vehicle_private' and method 'onClick'");
    target.tv_vehicle_private = Utils.castView(view, R.id.tv_vehicle_private, "field 'tv_vehicle_private'", TextView.class);
    clickVehiclePrivate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_commercial, "field 'tv_vehicle_commercial' and method 'onClick'");
    target.tv_vehicle_commercial = Utils.castView(view, R.id.tv_vehicle_commercial, "field 'tv_vehicle_commercial'", TextView.class);
    clickVehicleCommercial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The duration radio group and its buttons are bound as plain fields with no listener. Any
    // checked-change handling has to be attached by the fragment itself.
    target.rg_duration = Utils.findRequiredViewAsType(source, R.id.rg_duration, "field 'rg_duration'", RadioGroup.class);
    target.rb_24_7_duration = Utils.findRequiredViewAsType(source, R.id.rb_24_7_duration, "field 'rb_24_7_duration'", RadioButton.class);
    target.rb_custom_duration = Utils.findRequiredViewAsType(source, R.id.rb_custom_duration, "field 'rb_custom_duration'", RadioButton.class);
    target.ll_custom_duration = Utils.findRequiredViewAsType(source, R.id.ll_custom_duration, "field 'll_custom_duration'", LinearLayout.class);
    // The save button has no field on the fragment. It is looked up only to attach the listener,
    // and clickSave is its sole reference.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    clickSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListSpaceLocationFragment target = this.target;
    // Calling unbind twice fails fast instead of dereferencing already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binder no longer references the fragment even while the
    // rest of this method runs.
    this.target = null;

    // Nulling the fragment's view fields lets a destroyed view hierarchy be collected while the
    // fragment instance lives on. Code that touches these fields after unbind will see null.
    target.main = null;
    target.tv_choose_location = null;
    target.ll_parking_identifier = null;
    target.tv_parking_identifier = null;
    target.cb_hourly_basis = null;
    target.cb_daily_basis = null;
    target.cb_monthly_basis = null;
    target.ll_hourly = null;
    target.ll_daily = null;
    target.ll_monthly = null;
    target.et_per_hour_price = null;
    target.et_max_hours = null;
    target.et_per_day_price = null;
    target.et_max_days = null;
    target.et_per_month_price = null;
    target.et_max_months = null;
    target.et_dimension_l = null;
    target.et_dimension_w = null;
    target.et_building_name = null;
    target.et_street_address = null;
    target.et_suburb = null;
    target.et_city = null;
    target.et_state = null;
    target.et_pincode = null;
    target.et_country = null;
    target.tv_start_time = null;
    target.tv_end_time = null;
    target.tv_days = null;
    target.tv_parking_private = null;
    target.tv_parking_commercial = null;
    target.tv_vehicle_private = null;
    target.tv_vehicle_commercial = null;
    target.rg_duration = null;
    target.rb_24_7_duration = null;
    target.rb_custom_duration = null;
    target.ll_custom_duration = null;

    // These references are non-null here because the constructor assigned all eight. Removing each
    // listener drops its anonymous inner class's hold on target.
    clickStartTime.setOnClickListener(null);
    clickStartTime = null;
    clickEndTime.setOnClickListener(null);
    clickEndTime = null;
    clickDays.setOnClickListener(null);
    clickDays = null;
    clickParkingPrivate.setOnClickListener(null);
    clickParkingPrivate = null;
    clickParkingCommercial.setOnClickListener(null);
    clickParkingCommercial = null;
    clickVehiclePrivate.setOnClickListener(null);
    clickVehiclePrivate = null;
    clickVehicleCommercial.setOnClickListener(null);
    clickVehicleCommercial = null;
    clickSave.setOnClickListener(null);
    clickSave = null;
  }
}
