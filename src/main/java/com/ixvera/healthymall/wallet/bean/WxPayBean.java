/*
 * Declares no fields, so parsing a response into it keeps nothing.
 */
package com.ixvera.healthymall.wallet.bean;

public class WxPayBean {
}
