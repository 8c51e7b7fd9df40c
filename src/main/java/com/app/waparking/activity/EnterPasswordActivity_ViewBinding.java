/*
 * Links the four fields of EnterPasswordActivity to its layout, and sends clicks on the password
 * toggle, the login button and the forgot-password link to the activity's onClick, which switches
 * on the view id. A missing or wrongly typed view makes the constructor fail with the quoted
 * description. unbind clears the fields and listeners and throws if it is called twice.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class EnterPasswordActivity_ViewBinding implements Unbinder {
  private EnterPasswordActivity target;

  /**
   * Kept so that unbind can remove the click listeners it set.
   */
  private View ivTogglePasswordView;

  private View btnLoginView;

  private View tvForgotPasswordView;

  @UiThread
  public EnterPasswordActivity_ViewBinding(EnterPasswordActivity target) {
    // The decor view is the root, so any id in the window's hierarchy is found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPasswordActivity_ViewBinding(final EnterPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The toggle is both a field and a click target, so one lookup serves both, and castView
    // checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_toggle_password, "field 'iv_toggle_password' and method 'onClick'");
    target.iv_toggle_password = Utils.castView(view, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    ivTogglePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The login and forgot-password views have no fields in the activity; only their listeners are
    // set and kept.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    // Each listener filters rapid repeated taps before it calls the shared onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onClick'");
    tvForgotPasswordView = view;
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
    EnterPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the check above.
    this.target = null;

    target.main = null;
    target.tv_name = null;
    target.et_password = null;
    target.iv_toggle_password = null;

    ivTogglePasswordView.setOnClickListener(null);
    ivTogglePasswordView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
