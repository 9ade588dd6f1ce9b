package com.ixvera.healthymall.order;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.healthymall.ScreenTest;

import org.junit.Test;

public class ViewLogisticsActivityTest extends ScreenTest {
    private static RecyclerView traces(ViewLogisticsActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void orderShipmentShowsCarrierNumberAndTracesNewestFirst() {
        ViewLogisticsActivity a = open(ViewLogisticsActivity.class, "orderSn", "2026121600011");
        assertEquals("订单编号：2026121600011", text(a, R.id.tv_order_id).replace("\n", ""));
        assertEquals("物流公司：顺丰速运", text(a, R.id.tv_name));
        assertEquals("物流单号：SF1234567890", text(a, R.id.tv_no));
        RecyclerView rv = traces(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("【上海】派送中", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_station)).getText());
        assertEquals("【深圳】已揽收", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_station)).getText());
    }

    @Test
    public void refundServerNoShowsReturnShipmentAndUnknownShowsNothing() {
        ViewLogisticsActivity a = open(ViewLogisticsActivity.class, "serverNo", "RF202612003");
        assertEquals("物流公司：中通快递", text(a, R.id.tv_name));
        assertEquals(2, traces(a).getAdapter().getItemCount());
        a = open(ViewLogisticsActivity.class, "orderSn", "nope");
        assertEquals("物流公司：", text(a, R.id.tv_name));
        assertEquals(0, traces(a).getAdapter().getItemCount());
    }
}
