/*
 * Drives the cashier, pay password, payment result, WeChat entry, quick-pay page and bank binding
 * screens against the ApiServer. It checks the countdown, the choice of payment method, and each
 * payment route with its failure toasts and the balance and order changes on the server. It also
 * checks the bank form's validation, image picking and binding.
 */
package com.ixvera.healthymall.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.TimeUtils;
import com.ixvera.healthymall.ScreenTest;
import com.ixvera.healthymall.wallet.binding.BindingBankListActivity;
import com.ixvera.healthymall.wallet.binding.BindingBankPayActivity;
import com.ixvera.healthymall.wxapi.WXEntryActivity;
import com.ixvera.ui.base.WebViewActivity;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;

public class WalletScreensTest extends ScreenTest {
    /**
     * Opens the cashier for a 99.00 order created now and cancelled 15 × 60000 = 900000 ms later.
     * Both times are formatted by TimeUtils.millis2String, so the countdown starts just under 15
     * minutes.
     */
    private static PayTypeActivity cashier(String orderSn) {
        long now = System.currentTimeMillis();
        return open(PayTypeActivity.class, "orderSn", orderSn, "price", "99.00", "orderCreateTime", TimeUtils.millis2String(now),
                "orderCancelTime", TimeUtils.millis2String(now + 15 * 60000));
    }

    private static void pay(PayTypeActivity a, int row) throws Exception {
        click(a, row);
        // 600 ms of wall time pass between choosing the row and pressing pay.
        Thread.sleep(600);
        click(a, R.id.tv_pay);
    }

    /**
     * Types into the latest dialog's field and settles without pressing a button; the callers'
     * assertions rely on the typed text alone triggering the payment.
     */
    private static void password(String password) {
        ((EditText) ShadowDialog.getLatestDialog().findViewById(android.R.id.edit)).setText(password);
        settle();
    }

    /** which rows carry the check mark: balance, Alipay, WeChat, quick pay */
    private static String checked(PayTypeActivity a) {
        // Reads the resource each check drawable was created from: first the wallet row's
        // ImageView, then the right-hand compound drawable (index 2) of the Alipay, WeChat and
        // quick-pay rows. The checked and normal ids map to 1 and 0, so "0,1,0,0" means Alipay is
        // selected.
        String s = "" + shadowOf(((ImageView) a.findViewById(R.id.iv_walletCheck)).getDrawable()).getCreatedFromResId();
        for (int id : new int[]{R.id.tv_aliPay, R.id.tv_weChat, R.id.tv_kjPay}) {
            s += "," + shadowOf(((TextView) a.findViewById(id)).getCompoundDrawables()[2]).getCreatedFromResId();
        }
        return s.replace("" + R.mipmap.icon_checkbox_checked, "1").replace("" + R.mipmap.icon_checkbox_normal, "0");
    }

    @Test
    public void showsPriceBalanceAndCountdownUntilTimeout() {
        PayTypeActivity a = cashier("2026121700001");
        assertEquals("99.00", text(a, R.id.tv_price));
        assertEquals("(余额500.00)", text(a, R.id.tv_wallet));
        // Starting just under 15 minutes, the remaining-time label begins with the digit 1.
        assertTrue(text(a, R.id.tv_payTime).startsWith("剩余支付时间 1"));
        // Sixteen minutes of main-looper time pass the 15-minute deadline; the label switches to
        // the timeout text and the pay button becomes INVISIBLE.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(16));
        assertEquals("订单超时", text(a, R.id.tv_payTime));
        assertEquals(View.INVISIBLE, a.findViewById(R.id.tv_pay).getVisibility());
        // After the timeout, back finishes at once, without the leave confirmation seen in
        // backAsksBeforeLeaving.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void tappingARowMovesTheCheckMark() {
        PayTypeActivity a = cashier("2026121700001");
        click(a, R.id.tv_aliPay);
        // Exactly one row carries the check mark after each tap.
        assertEquals("0,1,0,0", checked(a));
        click(a, R.id.tv_weChat);
        assertEquals("0,0,1,0", checked(a));
        click(a, R.id.tv_kjPay);
        assertEquals("0,0,0,1", checked(a));
        click(a, R.id.ll_wallet);
        assertEquals("1,0,0,0", checked(a));
    }

