/*
 * Shows one promoted goods item whose id arrives in the launch bundle. initViewsAndEvents posts
 * the detail request, and showDet stores the result in det. It then fills the banner, prices,
 * comments, HTML description, optional rows and a countdown to the sale end. Every request goes
 * through request, which always attaches the id. Join and buy both go through pickSpec, which
 * remembers the chosen spec so later taps skip the picker; a successful buy opens PayTypeActivity.
 * The countdown is kept in timer so onDestroy can cancel it.
 */
package com.ixvera.healthymall.mall_lib;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import android.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.StringUtils;
import com.ixvera.base.widget.DrawableTextView;
import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.mall_lib.bean.GoodsDetBean;
import com.ixvera.healthymall.wallet.PayTypeActivity;
import com.ixvera.network.ProRequest;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.adapter.BaseRecyclerAdapter;
import com.ixvera.ui.base.bean.BaseBean;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

/**
 * 推广商品详情：自带标题栏 rl_bar，打开时带商品 id。
 */
public class ExtensionDetActivity extends BaseActivity {
    @BindView(R2.id.iv_back)
    ImageView ivBack;
    @BindView(R2.id.iv_share)
    ImageView ivShare;
    @BindView(R2.id.ll_content)
    LinearLayout llContent;
    @BindView(R2.id.tv_commodity)
    TextView tvCommodity;
    @BindView(R2.id.tv_commodityLine)
    View tvCommodityLine;
    @BindView(R2.id.cl_commodity)
    ConstraintLayout clCommodity;
    @BindView(R2.id.tv_comment)
    TextView tvComment;
    @BindView(R2.id.tv_commentLine)
    View tvCommentLine;
    @BindView(R2.id.cl_comment)
    ConstraintLayout clComment;
    @BindView(R2.id.tv_det)
    TextView tvDet;
    @BindView(R2.id.tv_detLine)
    View tvDetLine;
    @BindView(R2.id.cl_det)
    ConstraintLayout clDet;
    @BindView(R2.id.banner)
    Banner banner;
    @BindView(R2.id.tv_tejiaTitle)
    TextView tvTejiaTitle;
    @BindView(R2.id.tv_teJiaSy)
    TextView tvTeJiaSy;
    @BindView(R2.id.tv_tejia)
    TextView tvTejia;
    @BindView(R2.id.tv_originalPrice)
    TextView tvOriginalPrice;
    @BindView(R2.id.tv_sales)
    TextView tvSales;
    @BindView(R2.id.tv_name)
    TextView tvName;
    @BindView(R2.id.tv_collect)
    TextView tvCollect;
    @BindView(R2.id.tv_guiGe)
    TextView tvGuiGe;
    @BindView(R2.id.tv_commentNum)
    TextView tvCommentNum;
    @BindView(R2.id.tv_praise)
    TextView tvPraise;
    @BindView(R2.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R2.id.wv_det)
    WebView wvDet;
    @BindView(R2.id.tv_service)
    DrawableTextView tvService;
    @BindView(R2.id.tv_car)
    DrawableTextView tvCar;
    @BindView(R2.id.tv_join)
    TextView tvJoin;
    @BindView(R2.id.tv_buy)
    TextView tvBuy;
    @BindView(R2.id.rl_bar)
    RelativeLayout rlBar;
    @BindView(R2.id.ll_delivery)
    ConstraintLayout llDelivery;
    @BindView(R2.id.rl_comment)
    RelativeLayout rlComment;
    @BindView(R2.id.nsv_view)
    NestedScrollView nsvView;
    @BindView(R2.id.tv_originalPriceSy)
    TextView tvOriginalPriceSy;
    @BindView(R2.id.v_line)
    View vLine;
    @BindView(R2.id.cl_addressTitle)
    TextView clAddressTitle;
    @BindView(R2.id.tv_address)
    TextView tvAddress;
    @BindView(R2.id.iv_arror)
    ImageView ivArror;
    @BindView(R2.id.cl_freightTitle)
    TextView clFreightTitle;
    @BindView(R2.id.tv_freight)
    TextView tvFreight;
    @BindView(R2.id.iv_freightArror)
    ImageView ivFreightArror;
    @BindView(R2.id.ll_freight)
    ConstraintLayout llFreight;
    @BindView(R2.id.v_line1)
    View vLine1;
    @BindView(R2.id.rl_guiGe)
    RelativeLayout rlGuiGe;
    @BindView(R2.id.rl_address)
    RelativeLayout rlAddress;
    @BindView(R2.id.tv_detTitle)
    TextView tvDetTitle;
    @BindView(R2.id.tv_earn)
    TextView tvEarn;
    @BindView(R2.id.ll_earn)
    LinearLayout llEarn;
    @BindView(R2.id.tv_day)
    TextView tvDay;
    @BindView(R2.id.tv_hour)
    TextView tvHour;
    @BindView(R2.id.tv_branch)
    TextView tvBranch;
    @BindView(R2.id.tv_second)
    TextView tvSecond;
    @BindView(R2.id.lin_time)
    LinearLayout linTime;
    @BindView(R2.id.tv_return)
    TextView tvReturn;
    @BindView(R2.id.ll_return)
    LinearLayout llReturn;
    /**
     * Goods id from the launch bundle, attached as the id parameter to every request this screen
     * sends.
     */
    private String id;
    /**
     * Loaded detail. It stays null until the first detail request succeeds, and until then onClick
     * ignores everything except back.
     */
    private GoodsDetBean det;
    /**
     * Spec picked in the dialog. Once set, join and buy reuse it, and only the spec row can
     * replace it.
     */
    private GoodsDetBean.Spec spec;
    /**
     * Sale-end countdown created in showDet, kept so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    private final BaseRecyclerAdapter<GoodsDetBean.Comment> commentAdapter = new BaseRecyclerAdapter<GoodsDetBean.Comment>(R.layout.item_comment) {
        @Override
        protected void convert(Holder holder, GoodsDetBean.Comment item) {
            holder.setText(R.id.tv_nickname, item.nickname + "  " + item.time).setText(R.id.tv_content, item.content);
        }
    };

    @Override
    protected void getBundleData(Bundle bundle) {
        id = bundle.getString("id");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_extension_det;
    }

    @Override
    protected boolean isLoadDefaultTitleBar() {
        return false;
    }

    @Override
    protected void initViewsAndEvents() {
        rvComment.setLayoutManager(new LinearLayoutManager(this));
        rvComment.setAdapter(commentAdapter);
        // ORs in the strike-through flag so the existing paint flags stay set and the original
        // price is drawn crossed out.
        tvOriginalPrice.setPaintFlags(tvOriginalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Loads the detail once the views are ready. A reply that arrives after the activity
        // starts finishing is dropped, so no views are filled on a closing screen.
        request("/api/v1/5d5b9f1a3c202").postAsync(new Back<BaseBean<GoodsDetBean>>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetBean> bean) {
                if (!isFinishing() && bean.isSucc(true)) {
                    showDet(bean.getData());
                }
            }
        });
    }

    private ProRequest request(String path, String... params) {
        // Every request starts with the goods id and appends the extra params after it. Callers
        // such as join and buy pass those params as alternating names and values.
        return ProRequest.get(this).setUrl(WalletRequestApi.getUrl(path)).addParam("id", id).addParams(params).build();
    }

    private void showDet(GoodsDetBean data) {
        // Kept for the click handlers, which read name, share_link, specs, freight, delivery and
        // service_phone from it.
        det = data;
        banner.setAdapter(new BannerImageAdapter<String>(data.images) {
            @Override
            public void onBindView(BannerImageHolder holder, String url, int position, int size) {
                ImageLoader.loadNetImage(ExtensionDetActivity.this, url, R.mipmap.banner_default, holder.imageView);
            }
        });
        tvTejia.setText(data.price);
        tvOriginalPrice.setText("¥" + data.original_price);
        tvSales.setText("已售" + data.sales);
        tvName.setText(data.name);
        tvCommentNum.setText("评价(" + data.comment_num + ")");
        tvPraise.setText("好评率" + data.praise);
        commentAdapter.addNewData(data.comments);
        // The description is HTML text rendered with a null base URL, so the WebView has no page
        // address to resolve relative links against.
        wvDet.loadDataWithBaseURL(null, data.content, "text/html", "UTF-8", null);
        tvAddress.setText(data.address);
        tvFreight.setText(data.freight);
        tvEarn.setText("推广赚¥" + data.earn);
        // An empty or non-numeric earn parses to 0, and any value not above zero hides the row.
        // For example "0.00" hides it and "5" shows it.
        llEarn.setVisibility(StringUtils.toDouble(data.earn) > 0 ? View.VISIBLE : View.GONE);
        tvReturn.setText(data.return_policy);
        // The return row shows only when return_policy is neither null nor empty.
        llReturn.setVisibility(StringUtils.isEmpty(data.return_policy) ? View.GONE : View.VISIBLE);
        showCollect(data.collect);
        // The duration is the end_time instant from TimeUtils minus now; an end one hour ahead
        // gives 3,600,000 ms. An end already past gives a non-positive length, so CountDownTimer
        // calls onFinish at once and the timer row is hidden.
        timer = new CountDownTimer(TimeUtils.string2Millis(data.end_time) - System.currentTimeMillis(), 1000) {
            @Override
            public void onTick(long millis) {
                // Seconds are truncated, not rounded up, then split into days, hours, minutes and
                // seconds: 90061 s shows 1, 01, 01, 01.
                long s = millis / 1000;
                tvDay.setText(String.valueOf(s / 86400));
                tvHour.setText(String.format("%02d", s / 3600 % 24));
                tvBranch.setText(String.format("%02d", s / 60 % 60));
                tvSecond.setText(String.format("%02d", s % 60));
            }

            @Override
            public void onFinish() {
                // Hides the whole countdown row once the sale end is reached.
                linTime.setVisibility(View.GONE);
            }
        }.start();
    }

    private void showCollect(int collect) {
        // Only 1 counts as collected; any other value shows the plain 收藏 label.
        tvCollect.setText(collect == 1 ? "已收藏" : "收藏");
    }

    /**
     * Scrolls the page to the given offset and shows only the matching tab underline. The other
     * underlines become INVISIBLE rather than GONE, so they keep their space and the tabs do not
     * shift.
     */
    private void showTab(View line, int scrollY) {
        nsvView.scrollTo(0, scrollY);
        for (View v : new View[]{tvCommodityLine, tvCommentLine, tvDetLine}) {
            v.setVisibility(v == line ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_back) {
            finish();
            return;
        }
        // Everything below reads det, so taps made before the detail loads are ignored.
        if (det == null) {
            return;
        }
        if (viewId == R.id.iv_share) {
            // Shares the goods name and share link as one plain-text message through the system
            // chooser.
            Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, det.name + " " + det.share_link);
            startActivity(Intent.createChooser(intent, "分享"));
        } else if (viewId == R.id.cl_commodity) {
            showTab(tvCommodityLine, 0);
        } else if (viewId == R.id.cl_comment) {
            // The comment and detail tabs scroll to the top offset of their section views, read at
            // tap time so it matches the current layout.
            showTab(tvCommentLine, rlComment.getTop());
        } else if (viewId == R.id.cl_det) {
            showTab(tvDetLine, tvDetTitle.getTop());
        } else if (viewId == R.id.tv_collect) {
            // The server message is toasted whatever the outcome. The label changes only on
            // success, using the collect flag the server returns rather than flipping it locally.
            request("/api/v1/5d5b9f1a3c203").postAsync(new Back<BaseBean<GoodsDetBean.Collect>>() {
                @Override
                public void onSuccess(BaseBean<GoodsDetBean.Collect> bean) {
                    toast(bean.getMsg());
                    if (bean.isSucc()) {
                        showCollect(bean.getData().collect);
                    }
                }
            });
        } else if (viewId == R.id.tv_service) {
            // ACTION_DIAL only opens the dialer with the number filled in; the user still places
            // the call.
            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + det.service_phone)));
        } else if (viewId == R.id.rl_guiGe) {
            // This row is the only caller that passes null, which is how a spec that was already
            // chosen gets replaced.
            pickSpec(null);
        } else if (viewId == R.id.rl_address) {
            request("/api/v1/5d5b9f1a3c204").postAsync(new Back<BaseBean<List<GoodsDetBean.Address>>>() {
                @Override
                public void onSuccess(BaseBean<List<GoodsDetBean.Address>> bean) {
                    List<GoodsDetBean.Address> list = bean.getData();
                    // A null list becomes an empty item array, so the dialog still opens, with no
                    // entries.
                    String[] items = new String[list == null ? 0 : list.size()];
                    for (int i = 0; i < items.length; i++) {
                        items[i] = list.get(i).address;
                    }
                    // Choosing an address only changes the label; buy later sends that label's
                    // text as the address parameter.
                    new AlertDialog.Builder(mActivity).setTitle("选择收货地址").setItems(items, (d, which) -> tvAddress.setText(items[which])).show();
                }
            });
        } else if (viewId == R.id.ll_freight) {
            new AlertDialog.Builder(this).setTitle("运费").setMessage(det.freight).setPositiveButton("知道了", null).show();
        } else if (viewId == R.id.ll_delivery) {
            new AlertDialog.Builder(this).setTitle("配送").setMessage(det.delivery).setPositiveButton("知道了", null).show();
        } else if (viewId == R.id.rl_comment) {
            request("/api/v1/5d5b9f1a3c205").postAsync(new Back<BaseBean<List<GoodsDetBean.Comment>>>() {
                @Override
                public void onSuccess(BaseBean<List<GoodsDetBean.Comment>> bean) {
                    if (bean.isSucc(true)) {
                        commentAdapter.addNewData(bean.getData());
                    }
                }
            });
        } else if (viewId == R.id.tv_join) {
            // With a spec already chosen, join runs at once; otherwise it runs right after the
            // user picks one.
            pickSpec(this::join);
        } else if (viewId == R.id.tv_car) {
            request("/api/v1/5d5b9f1a3c207").postAsync(new Back<BaseBean<List<GoodsDetBean.CartItem>>>() {
                @Override
                public void onSuccess(BaseBean<List<GoodsDetBean.CartItem>> bean) {
                    StringBuilder cart = new StringBuilder();
                    for (GoodsDetBean.CartItem item : bean.getData()) {
                        // Builds one line per item: name Tea, spec 500g, price 9.9 and num 2 give
                        // "Tea 500g ¥9.9 x2".
                        cart.append(item.name).append(' ').append(item.spec).append(" ¥").append(item.price).append(" x").append(item.num).append('\n');
                    }
                    // An empty builder means no items and shows a fixed message; otherwise trim
                    // drops the final newline.
                    new AlertDialog.Builder(mActivity).setTitle("购物车").setMessage(cart.length() == 0 ? "购物车是空的" : cart.toString().trim())
                            .setPositiveButton("知道了", null).show();
                }
            });
        } else if (viewId == R.id.tv_buy) {
            pickSpec(this::buy);
        }
    }

    /**
     * 已选规格时直接执行 then，否则先选规格。
     */
    private void pickSpec(Runnable then) {
        // A null then means the caller wants to change the spec, so the picker opens even when one
        // is already chosen.
        if (spec != null && then != null) {
            then.run();
            return;
        }
        // The dialog list mirrors det.specs index for index, each entry showing name and price, so
        // the tapped position selects the same spec.
        String[] items = new String[det.specs.size()];
        for (int i = 0; i < items.length; i++) {
            items[i] = det.specs.get(i).name + "  ¥" + det.specs.get(i).price;
        }
        new AlertDialog.Builder(this).setTitle("选择规格").setItems(items, (d, which) -> {
            // The choice is stored and shown before then runs, so join or buy reads the newly
            // picked spec.
            spec = det.specs.get(which);
            tvGuiGe.setText("已选：" + spec.name);
            if (then != null) {
                then.run();
            }
        }).show();
    }

    private void join() {
        // Sends the chosen spec id with a fixed quantity of 1 and only toasts the server message.
        request("/api/v1/5d5b9f1a3c206", "spec_id", spec.id, "num", "1").postAsync(new Back<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                toast(bean.getMsg());
            }
        });
    }

    private void buy() {
        // Sends the chosen spec id together with whatever text the address label currently shows.
        request("/api/v1/5d5b9f1a3c208", "spec_id", spec.id, "address", tvAddress.getText().toString()).postAsync(true, new Back<BaseBean<GoodsDetBean.Order>>() {
            @Override
            public void onSuccess(BaseBean<GoodsDetBean.Order> bean) {
                if (!bean.isSucc(true)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("orderSn", bean.getData().order_sn);
                bundle.putString("price", bean.getData().amount);
                bundle.putString("orderCreateTime", bean.getData().create_time);
                bundle.putString("orderCancelTime", bean.getData().cancel_time);
                openActivity(PayTypeActivity.class, bundle);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks from writing to this screen's views after it is
        // destroyed.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }
}
