/*
 * Looks up each required view of the ongoing-parking screen and stores it in the matching field of
 * the activity. It also sends the chat button's clicks to the activity's onClick through a
 * debouncing listener. The constructor does all the wiring, and it keeps the chat view so that
 * unbind can later null each bound field and detach that listener. The two steps pair up: unbind
 * may run once per binding, and a second call throws.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds OngoingParkingActivity's views and routes the chat button's clicks to onClick; unbind()
 * reverses this once.
 */
public class OngoingParkingActivity_ViewBinding implements Unbinder {
  private OngoingParkingActivity target;

  /**
   * Held apart from target.btn_chat so that unbind can still reach the view to remove its
   * listener.
   */
  private View chatView;

  @UiThread
  public OngoingParkingActivity_ViewBinding(OngoingParkingActivity target) {
    // Uses the window's decor view as the search root, so ids are found anywhere in the window,
    // not only inside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OngoingParkingActivity_ViewBinding(final OngoingParkingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the layout, and the quoted text names
    // the field in that error. Layout ids must therefore stay in step with these lookups.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // A single lookup serves both the field and the click handler. castView then checks that the
    // view really is a Button before assigning it.
    view = Utils.findRequiredView(source, R.id.btn_chat, "field 'btn_chat' and method 'onClick'");
    target.btn_chat = Utils.castView(view, R.id.btn_chat, "field 'btn_chat'", Button.class);
    chatView = view;
    // The debouncing listener ignores further clicks until a re-enable posted to the main thread
    // has run, so a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_suggested = Utils.findRequiredViewAsType(source, R.id.ll_suggested, "field 'll_suggested'", LinearLayout.class);
    target.vp_suggested = Utils.findRequiredViewAsType(source, R.id.vp_suggested, "field 'vp_suggested'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OngoingParkingActivity target = this.target;
    // Clearing target first makes a second unbind fail right away instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_status = null;
    target.tv_title = null;
    target.tv_location = null;
    target.tv_date = null;
    target.tv_duration = null;
    target.tv_amount = null;
    target.iv_user = null;
    target.tv_name = null;
    target.btn_chat = null;
    target.ll_suggested = null;
    target.vp_suggested = null;

    // Removing the listener drops the view's reference to the anonymous listener, which itself
    // holds the activity.
    chatView.setOnClickListener(null);
    chatView = null;
  }
}