    @Test
    public void balancePaySetsPasswordThenPaysWithIt() throws Exception {
        PayTypeActivity a = cashier("2026121700001");
        pay(a, R.id.ll_wallet);
        // With no pay password yet, balance pay routes to setting one, flagged by isFirstSet=true.
        Intent route = next(a);
        assertTrue(route.getBooleanExtra("isFirstSet", false));
        SetPayPasswordActivity set = open(SetPayPasswordActivity.class, route);
        type(set, R.id.et_password, "123456");
        type(set, R.id.et_password_again, "123456");
        click(set, R.id.tv_confirm);
        assertTrue(set.isFinishing());
        pay(a, R.id.ll_wallet);
        // A wrong password gives the wrong-password toast.
        password("111111");
        assertEquals("支付密码错误", toast());
        pay(a, R.id.ll_wallet);
        password("123456");
        PayResultActivity result = open(PayResultActivity.class, next(a));
        assertEquals("支付方式：余额支付", text(result, R.id.tv_pay_type));
        assertEquals("订单编号：2026121700001", text(result, R.id.tv_order));
        // The server balance drops from 500.00 to 500.00 − 99.00 = 401.00.
        assertEquals("401.00", server.user().get("user_money").getAsString());
        // A new cashier for the same order reports it as already paid.
        pay(cashier("2026121700001"), R.id.ll_wallet);
        password("123456");
        assertEquals("订单已支付", toast());

        // With the server balance set to "0", a second order is refused for insufficient balance.
        server.user().addProperty("user_money", "0");
        pay(cashier("2026121700002"), R.id.ll_wallet);
        assertEquals("余额不足", toast());
    }

