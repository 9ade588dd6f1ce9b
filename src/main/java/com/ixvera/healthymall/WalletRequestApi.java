/*
 * Prefixes a path with the api.host system property, or with a built-in default host.
 */
package com.ixvera.healthymall;

/**
 * 接口地址。服务器取系统属性 api.host，默认是本机。
 */
public class WalletRequestApi {
    public static String getUrl(String path) {
        return System.getProperty("api.host", "http://127.0.0.1:8090") + path;
    }
}
