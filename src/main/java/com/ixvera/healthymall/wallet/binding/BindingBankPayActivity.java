/*
 * Collects the details needed to bind a bank card and submits them with two ID card photos. On
 * start it asks BindingAccPresenter for an existing binding of type 3 and copies it into the form.
 * The bank name and code come from BindingBankListActivity through onBankName, and the front and
 * back photos come from PictureSelector through onActivityResult. Tapping confirm checks the
 * fields in order, uploads the front photo, then the back photo, and only then calls getBindingAcc
 * with both returned thumbnails. An SMS code is requested separately through MineCodePresenter.
 */
package com.ixvera.healthymall.wallet.binding;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixvera.base.imageload.ImageLoader;
import com.ixvera.base.utils.TimerUtil;
import com.ixvera.healthymall.WalletRequestApi;
import com.ixvera.healthymall.wallet.R;
import com.ixvera.healthymall.wallet.bean.BankBean;
import com.ixvera.healthymall.wallet.bean.BindingAccBean;
import com.ixvera.healthymall.wallet.bean.MineCodeResponse;
import com.ixvera.healthymall.wallet.presenter.BindingAccPresenter;
import com.ixvera.healthymall.wallet.presenter.MineCodePresenter;
import com.ixvera.network.ProRequest;
import com.ixvera.network.noHttp.bean.BaseResponse;
import com.ixvera.network.noHttp.core.ICallback;
import com.ixvera.ui.base.BaseActivity;
import com.ixvera.ui.base.interfaces.CommonBack;
import com.ixvera.ui.base.utils.ossutils.ImageUploadUtils;
import com.ixvera.ui.base.utils.ossutils.bean.ImageBean;
import com.ixvera.ui.base.widget.selectorimage.GlideEngine;
import com.ixvera.ui.base.widget.selectorimage.PictureSelectorImageView;
import com.ixvera.ui.base.widget.selectorimage.UpdatePhotoInfo;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 绑定银行卡
 */
public class BindingBankPayActivity extends BaseActivity implements CommonBack<BaseResponse> {