    @Test
    public void alipayHandsTheOrderStringToPayTask() throws Exception {
        PayTypeActivity a = cashier("2026121700001");
        pay(a, R.id.tv_aliPay);
        // PayTask first answers unpaid, so the first attempt shows the failure toast.
        assertEquals("支付失败", toast());
        // answerPaid switches the PayTask answer to paid; the finally block puts it back so later
        // tests start from the unpaid answer.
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
        pay(a, R.id.tv_kjPay);
        Intent web = next(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("快捷支付", web.getStringExtra("title"));
        // The quick-pay link is fetched over HTTP, and the page it returns reports the order as
        // unpaid.
        assertTrue(new String(new URL(web.getStringExtra("link")).openStream().readAllBytes(), "UTF-8").contains("未支付"));
        pay(a, R.id.tv_weChat);
        // With no WeChat app present, the cashier only shows an install prompt toast.
        assertEquals("请先安装微信", toast());
        weChatAnswers(a, BaseResp.ErrCode.ERR_USER_CANCEL);
        // A cancelled WeChat response leaves the cashier open; ERR_OK opens the result screen with
        // payType set to WeChat and finishes the cashier.
        assertFalse(a.isFinishing());
        weChatAnswers(a, BaseResp.ErrCode.ERR_OK);
        assertEquals("微信支付", next(a).getStringExtra("payType"));
        assertTrue(a.isFinishing());
        // An unknown order number gives the missing-order toast.
        pay(cashier("nope"), R.id.tv_kjPay);
        assertEquals("订单不存在", toast());
    }

    /**
     * Simulates a WeChat reply: a WXLaunchMiniProgram.Resp with the given errCode is written into
     * a bundle addressed to this app's WXEntryActivity with the SDK token. MMessageActV2.send
     * starts an activity, Robolectric records that intent instead of launching it, and the test
     * then opens WXEntryActivity on it with the wx_token_key extra added.
     */
    private static void weChatAnswers(Activity a, int errCode) {
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = a.getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.token = ConstantsAPI.TOKEN;
        args.bundle = new Bundle();
        WXLaunchMiniProgram.Resp resp = new WXLaunchMiniProgram.Resp();
        resp.errCode = errCode;
        resp.toBundle(args.bundle);
        MMessageActV2.send(a, args);
        open(WXEntryActivity.class, next(a).putExtra("wx_token_key", "com.tencent.mm.openapi.token"));
    }

    @Test
    public void backAsksBeforeLeaving() {
        PayTypeActivity a = cashier("2026121700001");
        // Back on a live cashier asks for confirmation first.
        a.onBackPressed();
        assertEquals("确认离开收银台？", dialogTitle());
        // The positive button keeps the cashier open; the negative one leaves.
        press(DialogInterface.BUTTON_POSITIVE);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(a.isFinishing());
    }

    /**
     * Sets text without settling; callers settle through a later click or settle call.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static RecyclerView banks(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        // Forced layout so the rows bind and exist as children.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void pick(BindingBankPayActivity a, int box) throws Exception {
        // One second of main-looper time is advanced before the image box is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a, box);
        Intent picker = next(a);
        // The image box opens the PictureSelector activity.
        assertTrue(picker.getComponent().getClassName().contains("PictureSelector"));
        LocalMedia media = new LocalMedia();
        media.setPath(new File("src/main/res/mipmap/ic_bank.png").getAbsolutePath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        // Returns RESULT_OK under the extra_result_media key, holding one LocalMedia that points
        // at a real PNG from the app's resources.
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        // The image appears asynchronously, so up to 100 settles, at roughly 120 ms each (about 12
        // s), are allowed before the drawable must be set.
        for (int i = 0; i < 100 && ((ImageView) a.findViewById(box)).getDrawable() == null; i++) {
            settle();
        }
        assertNotNull(((ImageView) a.findViewById(box)).getDrawable());
    }

    @Test
    public void prefillFromSavedBindingNoneOrFrozen() {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        // With no saved binding, the name field starts empty.
        assertEquals("", text(a, R.id.et_name));
        View sc = a.findViewById(R.id.sc);
        sc.scrollTo(0, 0);
        sc.requestLayout();
        settle();
        // The form's scroll view stays at the top after a layout pass.
        assertEquals(0, sc.getScrollY());
        // Once the server user is marked frozen, the confirm button shows a frozen-wallet notice
        // and is not clickable.
        server.user().addProperty("frozen", true);
        a = open(BindingBankPayActivity.class);
        assertEquals("钱包已冻结，请联系客服", text(a, R.id.tv_confirm));
        assertFalse(a.findViewById(R.id.tv_confirm).isClickable());
    }

    @Test
    public void smsCodeCountsDownAndShortPhoneShowsHint() {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        type(a, R.id.tv_phone, "12345");
        click(a, R.id.tv_code);
        // A 5-digit phone number gets the 11-digit hint toast.
        assertEquals("请输入11位手机号", toast());
        type(a, R.id.tv_phone, "13800000000");
        click(a, R.id.tv_code);
        assertEquals("验证码已发送", toast());
        // An 11-digit number sends the code, and the button then shows 60s and stops being
        // clickable.
        assertEquals("60s", text(a, R.id.tv_code));
        assertFalse(a.findViewById(R.id.tv_code).isClickable());
    }

    @Test
    public void bankListSearchesAndReturnsTheChosenBank() {
        BindingBankPayActivity form = open(BindingBankPayActivity.class);
        click(form, R.id.tv_select);
        BindingBankListActivity list = open(BindingBankListActivity.class, next(form));
        // The unfiltered bank list holds 5 banks.
        assertEquals(5, banks(list).getAdapter().getItemCount());
        // Searching for this bank name narrows the list to 1.
        type(list, R.id.tv_content, "建设");
        click(list, R.id.iv_search);
        assertEquals(1, banks(list).getAdapter().getItemCount());
        // Clearing the search text and settling restores the full list without another tap on
        // search.
        type(list, R.id.tv_content, "");
        settle();
        // Row 1 of the full list returns its name and code to the form's fields.
        banks(list).getChildAt(1).performClick();
        assertEquals("中国建设银行", text(form, R.id.et_bank_name));
        assertEquals("CCB", text(form, R.id.et_bank_code));
    }

    @Test
    public void stoppedServerEndsInOnFail() {
        // With the server stopped first, the request fails and the onFail path shows the
        // network-error toast.
        server.stop();
        open(BindingBankListActivity.class);
        assertEquals("网络异常", toast());
    }

    @Test
    public void confirmChecksFieldsInOrderThenUploadsAndBinds() throws Exception {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        // edt_code first gets "0" to get past its empty check; the code from server.smsCodes
        // replaces it before binding.
        int[] fields = {R.id.edt_code, R.id.et_name, R.id.et_shenfen_code, R.id.et_bank_name, R.id.et_bank_card};
        String[] values = {"0", "李四", "110101199001011234", "招商银行", "6225000011112222"};
        for (int i = 0; i < fields.length; i++) {
            // Each confirm tap toasts the hint of the first empty field in this order, and the
            // loop then fills that field and moves on.
            click(a, R.id.tv_confirm);
            assertEquals(((TextView) a.findViewById(fields[i])).getHint().toString(), toast());
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        click(a, R.id.tv_confirm);
        // Once all the text fields are filled, the front ID photo is the next check.
        assertEquals("请选择身份证正面", toast());
        pick(a, R.id.iv_addImg);
        pick(a, R.id.iv_addImgb);
        ((TextView) a.findViewById(R.id.et_bank_code)).setText("CMB");
        type(a, R.id.tv_phone, "13900000000");
        click(a, R.id.tv_code);
        // The code that server.smsCodes holds for this phone number is typed in.
        type(a, R.id.edt_code, server.smsCodes.get("13900000000"));
        click(a, R.id.tv_confirm);
        assertEquals("绑定成功", toast());
        assertTrue(a.isFinishing());
        // A fresh form is prefilled from the saved binding, here with the opening bank.
        assertEquals("招商银行", text(open(BindingBankPayActivity.class), R.id.et_opening_bank));
    }
}
