/*
 * Connects PayTypeActivity's annotated fields to views found under a root view and sends clicks on
 * five views to its single onClick method. Each view given a listener is kept here, so unbind can
 * remove the listener again. unbind also sets the activity's view fields to null, and a second
 * call throws because target has already been cleared.
 */
package com.ixvera.healthymall.wallet;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PayTypeActivity_ViewBinding implements Unbinder {
  private PayTypeActivity target;

  private View tvWeChatView;

  private View tvAliPayView;

  private View tvPayView;

  private View tvKjPayView;

  private View llWalletView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  public PayTypeActivity_ViewBinding(PayTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PayTypeActivity_ViewBinding(final PayTypeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails if the id is missing or the view is of another type; the quoted
    // text only names the field in that error.
    target.tvSymbol = Utils.findRequiredViewAsType(source, R.id.tv_symbol, "field 'tvSymbol'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvPayTime = Utils.findRequiredViewAsType(source, R.id.tv_payTime, "field 'tvPayTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_weChat, "field 'tvWeChat' and method 'onClick'");
    target.tvWeChat = Utils.castView(view, R.id.tv_weChat, "field 'tvWeChat'", TextView.class);
    tvWeChatView = view;
    // DebouncingOnClickListener drops rapid repeat clicks. This adds to the ClickUtil check that
    // onClick applies to the pay button alone.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_aliPay, "field 'tvAliPay' and method 'onClick'");
    target.tvAliPay = Utils.castView(view, R.id.tv_aliPay, "field 'tvAliPay'", TextView.class);
    tvAliPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvWallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tvWallet'", TextView.class);
    target.ivWalletCheck = Utils.findRequiredViewAsType(source, R.id.iv_walletCheck, "field 'ivWalletCheck'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_pay, "field 'tvPay' and method 'onClick'");
    target.tvPay = Utils.castView(view, R.id.tv_pay, "field 'tvPay'", TextView.class);
    tvPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kjPay, "field 'tvKjPay' and method 'onClick'");
    target.tvKjPay = Utils.castView(view, R.id.tv_kjPay, "field 'tvKjPay'", TextView.class);
    tvKjPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // ll_wallet has no field on the activity, so its view is kept only here, for unbind.
    view = Utils.findRequiredView(source, R.id.ll_wallet, "method 'onClick'");
    llWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PayTypeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are null, the activity's timer callback and getWallet reply skip their
    // view updates through their null checks.
    target.tvSymbol = null;
    target.tvPrice = null;
    target.tvPayTime = null;
    target.tvWeChat = null;
    target.tvAliPay = null;
    target.tvWallet = null;
    target.ivWalletCheck = null;
    target.tvPay = null;
    target.tvKjPay = null;

    // Listeners are removed as well, so a late click cannot reach an activity whose fields have
    // been cleared.
    tvWeChatView.setOnClickListener(null);
    tvWeChatView = null;
    tvAliPayView.setOnClickListener(null);
    tvAliPayView = null;
    tvPayView.setOnClickListener(null);
    tvPayView = null;
    tvKjPayView.setOnClickListener(null);
    tvKjPayView = null;
    llWalletView.setOnClickListener(null);
    llWalletView = null;
  }
}
