/*
 * Looks up LoginParentActivity's tab strip and pager under a root view and assigns them to its
 * fields. The typed lookup fails at once on a missing or mistyped view, and unbind nulls both
 * fields.
 */
package com.app.waparking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;
import com.google.android.material.tabs.TabLayout;

public class LoginParentActivity_ViewBinding implements Unbinder {
  private LoginParentActivity target;

  @UiThread
  public LoginParentActivity_ViewBinding(LoginParentActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginParentActivity_ViewBinding(LoginParentActivity target, View source) {
    this.target = target;

    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginParentActivity target = this.target;
    // A second unbind throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.viewPager = null;
  }
}
