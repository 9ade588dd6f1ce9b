/*
 * Lets the user set or change a six-digit payment password. Both fields are checked locally, then
 * the password is posted to the wallet endpoint, and the screen closes only when the server
 * reports success. The isFirstSet extra changes nothing but the title. BaseActivity's route table
 * reaches this screen through its path.
 */
package com.ixvera.healthymall.wallet;

import android.os.Bundle;
import android.widget.EditText;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.bean.BaseBean;

/**
 * 设置支付密码（路由 /settings/password_up）
 */
public class SetPayPasswordActivity extends BaseActivity {
    /**
     * False when the extra is missing, so the screen then shows the change-password title.
     */
    private boolean isFirstSet;

    @Override
    protected void getBundleData(Bundle bundle) {
        isFirstSet = bundle.getBoolean("isFirstSet");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_set_pay_password;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(isFirstSet ? "设置支付密码" : "修改支付密码");
        EditText etPassword = findViewById(R.id.et_password);
        EditText etAgain = findViewById(R.id.et_password_again);
        findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            String password = etPassword.getText().toString();
            // Accepts exactly six ASCII digits. On failure the field's hint is shown as the
            // message, so the layout must give this field a hint.
            if (!password.matches("\\d{6}")) {
                toast(etPassword.getHint().toString());
                return;
            }
            // Compared only after the format check, so the mismatch message never appears for a
            // malformed first entry.
            if (!password.equals(etAgain.getText().toString())) {
                toast("两次输入的密码不一致");
                return;
            }
            // Passing true shows this activity's progress indicator for the call, since
            // BaseActivity is a QuickActivity and mActivity is this activity.
            ProRequest.get(mActivity)
                    .setUrl(WalletRequestApi.getUrl("/api/v1/5cc45274d6bf1"))
                    .addParam("pay_password", password)
                    .build()
                    .postAsync(true, new ICallback<BaseBean>() {
                        @Override
                        public void onSuccess(BaseBean bean) {
                            // The server message is shown whether or not the request succeeded;
                            // only success finishes the screen.
                            toast(bean.getMsg());
                            if (bean.isSucc()) {
                                finish();
                            }
                        }

                        @Override
                        public void onFail(int code, String msg) {
                            toast(msg);
                        }
                    });
        });
    }
}
