/*
 * Binds the ParkNowActivity layout's views into the activity's fields and sends clicks on the
 * hourly, daily and monthly rows, the decrease and increase icons and the confirm button to the
 * activity's single onClick. The constructor looks up each view by id under a source view, which
 * by default is the window's decor view. It also keeps the six clickable views in its own fields
 * so that unbind can detach their listeners later. unbind may run only once: it clears every bound
 * field on the activity and then removes the listeners.
 */
package com.app.waparking.activity;

import android.view.View;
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

public class ParkNowActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; set to null by unbind, which marks the bindings as cleared.
   */
  private ParkNowActivity target;

  /**
   * The hourly row, held only so unbind can remove its click listener; the other five View fields
   * play the same role for their own views.
   */
  private View hourlyView;

  private View dailyView;

  private View monthlyView;

  private View decView;

  private View incView;

  private View confirmView;

  @UiThread
  public ParkNowActivity_ViewBinding(ParkNowActivity target) {
    // Uses the decor view as the root so that ids anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkNowActivity_ViewBinding(final ParkNowActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source, and the quoted description goes into
    // the error message, so a layout lacking any of these ids fails here at bind time rather than
    // later with a null field.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_current_amount = Utils.findRequiredViewAsType(source, R.id.tv_current_amount, "field 'tv_current_amount'", TextView.class);
    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.rb_per_hour = Utils.findRequiredViewAsType(source, R.id.rb_per_hour, "field 'rb_per_hour'", RadioButton.class);
    target.rb_per_day = Utils.findRequiredViewAsType(source, R.id.rb_per_day, "field 'rb_per_day'", RadioButton.class);
    target.rb_per_month = Utils.findRequiredViewAsType(source, R.id.rb_per_month, "field 'rb_per_month'", RadioButton.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_charges_differ = Utils.findRequiredViewAsType(source, R.id.tv_charges_differ, "field 'tv_charges_differ'", TextView.class);
    // The row is looked up once and used twice: cast to LinearLayout for the activity field, and
    // kept as a plain View for the listener and for unbind.
    view = Utils.findRequiredView(source, R.id.ll_hourly, "field 'll_hourly' and method 'onClick'");
    target.ll_hourly = Utils.castView(view, R.id.ll_hourly, "field 'll_hourly'", LinearLayout.class);
    hourlyView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a fast double tap reaches the
    // activity's onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_daily, "field 'll_daily' and method 'onClick'");
    target.ll_daily = Utils.castView(view, R.id.ll_daily, "field 'll_daily'", LinearLayout.class);
    dailyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_monthly, "field 'll_monthly' and method 'onClick'");
    target.ll_monthly = Utils.castView(view, R.id.ll_monthly, "field 'll_monthly'", LinearLayout.class);
    monthlyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hourly_rate = Utils.findRequiredViewAsType(source, R.id.tv_hourly_rate, "field 'tv_hourly_rate'", TextView.class);
    target.tv_daily_rate = Utils.findRequiredViewAsType(source, R.id.tv_daily_rate, "field 'tv_daily_rate'", TextView.class);
    target.tv_monthly_rate = Utils.findRequiredViewAsType(source, R.id.tv_monthly_rate, "field 'tv_monthly_rate'", TextView.class);
    // The decrease and increase icons and the confirm button have no field on the activity; they
    // are bound only so that their clicks reach onClick.
    view = Utils.findRequiredView(source, R.id.iv_dec, "method 'onClick'");
    decView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_inc, "method 'onClick'");
    incView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onClick'");
    confirmView = view;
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
    ParkNowActivity target = this.target;
    // A second call finds target already null and throws, so unbind cannot run twice on the same
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind.
    target.main = null;
    target.tv_title = null;
    target.tv_location = null;
    target.tv_duration = null;
    target.tv_total_amount = null;
    target.tv_current_amount = null;
    target.rg_type = null;
    target.rb_per_hour = null;
    target.rb_per_day = null;
    target.rb_per_month = null;
    target.tv_type = null;
    target.tv_charges_differ = null;
    target.ll_hourly = null;
    target.ll_daily = null;
    target.ll_monthly = null;
    target.tv_hourly_rate = null;
    target.tv_daily_rate = null;
    target.tv_monthly_rate = null;

    // The anonymous listeners capture target, so detaching them from the views releases the
    // activity's references.
    hourlyView.setOnClickListener(null);
    hourlyView = null;
    dailyView.setOnClickListener(null);
    dailyView = null;
    monthlyView.setOnClickListener(null);
    monthlyView = null;
    decView.setOnClickListener(null);
    decView = null;
    incView.setOnClickListener(null);
    incView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
