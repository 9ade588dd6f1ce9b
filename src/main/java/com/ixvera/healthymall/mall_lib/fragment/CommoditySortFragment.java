/*
 * Sort bar fragment with three sort labels and a layout toggle. It keeps the current choices in
 * fields, recolors or relabels the views on each tap, and forwards every change to the optional
 * SorListener. Price taps alternate between ascending and descending, and the layout toggle flips
 * between list and grid.
 */
package com.ixvera.healthymall.mall_lib.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.ixvera.healthymall.mall_lib.R;

/**
 * 排序栏（综合、销量、价格升降）和列表/网格切换。
 */
public class CommoditySortFragment extends Fragment {
    /**
     * Optional; the views still update locally when no listener is set.
     */
    private SorListener sorListener;
    private SortType sortType = SortType.DEFAULT;
    private LayoutType layoutType = LayoutType.LIST;
    private TextView tvAll, tvSales, tvPrice;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commodity_sort, container, false);
        tvAll = view.findViewById(R.id.tv_sort_all);
        tvSales = view.findViewById(R.id.tv_sort_sales);
        tvPrice = view.findViewById(R.id.tv_sort_price);
        TextView tvLayout = view.findViewById(R.id.tv_layout);
        tvAll.setOnClickListener(v -> changSort(SortType.DEFAULT));
        tvSales.setOnClickListener(v -> changSort(SortType.SALES));
        // From any non-ascending state the first price tap sorts ascending, the next descending,
        // then ascending again.
        tvPrice.setOnClickListener(v -> changSort(sortType == SortType.PRICE_UP ? SortType.PRICE_DOWN : SortType.PRICE_UP));
        tvLayout.setOnClickListener(v -> {
            layoutType = layoutType == LayoutType.LIST ? LayoutType.GRID : LayoutType.LIST;
            // The label names the layout the next tap switches to, so it reads 网格 while the list
            // layout is active.
            tvLayout.setText(layoutType == LayoutType.LIST ? "网格" : "列表");
            if (sorListener != null) {
                sorListener.changLayout(layoutType);
            }
        });
        return view;
    }

    private void changSort(SortType sort) {
        sortType = sort;
        tvPrice.setText(sort == SortType.PRICE_UP ? "价格↑" : sort == SortType.PRICE_DOWN ? "价格↓" : "价格");
        // Both price directions highlight the same price label.
        TextView selected = sort == SortType.DEFAULT ? tvAll : sort == SortType.SALES ? tvSales : tvPrice;
        for (TextView tv : new TextView[]{tvAll, tvSales, tvPrice}) {
            // requireContext throws if the fragment is detached; here it only runs from live click
            // listeners.
            tv.setTextColor(ContextCompat.getColor(requireContext(), tv == selected ? R.color.color_main : R.color.color_666666));
        }
        if (sorListener != null) {
            sorListener.changSort(sort);
        }
    }

    public void setSorListener(SorListener sorListener) {
        this.sorListener = sorListener;
    }

    /**
     * ExtensionListFragment sends the ordinal of these constants as the sort parameter, so
     * reordering them changes what the server receives.
     */
    public enum SortType {
        DEFAULT, SALES, PRICE_UP, PRICE_DOWN
    }

    public enum LayoutType {
        LIST, GRID
    }

    public interface SorListener {
        void changSort(SortType sort);

        void changLayout(LayoutType layout);
    }
}
