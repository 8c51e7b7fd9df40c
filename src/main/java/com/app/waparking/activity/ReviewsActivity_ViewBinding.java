/*
 * Fills ReviewsActivity's view fields from a layout and clears them again in unbind. Each lookup
 * searches under the given root and throws IllegalStateException, naming the field, when the id is
 * absent or the view is of another class.
 */
package com.app.waparking.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.waparking.R;

/**
 * Binds ReviewsActivity's root, review list and empty view.
 */
public class ReviewsActivity_ViewBinding implements Unbinder {
  private ReviewsActivity target;

  @UiThread
  public ReviewsActivity_ViewBinding(ReviewsActivity target) {
    // With no root given, the whole window is searched, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewsActivity_ViewBinding(ReviewsActivity target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.rv_reviews = Utils.findRequiredViewAsType(source, R.id.rv_reviews, "field 'rv_reviews'", RecyclerView.class);
    target.ll_empty_view = Utils.findRequiredViewAsType(source, R.id.ll_empty_view, "field 'll_empty_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReviewsActivity target = this.target;
    // A second unbind throws, since the first one nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.rv_reviews = null;
    target.ll_empty_view = null;
  }
}
