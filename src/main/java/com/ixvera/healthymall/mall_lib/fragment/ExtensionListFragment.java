/*
 * Lists promoted goods fetched from the server using the current goods_type, cid and sort; tapping
 * a row opens ExtensionDetActivity with that goods id. setCid and setSortType each store their
 * value and refetch. setGoods_type only stores its value, so it takes effect on the next fetch one
 * of the other two triggers. A successful response goes to the adapter and, when remain_amount is
 * present, is posted on the default EventBus.
 */
package com.ixvera.healthymall.mall_lib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.mall_lib.ExtensionDetActivity;
import com.ixvera.healthymall.mall_lib.R;
import com.ixvera.healthymall.mall_lib.bean.ExtensionListBean;
import com.ixvera.healthymall.mall_lib.event.RemainAmountEvent;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.adapter.BaseRecyclerAdapter;
import com.ixvera.ui.base.bean.BaseBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 推广商品列表，按 goods_type、cid 和排序向服务器取数据。
 */
public class ExtensionListFragment extends Fragment {
    private RecyclerView rv;
    private String goods_type;
    private String cid;
    /**
     * Starts at DEFAULT, so a fetch before any sort change sends ordinal 0.
     */
    private CommoditySortFragment.SortType sortType = CommoditySortFragment.SortType.DEFAULT;
    private final BaseRecyclerAdapter<ExtensionListBean.Goods> adapter = new BaseRecyclerAdapter<ExtensionListBean.Goods>(R.layout.item_extension_goods) {
        @Override
        protected void convert(Holder holder, ExtensionListBean.Goods item) {
            holder.setText(R.id.tv_name, item.name).setText(R.id.tv_price, "¥" + item.price);
            ImageLoader.loadNetImage(getContext(), item.image, R.mipmap.banner_default, holder.itemView.findViewById(R.id.iv_image));
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is cast to RecyclerView, so the root has to be one.
        rv = (RecyclerView) inflater.inflate(R.layout.fragment_extension_list, container, false);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        // Reads the goods id from the adapter at tap time, so it matches the data currently shown.
        adapter.setOnItemClickListener((a, view, position) -> startActivity(new Intent(getContext(), ExtensionDetActivity.class)
                .putExtra("id", adapter.getItem(position).id)));
        return rv;
    }

    public void setGoods_type(String goods_type) {
        this.goods_type = goods_type;
    }

    public void setCid(String cid) {
        this.cid = cid;
        // Each cid change refetches at once with the stored goods_type and sort.
        getData();
    }

    public void setSortType(CommoditySortFragment.SortType sortType) {
        this.sortType = sortType;
        // Refetches with the new sort, which is sent as its ordinal.
        getData();
    }

    public void setLayoutType(CommoditySortFragment.LayoutType layoutType) {
        // Swaps only the layout manager, with two columns in grid mode, and leaves the adapter
        // data alone. rv exists only after onCreateView, so call this afterwards.
        rv.setLayoutManager(layoutType == CommoditySortFragment.LayoutType.GRID ? new GridLayoutManager(getContext(), 2) : new LinearLayoutManager(getContext()));
    }

    private void getData() {
        // The sort ordinals are DEFAULT 0, SALES 1, PRICE_UP 2 and PRICE_DOWN 3.
        ProRequest.get(getActivity())
                .setUrl(WalletRequestApi.getUrl("/api/v1/5d5b9f1a3c201"))
                .addParam("goods_type", goods_type)
                .addParam("cid", cid)
                .addParam("sort", sortType.ordinal())
                .build()
                .postAsync(new ICallback<BaseBean<ExtensionListBean>>() {
                    @Override
                    public void onSuccess(BaseBean<ExtensionListBean> bean) {
                        // Results are dropped once the fragment is detached, on failure, or when
                        // data is null, which leaves the current list as it was.
                        if (!isAdded() || !bean.isSucc(true) || bean.getData() == null) {
                            return;
                        }
                        adapter.addNewData(bean.getData().list);
                        if (bean.getData().remain_amount != null) {
                            // Only non-null amounts are posted, so subscribers never receive an
                            // event without an amount.
                            EventBus.getDefault().post(new RemainAmountEvent(bean.getData().remain_amount));
                        }
                    }

                    // Failures change nothing; the list keeps what it showed before.
                    @Override
                    public void onFail(int code, String msg) {
                    }
                });
    }
}
