/*
 * Process-wide static fields holding one pending order; each new write replaces the previous
 * values.
 */
package com.ixvera.healthymall.wallet.range;

/**
 * 拉起微信小程序支付时记下的订单，支付回来后据此继续。
 */
public class WXOrderSnUtils {
    public static String orderSn;
    public static String price;
    public static String orderCreateTime;
    public static String orderCancelTime;
    public static int timeout;
}
