/*
 * ButterKnife view binding for ReservationTodayFragment. The constructor finds rv_today and
 * ll_empty_view by id in the inflated layout and assigns them to the fragment. unbind clears both
 * fields.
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

public class ReservationTodayFragment_ViewBinding implements Unbinder {
  private ReservationTodayFragment target;

  @UiThread
  public ReservationTodayFragment_ViewBinding(ReservationTodayFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field when the id is absent from the layout or has
    // another view type.
    target.rv_today = Utils.findRequiredViewAsType(source, R.id.rv_today, "field 'rv_today'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationTodayFragment target = this.target;
    // A second unbind throws. target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_today = null;
    target.ll_empty_view = null;
  }
}
