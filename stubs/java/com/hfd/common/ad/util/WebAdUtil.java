// Stand-in for the maker's ad helper (com.hfd.common.ad): shows a promotion link in the given WebView.
package com.hfd.common.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

public class WebAdUtil {
    private static final WebAdUtil instance = new WebAdUtil();

    public static WebAdUtil getInstance() {
        return instance;
    }

    public void initWebView(WebView webView, Context context, DisplayMetrics metrics, String putLink, String appId,
                            String channel, String name) {
        webView.loadUrl(putLink);
        webView.setVisibility(View.VISIBLE);
    }
}
