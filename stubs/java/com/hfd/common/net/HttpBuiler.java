// Stand-in for the maker's HttpBuiler: okhttputils builders carrying the stored sign-in token.
package com.hfd.common.net;

import com.hfd.common.util.SPUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import java.util.Map;

public class HttpBuiler {

    public static GetBuilder getBuilder(String url, Map<String, Object> params) {
        GetBuilder builder = OkHttpUtils.get().url(url);
        for (Map.Entry<String, Object> param : params.entrySet()) {
            builder.addParams(param.getKey(), String.valueOf(param.getValue()));
        }
        return withToken(builder);
    }

    public static PostStringBuilder postStringBuilder(String url) {
        return withToken(OkHttpUtils.postString().url(url));
    }

    private static <T extends OkHttpRequestBuilder<T>> T withToken(T builder) {
        String token = (String) SPUtils.getParam("token", "");
        return token.isEmpty() ? builder : builder.addHeader("token", token);
    }
}
