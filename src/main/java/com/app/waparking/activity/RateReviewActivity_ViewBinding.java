/*
 * Finds the rating screen's views in the window, assigns them to the activity's fields, and sends
 * submit clicks to its onClick through a debouncing listener. unbind nulls those fields, detaches
 * the listener, and may run only once.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds RateReviewActivity's views and routes the submit button's clicks to onClick; unbind()
 * reverses this once.
 */
public class RateReviewActivity_ViewBinding implements Unbinder {
  private RateReviewActivity target;

  private View submitView;

  @UiThread
  public RateReviewActivity_ViewBinding(RateReviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RateReviewActivity_ViewBinding(final RateReviewActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.iv_user = Utils.findRequiredViewAsType(source, R.id.iv_user, "field 'iv_user'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating_bar, "field 'ratingBar'", RatingBar.class);
    target.et_review = Utils.findRequiredViewAsType(source, R.id.et_review, "field 'et_review'", EditText.class);
    // btn_submit has no activity field, so only the view kept in submitView lets unbind remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onClick'");
    submitView = view;
    // Debouncing keeps a quick double tap from sending the rating twice.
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
    RateReviewActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.iv_user = null;
    target.tv_name = null;
    target.ratingBar = null;
    target.et_review = null;

    // Detaching the listener releases the reference it holds to the activity.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
