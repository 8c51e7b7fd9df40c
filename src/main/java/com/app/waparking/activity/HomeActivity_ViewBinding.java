/*
 * Wires a HomeActivity's annotated view fields to views found under a root view, and sends taps on
 * the search text to the activity's onClick. unbind later clears those fields and removes that
 * listener. Construction has to run after the layout is in place, because each required lookup
 * throws if its id is missing or the view has the wrong type.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds HomeActivity's drawer, toolbar views and drawer list, and routes taps on the toolbar's
 * search text to onClick.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * Kept apart from the target's field so that unbind can still remove the click listener after
   * the activity's field has been nulled.
   */
  private View tvSearchLocationView;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // The window's decor view is the search root, so every view the activity placed in its window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.drawer_layout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer_layout'", DrawerLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.activity_title = Utils.findRequiredViewAsType(source, R.id.activity_title, "field 'activity_title'", TextView.class);
    // One lookup serves both the field and the click binding, which is why its error description
    // names both of them.
    view = Utils.findRequiredView(source, R.id.tv_search_location, "field 'tv_search_location' and method 'onClick'");
    target.tv_search_location = Utils.castView(view, R.id.tv_search_location, "field 'tv_search_location'", TextView.class);
    tvSearchLocationView = view;
    // The listener is debounced, so rapid repeat taps are collapsed instead of each one calling
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv_nav = Utils.findRequiredViewAsType(source, R.id.rv_nav, "field 'rv_nav'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // A second unbind is an error rather than a no-op, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer_layout = null;
    target.toolbar = null;
    target.activity_title = null;
    target.tv_search_location = null;
    target.rv_nav = null;

    // Removing the listener drops the anonymous class's hold on the captured activity.
    tvSearchLocationView.setOnClickListener(null);
    tvSearchLocationView = null;
  }
}
