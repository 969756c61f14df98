// Stand-in for the maker's JsonGenericsSerializator: JSON to an object with Gson.
package com.hfd.common.net;

import com.google.gson.Gson;

public class JsonGenericsSerializator {

    private final Gson gson = new Gson();

    public <T> T transform(String json, Class<T> classOfT) {
        return gson.fromJson(json, classOfT);
    }
}
