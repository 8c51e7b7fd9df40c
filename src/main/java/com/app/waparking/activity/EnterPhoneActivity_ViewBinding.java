/*
 * Connects EnterPhoneActivity to its layout. ButterKnife.bind in onCreate constructs it with the
 * window's decor view, fills the main and et_phone fields, and routes taps on btn_next to onClick;
 * unbind reverses all of it.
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

public class EnterPhoneActivity_ViewBinding implements Unbinder {
  private EnterPhoneActivity target;

  private View btnNextView;

  @UiThread
  public EnterPhoneActivity_ViewBinding(EnterPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnterPhoneActivity_ViewBinding(final EnterPhoneActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the quoted text names the field in that error.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    btnNextView = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // fully handled on the main thread.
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
    EnterPhoneActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_phone = null;

    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
