/*
 * Shows a web page: getBundleData reads the title and link strings from the launching bundle, then
 * initViewsAndEvents sets the title and loads the link into the layout's WebView.
 */
package com.ixvera.ui.base;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvera.healthymall.R;

public class WebViewActivity extends BaseActivity {
    private String title;
    private String link;

    @Override
    protected void getBundleData(Bundle bundle) {
        title = bundle.getString("title");
        link = bundle.getString("link");
    }

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initViewsAndEvents() {
        initTitle(title);
        WebView webView = findViewById(R.id.web_view);
        // A default WebViewClient keeps followed links inside this WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(link);
    }
}