    MineCodePresenter codePresenter;

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_bank_name)
    TextView etBankName;
    @BindView(R.id.et_bank_card)
    EditText etBankCard;
    @BindView(R.id.et_opening_bank)
    EditText etOpeningBank;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_select)
    TextView tvSelect;
    @BindView(R.id.et_bank_code)
    TextView etBankCode;
    @BindView(R.id.iv_addImg)
    ImageView ivAddImg;
    @BindView(R.id.iv_addImgb)
    ImageView ivAddImgb;
    @BindView(R.id.et_shenfen_code)
    EditText etShenFenCode;
    @BindView(R.id.tv_phone)
    EditText tvPhone;
    @BindView(R.id.edt_code)
    EditText edtCode;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.sc)
    NestedScrollView sc;
    private BindingAccPresenter mPresenter;
    private UpdatePhotoInfo photoInfo, photoInfob;
    /**
     * Selects which photo slot the next picker result fills: 0 for the front (photoInfo, imgUrl,
     * ivAddImg), 1 for the back (photoInfob, imgUrlb, ivAddImgb).
     */
    int imgType = 0;
    /**
     * Local file paths of the picked photos. They are set only in onActivityResult, so a prefilled
     * form still needs both photos picked before confirm passes validation.
     */
    private String imgUrl, imgUrlb;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_binbing_bank_pay;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle("绑定银行卡");
        codePresenter = new MineCodePresenter(mActivity);

        mPresenter = new BindingAccPresenter(mActivity);
        mPresenter.bindingAcc(3, new CommonBack<BindingAccBean>() {
            @Override
            public void getSucc(BindingAccBean data) {
                // A null result leaves the form empty. The prefill fills the text fields and shows
                // the stored ID card images, but does not set imgUrl or imgUrlb.
                if (null == data) {
                    return;
                }
                ImageLoader.loadNetImage(BindingBankPayActivity.this, data.getIdcard_front(), ivAddImg);
                ImageLoader.loadNetImage(BindingBankPayActivity.this, data.getIdcard_back(), ivAddImgb);
                etBankCode.setText(data.getBank_code());
                etShenFenCode.setText(data.getIdcard());
                etName.setText(data.getTrue_name());
                etBankName.setText(data.getCardname());
                etBankCard.setText(data.getAccount_id());
                etOpeningBank.setText(data.getBank_name());
                tvPhone.setText(data.getMobile());

            }

            @Override
            public void getError(int code, String error) {
                // For error code 998 the confirm button is made unclickable and shows the error
                // text in place of its label. Other errors are only toasted.
                if (code == 998) {
                    tvConfirm.setClickable(false);
                    tvConfirm.setText(error);

                } else {
                    toast(error);
                }
            }
        });

        sc.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing itself first makes this run once, after the first layout pass, when the
                // scroll view has measured content to move within. It then scrolls 400 pixels
                // down.
                sc.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                sc.scrollTo(0, 400);
            }
        });
    }


    @Override
    protected boolean isUseEventBus() {
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_confirm, R.id.tv_code, R.id.tv_select, R.id.iv_addImg, R.id.iv_addImgb})
    public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            String name = etName.getText().toString().trim();
            String bankName = etBankName.getText().toString().trim();
            String BankCode = etBankCode.getText().toString().trim();
            String MsgCode = edtCode.getText().toString().trim();
            String BankCard = etBankCard.getText().toString().trim();
            String shenFen = etShenFenCode.getText().toString().trim();
            String openBank = etOpeningBank.getText().toString().trim();
            String mobile = tvPhone.getText().toString().trim();

            // An empty mobile passes. A non-empty one must be exactly 11 characters, so
            // "1380013800" (10 digits) stops here with the field's hint as the message.
            if (!TextUtils.isEmpty(mobile) && mobile.length() != 11) {
                toast(tvPhone.getHint().toString());
                return;
            }

            // Each check from here stops at the first missing value and shows that field's hint,
            // so the order of the checks decides which message the user sees.
            if (TextUtils.isEmpty(MsgCode)) {
                toast(edtCode.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(name)) {
                toast(etName.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(shenFen)) {
                toast(etShenFenCode.getHint().toString());
                return;
            }

            if (TextUtils.isEmpty(bankName)) {
                toast(etBankName.getHint().toString());
                return;
            }
            if (TextUtils.isEmpty(BankCard)) {
                toast(etBankCard.getHint().toString());
                return;
            }
            // A photo counts as chosen when either its UpdatePhotoInfo or its path is set. Both
            // are filled together in onActivityResult.
            if (null == photoInfo && TextUtils.isEmpty(imgUrl)) {
                toast("请选择身份证正面");
                return;
            }
            if (null == photoInfob && TextUtils.isEmpty(imgUrlb)) {
                toast("请选择身份证反面");
                return;
            }
            // The progress dialog stays up through both uploads and the bind request. Every
            // failure path and the bind response call dismissQuickDialog.
            showProgress();

            // 当前正在使用的图片集合
            List<String> images = new ArrayList<>();
            images.add(imgUrl);
            // Uploads are chained: the front photo's thumbnail is taken from the first result
            // before the back upload starts. The bind request is sent only when both uploads have
            // succeeded.
            ImageUploadUtils.getInstance().imageUplad(mActivity, images, new CommonBack<List<ImageBean>>() {
                @Override
                public void getSucc(List<ImageBean> data) {
                    // 当前正在使用的图片集合
                    List<String> imagesb = new ArrayList<>();
                    imagesb.add(imgUrlb);
                    String idcard_front = data.get(0).getThumb();
                    ImageUploadUtils.getInstance().imageUplad(mActivity, imagesb, new CommonBack<List<ImageBean>>() {
                        @Override
                        public void getSucc(List<ImageBean> data) {
                            String idcard_back = data.get(0).getThumb();
                            // idcard_front is captured from the outer callback, so both thumbnails
                            // reach the request together.
                            getBindingAcc(MsgCode, name, shenFen, BankCard, BankCode, idcard_front, mobile, idcard_back);
                        }

                        @Override
                        public void getError(int code, String error) {
                            dismissQuickDialog();
                            toast(error);

                        }
                    });

                }

                @Override
                public void getError(int code, String error) {
                    dismissQuickDialog();
                    toast(error);

                }
            });

        }
        if (v.getId() == R.id.tv_code) {
            String phone = tvPhone.getText().toString().trim();
            // Same 11-character rule as on confirm. An empty phone is passed to the presenter as
            // is.
            if (!TextUtils.isEmpty(phone) && phone.length() != 11) {
                toast(tvPhone.getHint().toString());
                return;
            }
            codePresenter.codeRequest(phone, "8", new CommonBack<MineCodeResponse>() {
                @Override
                public void getSucc(MineCodeResponse data) {
                    if (null != data) {
                        showToast(data.msg);
                        // On success a TimerUtil is started on tvCode, the view that requested the
                        // code.
                        new TimerUtil(tvCode).timers();
                    }
                }

                @Override
                public void getError(int code, String error) {
                    showToast(error);
                }
            });
        }
        if (v.getId() == R.id.tv_select) {
            //选择银行卡列表
            startActivity(new Intent(BindingBankPayActivity.this, BindingBankListActivity.class));
        } else if (v.getId() == R.id.iv_addImg) {
            imgType = 0;
            selectImg();
        } else if (v.getId() == R.id.iv_addImgb) {
            imgType = 1;
            selectImg();
        }
    }

    private void selectImg() {
        // Opens the gallery for one image, with a camera entry, 3 columns, compression and no
        // GIFs. Request code 100 ties the result to onActivityResult.
        PictureSelector.create(BindingBankPayActivity.this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setImageSpanCount(3)
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .isPreviewZoomEffect(true)
                .setCompressEngine(new PictureSelectorImageView.ImageCompressEngine())
                .isGif(false)
                .forResult(100);
    }


    /**
     * Sends the bind request with the SMS code, account type 3 (the same type the prefill asks
     * for), the typed fields and the two uploaded thumbnails. On success it toasts the returned
     * message and closes the screen. On failure it toasts the failure code.
     */
    public void getBindingAcc(String code,String trueName, String idcard, String account_id, String bankCode, String idcard_front, String mobile, String idcard_back) {
        ProRequest.get(mActivity).setUrl(WalletRequestApi.getUrl("/api/v1/5d7b7d4007529"))
                .addParam("code", code)
                .addParam("account_type", 3)
                .addParam("true_name", trueName)
                .addParam("account_id", account_id)
                .addParam("idcard", idcard)
                .addParam("idcard_front", idcard_front)
                .addParam("idcard_back", idcard_back)
                .addParam("bank_code", bankCode)
                .addParam("moblie", mobile)
                .build().postAsync(new ICallback<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                dismissQuickDialog();
                if (null != data) {
                    toast(data.msg);
                    finish();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                dismissQuickDialog();
                toast(code);
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind(this) looks the views up in the window's decor view, so the content
        // view must already be set when this runs. The @BindView fields are null until then.
        ButterKnife.bind(this);
    }

    @Override
    public void getSucc(BaseResponse data) {
        if (null != data) {
            toast(data.msg);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBankName(BankBean data) {
        if (null == data) {
            return;
        }
        etBankName.setText(data.getName());
        etBankCode.setText(data.getCode());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request code 100, the picker opened by selectImg, are
        // handled. A cancelled pick leaves the current photo in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                List<LocalMedia> result = PictureSelector.obtainSelectorList(data);
                if (null == result || result.size() == 0) {
                    return;
                }

                // With single selection there is one item. If more came back, each would overwrite
                // the same slot and the last one would win.
                for (int i = 0; i < result.size(); i++) {
                    LocalMedia media = result.get(i);
                    UpdatePhotoInfo info = new UpdatePhotoInfo();
                    // The same local path is kept as imgUrl or imgUrlb for upload and is shown in
                    // the image view right away.
                    info.localPath = media.getAvailablePath();
                    if (imgType == 0) {
                        photoInfo = info;
                        imgUrl = info.localPath;
                        ImageLoader.loadNetImage(BindingBankPayActivity.this, info.localPath, ivAddImg);

                    } else {
                        photoInfob = info;
                        imgUrlb = info.localPath;
                        ImageLoader.loadNetImage(BindingBankPayActivity.this, info.localPath, ivAddImgb);
                    }
                }
            }
        }
    }


    @Override
    public void getError(int code, String error) {
        toast(error);
    }


}
