/*
 * Connects the activity's annotated fields to views found under a root view and sends clicks on
 * the rate and complete buttons to the activity's onClick. The constructor looks up every view,
 * and a missing id makes it fail at once. unbind reverses the wiring and may be called only once.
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

public class ReservationHistoryDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value means the bindings were already cleared.
   */
  private ReservationHistoryDetailActivity target;

  private View btnRateReviewView;

  private View btnCompleteView;

  @UiThread
  public ReservationHistoryDetailActivity_ViewBinding(
      ReservationHistoryDetailActivity target) {
    // Uses the window's decor view as the root, so it must run after setContentView, or the
    // lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationHistoryDetailActivity_ViewBinding(
      final ReservationHistoryDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with a message that names the field that needed
    // it.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    // The button view is kept in a field so that unbind can later detach its listener.
    view = Utils.findRequiredView(source, R.id.btn_rate_review, "field 'btn_rate' and method 'onClick'");
    target.btn_rate = Utils.castView(view, R.id.btn_rate_review, "field 'btn_rate'", Button.class);
    btnRateReviewView = view;
    // The debouncing listener suppresses clicks that arrive in quick succession, which keeps a
    // double tap from sending two payment requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onClick'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", Button.class);
    btnCompleteView = view;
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
    ReservationHistoryDetailActivity target = this.target;
    // A second call throws instead of clearing fields that are already null.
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
    target.btn_complete = null;
    target.tv_status = null;

    // Removing the listeners drops the buttons' reference to the activity through the anonymous
    // click handlers.
    btnRateReviewView.setOnClickListener(null);
    btnRateReviewView = null;
    btnCompleteView.setOnClickListener(null);
    btnCompleteView = null;
  }
}
