/*
 * Either queries whether a payment password exists or verifies one, then hands the whole BaseBean,
 * not just its data, to the callback. A response the server marks as failed and a failure inside
 * ProRequest both reach getError.
 */
package com.ixvera.healthymall.wallet.presenter;

import android.app.Activity;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.bean.CheckPassBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.bean.BaseBean;
import com.ixvera.ui.base.interfaces.CommonBack;

public class WithdrawPresenter {
    private final Activity activity;

    public WithdrawPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param password 为 null 时查询是否已设置支付密码，否则校验该密码；falg 1 为是
     */
    public void getPasswordCheck(String password, CommonBack<BaseBean<CheckPassBean>> back) {
        // Kept as a builder variable because the password parameter is added only when present.
        ProRequest.RequestBuilder builder = ProRequest.get(activity).setUrl(WalletRequestApi.getUrl("/api/v1/5cc45274d6bf0"));
        // With null, pay_password is not sent at all. An empty string is still sent as an empty
        // value, so it is treated as a check, not a query.
        if (password != null) {
            builder.addParam("pay_password", password);
        }
        builder.build().postAsync(new ICallback<BaseBean<CheckPassBean>>() {
            @Override
            public void onSuccess(BaseBean<CheckPassBean> bean) {
                if (bean.isSucc()) {
                    back.getSucc(bean);
                } else {
                    back.getError(bean.code, bean.msg);
                }
            }

            @Override
            public void onFail(int code, String msg) {
                back.getError(code, msg);
            }
        });
    }
}
