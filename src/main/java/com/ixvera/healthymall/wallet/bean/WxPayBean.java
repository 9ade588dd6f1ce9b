package com.ixvera.healthymall.wallet.bean;

/** 微信支付参数 */
public class WxPayBean {
}
