/*
 * Connects a LoginFragment to the views of its inflated layout and routes their clicks to the
 * fragment. The constructor looks up each required view by id and writes four typed fields on the
 * fragment. It then gives five views a debouncing click listener that forwards to the fragment's
 * single onClick. The views that get listeners are also kept in private fields so that unbind can
 * detach them later. unbind clears the fragment's view fields and listeners, and it may run only
 * once per binding.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind sets it to null, and that null is how a second unbind
   * call is detected.
   */
  private LoginFragment target;

  /**
   * These view references exist only so unbind can remove the click listeners it installed here.
   */
  private View ivTogglePasswordView;

  private View btnFbView;

  private View btnGoogleView;

  private View btnLoginView;

  private View tvForgotPasswordView;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception if the id is missing from the layout, and the
    // description string names the field in that error.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    // The toggle icon is both a field and a click target, so it is found as a plain View, reused
    // for the listener, and cast separately for the typed field.
    view = Utils.findRequiredView(source, R.id.iv_toggle_password, "field 'iv_toggle_password' and method 'onClick'");
    target.iv_toggle_password = Utils.castView(view, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    ivTogglePasswordView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before the previous one
    // has finished dispatching, so double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The social and login buttons have no field on the fragment; they are looked up only to
    // attach the shared onClick.
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'onClick'");
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgot_password, "method 'onClick'");
    tvForgotPasswordView = view;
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
    LoginFragment target = this.target;
    // The target is read and then nulled before any other work, so a repeated call throws here
    // instead of touching views that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_email = null;
    target.et_password = null;
    target.iv_toggle_password = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // into the fragment.
    ivTogglePasswordView.setOnClickListener(null);
    ivTogglePasswordView = null;
    btnFbView.setOnClickListener(null);
    btnFbView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    tvForgotPasswordView.setOnClickListener(null);
    tvForgotPasswordView = null;
  }
}
