/*
 * Order URLs use the same host prefix as WalletRequestApi, delegating to it directly.
 */
package com.ixvera.healthymall.order;

import com.ixvera.healthymall.WalletRequestApi;

public class OrderRequestApi {
    public static String getUrl(String path) {
        return WalletRequestApi.getUrl(path);
    }
}
