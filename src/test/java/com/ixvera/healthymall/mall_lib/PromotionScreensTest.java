/*
 * Checks the promotion list and product detail screens against the ApiServer's data. Covered are
 * tab switching, sorting, the list and grid layouts, detail fields, collecting, sharing, and
 * address and spec choices, through the cart and on to the cashier.
 */
package com.ixvera.healthymall.mall_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.healthymall.ScreenTest;
import com.ixvera.healthymall.wallet.PayTypeActivity;

import org.junit.Test;

public class PromotionScreensTest extends ScreenTest {
    private static RecyclerView list(ExtensionProductsActivity a) {
        // The fragment at index 1 is taken as the list, with its root view cast to RecyclerView;
        // the explicit layout pass makes the adapter bind rows so they exist as children.
        RecyclerView rv = (RecyclerView) a.getSupportFragmentManager().getFragments().get(1).getView();
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    /**
     * Joins the names of the laid-out rows, each followed by a comma, so rows A, B, C give
     * "A,B,C,"; only attached children count, not the adapter's full size.
     */
    private static String names(ExtensionProductsActivity a) {
        RecyclerView rv = list(a);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < rv.getChildCount(); i++) {
            s.append(((TextView) rv.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(',');
        }
        return s.toString();
    }

    @Test
    public void opensOnMainTabWithRemainingAmountAndSwapsTabs() {
        ExtensionProductsActivity a = open(ExtensionProductsActivity.class);
        assertEquals("有机燕麦片,蜂蜜礼盒,坚果大礼包,", names(a));
        TextView right = a.findViewById(com.ixvera.healthymall.R.id.tv_bar_right);
        // The bar's right text shows the available amount, coloured #ff5400.
        assertEquals("可用额度:5000", right.getText().toString());
        assertEquals(Color.parseColor("#ff5400"), right.getCurrentTextColor());
        click(a, R.id.tv_service);
        // The service tab swaps the list to a separate two-item set, and the chosen tab's text
        // turns white.
        assertEquals("上门体检服务,营养咨询服务,", names(a));
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tv_service)).getCurrentTextColor());
        click(a, R.id.tv_main);
        assertEquals(Color.WHITE, ((TextView) a.findViewById(R.id.tv_main)).getCurrentTextColor());
    }

    @Test
    public void sortsSwitchesToGridAndOpensDetail() {
        ExtensionProductsActivity a = open(ExtensionProductsActivity.class);
        // Sorting by sales reorders the same three products.
        click(a, R.id.tv_sort_sales);
        assertEquals("坚果大礼包,有机燕麦片,蜂蜜礼盒,", names(a));
        click(a, R.id.tv_sort_price);
        assertEquals("有机燕麦片,坚果大礼包,蜂蜜礼盒,", names(a));
        // A second tap on the price sort reverses the order produced by the first tap.
        click(a, R.id.tv_sort_price);
        assertEquals("蜂蜜礼盒,坚果大礼包,有机燕麦片,", names(a));
        click(a, R.id.tv_layout);
        // The layout toggle switches between a grid and a non-grid layout manager on each tap.
        assertTrue(list(a).getLayoutManager() instanceof GridLayoutManager);
        click(a, R.id.tv_layout);
        assertFalse(list(a).getLayoutManager() instanceof GridLayoutManager);
        // The first row after the second price sort opens the detail screen with that product's
        // id, 102, as a string extra.
        list(a).getChildAt(0).performClick();
        assertEquals("102", next(a).getStringExtra("id"));
    }

    /**
     * Opens the detail screen with the product id as the id string extra.
     */
    private static ExtensionDetActivity det(String id) {
        return open(ExtensionDetActivity.class, "id", id);
    }

    private static int visibility(ExtensionDetActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    @Test
    public void opensWithItsDataAndHidesEmptyBlocks() {
        ExtensionDetActivity a = det("101");
        assertEquals("有机燕麦片", text(a, R.id.tv_name));
        assertEquals("39.90", text(a, R.id.tv_tejia));
        // The original price is struck through, checked by the STRIKE_THRU_TEXT_FLAG bit in its
        // paint flags.
        assertTrue((((TextView) a.findViewById(R.id.tv_originalPrice)).getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("评价(3)", text(a, R.id.tv_commentNum));
        // The count label shows 3 comments while the preview list binds only 2.
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        assertEquals("推广赚¥3.99", text(a, R.id.tv_earn));
        // tv_day must hold a positive integer; its exact value is not checked.
        assertTrue(Integer.parseInt(text(a, R.id.tv_day)) > 0);
        a = det("102");
        // Product 102 has no earn or return block, so both are GONE, and it starts out already
        // collected.
        assertEquals(View.GONE, visibility(a, R.id.ll_earn));
        assertEquals(View.GONE, visibility(a, R.id.ll_return));
        assertEquals("已收藏", text(a, R.id.tv_collect));
    }

    @Test
    public void collectTabsShareServiceNotesAndBack() {
        ExtensionDetActivity a = det("101");
        click(a, R.id.tv_collect);
        // Collecting changes the label and sets collect to 1 on the server's goods record, so the
        // change goes through the API and not only the view.
        assertEquals("已收藏", text(a, R.id.tv_collect));
        assertEquals(1, server.find("goods", "id", "101").get("collect").getAsInt());
        click(a, R.id.cl_det);
        // The detail tab shows its underline and scrolls the page down; the commodity tab then
        // scrolls back to the top.
        assertEquals(View.VISIBLE, visibility(a, R.id.tv_detLine));
        assertTrue(a.findViewById(R.id.nsv_view).getScrollY() > 0);
        click(a, R.id.cl_commodity);
        assertEquals(0, a.findViewById(R.id.nsv_view).getScrollY());
        click(a, R.id.iv_share);
        // Sharing starts a chooser; the intent wrapped in EXTRA_INTENT carries the product name, a
        // space and a link ending in /goods?id=101.
        Intent share = next(a).getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).matches("有机燕麦片 http.*/goods\\?id=101"));
        click(a, R.id.tv_service);
        // Customer service starts a dial intent with a tel: URI.
        assertEquals("tel:4008001234", next(a).getDataString());
        click(a, R.id.ll_freight);
        // The freight row opens a dialog with the shipping note.
        assertEquals("包邮", dialogMessage());
        click(a, R.id.iv_back);
        assertTrue(a.isFinishing());
    }

    @Test
    public void specAddressCommentsCartAndBuy() {
        ExtensionDetActivity a = det("101");
        click(a, R.id.rl_address);
        // Item 1 of the address list replaces the shown address.
        chooseItem(1);
        assertEquals("北京市朝阳区示例街66号", text(a, R.id.tv_address));
        click(a, R.id.rl_comment);
        // Tapping the comment row loads all 3 comments.
        assertEquals(3, ((RecyclerView) a.findViewById(R.id.rv_comment)).getAdapter().getItemCount());
        click(a, R.id.tv_join);
        // Adding to the cart with no spec chosen asks for one first; spec 0 then shows as chosen
        // and the cart toast follows.
        chooseItem(0);
        assertEquals("已选：500g", text(a, R.id.tv_guiGe));
        assertEquals("已加入购物车", toast());
        click(a, R.id.tv_car);
        // The cart dialog lists the name, the spec, the unit price 39.90 and quantity 1.
        assertEquals("有机燕麦片 500g ¥39.90 x1", dialogMessage());
        click(a, R.id.rl_guiGe);
        chooseItem(1);
        click(a, R.id.tv_buy);
        Intent cashier = next(a);
        assertEquals(PayTypeActivity.class.getName(), cashier.getComponent().getClassName());
        // With spec 1 chosen, buying opens the cashier, and its orderSn extra finds a server order
        // of 69.90, against 39.90 for spec 0.
        assertEquals("69.90", server.find("orders", "order_sn", cashier.getStringExtra("orderSn")).get("amount").getAsString());
    }
}
