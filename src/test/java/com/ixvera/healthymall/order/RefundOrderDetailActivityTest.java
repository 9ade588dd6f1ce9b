package com.ixvera.healthymall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvera.healthymall.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class RefundOrderDetailActivityTest extends ScreenTest {
    private static final int[] BUTTONS = {R.id.tv_refund_cancel, R.id.tv_refund_post, R.id.tv_refund_modify, R.id.tv_see_logistics, R.id.tv_refund_del};

    private static RefundOrderDetailActivity refund(String serverNo) {
        return open(RefundOrderDetailActivity.class, "serverNo", serverNo);
    }

    private static String shown(RefundOrderDetailActivity a) {
        StringBuilder s = new StringBuilder(text(a, R.id.tv_refund_type));
        for (int id : BUTTONS) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    private static AlertDialog answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        settle();
        return dialog;
    }

    @Test
    public void eachStateShowsItsDataAndButtons() {
        RefundOrderDetailActivity a = refund("RF202612001");
        assertEquals("待审核10000", shown(a));
        assertEquals("有机燕麦片", text(a, R.id.tv_title));
        assertEquals("2026121000001", text(a, R.id.tv_refund_order_sn));
        assertEquals("待寄回商品11000", shown(a = refund("RF202612002")));
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_refund_address).getVisibility());
        assertEquals("待退款00010", shown(refund("RF202612003")));
        assertEquals("退款成功00001", shown(a = refund("RF202612004")));
        assertEquals("¥88.00", text(a, R.id.tc_complete_money));
        assertEquals("审核未通过00100", shown(refund("RF202612005")));
        assertEquals("已取消00001", shown(refund("RF202612006")));
    }

    @Test
    public void cancelModifyAndDeleteChangeTheRefund() {
        RefundOrderDetailActivity a = refund("RF202612001");
        click(a, R.id.tv_refund_cancel);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("已取消00001", shown(a));
        click(a, R.id.tv_refund_del);
        answer(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        assertNull(server.find("refunds", "server_no", "RF202612001"));

        a = refund("RF202612005");
        click(a, R.id.tv_refund_modify);
        ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).setText("补充：包装破损");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("待审核10000", shown(a));
        assertEquals("补充：包装破损", text(a, R.id.tv_refund_reason));
    }

    @Test
    public void postReturnShipmentThenSeeItsLogistics() {
        RefundOrderDetailActivity a = refund("RF202612002");
        click(a, R.id.tv_refund_post);
        LinearLayout form = (LinearLayout) ((EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit)).getParent();
        ((EditText) form.getChildAt(0)).setText("韵达快递");
        ((EditText) form.getChildAt(1)).setText("YD0001");
        answer(DialogInterface.BUTTON_POSITIVE);
        assertEquals("待退款00010", shown(a));
        assertEquals("韵达快递 YD0001", text(a, R.id.tv_refund_logistics));
        click(a, R.id.tv_see_logistics);
        ViewLogisticsActivity logistics = open(ViewLogisticsActivity.class, next(a));
        assertEquals("物流单号：YD0001", text(logistics, R.id.tv_no));
    }

    @Test
    public void copyAndContact() {
        RefundOrderDetailActivity a = refund("RF202612002");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        click(a, R.id.tv_refund_copy_order_sn);
        assertEquals("2026121000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
        click(a, R.id.tv_refund_copy_address);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("示例路1号"));
        click(a, R.id.tv_refund_contact);
        Intent dial = next(a);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());
    }
}
