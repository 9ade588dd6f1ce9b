/*
 * Requests a verification code for a phone number and a type, and passes the whole parsed response
 * to the caller on success. A non-success code from the server and a failure inside ProRequest
 * both reach getError.
 */
package com.ixvera.healthymall.wallet.presenter;

import android.app.Activity;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.bean.MineCodeResponse;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.interfaces.CommonBack;

public class MineCodePresenter {
    private final Activity activity;

    public MineCodePresenter(Activity activity) {
        this.activity = activity;
    }

    public void codeRequest(String phone, String type, CommonBack<MineCodeResponse> back) {
        ProRequest.get(activity)
                .setUrl(WalletRequestApi.getUrl("/api/v1/5b5bdc44796e8"))
                .addParam("mobile", phone)
                .addParam("type", type)
                .build()
                .postAsync(new ICallback<MineCodeResponse>() {
                    @Override
                    public void onSuccess(MineCodeResponse data) {
                        // Success here means the response's own code equals 1, read directly
                        // rather than through isSucc as in the other presenters; any other code
                        // goes to getError with the server's message.
                        if (data.code == 1) {
                            back.getSucc(data);
                        } else {
                            back.getError(data.code, data.msg);
                        }
                    }

                    @Override
                    public void onFail(int code, String msg) {
                        back.getError(code, msg);
                    }
                });
    }
}
