package com.ixvera.healthymall.wallet.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.ixvera.healthymall.ScreenTest;
import com.ixvera.healthymall.wallet.R;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;

public class BindingBankTest extends ScreenTest {
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static RecyclerView banks(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static void pick(BindingBankPayActivity a, int box) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(a, box);
        Intent picker = next(a);
        assertTrue(picker.getComponent().getClassName().contains("PictureSelector"));
        LocalMedia media = new LocalMedia();
        media.setPath(new File("src/main/res/mipmap/ic_bank.png").getAbsolutePath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(media);
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", list));
        waitFor(() -> ((ImageView) a.findViewById(box)).getDrawable() != null);
        assertNotNull(((ImageView) a.findViewById(box)).getDrawable());
    }

    @Test
    public void prefillFromSavedBindingNoneOrFrozen() {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        assertEquals("", text(a, R.id.et_name));
        JsonObject saved = new JsonObject();
        saved.addProperty("true_name", "张三");
        saved.addProperty("bank_code", "CCB");
        server.db.getAsJsonObject("bindings").add("3", saved);
        a = open(BindingBankPayActivity.class);
        assertEquals("张三", text(a, R.id.et_name));
        assertEquals("CCB", text(a, R.id.et_bank_code));
        server.user().addProperty("frozen", true);
        a = open(BindingBankPayActivity.class);
        assertEquals("钱包已冻结，请联系客服", text(a, R.id.tv_confirm));
        assertFalse(a.findViewById(R.id.tv_confirm).isClickable());
    }

    @Test
    public void smsCodeCountsDownAndShortPhoneShowsHint() {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        type(a, R.id.tv_phone, "12345");
        click(a, R.id.tv_code);
        assertEquals("请输入11位手机号", toast());
        type(a, R.id.tv_phone, "13800000000");
        click(a, R.id.tv_code);
        assertEquals("验证码已发送", toast());
        assertNotNull(server.smsCodes.get("13800000000"));
        assertEquals("60s", text(a, R.id.tv_code));
        assertFalse(a.findViewById(R.id.tv_code).isClickable());
    }

    @Test
    public void bankListSearchesAndReturnsTheChosenBank() {
        BindingBankPayActivity form = open(BindingBankPayActivity.class);
        click(form, R.id.tv_select);
        BindingBankListActivity list = open(BindingBankListActivity.class, next(form));
        assertEquals(5, banks(list).getAdapter().getItemCount());
        type(list, R.id.tv_content, "建设");
        click(list, R.id.iv_search);
        assertEquals(1, banks(list).getAdapter().getItemCount());
        type(list, R.id.tv_content, "");
        settle();
        assertEquals(5, banks(list).getAdapter().getItemCount());
        banks(list).getChildAt(1).performClick();
        assertTrue(list.isFinishing());
        assertEquals("中国建设银行", text(form, R.id.et_bank_name));
        assertEquals("CCB", text(form, R.id.et_bank_code));
    }

    @Test
    public void stoppedServerEndsInOnFail() {
        server.stop();
        open(BindingBankListActivity.class);
        assertEquals("网络异常", toast());
    }

    @Test
    public void confirmChecksFieldsInOrderThenUploadsAndBinds() throws Exception {
        BindingBankPayActivity a = open(BindingBankPayActivity.class);
        int[] fields = {R.id.edt_code, R.id.et_name, R.id.et_shenfen_code, R.id.et_bank_name, R.id.et_bank_card};
        String[] values = {"0", "李四", "110101199001011234", "招商银行", "6225000011112222"};
        for (int i = 0; i < fields.length; i++) {
            click(a, R.id.tv_confirm);
            assertEquals(((TextView) a.findViewById(fields[i])).getHint().toString(), toast());
            ((TextView) a.findViewById(fields[i])).setText(values[i]);
        }
        click(a, R.id.tv_confirm);
        assertEquals("请选择身份证正面", toast());
        pick(a, R.id.iv_addImg);
        pick(a, R.id.iv_addImgb);
        ((TextView) a.findViewById(R.id.et_bank_code)).setText("CMB");
        type(a, R.id.tv_phone, "13900000000");
        click(a, R.id.tv_code);
        type(a, R.id.edt_code, server.smsCodes.get("13900000000"));
        click(a, R.id.tv_confirm);
        assertEquals("绑定成功", toast());
        assertTrue(a.isFinishing());
        assertEquals("招商银行", text(open(BindingBankPayActivity.class), R.id.et_opening_bank));
    }
}
