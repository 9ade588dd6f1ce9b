/*
 * Receives SDK callbacks in a short-lived activity that passes its launching intent to the API and
 * then finishes at once. A successful mini-program launch response is re-posted as a
 * WxPaySuccEvent on the default EventBus, for whichever subscribers are registered at that moment.
 */
package com.ixvera.healthymall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.ixvera.ui.base.event.WxPaySuccEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "WECHAT_APP_ID_PLACEHOLDER").handleIntent(getIntent(), this);
        // Runs right after the intent is handed over, so this activity never shows content of its
        // own.
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Any other response type, and any errCode other than OK, posts nothing.
        if (resp.getType() == ConstantsAPI.COMMAND_LAUNCH_WX_MINIPROGRAM && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            EventBus.getDefault().post(new WxPaySuccEvent());
        }
    }
}
