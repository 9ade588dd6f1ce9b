/*
 * Result of the password check; WithdrawPresenter documents falg 1 as yes.
 */
package com.ixvera.healthymall.wallet.bean;

public class CheckPassBean {
    private int falg;

    public int getFalg() {
        return falg;
    }
}
