/*
 * There are no setters or constructor arguments, so the private fields can only be filled
 * reflectively, as by a JSON parser.
 */
package com.pridarel.socialsdk.model.api;

/**
 * 服务器响应外层：status 为 0 表示成功，msg 为说明，data 为数据
 */
public class BaseModel<T> {

    private int status;
    private String msg;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
