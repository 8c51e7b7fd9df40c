/*
 * Finds the fragment's five bound views in the inflated layout by id and assigns them to its
 * fields. It uses ButterKnife's required lookups, which fail at bind time if a view is missing or
 * has another type.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class MyBookingsFragment_ViewBinding implements Unbinder {
  private MyBookingsFragment target;

  @UiThread
  public MyBookingsFragment_ViewBinding(MyBookingsFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.rv_ongoing = Utils.findRequiredViewAsType(source, R.id.rv_ongoing_booking, "field 'rv_ongoing'", RecyclerView.class);
    target.ll_ongoing_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_ongoing_empty_view, "field 'll_ongoing_empty_view'", LinearLayout.class);
    target.rv_past = Utils.findRequiredViewAsType(source, R.id.rv_past_bookings, "field 'rv_past'", RecyclerView.class);
    target.ll_past_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_past_empty_view, "field 'll_past_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyBookingsFragment target = this.target;
    // A second unbind throws. After the first, every view field on the fragment is null, so later
    // code touching them must expect that.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.rv_ongoing = null;
    target.ll_ongoing_empty_view = null;
    target.rv_past = null;
    target.ll_past_empty_view = null;
  }
}
