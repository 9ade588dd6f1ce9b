/*
 * Sets up a product-list screen built from two fragments: a sort/layout picker and a product list.
 * The picker's choices pass straight into the list. Two tab-like text views switch the list's
 * category id between "0" and "1" and restyle themselves to show which one is active. An EventBus
 * subscriber shows a remaining-amount value in the title bar, colour-coded by its size.
 */
package com.ixvera.healthymall.mall_lib;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.ixvera.healthymall.mall_lib.bean.CommodityTypeBean;
import com.ixvera.healthymall.mall_lib.event.RemainAmountEvent;
import com.ixvera.healthymall.mall_lib.fragment.CommoditySortFragment;
import com.ixvera.healthymall.mall_lib.fragment.ExtensionListFragment;
import com.ixvera.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ExtensionProductsActivity extends BaseActivity {

    private CommoditySortFragment fragmentSort;
    private ExtensionListFragment fragmentList;

    /**
     * Filled by ButterKnife through the R2 ids once the base activity binds this layout.
     */
    @BindView(R2.id.tv_main)
    TextView tvMain;
    @BindView(R2.id.tv_service)
    TextView tvService;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_ex_products;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return true;
    }

    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("体验馆");
        // Relies on the fragment manager holding exactly the sort fragment at index 0 and the list
        // fragment at index 1. With fewer fragments this throws IndexOutOfBoundsException; with
        // another order, ClassCastException.
        fragmentSort = (CommoditySortFragment) getSupportFragmentManager().getFragments().get(0);
        fragmentList = (ExtensionListFragment) getSupportFragmentManager().getFragments().get(1);

        // Only forwards the picker's sort and layout choices to the list fragment.
        fragmentSort.setSorListener(new CommoditySortFragment.SorListener() {
            @Override
            public void changSort(CommoditySortFragment.SortType sort) {
                fragmentList.setSortType(sort);
            }

            @Override
            public void changLayout(CommoditySortFragment.LayoutType layout) {
                fragmentList.setLayoutType(layout);
            }
        });

        // Selects category "0". It swaps the two buttons' backgrounds and text colours so the
        // pressed one takes the highlighted style.
        tvMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentList.setCid("0");
                tvService.setTextColor(ContextCompat.getColor(ExtensionProductsActivity.this, R.color.color_666666));
                tvService.setBackgroundResource(R.drawable.bg_f8f8f8_999);
                tvMain.setBackgroundResource(R.drawable.bg_commodity_btn_999);
                tvMain.setTextColor(ContextCompat.getColor(ExtensionProductsActivity.this, R.color.white));
            }
        });

        // The mirror of the handler above: selects category "1" and reverses the styling.
        tvService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentList.setCid("1");
                tvMain.setBackgroundResource(R.drawable.bg_f8f8f8_999);
                tvService.setBackgroundResource(R.drawable.bg_commodity_btn_999);
                tvMain.setTextColor(ContextCompat.getColor(ExtensionProductsActivity.this, R.color.color_666666));
                tvService.setTextColor(ContextCompat.getColor(ExtensionProductsActivity.this, R.color.white));
            }
        });
        tvMain.setText("示例主推");
        tvService.setText("示例服务");

        fragmentList.setGoods_type("4");
        fragmentList.setCid("0");

        List<CommodityTypeBean> list = new ArrayList<>();

        CommodityTypeBean entity = new CommodityTypeBean();
        entity.setName("示例主推");
        entity.setId("0");
        entity.setSelect(true);
        list.add(entity);

        CommodityTypeBean entity1 = new CommodityTypeBean();
        entity1.setName("示例服务");
        entity1.setId("1");
        entity1.setSelect(false);
        list.add(entity1);
    }

    /**
     * Delivered on the main thread, which the title-bar update below needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remainAmountEvent(RemainAmountEvent event){
        String color = "";
        try{
            Double data = Double.valueOf(event.getRemain_amount());
            // Worked values: 1500 gives "#d7000f", 5000 gives "#ff5400", and 12000 gives
            // "#72bb38". Exactly 2000 falls in the middle band and exactly 10000 in the top band.
            if (data < 2000){
                color = "#d7000f";
            }else if (data >= 10000){
                color = "#72bb38";
            }else{
                color = "#ff5400";
            }
        }catch (Exception e){
            color = "#d7000f";
        }

        // The raw string is shown, not the parsed number, so unparseable text still appears in the
        // title.
        initRightTextTitle("可用额度:"+event.getRemain_amount(),color);
    }
}
