/*
 * Fills FaqsActivity's main and rv_faqs fields from its layout when ButterKnife.bind runs; unbind
 * clears them, and there is no click wiring to undo.
 */
package com.app.waparking.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class FaqsActivity_ViewBinding implements Unbinder {
  private FaqsActivity target;

  @UiThread
  public FaqsActivity_ViewBinding(FaqsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqsActivity_ViewBinding(FaqsActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // Throws if rv_faqs is missing or is not a RecyclerView.
    target.rv_faqs = Utils.findRequiredViewAsType(source, R.id.rv_faqs, "field 'rv_faqs'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqsActivity target = this.target;
    // Unbinding twice throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.rv_faqs = null;
  }
}
