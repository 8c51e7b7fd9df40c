/*
 * Binds the change-password screen's views to fields on ChangePasswordActivity and sends clicks on
 * the three password toggles and the submit button to its onClick. The constructor looks up each
 * id under a root view, and Utils.findRequiredView fails at once if a view is missing. unbind
 * reverses all of this: it clears the activity's fields and detaches every listener. A binding may
 * be unbound only once, because the cleared target is how a second call is caught.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind sets it to null. A null target is the signal that bindings are already
   * cleared.
   */
  private ChangePasswordActivity target;

  /**
   * These view fields exist so unbind can detach the click listeners it set. The activity's own
   * fields are cleared separately.
   */
  private View ivToggleConfirmPasswordView;

  private View ivToggleNewPasswordView;

  private View ivToggleCurrentPasswordView;

  private View btnSubmitView;

  /**
   * Searches the whole window, starting at its decor view, so every bound id must appear in the
   * content layout set before binding.
   */
  @UiThread
  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    // The local view is reused for each lookup. The quoted string is the description that appears
    // in the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.main = view;
    target.et_current_password = Utils.findRequiredViewAsType(source, R.id.et_current_password, "field 'et_current_password'", EditText.class);
    target.et_new_password = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'et_new_password'", EditText.class);
    target.et_confirm_password = Utils.findRequiredViewAsType(source, R.id.et_confirm_password, "field 'et_confirm_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle_current_password, "field 'iv_toggle_current_password' and method 'onClick'");
    target.iv_toggle_current_password = Utils.castView(view, R.id.iv_toggle_current_password, "field 'iv_toggle_current_password'", ImageView.class);
    ivToggleCurrentPasswordView = view;
    // The debouncing listener drops a click that follows too soon after one already handled. A
    // fast double tap on a toggle therefore fires onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle_new_password, "field 'iv_toggle_new_password' and method 'onClick'");
    target.iv_toggle_new_password = Utils.castView(view, R.id.iv_toggle_new_password, "field 'iv_toggle_new_password'", ImageView.class);
    ivToggleNewPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_toggle_confirm_password, "field 'iv_toggle_confirm_password' and method 'onClick'");
    target.iv_toggle_confirm_password = Utils.castView(view, R.id.iv_toggle_confirm_password, "field 'iv_toggle_confirm_password'", ImageView.class);
    ivToggleConfirmPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_submit has no field on the activity. It is bound only so its clicks reach onClick, and
    // this binding keeps the only reference to it.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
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
    ChangePasswordActivity target = this.target;
    // Calling unbind a second time throws rather than running the cleanup again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields stops it from holding the old view hierarchy once it is
    // unbound.
    target.main = null;
    target.et_current_password = null;
    target.et_new_password = null;
    target.et_confirm_password = null;
    target.iv_toggle_current_password = null;
    target.iv_toggle_new_password = null;
    target.iv_toggle_confirm_password = null;

    // Each listener captures target, so detaching them keeps the views from calling back into a
    // cleared activity.
    ivToggleCurrentPasswordView.setOnClickListener(null);
    ivToggleCurrentPasswordView = null;
    ivToggleNewPasswordView.setOnClickListener(null);
    ivToggleNewPasswordView = null;
    ivToggleConfirmPasswordView.setOnClickListener(null);
    ivToggleConfirmPasswordView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
