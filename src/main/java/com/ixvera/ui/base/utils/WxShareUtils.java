/*
 * Returns true only when the WeChat app is reported as installed and its supported API level is
 * above zero, using an IWXAPI created with a null app id just for this query.
 */
package com.ixvera.ui.base.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxShareUtils {
    public static boolean isWxAppInstalledAndSupported(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        return api.isWXAppInstalled() && api.getWXAppSupportAPI() > 0;
    }
}
