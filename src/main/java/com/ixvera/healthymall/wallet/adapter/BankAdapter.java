/*
 * Lists banks, one item_bank row per BankBean showing its name in tv_bank_name; the bank code is
 * carried but not shown.
 */
package com.ixvera.healthymall.wallet.adapter;

import com.ixvera.healthymall.wallet.R;
import com.ixvera.healthymall.wallet.bean.BankBean;
import com.ixvera.ui.base.adapter.BaseRecyclerAdapter;

public class BankAdapter extends BaseRecyclerAdapter<BankBean> {
    public BankAdapter() {
        super(R.layout.item_bank);
    }

    @Override
    protected void convert(Holder holder, BankBean item) {
        holder.setText(R.id.tv_bank_name, item.getName());
    }
}
