/*
 * Binds ListSpaceFeaturesFragment's seven view fields from its layout and routes the save button's
 * clicks to the fragment's onClick. unbind nulls those fields and detaches the listener. The
 * binding is made in the fragment's onCreateView before the switches are used, and unbind may run
 * only once.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class ListSpaceFeaturesFragment_ViewBinding implements Unbinder {
  private ListSpaceFeaturesFragment target;

  /**
   * Kept only so unbind can remove its click listener.
   */
  private View btnSaveView;

  @UiThread
  public ListSpaceFeaturesFragment_ViewBinding(final ListSpaceFeaturesFragment target,
      View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.switch_guarded = Utils.findRequiredViewAsType(source, R.id.switch_guarded, "field 'switch_guarded'", SwitchCompat.class);
    // The layout id switch_covered_roof is bound to the field switch_covered, so renaming either
    // side has to be matched here.
    target.switch_covered = Utils.findRequiredViewAsType(source, R.id.switch_covered_roof, "field 'switch_covered'", SwitchCompat.class);
    target.switch_light = Utils.findRequiredViewAsType(source, R.id.switch_light, "field 'switch_light'", SwitchCompat.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_summary, "field 'et_message'", EditText.class);
    target.actv_restrictions = Utils.findRequiredViewAsType(source, R.id.actv_restrictions, "field 'actv_restrictions'", AutoCompleteTextView.class);
    target.rv_restrictions = Utils.findRequiredViewAsType(source, R.id.rv_restrictions, "field 'rv_restrictions'", RecyclerView.class);
    // Only btn_save gets a listener. The debouncing wrapper passes on the clicked view, which the
    // fragment checks against R.id.btn_save.
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onClick'");
    btnSaveView = view;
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
    ListSpaceFeaturesFragment target = this.target;
    // A repeated unbind throws here instead of clearing a fragment that was bound afresh.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.switch_guarded = null;
    target.switch_covered = null;
    target.switch_light = null;
    target.et_message = null;
    target.actv_restrictions = null;
    target.rv_restrictions = null;

    // The listener is removed before the reference is dropped, so the button no longer holds the
    // wrapper that captures the fragment.
    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
  }
}
