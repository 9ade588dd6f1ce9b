/*
 * Bank entry with a display name and a code, both read from a response.
 */
package com.ixvera.healthymall.wallet.bean;

public class BankBean {
    private String name;
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
