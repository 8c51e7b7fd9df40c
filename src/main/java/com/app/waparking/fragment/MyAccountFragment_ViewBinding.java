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
  private MyAccountFragment target;

  private View view7f0a013a;

  private View view7f0a0138;

  private View view7f0a013b;

  private View view7f0a02d9;

  private View view7f0a032a;

  private View view7f0a0317;

  private View view7f0a02cc;

  private View view7f0a0139;

  private View view7f0a02f1;

  @UiThread
  public MyAccountFragment_ViewBinding(final MyAccountFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has the wrong type. The layout
    // must provide all twelve fields and nine click views.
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
    // Views that are only clicked are not fields on the fragment. They are kept here solely so
    // unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.iv_edit_profile, "method 'onClick'");
    view7f0a013a = view;
    // The debouncing listener ignores rapid repeat clicks, which keeps a double tap from starting
    // the same editor twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_payment, "method 'onClick'");
    view7f0a0138 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_vehicle, "method 'onClick'");
    view7f0a013b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onClick'");
    view7f0a0317 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_feedback, "method 'onClick'");
    view7f0a02f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_terms, "method 'onClick'");
    view7f0a032a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_about, "method 'onClick'");
    view7f0a02cc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_edit_phone, "method 'onClick'");
    view7f0a0139 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_change_password, "method 'onClick'");
    view7f0a02d9 = view;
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
    // One-shot: a second unbind throws rather than being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later call fails the check above.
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

    // The anonymous listeners capture the fragment. Clearing them removes the views' reference to
    // it after unbinding.
    view7f0a013a.setOnClickListener(null);
    view7f0a013a = null;
    view7f0a0138.setOnClickListener(null);
    view7f0a0138 = null;
    view7f0a013b.setOnClickListener(null);
    view7f0a013b = null;
    view7f0a0317.setOnClickListener(null);
    view7f0a0317 = null;
    view7f0a02f1.setOnClickListener(null);
    view7f0a02f1 = null;
    view7f0a032a.setOnClickListener(null);
    view7f0a032a = null;
    view7f0a02cc.setOnClickListener(null);
    view7f0a02cc = null;
    view7f0a0139.setOnClickListener(null);
    view7f0a0139 = null;
    view7f0a02d9.setOnClickListener(null);
    view7f0a02d9 = null;
  }
}
