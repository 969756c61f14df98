// Stand-in for okhttputils' OkHttpUtils: the request builders on one shared OkHttpClient.
package com.zhy.http.okhttp;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.builder.PostStringBuilder;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class OkHttpUtils {

    // With -Dapi.base=http://host:port every request goes to that address, keeping path and query.
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .addInterceptor(chain -> {
                Request request = chain.request();
                String base = System.getProperty("api.base");
                if (base == null) {
                    return chain.proceed(request);
                }
                HttpUrl baseUrl = HttpUrl.get(base);
                HttpUrl url = request.url().newBuilder()
                        .scheme(baseUrl.scheme())
                        .host(baseUrl.host())
                        .port(baseUrl.port())
                        .build();
                return chain.proceed(request.newBuilder().url(url).build());
            })
            .build();

    /**
     * Static here, unlike okhttputils, where it is an instance method reached through
     * getInstance().
     */
    public static OkHttpClient getOkHttpClient() {
        return CLIENT;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
