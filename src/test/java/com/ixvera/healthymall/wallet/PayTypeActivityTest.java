package com.ixvera.healthymall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.TimeUtils;
import com.ixvera.healthymall.ScreenTest;
import com.ixvera.ui.base.WebViewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.net.URL;
import java.time.Duration;

public class PayTypeActivityTest extends ScreenTest {
    private static PayTypeActivity cashier(String orderSn) {
        long now = System.currentTimeMillis();
        return open(PayTypeActivity.class, "orderSn", orderSn, "price", "99.00", "orderCreateTime", TimeUtils.millis2String(now),
                "orderCancelTime", TimeUtils.millis2String(now + 15 * 60000));
    }

    private static void pay(PayTypeActivity a, int row) throws Exception {
        click(a, row);
        Thread.sleep(600);
        click(a, R.id.tv_pay);
    }

    private static void password(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText(password);
        settle();
    }

    /** which rows carry the check mark, in the order balance, Alipay, WeChat, quick pay */
    private static String checked(PayTypeActivity a) {
        StringBuilder s = new StringBuilder();
        Drawable wallet = ((ImageView) a.findViewById(R.id.iv_walletCheck)).getDrawable();
        for (Drawable d : new Drawable[]{wallet, right(a, R.id.tv_aliPay), right(a, R.id.tv_weChat), right(a, R.id.tv_kjPay)}) {
            s.append(shadowOf(d).getCreatedFromResId() == R.mipmap.icon_checkbox_checked ? 1 : 0);
        }
        return s.toString();
    }

    private static Drawable right(PayTypeActivity a, int id) {
        return ((TextView) a.findViewById(id)).getCompoundDrawables()[2];
    }

    @Test
    public void showsPriceBalanceAndCountdownUntilTimeout() {
        PayTypeActivity a = cashier("2026121700001");
        assertEquals("99.00", text(a, R.id.tv_price));
        assertEquals("(余额500.00)", text(a, R.id.tv_wallet));
        assertTrue(text(a, R.id.tv_payTime).startsWith("剩余支付时间 1"));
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
        assertEquals("0100", checked(a));
        click(a, R.id.tv_weChat);
        assertEquals("0010", checked(a));
        click(a, R.id.tv_kjPay);
        assertEquals("0001", checked(a));
        click(a, R.id.ll_wallet);
        assertEquals("1000", checked(a));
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
        password("111111");
        assertEquals("支付密码错误", toast());
        pay(a, R.id.ll_wallet);
        password("123456");
        PayResultActivity result = open(PayResultActivity.class, next(a));
        assertEquals("支付方式：余额支付", text(result, R.id.tv_pay_type));
        assertEquals("订单编号：2026121700001", text(result, R.id.tv_order));
        assertEquals("401.00", server.user().get("user_money").getAsString());

        server.user().addProperty("user_money", "0");
        pay(cashier("2026121700002"), R.id.ll_wallet);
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
        assertTrue(new String(new URL(web.getStringExtra("link")).openStream().readAllBytes(), "UTF-8").contains("未支付"));
        pay(cashier("nope"), R.id.tv_kjPay);
        assertEquals("订单不存在", toast());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PayTypeActivity a = cashier("2026121700001");
        a.onBackPressed();
        assertEquals("确认离开收银台？", dialogTitle());
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }
}
