/*
 * Shows a checkout screen for one order, lets the user pick one of four payment methods, starts
 * the chosen payment and, on success, opens a result screen. getBundleData reads the order number,
 * price and timing from the launching bundle and derives a countdown length in seconds.
 * initViewsAndEvents prepares the Alipay worker and starts a countdown that hides the pay button
 * when it runs out. onClick records the choice in payType; the pay button then sends a server
 * request, runs a password flow, launches a mini-program or calls the Alipay SDK. Balance and
 * Alipay success and a posted WxPaySuccEvent all end in paySuccEvent, which reads payType to label
 * the result.
 */
package com.ixvera.healthymall.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.ixvera.base.bean.PayResult;
import com.ixvera.base.ui.QuickActivity;
import com.ixvera.base.utils.ClickUtil;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.utils.TimerUtil;
import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.bean.CheckPassBean;
import com.ixvera.healthymall.wallet.bean.MyMoneyBean;
import com.ixvera.healthymall.wallet.bean.PayInfoBean;
import com.ixvera.healthymall.wallet.bean.WxPayBean;
import com.ixvera.healthymall.wallet.dialog.PasswordDialog;
import com.ixvera.healthymall.wallet.events.BuySuccEvent;
import com.ixvera.healthymall.wallet.presenter.WithdrawPresenter;
import com.ixvera.healthymall.wallet.range.WXOrderSnUtils;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.WebViewActivity;
import com.ixvera.ui.base.bean.BaseBean;
import com.ixvera.ui.base.event.WxPaySuccEvent;
import com.ixvera.ui.base.http.MyBaseResponse;
import com.ixvera.ui.base.interfaces.CommonBack;
import com.ixvera.ui.base.manager.AccountManger;
import com.ixvera.ui.base.utils.WxShareUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayTypeActivity extends BaseActivity {
    /**
     * Message code the Alipay worker thread uses to pass its result map to mHandler. mHandler was
     * created with the activity, so handleMessage runs on the main thread.
     */
    public static final int ZFBPAY = 1;
    @BindView(R2.id.tv_symbol)
    TextView tvSymbol;
    @BindView(R2.id.tv_price)
    TextView tvPrice;
    @BindView(R2.id.tv_payTime)
    TextView tvPayTime;
    @BindView(R2.id.tv_weChat)
    TextView tvWeChat;
    @BindView(R2.id.tv_aliPay)
    TextView tvAliPay;
    @BindView(R2.id.tv_wallet)
    TextView tvWallet;
    @BindView(R2.id.iv_walletCheck)
    ImageView ivWalletCheck;
    @BindView(R2.id.tv_pay)
    TextView tvPay;
    @BindView(R2.id.tv_kjPay)
    TextView tvKjPay;
    /**
     * orderSn and price come straight from the bundle. They are sent to the server and put into
     * the mini-program path unchanged, so a missing extra travels on as null.
     */
    private String orderSn;
    private String price;
    /**
     * Both times are strings in the format TimeUtils parses with string2Millis. An empty
     * orderCancelTime means no cancel time was supplied.
     */
    private String orderCreateTime;
    private String orderCancelTime;
    /**
     * The pay button and paySuccEvent both read this. It starts as Balance, so pressing pay before
     * choosing anything runs the password flow.
     */
    private PayType payType = PayType.Balance;
    /**
     * Countdown length in seconds, measured from orderCreateTime. getBundleData sets it once and
     * never leaves it at zero.
     */
    private int timeout;
    private TimerUtil timerUtil;
    private WithdrawPresenter mPresenter;
    /**
     * payRunnable reads payBean only when it runs, so aliPay stores payBean before it starts the
     * thread.
     */
    private Runnable payRunnable;
    private BaseBean<String> payBean;

    /**
     * payV2 blocks and runs on a worker thread, while the toast and paySuccEvent must run on the
     * main thread. The result is therefore brought back here as a message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ZFBPAY:
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        paySuccEvent(null);
                    } else {
                        Toast.makeText(PayTypeActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    };

    /**
     * With a cancel time, timeout is cancel minus create in seconds. For example, 10:00:00 and
     * 10:15:00 give 900000 ms / 1000 = 900. Without a cancel time it takes the int extra
     * "timeout", which is 0 when that extra is absent.
     */
    @Override
    protected void getBundleData(Bundle bundle) {
        orderSn = bundle.getString("orderSn");
        price = bundle.getString("price");
        // The default applies only when the key is missing. The countdown then runs from the
        // moment the screen reads the bundle.
        orderCreateTime = bundle.getString("orderCreateTime", TimeUtils.millis2String(System.currentTimeMillis()));
        orderCancelTime = bundle.getString("orderCancelTime", "");
        if (!TextUtils.isEmpty(orderCancelTime)) {
            timeout = (int) ((TimeUtils.string2Millis(orderCancelTime) - TimeUtils.string2Millis(orderCreateTime)) / 1000);
        } else {
            timeout = bundle.getInt("timeout");
        }

        // Only exactly zero is replaced by 900 seconds. It comes from an absent extra or from
        // equal times. A negative difference is kept as it is.
        if (timeout == 0) {
            timeout = 900;
        }
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_pay_type;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("立即支付");
        mPresenter = new WithdrawPresenter(this);
        // Shows the cached balance at once; getWallet, called from onResume, later replaces it
        // with the server value.
        tvWallet.setText("(余额" + AccountManger.getInstance().getUserInfo().getUser_money() + ")");
        tvPrice.setText(price);
        // The Alipay call is built once here and started again for each attempt by aliPay. The map
        // it returns goes to mHandler under ZFBPAY.
        payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayTypeActivity.this);
                Map<String, String> result = alipay.payV2(payBean.getData(), true);
                Message msg = new Message();
                msg.what = ZFBPAY;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };



        tvWallet.setVisibility(View.VISIBLE);
        tvPayTime.setVisibility(View.VISIBLE);

        // Empty only if the bundle held an empty string for the key, because a missing key gets
        // the current time. In that case no countdown starts and the pay button stays visible.
        if (TextUtils.isEmpty(orderCreateTime)) {
            return;
        }
        // Remaining milliseconds equal creation time plus timeout seconds minus now. For example,
        // created 60 s ago with timeout 900 leaves 840000 ms. The value goes into the static
        // TimerUtil.millisInFuture rather than to the instance.
        TimerUtil.millisInFuture = TimeUtils.string2Millis(orderCreateTime) + timeout * 1000 - System.currentTimeMillis();
        // Stops any earlier countdown so that two timers never write to tvPayTime.
        if (timerUtil != null) {
            timerUtil.onDestroy();
        }
        timerUtil = new TimerUtil(tvPayTime, "");
        // When the countdown ends, this writes the timeout text and hides the pay button.
        // onBackPressed compares against this same text. The null checks cover a callback that
        // arrives after unbind has cleared the view fields.
        timerUtil.setOnTimeFinishCallback(new TimerUtil.OnTimeFinishCallback() {
            @Override
            public void onFinish() {
                if (tvPayTime != null) {
                    tvPayTime.setText("订单超时");
                }
                if (tvPay != null) {
                    tvPay.setVisibility(View.INVISIBLE);
                }
            }
        });
        timerUtil.halfHourTimers();
    }

    /**
     * Fetches the balance again each time the screen returns to the front, for example after the
     * password setup screen. The zero-balance check in onClick therefore sees a fresh value.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getWallet();
    }

    /**
     * Sends the entered payment password together with the order number. It is only reached after
     * getPasswordCheck accepted the same password. Success goes to paySuccEvent; a refusal shows
     * the server message.
     */
    private void balancePay(String pwd) {
        ProRequest.get(mActivity)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5e489f45a051d"))
                .addParam("pay_password", pwd)
                .addParam("order_sn", orderSn)
                .addParam("type", 0)
                .build()
                .postAsync(new ICallback<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean.isSucc()) {
                            paySuccEvent(null);
                        } else {
                            toast(bean.getMsg());
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        toast(msg);
                    }
                });
    }

    /**
     * Only the pay button is throttled by ClickUtil, so taps that change the selection always take
     * effect. Each selection branch marks its own row as checked and resets the other three, so
     * exactly one row shows as chosen. The annotation uses R2 ids, while the body compares R ids.
     */
    @OnClick({R2.id.tv_kjPay,R2.id.ll_wallet, R2.id.tv_aliPay, R2.id.tv_weChat, R2.id.tv_pay})
    public void onClick(View view) {
        int viewID = view.getId();
        if (viewID == R.id.tv_pay) {
            if (!ClickUtil.canClick()) {
                return;
            }
        }
        KeyboardUtils.hideSoftInput(this);
        if (viewID == R.id.ll_wallet) {
            payType = PayType.Balance;
            ivWalletCheck.setImageResource(R.mipmap.icon_checkbox_checked);
            tvAliPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.icon_checkbox_normal, 0);
            tvWeChat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.icon_checkbox_normal, 0);
            tvKjPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bank, 0, R.mipmap.icon_checkbox_normal, 0);
        }else if (viewID == R.id.tv_aliPay) {
            payType = PayType.AliPay;
            ivWalletCheck.setImageResource(R.mipmap.icon_checkbox_normal);
            tvAliPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.icon_checkbox_checked, 0);
            tvWeChat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.icon_checkbox_normal, 0);
            tvKjPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bank, 0, R.mipmap.icon_checkbox_normal, 0);
        } else if (viewID == R.id.tv_weChat) {
            payType = PayType.WeChat;
            ivWalletCheck.setImageResource(R.mipmap.icon_checkbox_normal);
            tvAliPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.icon_checkbox_normal, 0);
            tvWeChat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.icon_checkbox_checked, 0);
            tvKjPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bank, 0, R.mipmap.icon_checkbox_normal, 0);
        }else if (viewID == R.id.tv_kjPay) {
            payType = PayType.KjPay;
            ivWalletCheck.setImageResource(R.mipmap.icon_checkbox_normal);
            tvAliPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_alipay, 0, R.mipmap.icon_checkbox_normal, 0);
            tvWeChat.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_pay_type_wechat, 0, R.mipmap.icon_checkbox_normal, 0);
            tvKjPay.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_bank, 0, R.mipmap.icon_checkbox_checked, 0);
        }else if (viewID == R.id.tv_pay) {
            // Quick pay asks the server for a link for this order and opens it in WebViewActivity.
            // It needs a non-null pay_info; otherwise the server message is shown. This screen
            // stays open behind the web view.
            if (payType == PayType.KjPay){
                ProRequest.get(mActivity)
                        .setUrl(WalletRequestApi.getUrl("/api/v1/63418276bbe76"))
                        .addParam("order_sn",orderSn)
                        .build()
                        .postAsync(new ICallback<BaseBean<PayInfoBean>>() {
                            @Override
                            public void onSuccess(BaseBean<PayInfoBean> bean) {
                                if (bean.isSucc() && bean.getData() != null && bean.getData().getPay_info() != null){
                                    Intent intent = new Intent(PayTypeActivity.this, WebViewActivity.class);
                                    intent.putExtra("title", "快捷支付");
                                    intent.putExtra("link", bean.getData().getPay_info());
                                    startActivity(intent);
                                }else {
                                    toast(bean.getMsg());
                                }
                            }

                            @Override
                            public void onFail(int code, String msg) {
                                toast(msg);
                            }
                        });
            } else if (payType == PayType.Balance) {
                // Blocks only a balance of exactly zero. A positive balance below the price still
                // goes ahead.
                if (StringUtils.toDouble(AccountManger.getInstance().getUserInfo().getUser_money()) == 0) {
                    toast("余额不足");
                    return;
                }
                // The first check, with a null password, decides the route. getFalg() equal to 1
                // opens the password dialog; any other reply, including a failed one, opens the
                // password setup screen with isFirstSet. The dialog's entry is then checked by the
                // same call, and balancePay runs only if that second check also returns 1.
                mPresenter.getPasswordCheck(null, new CommonBack<BaseBean<CheckPassBean>>() {
                    @Override
                    public void getSucc(BaseBean<CheckPassBean> data) {
                        if (data != null && data.isSucc() && data.data != null && data.data.getFalg() == 1) {
                            PasswordDialog dialog = new PasswordDialog(PayTypeActivity.this);
                            dialog.setOnBackListener(password -> {
                                mPresenter.getPasswordCheck(password, new CommonBack<BaseBean<CheckPassBean>>() {
                                    @Override
                                    public void getSucc(BaseBean<CheckPassBean> data) {
                                        if (data != null && data.isSucc() && data.data != null && data.data.getFalg() == 1) {
                                            balancePay(password);
                                        }
                                    }

                                    @Override
                                    public void getError(int code, String error) {
                                        toast(error);
                                    }
                                });
                            });
                            // The dialog is shown first and then the soft keyboard is raised, so
                            // input goes straight to the password field.
                            dialog.showSoft();
                            KeyboardUtils.showSoftInput();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isFirstSet", true);
                            routeActivity("/settings/password_up", bundle);
                        }
                    }

                    @Override
                    public void getError(int code, String error) {
                        toast(error);
                    }
                });
            } else if (payType == PayType.WeChat) {
                // This path opens a mini-program page carrying the order number and price instead
                // of paying in the app. Its success reaches this screen only as a WxPaySuccEvent
                // through EventBus.
                if (WxShareUtils.isWxAppInstalledAndSupported(this)) {
                    IWXAPI api = WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER");
                    WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                    req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                    req.path = "pages/app/pay?ordersn=" + orderSn + "&amount=" + price;//拉起小程序页面的可带参路径
                    req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
                    api.sendReq(req);
                    // The order fields are copied into static WXOrderSnUtils fields after the
                    // request is sent, so they stay available once this click handler returns.
                    WXOrderSnUtils.orderCancelTime = orderCancelTime;
                    WXOrderSnUtils.orderSn = orderSn;
                    WXOrderSnUtils.orderCreateTime = orderCreateTime;
                    WXOrderSnUtils.timeout = timeout;
                    WXOrderSnUtils.price = price;
                } else {
                    toast("请先安装微信");
                }
            } else if (payType == PayType.AliPay) {
                aliPay();
            }
        }
    }

    /**
     * Fetches the order string for this order, stores the response in payBean and starts
     * payRunnable on a new thread. The outcome comes back through mHandler. A response that fails
     * isSucc(true) starts nothing.
     */
    private void aliPay() {
        ProRequest.get(this)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5d7a088403825"))
                .addParam("order_sn", orderSn)
                .build()
                .postAsync(new ICallback<BaseBean<String>>() {
                    @Override
                    public void onSuccess(BaseBean<String> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        // Each successful response starts a new thread, so a second tap after a
                        // first reply starts a second payV2 call.
                        if (bean != null && bean.isSucc(true)) {
                            payBean = bean;
                            new Thread(payRunnable).start();
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                    }
                });
    }

    private void wxPay() {
        ProRequest.get(this)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5d7868c138418"))
                .addParam("order_sn", orderSn)
                .build()
                .postAsync(true, new ICallback<BaseBean<WxPayBean>>() {
                    @Override
                    public void onSuccess(BaseBean<WxPayBean> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        if (bean.isSucc() && bean.getData() != null) {
                            IWXAPI api = WXAPIFactory.createWXAPI(PayTypeActivity.this, "WECHAT_PAY_APP_ID_PLACEHOLDER");
                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                            req.userName = "MINI_PROGRAM_ID_PLACEHOLDER"; // 填小程序原始id
                            req.path = "pages/app/pay?ordersn=" + orderSn + "&amount=" + price;//拉起小程序页面的可带参路径
                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
                            api.sendReq(req);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        if (isFinishing()) {
                            return;
                        }
                        hideProgress();
                    }
                });
    }


    /**
     * Balance and Alipay success call this with null, and EventBus calls it with a WxPaySuccEvent;
     * the argument is never read. Alipay and WeChat are labelled with their row text, the other
     * methods with fixed strings.
     */
    @Subscribe
    public void paySuccEvent(WxPaySuccEvent event) {
        // Posts BuySuccEvent before this screen closes, so other subscribers learn of the
        // purchase.
        EventBus.getDefault().post(new BuySuccEvent());
        KeyboardUtils.hideSoftInput(this);
        Bundle bundle = new Bundle();
        if (payType == PayType.KjPay){
            bundle.putString("payType", "快捷支付");
        } else if (payType == PayType.Balance) {
            bundle.putString("payType", "余额支付");
        } else if (payType == PayType.AliPay) {
            bundle.putString("payType", tvAliPay.getText().toString());
        } else if (payType == PayType.WeChat) {
            bundle.putString("payType", tvWeChat.getText().toString());
        }
        bundle.putString("orderId", orderSn);
        openActivity(PayResultActivity.class, bundle);
        // Returns RESULT_OK to the screen that started this one, then closes, leaving
        // PayResultActivity on top.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * Leaves at once once the countdown has written its timeout text. Otherwise it asks for
     * confirmation: the left button closes the screen and the right one only dismisses the dialog.
     */
    @Override
    public void onBackPressed() {
        if (tvPayTime.getText().toString().equals("订单超时")) {
            finish();
        } else {
            showTwoBtnDialog("确认离开收银台？", "您的订单还未完成支付，请\n尽快支付。", "确认离开", "继续支付", new QuickActivity.IDialogListener() {
                @Override
                public void leftClick() {
                    finish();
                }

                @Override
                public void rightClick() {

                }
            });
        }
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the countdown along with the screen; initViewsAndEvents may also have released
        // an earlier one.
        if (timerUtil != null) {
            timerUtil.onDestroy();
        }
    }

    /**
     * Loads the current balance, writes it into the cached user info and saves it, so the
     * zero-balance check uses the new figure. Failures are ignored and the cached figure stays on
     * screen.
     */
    private void getWallet() {
        ProRequest.get(this)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5cc45274d6be9"))
                .build()
                .postAsync(new ICallback<MyBaseResponse<MyMoneyBean>>() {
                    @Override
                    public void onSuccess(MyBaseResponse<MyMoneyBean> bean) {
                        if (isFinishing()) {
                            return;
                        }
                        // The tvWallet check covers a reply that arrives after unbind has cleared
                        // the view fields.
                        if (bean != null && bean.data != null && tvWallet != null) {
                            AccountManger.getInstance().getUserInfo().setUser_money(bean.data.getUser_money());
                            AccountManger.getInstance().saveUserInfo();
                            tvWallet.setText("(余额" + AccountManger.getInstance().getUserInfo().getUser_money() + ")");
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {

                    }
                });
    }

    /**
     * The only comparisons are identity checks with ==, so adding a method also needs its own
     * branches in onClick and paySuccEvent.
     */
    enum PayType {
        Balance, AliPay, WeChat,KjPay
    }

}
