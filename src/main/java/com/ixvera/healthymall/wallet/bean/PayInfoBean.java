/*
 * Holds one pay_info string from a response, with no further parsing.
 */
package com.ixvera.healthymall.wallet.bean;

public class PayInfoBean {
    private String pay_info;

    public String getPay_info() {
        return pay_info;
    }
}
