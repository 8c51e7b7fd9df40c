/*
 * Binds the MyAccountFragment profile views and routes nine clickable views to the fragment's
 * single onClick. The constructor assigns twelve view fields on the fragment by id and requires
 * each view to exist. It then gives every clickable view a debouncing listener that forwards to
 * onClick, which decides the action from the view's id. The clickable views are kept in private
 * fields only so unbind can detach their listeners. unbind nulls the fragment's fields and the
 * listeners, and it may run only once.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class MyAccountFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind, and that null is what makes a second unbind call throw.
   */
  private MyAccountFragment target;

  /**
   * These references are held only so unbind can remove the listeners installed on them; none of
   * these views is a fragment field.
   */
  private View ivEditProfileView;

  private View ivEditPaymentView;

  private View ivEditVehicleView;

  private View tvChangePasswordView;

  private View tvTermsView;

  private View tvPrivacyPolicyView;

  private View tvAboutView;

  private View ivEditPhoneView;

  private View tvFeedbackView;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a layout missing any of these ids fails at bind time and not
    // later when setData runs.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_model = Utils.findRequiredViewAsType(source, R.id.tv_model, "field 'tv_model'", TextView.class);
    target.tv_registration_number = Utils.findRequiredViewAsType(source, R.id.tv_registration_number, "field 'tv_registration_number'", TextView.class);
    target.tv_bank_name = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tv_bank_name'", TextView.class);
    target.tv_gst_number = Utils.findRequiredViewAsType(source, R.id.tv_gst_number, "field 'tv_gst_number'", TextView.class);
    target.tv_pan_number = Utils.findRequiredViewAsType(source, R.id.tv_pan_number, "field 'tv_pan_number'", TextView.class);
    target.tv_waparking_version = Utils.findRequiredViewAsType(source, R.id.tv_waparking_version, "field 'tv_waparking_version'", TextView.class);
    // Click-only views are found as plain Views with no cast, because the fragment keeps no field
    // for them.
    view = Utils.findRequiredView(source, R.id.iv_edit_profile, "method 'onClick'");
    ivEditProfileView = view;
    // The debouncing listener ignores a repeat click that arrives before the previous one has
    // dispatched, so a double tap opens one editor screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_payment, "method 'onClick'");
    ivEditPaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_vehicle, "method 'onClick'");
    ivEditVehicleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    tvPrivacyPolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    tvFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
    tvTermsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    tvAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_phone, "method 'onClick'");
    ivEditPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Every listener calls the same onClick, so the order of registration here does not affect
    // behaviour.
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    tvChangePasswordView = view;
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
    MyAccountFragment target = this.target;
    // The target is checked and nulled first, so a repeated unbind throws before it touches any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.iv_user = null;
    target.tv_name = null;
    target.tv_email = null;
    target.tv_phone = null;
    target.tv_brand = null;
    target.tv_model = null;
    target.tv_registration_number = null;
    target.tv_bank_name = null;
    target.tv_gst_number = null;
    target.tv_pan_number = null;
    target.tv_waparking_version = null;

    // Listeners are cleared before the references are dropped, so the detached views no longer
    // point back into the fragment.
    ivEditProfileView.setOnClickListener(null);
    ivEditProfileView = null;
    ivEditPaymentView.setOnClickListener(null);
    ivEditPaymentView = null;
    ivEditVehicleView.setOnClickListener(null);
    ivEditVehicleView = null;
    tvPrivacyPolicyView.setOnClickListener(null);
    tvPrivacyPolicyView = null;
    tvFeedbackView.setOnClickListener(null);
    tvFeedbackView = null;
    tvTermsView.setOnClickListener(null);
    tvTermsView = null;
    tvAboutView.setOnClickListener(null);
    tvAboutView = null;
    ivEditPhoneView.setOnClickListener(null);
    ivEditPhoneView = null;
    tvChangePasswordView.setOnClickListener(null);
    tvChangePasswordView = null;
  }
}
