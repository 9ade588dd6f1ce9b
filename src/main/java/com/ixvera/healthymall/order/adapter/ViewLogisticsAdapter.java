/*
 * Fills each item_logistics row with one tracking step: the accept time goes into tv_time and the
 * station into tv_station. The base adapter calls convert once for each row it binds.
 */
package com.ixvera.healthymall.order.adapter;

import com.ixvera.healthymall.order.R;
import com.ixvera.healthymall.order.bean.LogisticsBean;
import com.ixvera.ui.base.adapter.BaseRecyclerAdapter;

public class ViewLogisticsAdapter extends BaseRecyclerAdapter<LogisticsBean.Trace> {
    public ViewLogisticsAdapter() {
        super(R.layout.item_logistics);
    }

    @Override
    protected void convert(Holder holder, LogisticsBean.Trace item) {
        holder.setText(R.id.tv_time, item.getAcceptTime()).setText(R.id.tv_station, item.getAcceptStation());
    }
}
