/*
 * ButterKnife view binding for SettingsFragment. The constructor finds main and the two
 * SwitchCompat views by id in the inflated layout and stores them in the fragment. unbind sets all
 * three fields back to null.
 */
package com.app.waparking.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  @UiThread
  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // Throws IllegalStateException naming the field when the id is missing or the view is not a
    // SwitchCompat.
    target.switch_notifications = Utils.findRequiredViewAsType(source, R.id.switch_notifications, "field 'switch_notifications'", SwitchCompat.class);
    target.switch_place_active = Utils.findRequiredViewAsType(source, R.id.switch_place_active, "field 'switch_place_active'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsFragment target = this.target;
    // Calling unbind twice throws. target is dropped first, then the fragment's fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.switch_notifications = null;
    target.switch_place_active = null;
  }
}
