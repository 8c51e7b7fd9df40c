/*
 * Sets ShowRestrictionsActivity's list and empty-view fields from the views with those ids and
 * nulls them in unbind. Each lookup throws IllegalStateException, naming the field, when the id is
 * not found under the root or the view is not of the expected class.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds ShowRestrictionsActivity's restriction list and empty view.
 */
public class ShowRestrictionsActivity_ViewBinding implements Unbinder {
  private ShowRestrictionsActivity target;

  @UiThread
  public ShowRestrictionsActivity_ViewBinding(ShowRestrictionsActivity target) {
    // The default root is the window's decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowRestrictionsActivity_ViewBinding(ShowRestrictionsActivity target, View source) {
    this.target = target;

    target.rv_restrictions = Utils.findRequiredViewAsType(source, R.id.rv_restrictions, "field 'rv_restrictions'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowRestrictionsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_restrictions = null;
    target.ll_empty_view = null;
  }
}
