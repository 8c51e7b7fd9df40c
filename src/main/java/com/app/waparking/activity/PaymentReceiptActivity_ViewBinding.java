/*
 * Wires the payment-receipt screen: its text fields and buttons are found in the window and
 * assigned to the activity's fields. Each of the six clickable views gets a debouncing listener
 * that forwards to the activity's single onClick, which tells them apart by view id. Every
 * clickable view is also kept in a field here, so unbind can first null the activity's fields and
 * then detach each listener. The constructor and unbind are a pair, and unbind may be called only
 * once.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds PaymentReceiptActivity's views and routes the clicks of its six actions (sms, email, rate,
 * pay, complete, download) to onClick; unbind() reverses this once.
 */
public class PaymentReceiptActivity_ViewBinding implements Unbinder {
  private PaymentReceiptActivity target;

  /**
   * iv_sms has no field on the activity, so this reference is the only way unbind can reach that
   * view.
   */
  private View smsView;

  private View emailView;

  private View rateReviewView;

  private View payView;

  private View completeView;

  /**
   * Like smsView, iv_download is bound only for clicks, so it is kept only here.
   */
  private View downloadView;

  @UiThread
  public PaymentReceiptActivity_ViewBinding(PaymentReceiptActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentReceiptActivity_ViewBinding(final PaymentReceiptActivity target, View source) {
    this.target = target;

    View view;
    target.tv_receipt_number = Utils.findRequiredViewAsType(source, R.id.tv_receipt_number, "field 'tv_receipt_number'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    // The email icon is both a field and a click source, so the found view is cast to ImageView
    // and also given the listener.
    view = Utils.findRequiredView(source, R.id.iv_email, "field 'iv_email' and method 'onClick'");
    target.iv_email = Utils.castView(view, R.id.iv_email, "field 'iv_email'", ImageView.class);
    emailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_email = Utils.findRequiredViewAsType(source, R.id.ll_email, "field 'll_email'", LinearLayout.class);
    // Like the email icon, btn_pay is both a field and a click source. The later rate-review and
    // complete buttons follow the same pattern.
    view = Utils.findRequiredView(source, R.id.btn_pay, "field 'btn_pay' and method 'onClick'");
    target.btn_pay = Utils.castView(view, R.id.btn_pay, "field 'btn_pay'", Button.class);
    payView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
    target.tv_rate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tv_rate'", TextView.class);
    target.tv_current_amount = Utils.findRequiredViewAsType(source, R.id.tv_current_amount, "field 'tv_current_amount'", TextView.class);
    target.tv_total_amount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tv_total_amount'", TextView.class);
    target.tv_tax_label = Utils.findRequiredViewAsType(source, R.id.tv_tax_label, "field 'tv_tax_label'", TextView.class);
    target.tv_tax_amount = Utils.findRequiredViewAsType(source, R.id.tv_tax_amount, "field 'tv_tax_amount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_rate_review, "field 'btn_rate_review' and method 'onClick'");
    target.btn_rate_review = Utils.castView(view, R.id.btn_rate_review, "field 'btn_rate_review'", Button.class);
    rateReviewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_complete, "field 'btn_complete' and method 'onClick'");
    target.btn_complete = Utils.castView(view, R.id.btn_complete, "field 'btn_complete'", Button.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    // The description mentions only the method, because no activity field receives this view. The
    // lookup still throws if iv_sms is absent from the layout.
    view = Utils.findRequiredView(source, R.id.iv_sms, "method 'onClick'");
    smsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The download icon is handled the same way as sms: required, clickable, and not stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.iv_download, "method 'onClick'");
    downloadView = view;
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
    PaymentReceiptActivity target = this.target;
    // A second unbind throws here, before anything else is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_receipt_number = null;
    target.tv_title = null;
    target.tv_location = null;
    target.iv_email = null;
    target.ll_email = null;
    target.btn_pay = null;
    target.tv_duration = null;
    target.tv_rate = null;
    target.tv_current_amount = null;
    target.tv_total_amount = null;
    target.tv_tax_label = null;
    target.tv_tax_amount = null;
    target.btn_rate_review = null;
    target.btn_complete = null;
    target.tv_date = null;
    target.main = null;

    // The listeners are detached through the views held here, which stay valid after the
    // activity's fields above have been nulled.
    smsView.setOnClickListener(null);
    smsView = null;
    emailView.setOnClickListener(null);
    emailView = null;
    rateReviewView.setOnClickListener(null);
    rateReviewView = null;
    payView.setOnClickListener(null);
    payView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    downloadView.setOnClickListener(null);
    downloadView = null;
  }
}
