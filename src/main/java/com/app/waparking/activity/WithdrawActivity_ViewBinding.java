/*
 * Connects WithdrawActivity's fields and its withdraw button click to views in the activity's
 * layout, and is created when ButterKnife.bind runs. Every lookup is required and throws, naming
 * the field or method, when the id is absent. unbind clears the fields and the listener and may
 * run only once.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class WithdrawActivity_ViewBinding implements Unbinder {
  private WithdrawActivity target;

  private View btnWithdraw;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the window's decor view as the root, so the lookups reach any view in the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "method 'onClick'");
    btnWithdraw = view;
    // The debouncing listener ignores clicks that arrive too soon after one it has accepted, then
    // forwards to onClick.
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
    WithdrawActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_balance = null;
    target.et_amount = null;

    // Removing the listener drops the button's reference to the target held through the anonymous
    // class.
    btnWithdraw.setOnClickListener(null);
    btnWithdraw = null;
  }
}
