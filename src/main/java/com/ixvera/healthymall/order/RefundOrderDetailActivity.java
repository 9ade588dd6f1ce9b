/*
 * Shows one after-sale request identified by the serverNo passed in the launch bundle. getData
 * fetches the request, and showRefund stores it in refund. showRefund then maps the numeric status
 * through STATES and STEPS to the status label, the four-stage progress icons and the visible
 * sections and buttons. Each action button confirms or collects input in a dialog. Then change
 * posts to the server with server_no attached and either closes the screen or refetches so the new
 * status redraws. Until the first fetch succeeds, refund is null and clicks are ignored.
 */
package com.ixvera.healthymall.order;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.healthymall.order.bean.RefundBean;
import com.ixvera.network.ProRequest;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.adapter.BaseRecyclerAdapter;
import com.ixvera.ui.base.bean.BaseBean;

/**
 * 售后详情，打开时带 serverNo。
 */
public class RefundOrderDetailActivity extends BaseActivity {
    /**
     * Status labels indexed by the server's status value, 0 to 5; each index must line up with the
     * same index in STEPS.
     */
    private static final String[] STATES = {"待审核", "待寄回商品", "待退款", "退款成功", "审核未通过", "已取消"};
    /** 各状态走到第几步：申请、审核、寄回、退款 */
    private static final int[] STEPS = {1, 2, 3, 4, 2, 1};
    @BindView(R2.id.tv_refund_cancel)
    TextView tvRefundCancel;
    @BindView(R2.id.tv_refund_post)
    TextView tvRefundPost;
    @BindView(R2.id.tv_refund_modify)
    TextView tvRefundModify;
    @BindView(R2.id.tv_see_logistics)
    TextView tvSeeLogistics;
    @BindView(R2.id.tv_refund_del)
    TextView tvRefundDel;
    @BindView(R2.id.iv_refund_status_one)
    ImageView ivRefundStatusOne;
    @BindView(R2.id.iv_refund_step_one)
    ImageView ivRefundStepOne;
    @BindView(R2.id.iv_refund_status_two)
    ImageView ivRefundStatusTwo;
    @BindView(R2.id.iv_refund_step_two)
    ImageView ivRefundStepTwo;
    @BindView(R2.id.iv_refund_status_three)
    ImageView ivRefundStatusThree;
    @BindView(R2.id.iv_refund_step_three)
    ImageView ivRefundStepThree;
    @BindView(R2.id.iv_refund_status_four)
    ImageView ivRefundStatusFour;
    @BindView(R2.id.iv_refund_step_four)
    ImageView ivRefundStepFour;
    @BindView(R2.id.tv_refund_user_name)
    TextView tvRefundUserName;
    @BindView(R2.id.tv_refund_user_phone)
    TextView tvRefundUserPhone;
    @BindView(R2.id.tv_refund_user_address)
    TextView tvRefundUserAddress;
    @BindView(R2.id.tv_refund_copy_address)
    TextView tvRefundCopyAddress;
    @BindView(R2.id.tv_refund_service_type)
    TextView tvRefundServiceType;
    @BindView(R2.id.tv_refund_reason)
    TextView tvRefundReason;
    @BindView(R2.id.tv_refund_apply_time)
    TextView tvRefundApplyTime;
    @BindView(R2.id.tv_refund_order_sn)
    TextView tvRefundOrderSn;
    @BindView(R2.id.tv_refund_copy_order_sn)
    TextView tvRefundCopyOrderSn;
    @BindView(R2.id.rv_img)
    RecyclerView rvImg;
    @BindView(R2.id.tv_refund_contact)
    TextView tvRefundContact;
    @BindView(R2.id.ll_refund_top)
    LinearLayout llRefundTop;
    @BindView(R2.id.ll_refund_goods)
    LinearLayout llRefundGoods;
    @BindView(R2.id.ll_refund_address)
    LinearLayout llRefundAddress;
    @BindView(R2.id.ll_refund_logistics)
    LinearLayout llRefundLogistics;
    @BindView(R2.id.tv_refund_logistics)
    TextView tvRefundLogistics;
    @BindView(R2.id.ll_complete)
    LinearLayout llComplete;
    @BindView(R2.id.tc_complete_money)
    TextView tcCompleteMoney;
    @BindView(R2.id.tc_complete_type)
    TextView tcCompleteType;
    @BindView(R2.id.tc_complete_time)
    TextView tcCompleteTime;
    @BindView(R2.id.tv_refund_type)
    TextView tvRefundType;
    @BindView(R2.id.tv_type)
    TextView tvType;
    @BindView(R2.id.tv_reason)
    TextView tvReason;
    @BindView(R2.id.tv_handle)
    TextView tvHandle;
    @BindView(R2.id.iv_image)
    RadiusImageView ivImage;
    @BindView(R2.id.tv_title)
    TextView tvTitle;
    @BindView(R2.id.tv_heavy)
    TextView tvHeavy;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_num)
    TextView tvNum;
    @BindView(R2.id.ll_root)
    LinearLayout llRoot;
    @BindView(R2.id.tv_refund_explain)
    TextView tvRefundExplain;
    /**
     * After-sale number from the bundle, sent as server_no with every request.
     */
    private String serverNo;
    /**
     * Latest loaded record, replaced on each refetch. The click handlers read reason, address,
     * order_sn and service_phone from it.
     */
    private RefundBean refund;
    private final BaseRecyclerAdapter<String> imgAdapter = new BaseRecyclerAdapter<String>(R.layout.item_refund_img) {
        @Override
        protected void convert(Holder holder, String item) {
            // The item root itself is cast to ImageView, so the item layout must be a bare
            // ImageView.
            ImageLoader.loadNetImage(mActivity, item, R.mipmap.banner_default, (ImageView) holder.itemView);
        }
    };

    @Override
    protected void getBundleData(Bundle bundle) {
        serverNo = bundle.getString("serverNo");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_refund_order_detail;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("售后详情");
        rvImg.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvImg.setAdapter(imgAdapter);
        // First fetch; change calls getData again after each successful action that keeps the
        // screen open.
        getData();
    }

    private void getData() {
        request("/api/v1/5e3a1c2d4b001").postAsync(new Back<BaseBean<RefundBean>>() {
            @Override
            public void onSuccess(BaseBean<RefundBean> bean) {
                // A reply that lands after the activity starts finishing is dropped.
                if (!isFinishing() && bean.isSucc(true)) {
                    showRefund(bean.getData());
                }
            }
        });
    }

    private ProRequest request(String path, String... params) {
        // server_no always goes first, and extra params follow as alternating names and values,
        // the way the post and modify dialogs pass them.
        return ProRequest.get(this).setUrl(OrderRequestApi.getUrl(path)).addParam("server_no", serverNo).addParams(params).build();
    }

    private void showRefund(RefundBean data) {
        refund = data;
        // status indexes STATES and STEPS directly, so only 0 to 5 map to a label and a step
        // count.
        int status = data.status;
        // Icons in display order, a status icon then a step icon for each of the four stages, so
        // stage k owns indices 2k and 2k+1.
        ImageView[] steps = {ivRefundStatusOne, ivRefundStepOne, ivRefundStatusTwo, ivRefundStepTwo,
                ivRefundStatusThree, ivRefundStepThree, ivRefundStatusFour, ivRefundStepFour};
        for (int i = 0; i < steps.length; i++) {
            // i / 2 is the icon's stage, and every stage below the STEPS count is checked. Status
            // 2 has 3 steps, so the first six icons are checked and the last two are not. Status 4
            // has 2, so four are checked.
            steps[i].setImageResource(i / 2 < STEPS[status] ? R.mipmap.icon_checkbox_checked : R.mipmap.icon_checkbox_normal);
        }
        tvRefundType.setText(STATES[status]);
        tvType.setText("服务类型：" + data.type);
        tvReason.setText("退款原因：" + data.reason);
        tvHandle.setText(data.handle);
        tvRefundUserName.setText(data.address.name);
        tvRefundUserPhone.setText(data.address.phone);
        tvRefundUserAddress.setText(data.address.address);
        ImageLoader.loadNetImage(this, data.goods.image, R.mipmap.banner_default, ivImage);
        tvTitle.setText(data.goods.title);
        tvHeavy.setText(data.goods.spec);
        tvPrice.setText("¥" + data.goods.price);
        tvNum.setText("x" + data.goods.num);
        tvRefundServiceType.setText("服务类型：" + data.type);
        tvRefundReason.setText("退款原因：" + data.reason);
        // A null explain shows the bare label instead of the word null that string concatenation
        // would produce.
        tvRefundExplain.setText("退款说明：" + (data.explain == null ? "" : data.explain));
        tvRefundApplyTime.setText("申请时间：" + data.apply_time);
        tvRefundOrderSn.setText("订单编号：" + data.order_sn);
        imgAdapter.addNewData(data.images);
        // The logistics text is filled only when express is present, matching the visibility of
        // its row and button below.
        if (data.express != null) {
            tvRefundLogistics.setText("寄回物流：" + data.express.company + " " + data.express.no);
        }
        // The completion text is filled only when complete is present, while its block is shown
        // for status 3.
        if (data.complete != null) {
            tcCompleteMoney.setText("¥" + data.complete.money);
            tcCompleteType.setText(data.complete.type);
            tcCompleteTime.setText(data.complete.time);
        }
        // Visibility follows status. 0 shows only cancel. 1 adds the return address and the post
        // button. 3 shows the completion block and delete, 4 shows modify and 5 shows delete. The
        // logistics row and button depend on express instead.
        show(llRefundAddress, status == 1);
        show(llRefundLogistics, data.express != null);
        show(llComplete, status == 3);
        show(tvRefundCancel, status == 0 || status == 1);
        show(tvRefundPost, status == 1);
        show(tvRefundModify, status == 4);
        show(tvSeeLogistics, data.express != null);
        show(tvRefundDel, status == 3 || status == 5);
    }

    private static void show(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void onViewClicked(View v) {
        // Clicks are ignored until the first load succeeds, since most branches read refund.
        if (refund == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_refund_cancel) {
            // Cancel keeps the screen open and refetches to show the new status; delete closes the
            // screen instead.
            confirm("确认取消售后申请？", () -> change("/api/v1/5e3a1c2d4b002", false));
        } else if (id == R.id.tv_refund_del) {
            confirm("确认删除该售后单？", () -> change("/api/v1/5e3a1c2d4b005", true));
        } else if (id == R.id.tv_refund_post) {
            EditText etCompany = new EditText(this);
            etCompany.setId(android.R.id.edit);
            etCompany.setHint("物流公司");
            EditText etNo = new EditText(this);
            etNo.setHint("物流单号");
            LinearLayout form = new LinearLayout(this);
            form.setOrientation(LinearLayout.VERTICAL);
            form.addView(etCompany);
            form.addView(etNo);
            // The typed company and number are sent as express_name and express_no, and the detail
            // is refetched on success.
            new AlertDialog.Builder(this).setTitle("寄回商品").setView(form).setNegativeButton("取消", null)
                    .setPositiveButton("提交", (d, w) -> change("/api/v1/5e3a1c2d4b003", false, "express_name",
                            etCompany.getText().toString(), "express_no", etNo.getText().toString())).show();
        } else if (id == R.id.tv_refund_modify) {
            EditText etReason = new EditText(this);
            etReason.setId(android.R.id.edit);
            etReason.setHint("退款原因");
            // Prefilled with the current reason so the user edits it instead of starting from
            // blank.
            etReason.setText(refund.reason);
            new AlertDialog.Builder(this).setTitle("修改申请").setView(etReason).setNegativeButton("取消", null)
                    .setPositiveButton("重新提交", (d, w) -> change("/api/v1/5e3a1c2d4b004", false, "reason", etReason.getText().toString())).show();
        } else if (id == R.id.tv_see_logistics) {
            // Passes the same serverNo on to the logistics screen.
            startActivity(new Intent(this, ViewLogisticsActivity.class).putExtra("serverNo", serverNo));
        } else if (id == R.id.tv_refund_copy_address) {
            // Copies name, phone and address joined by single spaces as one line.
            copy(refund.address.name + " " + refund.address.phone + " " + refund.address.address);
        } else if (id == R.id.tv_refund_copy_order_sn) {
            copy(refund.order_sn);
        } else if (id == R.id.tv_refund_contact) {
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + refund.service_phone)));
        }
    }

    private void confirm(String title, Runnable then) {
        // The message under the title is empty. Only the right-hand 确定 button runs then, and 取消
        // does nothing beyond closing the dialog.
        showTwoBtnDialog(title, "", "取消", "确定", new QuickActivity.IDialogListener() {
            @Override
            public void leftClick() {
            }

            @Override
            public void rightClick() {
                then.run();
            }
        });
    }

    /**
     * Posts path with server_no plus params and toasts the server message whatever the outcome. On
     * success, close finishes the screen; otherwise getData reloads it so the buttons match the
     * new status.
     */
    private void change(String path, boolean close, String... params) {
        request(path, params).postAsync(true, new Back<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                toast(bean.getMsg());
                if (!bean.isSucc()) {
                    return;
                }
                if (close) {
                    finish();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Replaces the primary clip with plain text under a fixed label, then confirms with a toast.
     */
    private void copy(String text) {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("refund", text));
        toast("已复制");
    }
}
