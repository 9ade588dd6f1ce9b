/*
 * Shows tracking details for one shipment: it takes the order number, service number and express
 * number from the launch bundle and makes a single request. The reply fills the header (carrier
 * logo, order number, carrier name, tracking code) and the list of tracking steps. The request
 * reads the fields that getBundleData sets, so that hook has to run before initViewsAndEvents.
 */
package com.ixvera.healthymall.order;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.RadiusImageView;
import com.ixvera.healthymall.order.adapter.ViewLogisticsAdapter;
import com.ixvera.healthymall.order.bean.LogisticsBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.bean.BaseBean;

public class ViewLogisticsActivity extends BaseActivity {
    /**
     * The ButterKnife-bound views are null until binding runs and are used only after
     * initViewsAndEvents starts.
     */
    @BindView(R2.id.rv_content)
    RecyclerView rvContent;
    @BindView(R2.id.iv_head)
    RadiusImageView ivHead;
    @BindView(R2.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_no)
    TextView tvNo;
    private ViewLogisticsAdapter logisticsAdapter;
    private String orderSn;
    private String serverNo;
    private String express_no;

    @Override
    protected void getBundleData(Bundle bundle) {
        // Any of these keys may be missing, which leaves the field null; getLogistics then leaves
        // that parameter out.
        orderSn = bundle.getString("orderSn");
        serverNo = bundle.getString("serverNo");
        express_no = bundle.getString("express_no");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_view_logistics;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("查看物流");
        logisticsAdapter = new ViewLogisticsAdapter();
        rvContent.setAdapter(logisticsAdapter);

        // The express number is not passed here; getLogistics reads it straight from the field.
        getLogistics(orderSn, serverNo);
    }

    /**
     * 查询物流信息
     *
     * @param order_sn 订单编号
     */
    private void getLogistics(String order_sn, String serverNumber) {
        ProRequest.RequestBuilder builder = ProRequest.get(mActivity)
                .setUrl(OrderRequestApi.getUrl("/api/v1/5dd890cc4f3c6"));
        // Each parameter is added only when it is non-empty, so a bundle with all three missing
        // sends the request with no parameters.
        if (!StringUtils.isEmpty(order_sn))
            builder.addParam("order_sn", order_sn);
        if (!StringUtils.isEmpty(serverNumber))
            builder.addParam("server_no", serverNumber);
        if (!StringUtils.isEmpty(express_no))
            builder.addParam("express_no", express_no);

        builder.build().postAsync(new ICallback<BaseBean<LogisticsBean>>() {
            @Override
            public void onSuccess(BaseBean<LogisticsBean> data) {
                // The reply can arrive after the screen has started closing; returning here keeps
                // the code from writing to views that are being torn down.
                if (isFinishing())
                    return;
                if (data != null && data.getData() != null) {
                    ImageLoader.loadNetImage(mActivity, data.getData().getLogo(), R.mipmap.banner_default, ivHead);
                    // The order number shown comes from the argument, not from the reply.
                    StringUtils.autoSplitText(tvOrderId, "订单编号：" + order_sn);
                    tvName.setText("物流公司：" + data.getData().getName());
                    tvNo.setText("物流单号：" + data.getData().getLogisticCode());
                    // A null or empty trace list leaves the adapter as it is, so the list stays
                    // blank instead of being handed an empty collection.
                    if (data.getData().getTraces() != null && data.getData().getTraces().size() > 0) {
                        logisticsAdapter.addNewData(data.getData().getTraces());
                    }
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }

        });
    }
}
