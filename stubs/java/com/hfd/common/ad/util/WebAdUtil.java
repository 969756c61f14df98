// Stand-in for the maker's ad helper (com.hfd.common.ad): web promotion never fills, so the WebView stays as it is.
package com.hfd.common.ad.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.webkit.WebView;

public class WebAdUtil {
    private static final WebAdUtil instance = new WebAdUtil();

    public static WebAdUtil getInstance() {
        return instance;
    }

    public void initWebView(WebView webView, Context context, DisplayMetrics metrics, String putLink, String appId,
                            String channel, String name) {
    }
}
