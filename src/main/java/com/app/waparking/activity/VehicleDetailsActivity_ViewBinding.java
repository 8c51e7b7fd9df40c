/*
 * Wires VehicleDetailsActivity's views and clicks. The constructor looks up each bound field by
 * id, failing if a view is missing or has the wrong type. It attaches debouncing click listeners
 * to the RC image and the submit button, and both call target.onClick. Those two views are kept in
 * fields so unbind can detach their listeners. unbind nulls every bound field, removes both
 * listeners and clears the target, so a second call throws IllegalStateException.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class VehicleDetailsActivity_ViewBinding implements Unbinder {
  private VehicleDetailsActivity target;

  private View ivVehicleRcView;

  private View btnSubmitView;

  @UiThread
  public VehicleDetailsActivity_ViewBinding(VehicleDetailsActivity target) {
    // Searches the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleDetailsActivity_ViewBinding(final VehicleDetailsActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'et_brand'", EditText.class);
    target.et_model = Utils.findRequiredViewAsType(source, R.id.et_model, "field 'et_model'", EditText.class);
    target.et_registration_number = Utils.findRequiredViewAsType(source, R.id.et_registration_number, "field 'et_registration_number'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_vehicle_rc, "field 'iv_vehicle_rc' and method 'onClick'");
    target.iv_vehicle_rc = Utils.castView(view, R.id.iv_vehicle_rc, "field 'iv_vehicle_rc'", ImageView.class);
    ivVehicleRcView = view;
    // The debouncing listener drops a repeated click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.rb_commercial = Utils.findRequiredViewAsType(source, R.id.rb_commercial, "field 'rb_commercial'", RadioButton.class);
    target.rb_private = Utils.findRequiredViewAsType(source, R.id.rb_private, "field 'rb_private'", RadioButton.class);
    // The submit button has no field on the activity, only a click listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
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
    VehicleDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_brand = null;
    target.et_model = null;
    target.et_registration_number = null;
    target.iv_vehicle_rc = null;
    target.rg_type = null;
    target.rb_commercial = null;
    target.rb_private = null;

    // Removing the listeners drops their references to the activity.
    ivVehicleRcView.setOnClickListener(null);
    ivVehicleRcView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
