/*
 * Checks the refund detail screen in each refund state, and its cancel, delete, modify and
 * return-shipment actions against the ApiServer's refunds data. It also covers copying and
 * calling, and the logistics screen for both refund and order shipments.
 */
package com.ixvera.healthymall.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.healthymall.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class OrderScreensTest extends ScreenTest {
    /**
     * The order of these ids sets the digit order in shown(): cancel, post, modify, logistics,
     * delete.
     */
    private static final int[] BUTTONS = {R.id.tv_refund_cancel, R.id.tv_refund_post, R.id.tv_refund_modify, R.id.tv_see_logistics, R.id.tv_refund_del};

    private static RefundOrderDetailActivity refund(String serverNo) {
        return open(RefundOrderDetailActivity.class, "serverNo", serverNo);
    }

    /**
     * Appends one digit per button to the state label, 1 if VISIBLE and 0 otherwise; a label
     * followed by 10000 means only the cancel button shows.
     */
    private static String shown(RefundOrderDetailActivity a) {
        StringBuilder s = new StringBuilder(text(a, R.id.tv_refund_type));
        for (int id : BUTTONS) {
            s.append(a.findViewById(id).getVisibility() == View.VISIBLE ? 1 : 0);
        }
        return s.toString();
    }

    /**
     * The dialog's text field has the platform android.R.id.edit id.
     */
    private static EditText field() {
        return (EditText) ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.edit);
    }

    @Test
    public void eachStateShowsItsDataAndButtons() {
        RefundOrderDetailActivity a = refund("RF202612001");
        // Each sample refund number maps to one state, and the digit suffix is that state's set of
        // buttons.
        assertEquals("待审核10000", shown(a));
        assertEquals("订单编号：2026121000001", text(a, R.id.tv_refund_order_sn));
        assertEquals("待寄回商品11000", shown(a = refund("RF202612002")));
        // In the awaiting-return state the return address block is visible.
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
        press(DialogInterface.BUTTON_POSITIVE);
        // After the positive button, the cancelled refund shows only the delete button.
        assertEquals("已取消00001", shown(a));
        click(a, R.id.tv_refund_del);
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
        // Deleting finishes the screen and removes the record, so the server lookup by server_no
        // returns null.
        assertNull(server.find("refunds", "server_no", "RF202612001"));

        a = refund("RF202612005");
        click(a, R.id.tv_refund_modify);
        field().setText("补充：包装破损");
        // Modifying a rejected refund with a new reason sends it back to review, with the cancel
        // button and the new reason shown.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("待审核10000", shown(a));
        assertEquals("退款原因：补充：包装破损", text(a, R.id.tv_refund_reason));
    }

    @Test
    public void postReturnShipmentThenSeeItsLogistics() {
        RefundOrderDetailActivity a = refund("RF202612002");
        click(a, R.id.tv_refund_post);
        // field() is the carrier input; the tracking number goes into its sibling at index 1 in
        // the same LinearLayout.
        field().setText("韵达快递");
        ((EditText) ((LinearLayout) field().getParent()).getChildAt(1)).setText("YD0001");
        press(DialogInterface.BUTTON_POSITIVE);
        // Posting the shipment moves the refund to awaiting refund, where only the logistics
        // button shows.
        assertEquals("待退款00010", shown(a));
        assertEquals("寄回物流：韵达快递 YD0001", text(a, R.id.tv_refund_logistics));
        click(a, R.id.tv_see_logistics);
        // The started intent is opened as ViewLogisticsActivity, so the tracking number entered
        // here must reach that screen.
        ViewLogisticsActivity logistics = open(ViewLogisticsActivity.class, next(a));
        assertEquals("物流单号：YD0001", text(logistics, R.id.tv_no));
    }

    @Test
    public void copyAndContact() {
        RefundOrderDetailActivity a = refund("RF202612002");
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        click(a, R.id.tv_refund_copy_order_sn);
        // Copying puts the order number in the clip's first item and shows a toast.
        assertEquals("2026121000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
        click(a, R.id.tv_refund_contact);
        // Contact starts a dial intent.
        assertEquals("tel:4008001234", next(a).getDataString());
    }

    private static RecyclerView traces(ViewLogisticsActivity a) {
        RecyclerView rv = a.findViewById(R.id.rv_content);
        // Forced layout so the trace rows bind and exist as children.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void orderShipmentShowsCarrierNumberAndTracesNewestFirst() {
        ViewLogisticsActivity a = open(ViewLogisticsActivity.class, "orderSn", "2026121600011");
        // A zero-width space (U+200B) in the header is stripped before comparing.
        assertEquals("订单编号：2026121600011", text(a, R.id.tv_order_id).replace("\u200B", ""));
        assertEquals("物流公司：顺丰速运", text(a, R.id.tv_name));
        assertEquals("物流单号：SF1234567890", text(a, R.id.tv_no));
        RecyclerView rv = traces(a);
        assertEquals(3, rv.getAdapter().getItemCount());
        // Traces are listed newest first: row 0 is the latest station and row 2 the first pickup.
        assertEquals("【上海】派送中", ((TextView) rv.getChildAt(0).findViewById(R.id.tv_station)).getText());
        assertEquals("【深圳】已揽收", ((TextView) rv.getChildAt(2).findViewById(R.id.tv_station)).getText());
    }

    @Test
    public void unknownOrderLeavesTheHeaderAndAnEmptyList() {
        ViewLogisticsActivity a = open(ViewLogisticsActivity.class, "orderSn", "nope");
        // An unknown order leaves the carrier label with an empty value and the trace list empty,
        // without failing.
        assertEquals("物流公司：", text(a, R.id.tv_name));
        assertEquals(0, traces(a).getAdapter().getItemCount());
    }
}
