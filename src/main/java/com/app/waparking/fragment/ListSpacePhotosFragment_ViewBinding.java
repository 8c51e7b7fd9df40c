/*
 * Butter Knife binder for the photo step: it binds main, rv_images and iv_add_photos onto the
 * fragment. Clicks on the add-photos image and the upload button are routed through debouncing
 * listeners to the fragment's onClick. unbind clears those fields, detaches both listeners, and
 * throws if it is called a second time.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class ListSpacePhotosFragment_ViewBinding implements Unbinder {
  private ListSpacePhotosFragment target;

  private View clickAddPhotos;

  private View clickUpload;

  @UiThread
  public ListSpacePhotosFragment_ViewBinding(final ListSpacePhotosFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.rv_images = Utils.findRequiredViewAsType(source, R.id.rv_images, "field 'rv_images'", RecyclerView.class);
    View view = Utils.findRequiredView(source, R.id.iv_add_photos, "field 'iv_add_photos' and method 'onClick'");
    target.iv_add_photos = Utils.castView(view, R.id.iv_add_photos, "field 'iv_add_photos'", ImageView.class);
    clickAddPhotos = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The upload button has no field on the fragment, so clickUpload is its only reference and
    // exists so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.btn_upload, "method 'onClick'");
    clickUpload = view;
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
    ListSpacePhotosFragment target = this.target;
    // The null target marks bindings already released, so a repeated unbind call fails here
    // instead of touching cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.rv_images = null;
    target.iv_add_photos = null;

    clickAddPhotos.setOnClickListener(null);
    clickAddPhotos = null;
    clickUpload.setOnClickListener(null);
    clickUpload = null;
  }
}
