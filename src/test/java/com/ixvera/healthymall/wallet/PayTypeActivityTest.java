package com.ixvera.healthymall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.TimeUtils;
import com.ixvera.healthymall.ScreenTest;
import com.ixvera.ui.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

public class PayTypeActivityTest extends ScreenTest {
    private PayTypeActivity cashier(String orderSn) {
        long now = System.currentTimeMillis();
        return open(PayTypeActivity.class, "orderSn", orderSn, "price", "99.00", "orderCreateTime", TimeUtils.millis2String(now),
                "orderCancelTime", TimeUtils.millis2String(now + 15 * 60000));
    }

    private static void pay(PayTypeActivity a, int row) throws Exception {
        click(a, row);
        Thread.sleep(600);
        click(a, R.id.tv_pay);
    }

    private static int checkMark(TextView row) {
        return shadowOf(row.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    @Test
    public void showsPriceBalanceAndCountdownUntilTimeout() {
        PayTypeActivity a = cashier("2026121700001");
        assertEquals("99.00", text(a, R.id.tv_price));
        assertEquals("(余额500.00)", text(a, R.id.tv_wallet));
        assertTrue(text(a, R.id.tv_payTime).contains("剩余支付时间 1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals("订单超时", text(a, R.id.tv_payTime));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_pay).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingARowMovesTheCheckMark() {
        PayTypeActivity a = cashier("2026121700001");
        click(a, R.id.tv_aliPay);
        assertEquals(R.mipmap.icon_checkbox_checked, checkMark(a.findViewById(R.id.tv_aliPay)));
        assertEquals(R.mipmap.icon_checkbox_normal, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_walletCheck)).getDrawable()).getCreatedFromResId());
        click(a, R.id.tv_kjPay);
        assertEquals(R.mipmap.icon_checkbox_normal, checkMark(a.findViewById(R.id.tv_aliPay)));
        assertEquals(R.mipmap.icon_checkbox_checked, checkMark(a.findViewById(R.id.tv_kjPay)));
        click(a, R.id.tv_weChat);
        assertEquals(R.mipmap.icon_checkbox_checked, checkMark(a.findViewById(R.id.tv_weChat)));
        click(a, R.id.ll_wallet);
        assertEquals(R.mipmap.icon_checkbox_checked, shadowOf(((android.widget.ImageView) a.findViewById(R.id.iv_walletCheck)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void balancePaySetsPasswordThenPaysWithIt() throws Exception {
        PayTypeActivity a = cashier("2026121700001");
        pay(a, R.id.ll_wallet);
        Intent route = next(a);
        assertTrue(route.getBooleanExtra("isFirstSet", false));
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, route);
        ((EditText) set.findViewById(R.id.et_password)).setText("123456");
        ((EditText) set.findViewById(R.id.et_password_again)).setText("123456");
        click(set, R.id.tv_confirm);
        assertTrue(set.isFinishing());
        pay(a, R.id.ll_wallet);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("111111");
        settle();
        assertEquals("支付密码错误", toast());
        pay(a, R.id.ll_wallet);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText("123456");
        settle();
        Intent result = next(a);
        assertEquals("余额支付", result.getStringExtra("payType"));
        assertEquals("401.00", server.user().get("user_money").getAsString());
        PayResultActivity shown = open(PayResultActivity.class, result);
        assertEquals("订单编号：2026121700001", text(shown, R.id.tv_order));

        server.user().addProperty("user_money", "0");
        a = cashier("2026121700002");
        pay(a, R.id.ll_wallet);
        assertEquals("余额不足", toast());
    }

    @Test
    public void alipayHandsTheOrderStringToPayTask() throws Exception {
        PayTypeActivity a = cashier("2026121700001");
        pay(a, R.id.tv_aliPay);
        assertEquals("支付失败", toast());
        PayTask.answerPaid(true);
        try {
            pay(a, R.id.tv_aliPay);
        } finally {
            PayTask.answerPaid(false);
        }
        assertEquals("支付宝支付", next(a).getStringExtra("payType"));
    }

    @Test
    public void weChatAndQuickPay() throws Exception {
        PayTypeActivity a = cashier("2026121700001");
        pay(a, R.id.tv_weChat);
        assertEquals("请先安装微信", toast());
        pay(a, R.id.tv_kjPay);
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("快捷支付", web.getStringExtra("title"));
        assertTrue(new String(new java.net.URL(web.getStringExtra("link")).openStream().readAllBytes(), "UTF-8").contains("未支付"));
        a = cashier("nope");
        pay(a, R.id.tv_kjPay);
        assertEquals("订单不存在", toast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PayTypeActivity a = cashier("2026121700001");
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertFalse(a.isFinishing());
        a.onBackPressed();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle();
        assertTrue(a.isFinishing());
    }
}
