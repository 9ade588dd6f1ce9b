/*
 * Fetches the saved account of one account type and reports it through a CommonBack. A response
 * the server marks as failed and a transport or parse failure both end in getError, so callers
 * handle a single error path. No progress indicator is shown, because the one-argument postAsync
 * passes false.
 */
package com.ixvera.healthymall.wallet.presenter;

import android.app.Activity;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.bean.BindingAccBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.bean.BaseBean;
import com.ixvera.ui.base.interfaces.CommonBack;

public class BindingAccPresenter {
    private final Activity activity;

    public BindingAccPresenter(Activity activity) {
        this.activity = activity;
    }

    /**
     * 已保存的该类型账户，没有时为 null。
     */
    public void bindingAcc(int accountType, CommonBack<BindingAccBean> back) {
        ProRequest.get(activity)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5d7b7d4007530"))
                .addParam("account_type", accountType)
                .build()
                .postAsync(new ICallback<BaseBean<BindingAccBean>>() {
                    @Override
                    public void onSuccess(BaseBean<BindingAccBean> bean) {
                        if (bean.isSucc()) {
                            back.getSucc(bean.getData());
                        } else {
                            // Turns a parsed but unsuccessful response into getError with the
                            // server's own code and message.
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
