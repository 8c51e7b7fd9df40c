/*
 * Assigns CCAvenueWebViewActivity's WebView field from the view with id webview under a root. It
 * throws IllegalStateException, naming the field, when that view is missing or is not a WebView.
 */
package com.app.waparking.ccavenue;

import android.view.View;
import android.webkit.WebView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds CCAvenueWebViewActivity's web view; there are no click handlers, so unbind only nulls the
 * field.
 */
public class CCAvenueWebViewActivity_ViewBinding implements Unbinder {
  private CCAvenueWebViewActivity target;

  @UiThread
  public CCAvenueWebViewActivity_ViewBinding(CCAvenueWebViewActivity target) {
    // The one-argument form searches the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CCAvenueWebViewActivity_ViewBinding(CCAvenueWebViewActivity target, View source) {
    this.target = target;

    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CCAvenueWebViewActivity target = this.target;
    // Unbind works once only: the cleared target makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webview = null;
  }
}
