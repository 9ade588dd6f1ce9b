/*
 * Holds the user's balance as a string, exactly as the response gives it.
 */
package com.ixvera.healthymall.wallet.bean;

public class MyMoneyBean {
    private String user_money;

    public String getUser_money() {
        return user_money;
    }
}
