/*
 * Finds the reset screen's password fields and root view in the window and sends submit clicks to
 * the activity's onClick through a debouncing listener. unbind nulls those fields, detaches the
 * listener, and may be called only once.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class ResetUpdatePasswordActivity_ViewBinding implements Unbinder {
  private ResetUpdatePasswordActivity target;

  /**
   * The submit button is bound only for clicks, so this is the only reference unbind has to it.
   */
  private View btnSubmitView;

  @UiThread
  public ResetUpdatePasswordActivity_ViewBinding(ResetUpdatePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResetUpdatePasswordActivity_ViewBinding(final ResetUpdatePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    // Throws if btn_submit is missing from the layout, even though no field receives the view.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetUpdatePasswordActivity target = this.target;
    // A second unbind throws instead of running the clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_new_password = null;
    target.et_confirm_password = null;

    // Removing the listener lets go of the activity that the listener captured.
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
