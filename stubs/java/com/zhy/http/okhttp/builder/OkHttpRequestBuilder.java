// Stand-in for okhttputils' OkHttpRequestBuilder: url, params and headers shared by the builders.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;

public abstract class OkHttpRequestBuilder<T extends OkHttpRequestBuilder<T>> {

    protected String url;
    protected final Map<String, String> params = new LinkedHashMap<>();
    private final Headers.Builder headers = new Headers.Builder();

    @SuppressWarnings("unchecked")
    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addParams(String key, String val) {
        params.put(key, val);
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T addHeader(String key, String val) {
        // A repeated header name is sent twice here; okhttputils keeps headers in a map, so the
        // last value wins.
        headers.add(key, val);
        return (T) this;
    }

    protected RequestCall build(Request.Builder request) {
        return new RequestCall(request.headers(headers.build()).build());
    }

    public abstract RequestCall build();
}
