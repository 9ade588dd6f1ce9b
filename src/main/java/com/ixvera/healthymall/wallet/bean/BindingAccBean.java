/*
 * Saved withdrawal account as BindingAccPresenter returns it: the ID card front and back, ID
 * number, holder name, bank name and code, card name, account id and mobile. It has getters only;
 * each field is filled by matching its name to a response key and is null when that key is absent.
 */
package com.ixvera.healthymall.wallet.bean;

public class BindingAccBean {
    private String idcard_front;
    private String idcard_back;
    private String bank_code;
    private String idcard;
    private String true_name;
    private String cardname;
    private String account_id;
    private String bank_name;
    private String mobile;

    public String getIdcard_front() {
        return idcard_front;
    }

    public String getIdcard_back() {
        return idcard_back;
    }

    public String getBank_code() {
        return bank_code;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getTrue_name() {
        return true_name;
    }

    public String getCardname() {
        return cardname;
    }

    public String getAccount_id() {
        return account_id;
    }

    public String getBank_name() {
        return bank_name;
    }

    public String getMobile() {
        return mobile;
    }
}
