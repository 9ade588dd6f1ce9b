/*
 * Shows a searchable list of banks fetched from the wallet API and hands the tapped bank back to
 * the caller. initViewsAndEvents binds the views and attaches the adapter to the shared mData
 * list. It then loads the full list at once. getData refills mData with each response and sends
 * the search box text as keyword when that text is not blank. Tapping a row posts that BankBean on
 * the default EventBus and closes the screen, so the receiving screen gets the choice without an
 * activity result.
 */
package com.ixvera.healthymall.wallet.binding;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.R;
import com.ixvera.healthymall.wallet.adapter.BankAdapter;
import com.ixvera.healthymall.wallet.bean.BankBean;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.bean.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择银行
 */
public class BindingBankListActivity extends BaseActivity {



    EditText tvContent;
    ImageView ivSearch;
    RecyclerView mRv;
    BankAdapter bankAdapter;
    /**
     * Backing list shared with bankAdapter. getData clears and refills it in place, and item
     * clicks index into it, so it must stay in step with the rows the adapter shows.
     */
    List<BankBean> mData;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_binding_bank_list;
    }

    @Override
    protected void initViewsAndEvents() {
        mData=new ArrayList<>();
        tvContent=findViewById(R.id.tv_content);
        ivSearch=findViewById(R.id.iv_search);
        mRv=findViewById(R.id.rv);
        initTitle("选择银行");
        bankAdapter=new BankAdapter();
        bankAdapter.addNewData(mData);
        mRv.setLayoutManager(new LinearLayoutManager(this));
        mRv.setAdapter(bankAdapter);
        ivSearch.setOnClickListener(view -> {
            getData();
        });
        tvContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (tvContent.getText() == null) {
                    getData();
                } else {
                    if (TextUtils.isEmpty(tvContent.getText().toString().trim())) {
                        getData();
                    }
                }
            }
        });
        bankAdapter.setOnItemClickListener((adapter, view, position) -> {
            EventBus.getDefault().post(mData.get(position));
            finish();
        });
        getData();
    }

    private void getData() {
        ProRequest.RequestBuilder request = ProRequest.get(mActivity).setUrl(WalletRequestApi.getUrl("/api/v1/6337c22d38b3d"));
        // Whitespace-only input sends no keyword and so fetches every bank. Otherwise the
        // untrimmed text is sent, e.g. " abc " goes out as is.
        if (tvContent.getText() != null && !TextUtils.isEmpty(tvContent.getText().toString().trim())) {
            request.addParam("keyword", tvContent.getText().toString());
        }
        request.build().postAsync(new ICallback<BaseBean<List<BankBean>>>() {
            @Override
            public void onSuccess(BaseBean<List<BankBean>> data) {
                // A response that is not successful leaves the current list untouched.
                if (data.isSucc()) {
                    mData.clear();
                    mData.addAll(data.getData());
                    bankAdapter.addNewData(mData);
                    bankAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                toast(msg);
            }
        });
    }



}
