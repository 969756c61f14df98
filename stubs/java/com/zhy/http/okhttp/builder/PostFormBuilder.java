// Stand-in for okhttputils' PostFormBuilder: a multipart POST of params and files.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostFormBuilder extends OkHttpRequestBuilder<PostFormBuilder> {

    private final MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

    public PostFormBuilder addFile(String key, String fileName, File file) {
        body.addFormDataPart(key, fileName, RequestBody.create(mediaType(fileName), file));
        return this;
    }

    private static MediaType mediaType(String fileName) {
        String name = fileName.toLowerCase();
        if (name.endsWith(".jpg") || name.endsWith(".jpeg")) {
            return MediaType.get("image/jpeg");
        }
        if (name.endsWith(".png")) {
            return MediaType.get("image/png");
        }
        return MediaType.get("application/octet-stream");
    }

    @Override
    public RequestCall build() {
        for (Map.Entry<String, String> param : params.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        // Params go as multipart even when no file was added, unlike okhttputils, which then sends
        // a URL-encoded form.
        return build(new Request.Builder().url(url).post(body.build()));
    }
}
