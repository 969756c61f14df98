// Stand-in for the maker's reply models' common shape: {"code":200,"message":"...","data":...}.
package com.hfd.common.model;

public class BaseModel<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
