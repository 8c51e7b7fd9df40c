/*
 * Connects SignUpActivity's annotated fields to views found under a root view and sends taps on
 * four views to its onClick; unbind undoes both. The one-argument constructor uses the window's
 * decor view as the root, so the content view must be set first. Each lookup throws if its id is
 * absent, naming the field or method it was for.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class SignUpActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; it becomes null after unbind, which marks the binding as
   * cleared.
   */
  private SignUpActivity target;

  /**
   * Views holding click listeners, kept so unbind can detach them.
   */
  private View viewTogglePassword;
  private View viewAgreeTerms;
  private View viewSignUp;
  private View viewPromotions;

  @UiThread
  public SignUpActivity_ViewBinding(SignUpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignUpActivity_ViewBinding(final SignUpActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_first_name = Utils.findRequiredViewAsType(source, R.id.et_first_name, "field 'et_first_name'", EditText.class);
    target.et_last_name = Utils.findRequiredViewAsType(source, R.id.et_last_name, "field 'et_last_name'", EditText.class);
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_password = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'et_password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_toggle_password, "field 'iv_toggle_password' and method 'onClick'");
    target.iv_toggle_password = Utils.castView(view, R.id.iv_toggle_password, "field 'iv_toggle_password'", ImageView.class);
    viewTogglePassword = view;
    // DebouncingOnClickListener suppresses a click that follows another too closely, guarding
    // every routed view against rapid double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.toggle_promotions = Utils.findRequiredViewAsType(source, R.id.toggle_promotions, "field 'toggle_promotions'", ToggleButton.class);
    target.cb_agree_terms = Utils.findRequiredViewAsType(source, R.id.cb_agree_terms, "field 'cb_agree_terms'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.tv_agree_terms, "field 'tv_agree_terms' and method 'onClick'");
    target.tv_agree_terms = Utils.castView(view, R.id.tv_agree_terms, "field 'tv_agree_terms'", TextView.class);
    viewAgreeTerms = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The sign-up button and the promotions label are needed only for clicks, so no activity field
    // receives them.
    view = Utils.findRequiredView(source, R.id.btn_signup, "method 'onClick'");
    viewSignUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_promotions, "method 'onClick'");
    viewPromotions = view;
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
    SignUpActivity target = this.target;
    // A second unbind throws, since target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields and listeners drops the references between the views and the activity
    // once the bindings end.
    target.main = null;
    target.et_first_name = null;
    target.et_last_name = null;
    target.et_email = null;
    target.et_password = null;
    target.iv_toggle_password = null;
    target.toggle_promotions = null;
    target.cb_agree_terms = null;
    target.tv_agree_terms = null;

    viewTogglePassword.setOnClickListener(null);
    viewTogglePassword = null;
    viewAgreeTerms.setOnClickListener(null);
    viewAgreeTerms = null;
    viewSignUp.setOnClickListener(null);
    viewSignUp = null;
    viewPromotions.setOnClickListener(null);
    viewPromotions = null;
  }
}
