/*
 * Connects BindingBankPayActivity's @BindView fields and its @OnClick handler to the views under a
 * given root. The constructor looks up each view by id and fails if a required view is missing or
 * of the wrong type. It also gives the five clickable views a debouncing listener that calls
 * target.onClick. Those five views are kept in fields so unbind can later detach their listeners
 * and drop every reference to the activity.
 */
package com.ixvera.healthymall.wallet.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.healthymall.wallet.R;

public class BindingBankPayActivity_ViewBinding implements Unbinder {
  private BindingBankPayActivity target;

  private View tvConfirmView;

  private View tvSelectView;

  private View ivAddImgView;

  private View ivAddImgbView;

  private View tvCodeView;

  public BindingBankPayActivity_ViewBinding(BindingBankPayActivity target) {
    // The one-argument form uses the activity window's decor view as the root, which is the root
    // ButterKnife.bind(activity) works from.
    this(target, target.getWindow().getDecorView());
  }

  public BindingBankPayActivity_ViewBinding(final BindingBankPayActivity target, View source) {
    this.target = target;

    View view;
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etBankName = Utils.findRequiredViewAsType(source, R.id.et_bank_name, "field 'etBankName'", TextView.class);
    target.etBankCard = Utils.findRequiredViewAsType(source, R.id.et_bank_card, "field 'etBankCard'", EditText.class);
    target.etOpeningBank = Utils.findRequiredViewAsType(source, R.id.et_opening_bank, "field 'etOpeningBank'", EditText.class);
    // Clickable views are looked up as plain View first because the same instance gets the
    // listener and is stored for unbind. castView then checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onClick'");
    target.tvConfirm = Utils.castView(view, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    tvConfirmView = view;
    // DebouncingOnClickListener drops further clicks until the current one has been handled. A
    // fast double tap therefore does not run onClick twice, for example starting two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select, "field 'tvSelect' and method 'onClick'");
    target.tvSelect = Utils.castView(view, R.id.tv_select, "field 'tvSelect'", TextView.class);
    tvSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.etBankCode = Utils.findRequiredViewAsType(source, R.id.et_bank_code, "field 'etBankCode'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_addImg, "field 'ivAddImg' and method 'onClick'");
    target.ivAddImg = Utils.castView(view, R.id.iv_addImg, "field 'ivAddImg'", ImageView.class);
    ivAddImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_addImgb, "field 'ivAddImgb' and method 'onClick'");
    target.ivAddImgb = Utils.castView(view, R.id.iv_addImgb, "field 'ivAddImgb'", ImageView.class);
    ivAddImgbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Views without a click handler only need the typed lookup.
    target.etShenFenCode = Utils.findRequiredViewAsType(source, R.id.et_shenfen_code, "field 'etShenFenCode'", EditText.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", EditText.class);
    target.edtCode = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edtCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_code, "field 'tvCode' and method 'onClick'");
    target.tvCode = Utils.castView(view, R.id.tv_code, "field 'tvCode'", TextView.class);
    tvCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.sc = Utils.findRequiredViewAsType(source, R.id.sc, "field 'sc'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    BindingBankPayActivity target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released with the layout. Any later use of them in the
    // activity will see null.
    target.etName = null;
    target.etBankName = null;
    target.etBankCard = null;
    target.etOpeningBank = null;
    target.tvConfirm = null;
    target.tvSelect = null;
    target.etBankCode = null;
    target.ivAddImg = null;
    target.ivAddImgb = null;
    target.etShenFenCode = null;
    target.tvPhone = null;
    target.edtCode = null;
    target.tvCode = null;
    target.sc = null;

    // Clearing the listeners removes the last links from the views back to the activity through
    // target.onClick.
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    tvSelectView.setOnClickListener(null);
    tvSelectView = null;
    ivAddImgView.setOnClickListener(null);
    ivAddImgView = null;
    ivAddImgbView.setOnClickListener(null);
    ivAddImgbView = null;
    tvCodeView.setOnClickListener(null);
    tvCodeView = null;
  }
}
