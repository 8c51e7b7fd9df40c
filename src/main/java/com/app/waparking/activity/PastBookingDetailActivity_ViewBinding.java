/*
 * Finds each bound view of PastBookingDetailActivity in a root view and assigns it to the matching
 * field; a missing view or one of the wrong type makes the lookup fail. Clicks on the rate and pay
 * buttons are routed to the activity's onClick through debouncing listeners. unbind reverses all
 * of this and may run only once per binding.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class PastBookingDetailActivity_ViewBinding implements Unbinder {
  private PastBookingDetailActivity target;

  /**
   * Button references are kept here so unbind can detach their listeners after the activity's
   * fields are nulled.
   */
  private View rateReviewView;

  private View payView;

  @UiThread
  public PastBookingDetailActivity_ViewBinding(PastBookingDetailActivity target) {
    // The window's decor view is the default root, so the content view must already be set; the
    // activity binds right after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PastBookingDetailActivity_ViewBinding(final PastBookingDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // One lookup serves both the field and the click listener, and the description names both for
    // the error message.
    view = Utils.findRequiredView(source, R.id.btn_rate_review, "field 'btn_rate' and method 'onClick'");
    target.btn_rate = Utils.castView(view, R.id.btn_rate_review, "field 'btn_rate'", Button.class);
    rateReviewView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has been handled, so one tap cannot start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PastBookingDetailActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_date = null;
    target.tv_amount = null;
    target.tv_duration = null;
    target.tv_location = null;
    target.iv_user = null;
    target.tv_name = null;
    target.ratingBar = null;
    target.btn_rate = null;
    target.btn_pay = null;
    target.tv_status = null;

    // The listeners are removed so the button views stop referencing the activity.
    rateReviewView.setOnClickListener(null);
    rateReviewView = null;
    payView.setOnClickListener(null);
    payView = null;
  }
}
