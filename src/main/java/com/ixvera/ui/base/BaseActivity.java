/*
 * Base screen for the app's activities. onCreate reads the intent extras, builds the layout inside
 * an optional shared title bar, binds views and registers with EventBus when asked, and only then
 * calls initViewsAndEvents. Subclasses supply the layout id and that setup hook, and may override
 * getBundleData, isLoadDefaultTitleBar and isUseEventBus. Helpers cover title text, toasts and
 * starting activities either by class or by a route path looked up in a static table.
 */
package com.ixvera.ui.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvera.base.ui.QuickActivity;
import com.ixvera.healthymall.R;
import com.ixvera.network.noHttp.core.ICallback;

import java.util.HashMap;
import java.util.Map;

import butterknife.ButterKnife;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends QuickActivity {
    /**
     * Maps route paths to activity class names; one entry is registered below.
     */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("/settings/password_up", "com.ixvera.healthymall.wallet.SetPayPasswordActivity");
    }

    protected Activity mActivity;
    private TextView tvTitle;
    private TextView tvRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        Bundle extras = getIntent().getExtras();
        // getBundleData runs only when extras exist, and before the layout is built, so fields it
        // sets are ready when initViewsAndEvents runs.
        if (extras != null) {
            getBundleData(extras);
        }
        if (isLoadDefaultTitleBar()) {
            setContentView(R.layout.layout_title_bar);
            // The subclass layout is inflated into the title bar's fl_content container, so its
            // views sit below the bar.
            getLayoutInflater().inflate(getContentViewLayoutID(), findViewById(R.id.fl_content));
            tvTitle = findViewById(R.id.tv_bar_title);
            tvRight = findViewById(R.id.tv_bar_right);
            findViewById(R.id.iv_bar_back).setOnClickListener(v -> onBackPressed());
        } else {
            setContentView(getContentViewLayoutID());
        }
        // Must follow setContentView so ButterKnife finds the views it binds.
        ButterKnife.bind(this);
        if (isUseEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Runs last, once the title views, bound fields and EventBus registration are all in
        // place.
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // isUseEventBus must give the same answer here as in onCreate so that registering and
        // unregistering stay paired.
        if (isUseEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    protected void getBundleData(Bundle bundle) {
    }

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected boolean isLoadDefaultTitleBar() {
        return true;
    }

    protected boolean isUseEventBus() {
        return false;
    }

    /**
     * Does nothing when the default title bar is off, since tvTitle then stays null.
     */
    public void initTitle(String title) {
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    public void initRightTextTitle(String text, String color) {
        if (tvRight != null) {
            tvRight.setText(text);
            // Color.parseColor throws IllegalArgumentException for text it cannot parse; forms
            // such as "#RRGGBB" or "#AARRGGBB" work.
            tvRight.setTextColor(Color.parseColor(color));
            tvRight.setVisibility(View.VISIBLE);
        }
    }

    /** 请求失败时提示 msg */
    protected abstract class Back<T> implements ICallback<T> {
        @Override
        public void onFail(int code, String msg) {
            toast(msg);
        }
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void toast(int code) {
        // Shows the number itself as text; for example, 404 shows "404".
        toast(String.valueOf(code));
    }

    public void showToast(String msg) {
        toast(msg);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void routeActivity(String path, Bundle bundle) {
        // The path must be a key in ROUTES; the value is a class name resolved inside this app's
        // package.
        Intent intent = new Intent().setClassName(this, ROUTES.get(path));
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
