/*
 * Binds the wallet fragment's text views, withdraw button and withdraw section to its fields, and
 * routes clicks on the withdraw, add-fund and all-transactions views to its onClick. Each click
 * goes through ButterKnife's DebouncingOnClickListener, which ignores repeated taps in quick
 * succession.
 */
package com.app.waparking.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.app.waparking.R;

public class MyWalletFragment_ViewBinding implements Unbinder {
  private MyWalletFragment target;

  /**
   * Clickable views are kept so unbind can detach their listeners. The add-fund and transactions
   * views are held only here, since the fragment has no field for them.
   */
  private View btnWithdrawView;

  private View btnAddFundView;

  private View tvAllTransactionsView;

  @UiThread
  public MyWalletFragment_ViewBinding(final MyWalletFragment target, View source) {
    this.target = target;

    target.main = Utils.findRequiredView(source, R.id.main, "field 'main'");
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.tv_month_earning = Utils.findRequiredViewAsType(source, R.id.tv_month_earning, "field 'tv_month_earning'", TextView.class);
    target.tv_month_reservations = Utils.findRequiredViewAsType(source, R.id.tv_month_reservations, "field 'tv_month_reservations'", TextView.class);
    target.tv_total_earning = Utils.findRequiredViewAsType(source, R.id.tv_total_earning, "field 'tv_total_earning'", TextView.class);
    target.tv_total_reservations = Utils.findRequiredViewAsType(source, R.id.tv_total_reservations, "field 'tv_total_reservations'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports what needed
    // it.
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btn_withdraw' and method 'onClick'");
    // castView checks that the view already found is a Button before storing it, so one lookup
    // serves both the field and the listener.
    target.btn_withdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btn_withdraw'", Button.class);
    btnWithdrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.view_withdraw = Utils.findRequiredView(source, R.id.view_withdraw, "field 'view_withdraw'");
    view = Utils.findRequiredView(source, R.id.btn_add_fund, "method 'onClick'");
    btnAddFundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_transactions, "method 'onClick'");
    tvAllTransactionsView = view;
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
    MyWalletFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main = null;
    target.tv_balance = null;
    target.tv_month_earning = null;
    target.tv_month_reservations = null;
    target.tv_total_earning = null;
    target.tv_total_reservations = null;
    target.btn_withdraw = null;
    target.view_withdraw = null;

    // Removing the listeners stops the views from calling onClick on a fragment whose view fields
    // are now null.
    btnWithdrawView.setOnClickListener(null);
    btnWithdrawView = null;
    btnAddFundView.setOnClickListener(null);
    btnAddFundView = null;
    tvAllTransactionsView.setOnClickListener(null);
    tvAllTransactionsView = null;
  }
}
