/*
 * Connects an InviteFriendsFragment to its inflated layout as a ButterKnife Unbinder. The
 * constructor fills two fields on the fragment, finds six clickable views, and sends every click
 * to the fragment's single onClick; unbind reverses all of it. The view references are kept here
 * only so unbind can detach their listeners, and unbind may run once.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class InviteFriendsFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, where a null target marks the binding as already released.
   */
  private InviteFriendsFragment target;

  private View llInviteCodeView;

  private View llFbView;

  private View llWhatsappView;

  private View llTwitterView;

  private View llGmailView;

  private View llMoreView;

  @UiThread
  public InviteFriendsFragment_ViewBinding(final InviteFriendsFragment target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_invite_code = Utils.findRequiredViewAsType(source, R.id.tv_invite_code, "field 'tv_invite_code'", TextView.class);
    // findRequiredView throws if the id is missing from source and puts the description string in
    // its message, so a layout without one of these views fails at bind time rather than on the
    // first click.
    view = Utils.findRequiredView(source, R.id.ll_invite_code, "method 'onClick'");
    llInviteCodeView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick once. The fragment must tell the six views
    // apart by p0's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fb, "method 'onClick'");
    llFbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_whatsapp, "method 'onClick'");
    llWhatsappView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_twitter, "method 'onClick'");
    llTwitterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_gmail, "method 'onClick'");
    llGmailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more, "method 'onClick'");
    llMoreView = view;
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
    InviteFriendsFragment target = this.target;
    // A second unbind call ends here instead of clearing the fields of a fragment that may have
    // been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_invite_code = null;

    // Listeners are removed before the reference is dropped, so the views no longer hold the
    // anonymous listener that captures the fragment.
    llInviteCodeView.setOnClickListener(null);
    llInviteCodeView = null;
    llFbView.setOnClickListener(null);
    llFbView = null;
    llWhatsappView.setOnClickListener(null);
    llWhatsappView = null;
    llTwitterView.setOnClickListener(null);
    llTwitterView = null;
    llGmailView.setOnClickListener(null);
    llGmailView = null;
    llMoreView.setOnClickListener(null);
    llMoreView = null;
  }
}
