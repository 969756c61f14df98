// Stand-in for the maker's helper library com.hfd.common: web page screen (extras "title", "url").
package com.hfd.common.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.hfd.common.R;
import com.hfd.common.base.BaseActivity;

public class WebActivity extends BaseActivity {

    @Override
    protected int setLayout() {
        return R.layout.common_activity_web;
    }

    @Override
    protected void setView() {
        setBack();
        setTitle(getIntent().getStringExtra("title"));
    }

    @Override
    protected void setData() {
        WebView webView = fvbi(R.id.common_web_view);
        // Keeps redirects inside this screen.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void setClick() {
    }
}
