/*
 * Shows the outcome screen of a payment, titled and filled with the pay type and order number
 * taken from the launching intent's extras.
 */
package com.ixvera.healthymall.wallet;

import android.os.Bundle;
import android.widget.TextView;

import com.ixvera.ui.base.BaseActivity;

public class PayResultActivity extends BaseActivity {
    private String payType;
    private String orderId;

    @Override
    protected void getBundleData(Bundle bundle) {
        // If a key is missing, getString gives null and the label then reads "null" after the
        // colon; this hook runs only when the intent carries extras at all.
        payType = bundle.getString("payType");
        orderId = bundle.getString("orderId");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("支付结果");
        ((TextView) findViewById(R.id.tv_pay_type)).setText("支付方式：" + payType);
        ((TextView) findViewById(R.id.tv_order)).setText("订单编号：" + orderId);
    }
}
