/*
 * Wires AddFundActivity's annotated fields to views in its layout and routes clicks on the six
 * preset tiles and btn_next to the activity's onClick. Each clickable view is also kept in a field
 * here so that unbind can detach its listener later. unbind clears every activity field and every
 * kept view, and may only run once per instance.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class AddFundActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as cleared.
   */
  private AddFundActivity target;

  private View viewTv100;

  private View viewTv200;

  private View viewTv500;

  private View viewTv1000;

  private View viewTv1200;

  private View viewTv1500;

  private View viewBtnNext;

  @UiThread
  public AddFundActivity_ViewBinding(AddFundActivity target) {
    // Uses the window's decor view as the root, so each id is looked up in the activity's whole
    // view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddFundActivity_ViewBinding(final AddFundActivity target, View source) {
    this.target = target;

    // findRequiredView throws if the id is absent, naming the field in the message.
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.et_amount = Utils.findRequiredViewAsType(source, R.id.et_amount, "field 'et_amount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_100, "field 'tv_100' and method 'onClick'");
    target.tv_100 = Utils.castView(view, R.id.tv_100, "field 'tv_100'", TextView.class);
    viewTv100 = view;
    // DebouncingOnClickListener ignores clicks that arrive too soon after one it has just handled,
    // which keeps a quick double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_200, "field 'tv_200' and method 'onClick'");
    target.tv_200 = Utils.castView(view, R.id.tv_200, "field 'tv_200'", TextView.class);
    viewTv200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_500, "field 'tv_500' and method 'onClick'");
    target.tv_500 = Utils.castView(view, R.id.tv_500, "field 'tv_500'", TextView.class);
    viewTv500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1000, "field 'tv_1000' and method 'onClick'");
    target.tv_1000 = Utils.castView(view, R.id.tv_1000, "field 'tv_1000'", TextView.class);
    viewTv1000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1200, "field 'tv_1200' and method 'onClick'");
    target.tv_1200 = Utils.castView(view, R.id.tv_1200, "field 'tv_1200'", TextView.class);
    viewTv1200 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_1500, "field 'tv_1500' and method 'onClick'");
    target.tv_1500 = Utils.castView(view, R.id.tv_1500, "field 'tv_1500'", TextView.class);
    viewTv1500 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // btn_next has no field on the activity, so only this local reference is kept for unbind.
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClick'");
    viewBtnNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddFundActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.et_amount = null;
    target.tv_100 = null;
    target.tv_200 = null;
    target.tv_500 = null;
    target.tv_1000 = null;
    target.tv_1200 = null;
    target.tv_1500 = null;

    // Listeners are cleared so the views stop holding the activity through target.onClick.
    viewTv100.setOnClickListener(null);
    viewTv100 = null;
    viewTv200.setOnClickListener(null);
    viewTv200 = null;
    viewTv500.setOnClickListener(null);
    viewTv500 = null;
    viewTv1000.setOnClickListener(null);
    viewTv1000 = null;
    viewTv1200.setOnClickListener(null);
    viewTv1200 = null;
    viewTv1500.setOnClickListener(null);
    viewTv1500 = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
