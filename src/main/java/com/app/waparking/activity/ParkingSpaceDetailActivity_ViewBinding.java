/*
 * Binds the ParkingSpaceDetailActivity layout's views into the activity's fields and sends clicks
 * on the restriction icon, the rating area and the park-now button to the activity's onClick. The
 * constructor finds each id under the source view, by default the window's decor view, and keeps
 * the three clickable views so unbind can detach their listeners. unbind may run only once: it
 * clears all twenty bound fields, then removes the listeners and drops the views.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;
import com.google.android.material.tabs.TabLayout;

public class ParkingSpaceDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; null after unbind, which is how a repeated unbind is detected.
   */
  private ParkingSpaceDetailActivity target;

  /**
   * Restriction icon, kept only so unbind can remove its listener; ratingView and parkNowView
   * serve the same purpose.
   */
  private View restrictionView;

  private View ratingView;

  private View parkNowView;

  @UiThread
  public ParkingSpaceDetailActivity_ViewBinding(ParkingSpaceDetailActivity target) {
    // The decor view is the root of the whole window, so it contains every id in the activity's
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ParkingSpaceDetailActivity_ViewBinding(final ParkingSpaceDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view is not of the given class,
    // and names the field in the message.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.tv_page_no = Utils.findRequiredViewAsType(source, R.id.tv_page_no, "field 'tv_page_no'", TextView.class);
    target.tv_owner_name = Utils.findRequiredViewAsType(source, R.id.tv_owner_name, "field 'tv_owner_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
    target.iv_owner = Utils.findRequiredViewAsType(source, R.id.iv_owner, "field 'iv_owner'", ImageView.class);
    target.tv_owner_title = Utils.findRequiredViewAsType(source, R.id.tv_owner_title, "field 'tv_owner_title'", TextView.class);
    target.tv_member_since = Utils.findRequiredViewAsType(source, R.id.tv_member_since, "field 'tv_member_since'", TextView.class);
    target.tv_summary = Utils.findRequiredViewAsType(source, R.id.tv_summary, "field 'tv_summary'", TextView.class);
    target.ll_guarded = Utils.findRequiredViewAsType(source, R.id.ll_guarded, "field 'll_guarded'", LinearLayout.class);
    target.ll_covered = Utils.findRequiredViewAsType(source, R.id.ll_covered, "field 'll_covered'", LinearLayout.class);
    target.ll_light = Utils.findRequiredViewAsType(source, R.id.ll_light, "field 'll_light'", LinearLayout.class);
    target.ll_daily = Utils.findRequiredViewAsType(source, R.id.ll_daily, "field 'll_daily'", LinearLayout.class);
    target.ll_monthly = Utils.findRequiredViewAsType(source, R.id.ll_monthly, "field 'll_monthly'", LinearLayout.class);
    target.tv_parking_space_type = Utils.findRequiredViewAsType(source, R.id.tv_parking_space_type, "field 'tv_parking_space_type'", TextView.class);
    // The three clickable views are bound only for their listeners and have no activity field.
    view = Utils.findRequiredView(source, R.id.iv_restriction, "method 'onClick'");
    restrictionView = view;
    // Each debouncing listener ignores rapid repeat taps and passes the clicked view on, so
    // onClick can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_rating, "method 'onClick'");
    ratingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_park_now, "method 'onClick'");
    parkNowView = view;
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
    ParkingSpaceDetailActivity target = this.target;
    // Throws on a second call because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the activity from holding views after unbind.
    target.viewPager = null;
    target.tabs = null;
    target.tv_page_no = null;
    target.tv_owner_name = null;
    target.tv_title = null;
    target.tv_location = null;
    target.tv_rate = null;
    target.ratingBar = null;
    target.tv_rating = null;
    target.tv_distance = null;
    target.iv_owner = null;
    target.tv_owner_title = null;
    target.tv_member_since = null;
    target.tv_summary = null;
    target.ll_guarded = null;
    target.ll_covered = null;
    target.ll_light = null;
    target.ll_daily = null;
    target.ll_monthly = null;
    target.tv_parking_space_type = null;

    // Removing the listeners drops their captured reference to the activity held by each view.
    restrictionView.setOnClickListener(null);
    restrictionView = null;
    ratingView.setOnClickListener(null);
    ratingView = null;
    parkNowView.setOnClickListener(null);
    parkNowView = null;
  }
}
