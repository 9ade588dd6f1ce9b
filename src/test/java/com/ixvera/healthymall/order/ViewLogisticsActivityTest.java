package com.ixvera.healthymall.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.healthymall.Env;
import com.ixvera.stub.ApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewLogisticsActivityTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = Env.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ViewLogisticsActivity open(String key, String value) {
        ViewLogisticsActivity activity = Robolectric.buildActivity(ViewLogisticsActivity.class,
                new Intent().putExtra(key, value)).setup().get();
        Env.settle();
        return activity;
    }

    private static String text(ViewLogisticsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString().replace("\n", "");
    }

    @Test
    public void orderShipmentShowsCarrierNumberAndTracesNewestFirst() {
        ViewLogisticsActivity a = open("orderSn", "2026121600011");
        assertEquals("订单编号：2026121600011", text(a, R.id.tv_order_id));
        assertEquals("物流公司：顺丰速运", text(a, R.id.tv_name));
        assertEquals("物流单号：SF1234567890", text(a, R.id.tv_no));
        RecyclerView rv = a.findViewById(R.id.rv_content);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("【上海】派送中", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_station)).getText().toString());
        assertEquals("【深圳】已揽收", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_station)).getText().toString());
    }

    @Test
    public void refundServerNoShowsReturnShipment() {
        ViewLogisticsActivity a = open("serverNo", "RF202612003");
        assertEquals("物流公司：中通快递", text(a, R.id.tv_name));
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }

    @Test
    public void unknownOrderLeavesHeaderAndEmptyList() {
        ViewLogisticsActivity a = open("orderSn", "nope");
        assertEquals("物流公司：", text(a, R.id.tv_name));
        assertEquals(0, ((RecyclerView) a.findViewById(R.id.rv_content)).getAdapter().getItemCount());
    }
}
