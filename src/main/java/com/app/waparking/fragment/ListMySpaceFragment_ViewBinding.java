/*
 * Binds ListMySpaceFragment's main view from the layout and clears it on unbind. findRequiredView
 * throws if the id is absent, and a second unbind throws IllegalStateException.
 */
package com.app.waparking.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class ListMySpaceFragment_ViewBinding implements Unbinder {
  private ListMySpaceFragment target;

  @UiThread
  public ListMySpaceFragment_ViewBinding(ListMySpaceFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ListMySpaceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
  }
}
