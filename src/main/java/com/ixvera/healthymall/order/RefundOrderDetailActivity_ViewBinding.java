/*
 * Fills the view fields of a RefundOrderDetailActivity from a root view and sends taps on eight of
 * those views to the activity's single onViewClicked method. The constructor looks up each view by
 * resource id and casts it to the field's type. For each clickable view it also keeps the view in
 * a private field of this class and attaches a DebouncingOnClickListener. unbind undoes both
 * steps: it nulls every field it set on the activity, then detaches and drops the eight listeners.
 * The constructor must finish before the activity reads these fields, and unbind can succeed only
 * once per instance.
 */
package com.ixvera.healthymall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvera.base.widget.RadiusImageView;

public class RefundOrderDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is what marks the
   * bindings as already cleared.
   */
  private RefundOrderDetailActivity target;

  /**
   * The eight private View fields hold the clickable views on their own so that unbind can still
   * reach them after it has nulled the matching fields on the activity.
   */
  private View tvRefundCancelView;

  private View tvRefundPostView;

  private View tvRefundModifyView;

  private View tvSeeLogisticsView;

  private View tvRefundDelView;

  private View tvRefundCopyAddressView;

  private View tvRefundCopyOrderSnView;

  private View tvRefundContactView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be inflated; otherwise the first required lookup throws.
   */
  public RefundOrderDetailActivity_ViewBinding(RefundOrderDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup below is required: if the layout lacks one of these ids, ButterKnife throws, and
   * the fields bound before that point stay set on the activity.
   */
  public RefundOrderDetailActivity_ViewBinding(final RefundOrderDetailActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view between its lookup, its cast into the
    // activity field and the attaching of its listener.
    View view;
    // The description string only appears in the exception message when the id is missing, so it
    // names both the field and the click method tied to this view.
    view = Utils.findRequiredView(source, R.id.tv_refund_cancel, "field 'tvRefundCancel' and method 'onViewClicked'");
    // castView checks the found view against TextView and throws with the description on a
    // mismatch, rather than failing later with a bare ClassCastException.
    target.tvRefundCancel = Utils.castView(view, R.id.tv_refund_cancel, "field 'tvRefundCancel'", TextView.class);
    tvRefundCancelView = view;
    // ButterKnife's debouncing state is shared by all such listeners, so after one tap, further
    // taps on any of these views are dropped until the main thread re-enables clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All eight listeners pass the tapped view to the same method, so the activity must branch
        // on the view's id to tell cancel, post, modify and the others apart.
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_post, "field 'tvRefundPost' and method 'onViewClicked'");
    target.tvRefundPost = Utils.castView(view, R.id.tv_refund_post, "field 'tvRefundPost'", TextView.class);
    tvRefundPostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_modify, "field 'tvRefundModify' and method 'onViewClicked'");
    target.tvRefundModify = Utils.castView(view, R.id.tv_refund_modify, "field 'tvRefundModify'", TextView.class);
    tvRefundModifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_see_logistics, "field 'tvSeeLogistics' and method 'onViewClicked'");
    target.tvSeeLogistics = Utils.castView(view, R.id.tv_see_logistics, "field 'tvSeeLogistics'", TextView.class);
    tvSeeLogisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_refund_del, "field 'tvRefundDel' and method 'onViewClicked'");
    target.tvRefundDel = Utils.castView(view, R.id.tv_refund_del, "field 'tvRefundDel'", TextView.class);
    tvRefundDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handling use findRequiredViewAsType, which does lookup and cast in one
    // call, and no extra reference to them is kept in this class.
    target.ivRefundStatusOne = Utils.findRequiredViewAsType(source, R.id.iv_refund_status_one, "field 'ivRefundStatusOne'", ImageView.class);
    target.ivRefundStepOne = Utils.findRequiredViewAsType(source, R.id.iv_refund_step_one, "field 'ivRefundStepOne'", ImageView.class);
    target.ivRefundStatusTwo = Utils.findRequiredViewAsType(source, R.id.iv_refund_status_two, "field 'ivRefundStatusTwo'", ImageView.class);
    target.ivRefundStepTwo = Utils.findRequiredViewAsType(source, R.id.iv_refund_step_two, "field 'ivRefundStepTwo'", ImageView.class);
    target.ivRefundStatusThree = Utils.findRequiredViewAsType(source, R.id.iv_refund_status_three, "field 'ivRefundStatusThree'", ImageView.class);
    target.ivRefundStepThree = Utils.findRequiredViewAsType(source, R.id.iv_refund_step_three, "field 'ivRefundStepThree'", ImageView.class);
    target.ivRefundStatusFour = Utils.findRequiredViewAsType(source, R.id.iv_refund_status_four, "field 'ivRefundStatusFour'", ImageView.class);
    target.ivRefundStepFour = Utils.findRequiredViewAsType(source, R.id.iv_refund_step_four, "field 'ivRefundStepFour'", ImageView.class);
    target.tvRefundUserName = Utils.findRequiredViewAsType(source, R.id.tv_refund_user_name, "field 'tvRefundUserName'", TextView.class);
    target.tvRefundUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_refund_user_phone, "field 'tvRefundUserPhone'", TextView.class);
    target.tvRefundUserAddress = Utils.findRequiredViewAsType(source, R.id.tv_refund_user_address, "field 'tvRefundUserAddress'", TextView.class);
    // The copy-address and copy-order-number views sit between plain fields in lookup order; the
    // order matters only in deciding which missing id is reported first.
    view = Utils.findRequiredView(source, R.id.tv_refund_copy_address, "field 'tvRefundCopyAddress' and method 'onViewClicked'");
    target.tvRefundCopyAddress = Utils.castView(view, R.id.tv_refund_copy_address, "field 'tvRefundCopyAddress'", TextView.class);
    tvRefundCopyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRefundServiceType = Utils.findRequiredViewAsType(source, R.id.tv_refund_service_type, "field 'tvRefundServiceType'", TextView.class);
    target.tvRefundReason = Utils.findRequiredViewAsType(source, R.id.tv_refund_reason, "field 'tvRefundReason'", TextView.class);
    target.tvRefundApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_apply_time, "field 'tvRefundApplyTime'", TextView.class);
    target.tvRefundOrderSn = Utils.findRequiredViewAsType(source, R.id.tv_refund_order_sn, "field 'tvRefundOrderSn'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_copy_order_sn, "field 'tvRefundCopyOrderSn' and method 'onViewClicked'");
    target.tvRefundCopyOrderSn = Utils.castView(view, R.id.tv_refund_copy_order_sn, "field 'tvRefundCopyOrderSn'", TextView.class);
    tvRefundCopyOrderSnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the RecyclerView reference is bound here; this class sets no adapter or layout manager
    // on it.
    target.rvImg = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rvImg'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_refund_contact, "field 'tvRefundContact' and method 'onViewClicked'");
    target.tvRefundContact = Utils.castView(view, R.id.tv_refund_contact, "field 'tvRefundContact'", TextView.class);
    tvRefundContactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRefundTop = Utils.findRequiredViewAsType(source, R.id.ll_refund_top, "field 'llRefundTop'", LinearLayout.class);
    target.llRefundGoods = Utils.findRequiredViewAsType(source, R.id.ll_refund_goods, "field 'llRefundGoods'", LinearLayout.class);
    target.llRefundAddress = Utils.findRequiredViewAsType(source, R.id.ll_refund_address, "field 'llRefundAddress'", LinearLayout.class);
    target.llRefundLogistics = Utils.findRequiredViewAsType(source, R.id.ll_refund_logistics, "field 'llRefundLogistics'", LinearLayout.class);
    target.tvRefundLogistics = Utils.findRequiredViewAsType(source, R.id.tv_refund_logistics, "field 'tvRefundLogistics'", TextView.class);
    target.llComplete = Utils.findRequiredViewAsType(source, R.id.ll_complete, "field 'llComplete'", LinearLayout.class);
    target.tcCompleteMoney = Utils.findRequiredViewAsType(source, R.id.tc_complete_money, "field 'tcCompleteMoney'", TextView.class);
    target.tcCompleteType = Utils.findRequiredViewAsType(source, R.id.tc_complete_type, "field 'tcCompleteType'", TextView.class);
    target.tcCompleteTime = Utils.findRequiredViewAsType(source, R.id.tc_complete_time, "field 'tcCompleteTime'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'tvReason'", TextView.class);
    target.tvHandle = Utils.findRequiredViewAsType(source, R.id.tv_handle, "field 'tvHandle'", TextView.class);
    // The layout element must be a RadiusImageView or a subclass of it; a plain ImageView under
    // this id makes the cast throw.
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", RadiusImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHeavy = Utils.findRequiredViewAsType(source, R.id.tv_heavy, "field 'tvHeavy'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvRefundExplain = Utils.findRequiredViewAsType(source, R.id.tv_refund_explain, "field 'tvRefundExplain'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before any other work, so a second call
    // hits the null check and throws instead of running the clearing again.
    RefundOrderDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, activity code that reads any bound view gets a
    // NullPointerException, so unbind must come after the activity's last use of its views.
    target.tvRefundCancel = null;
    target.tvRefundPost = null;
    target.tvRefundModify = null;
    target.tvSeeLogistics = null;
    target.tvRefundDel = null;
    target.ivRefundStatusOne = null;
    target.ivRefundStepOne = null;
    target.ivRefundStatusTwo = null;
    target.ivRefundStepTwo = null;
    target.ivRefundStatusThree = null;
    target.ivRefundStepThree = null;
    target.ivRefundStatusFour = null;
    target.ivRefundStepFour = null;
    target.tvRefundUserName = null;
    target.tvRefundUserPhone = null;
    target.tvRefundUserAddress = null;
    target.tvRefundCopyAddress = null;
    target.tvRefundServiceType = null;
    target.tvRefundReason = null;
    target.tvRefundApplyTime = null;
    target.tvRefundOrderSn = null;
    target.tvRefundCopyOrderSn = null;
    target.rvImg = null;
    target.tvRefundContact = null;
    target.llRefundTop = null;
    target.llRefundGoods = null;
    target.llRefundAddress = null;
    target.llRefundLogistics = null;
    target.tvRefundLogistics = null;
    target.llComplete = null;
    target.tcCompleteMoney = null;
    target.tcCompleteType = null;
    target.tcCompleteTime = null;
    target.tvRefundType = null;
    target.tvType = null;
    target.tvReason = null;
    target.tvHandle = null;
    target.ivImage = null;
    target.tvTitle = null;
    target.tvHeavy = null;
    target.tvPrice = null;
    target.tvNum = null;
    target.llRoot = null;
    target.tvRefundExplain = null;

    // Listeners are removed through this class's own View references because the activity's fields
    // are already null; this also drops the anonymous listeners' hold on the activity, so views
    // that outlive it don't keep it in memory.
    tvRefundCancelView.setOnClickListener(null);
    tvRefundCancelView = null;
    tvRefundPostView.setOnClickListener(null);
    tvRefundPostView = null;
    tvRefundModifyView.setOnClickListener(null);
    tvRefundModifyView = null;
    tvSeeLogisticsView.setOnClickListener(null);
    tvSeeLogisticsView = null;
    tvRefundDelView.setOnClickListener(null);
    tvRefundDelView = null;
    tvRefundCopyAddressView.setOnClickListener(null);
    tvRefundCopyAddressView = null;
    tvRefundCopyOrderSnView.setOnClickListener(null);
    tvRefundCopyOrderSnView = null;
    tvRefundContactView.setOnClickListener(null);
    tvRefundContactView = null;
  }
}
