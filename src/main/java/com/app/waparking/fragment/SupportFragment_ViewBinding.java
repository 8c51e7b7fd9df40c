/*
 * Wires SupportFragment's view fields to an inflated layout and sends clicks on the FAQ text and
 * the submit button to the fragment's single onClick, which must tell them apart by the view it
 * gets. The constructor does all lookups and listener setup at once; unbind undoes both. The two
 * View fields exist only so unbind can detach the listeners later. Unbind may run once per
 * binding; a second call throws.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class SupportFragment_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind, which is how a repeated unbind is detected.
   */
  private SupportFragment target;

  /**
   * Kept apart from target.tv_faqs because unbind nulls that field before it removes this view's
   * listener.
   */
  private View tvFaqsView;

  /**
   * The submit button has no field on the fragment, so this is the only reference unbind can use
   * to clear its listener.
   */
  private View btnSubmitView;

  @UiThread
  public SupportFragment_ViewBinding(final SupportFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source, and the quoted text names the
    // field in that error, so the layout must hold all eight ids.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_email = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'et_email'", EditText.class);
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.rb_email = Utils.findRequiredViewAsType(source, R.id.rb_email, "field 'rb_email'", RadioButton.class);
    target.rb_phone = Utils.findRequiredViewAsType(source, R.id.rb_phone, "field 'rb_phone'", RadioButton.class);
    target.et_message = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'et_message'", EditText.class);
    // tv_faqs is both a field and a click target, so it is found once as a plain View, cast for
    // the field, and the same view gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_faqs, "field 'tv_faqs' and method 'onClick'");
    target.tv_faqs = Utils.castView(view, R.id.tv_faqs, "field 'tv_faqs'", TextView.class);
    tvFaqsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    btnSubmitView = view;
    // The anonymous listeners capture target, so they keep the fragment reachable until unbind
    // removes them.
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
    SupportFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_email = null;
    target.et_name = null;
    target.et_phone = null;
    target.rb_email = null;
    target.rb_phone = null;
    target.et_message = null;
    target.tv_faqs = null;

    // Detaching here drops the views' hold on the fragment through those listeners.
    tvFaqsView.setOnClickListener(null);
    tvFaqsView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
