/*
 * Connects HomeFragment's view fields to the views in a layout and sends taps on three views to
 * its single onClick, which tells them apart by view id. The constructor looks up every view by id
 * and throws if one is missing. unbind clears the fields and the three click listeners, and it may
 * run only once.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;
import com.google.android.material.tabs.TabLayout;

import net.cachapa.expandablelayout.ExpandableLayout;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View ivHideView;

  private View btnParkNowView;

  private View ivCurrentLocationView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.rl_viewpager = Utils.findRequiredViewAsType(source, R.id.rl_viewpager, "field 'rl_viewpager'", RelativeLayout.class);
    View view;
    // This lookup serves both the field and the click handler, so one view reference is kept for
    // clearing its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_hide, "field 'iv_hide' and method 'onClick'");
    target.iv_hide = Utils.castView(view, R.id.iv_hide, "field 'iv_hide'", ImageView.class);
    ivHideView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_hide = Utils.findRequiredViewAsType(source, R.id.tv_hide, "field 'tv_hide'", TextView.class);
    // The field is bound to the expandable_view id, whose name differs from the field's.
    target.expandableLayout = Utils.findRequiredViewAsType(source, R.id.expandable_view, "field 'expandableLayout'", ExpandableLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_park_now, "field 'btn_park_now' and method 'onClick'");
    target.btn_park_now = Utils.castView(view, R.id.btn_park_now, "field 'btn_park_now'", Button.class);
    btnParkNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This view has no field, only a click listener, so only the view reference for the listener
    // is kept.
    view = Utils.findRequiredView(source, R.id.iv_current_location, "method 'onClick'");
    ivCurrentLocationView = view;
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
    HomeFragment target = this.target;
    // A repeated unbind fails here because target is nulled right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.viewpager = null;
    target.tabs = null;
    target.rl_viewpager = null;
    target.iv_hide = null;
    target.tv_hide = null;
    target.expandableLayout = null;
    target.btn_park_now = null;

    // Listeners are removed as well as fields, so the views no longer call into the fragment.
    ivHideView.setOnClickListener(null);
    ivHideView = null;
    btnParkNowView.setOnClickListener(null);
    btnParkNowView = null;
    ivCurrentLocationView.setOnClickListener(null);
    ivCurrentLocationView = null;
  }
}
