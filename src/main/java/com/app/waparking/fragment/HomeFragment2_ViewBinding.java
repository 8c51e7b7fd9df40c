/*
 * Connects HomeFragment2's view fields to the views in a given layout and routes taps on the
 * park-now button to its onClick. The constructor fills each field by id, and unbind reverses this
 * by clearing the fields and the button's listener; it can run only once.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;
import com.google.android.material.tabs.TabLayout;

public class HomeFragment2_ViewBinding implements Unbinder {
  private HomeFragment2 target;

  private View btnParkNowView;

  @UiThread
  public HomeFragment2_ViewBinding(final HomeFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout, so the layout must hold all six
    // views.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rl_viewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rl_viewpager'", RelativeLayout.class);
    target.bottom_sheet = Utils.findRequiredViewAsType(source, R.id.bottom_sheet, "field 'bottom_sheet'", FrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_park_now, "field 'btn_park_now' and method 'onClick'");
    target.btn_park_now = Utils.castView(view, R.id.btn_park_now, "field 'btn_park_now'", Button.class);
    btnParkNowView = view;
    // Taps go through ButterKnife's debouncing listener, which drops closely repeated clicks,
    // before they reach onClick.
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
    HomeFragment2 target = this.target;
    // A second unbind fails here, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.viewpager = null;
    target.tabs = null;
    target.rl_viewpager = null;
    target.bottom_sheet = null;
    target.btn_park_now = null;

    btnParkNowView.setOnClickListener(null);
    btnParkNowView = null;
  }
}
