/*
 * Connects LoginActivity's fields and its click handler to views under a root view, and
 * disconnects them again. The constructor looks up main, et_phone and four clickable views through
 * Utils.findRequiredView, which throws if a view is absent. It gives each clickable view a
 * DebouncingOnClickListener that forwards to target.onClick. unbind reverses all of this and may
 * run only once.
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

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View btnFbView;

  private View btnGoogleView;

  private View ivNextView;

  private View tvEmailLoginView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_fb, "method 'onClick'");
    btnFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_google, "method 'onClick'");
    btnGoogleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_next, "method 'onClick'");
    ivNextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_email_login, "method 'onClick'");
    tvEmailLoginView = view;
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
    LoginActivity target = this.target;
    // target is cleared below, so a second unbind fails here instead of touching null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_phone = null;

    // Listeners are removed before the references are dropped, so the views stop forwarding clicks
    // to the activity.
    btnFbView.setOnClickListener(null);
    btnFbView = null;
    btnGoogleView.setOnClickListener(null);
    btnGoogleView = null;
    ivNextView.setOnClickListener(null);
    ivNextView = null;
    tvEmailLoginView.setOnClickListener(null);
    tvEmailLoginView = null;
  }
}
